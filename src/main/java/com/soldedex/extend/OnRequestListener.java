/*
 * Typed result callback: either a success value, or an integer code with a message.
 */
package com.soldedex.extend;

public interface OnRequestListener<T> {
    void onSuccess(T result);

    void onFailure(int code, String errorMsg);
}
