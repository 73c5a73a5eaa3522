/*
 * Generic callback passing an action string, such as ACTION_NEXT_PAGE, with a payload.
 */
package com.soldedex.extend;

public interface OnFragmentToActivity<T> {
    static final String ACTION_NEXT_PAGE = "nextPage";

    void onCallback(String action, T t);
}
