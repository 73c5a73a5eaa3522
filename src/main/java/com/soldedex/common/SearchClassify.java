/*
 * Maps an integer classify code to a search kind: 1 gives BANNER, and any other value gives
 * DEFAULT.
 */
package com.soldedex.common;

public enum SearchClassify {
    DEFAULT,
    BANNER;

    public static SearchClassify convertValue(int classify) {
        switch (classify) {
            case 1:
                return BANNER;
            default:
                return DEFAULT;
        }
    }
}
