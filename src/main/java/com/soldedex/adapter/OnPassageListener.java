/*
 * Callback interface declaring one no-argument method, onPassage, for implementers.
 */
package com.soldedex.adapter;

public interface OnPassageListener {
    void onPassage();
}
