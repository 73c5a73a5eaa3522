package com.soldedex.common;

/**
 * Description : All constant -> (Intent PutExtra)
 */
public interface ParameterConstants {
    // classify
    String EXTRA_INTENT_CLASSIFY = "classify";
    /**
     * Intent extra keys; the sending and receiving screens must use the same string.
     */
    String EXTRA_INTENT_KEYWORD = "keyword";
}
