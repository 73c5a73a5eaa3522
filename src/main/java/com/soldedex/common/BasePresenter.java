/*
 * Callbacks a request reports to; tag tells which request: success map, server error code, or I/O
 * failure.
 */
package com.soldedex.common;

import java.io.IOException;
import java.util.Map;

public interface BasePresenter {

    //请求成功
    public void returnSuccess(String tag, Map<String, Object> map);

    //返回错误码
    public void returnError(String tag, String errCode, Map<String, Object> map);

    //请求失败
    public void requestFailure(String tag, IOException e);
}
