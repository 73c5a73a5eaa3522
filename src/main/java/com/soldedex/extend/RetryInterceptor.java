/*
 * OkHttp interceptor that re-sends a request while its response is unsuccessful, up to maxRetry
 * extra times, and returns the last response.
 */
package com.soldedex.extend;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor{

    private final int maxRetry;  //最大重试次数
    private static final int MAX_RETRY = 3;

    public RetryInterceptor() {
        //默认重试次数为maxRetry
        this.maxRetry = MAX_RETRY;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNumber = 0;  //当前请求已重试次数
        //执行请求
        Response response = chain.proceed(request);
        //当请求失败之后重新连接服务器
        while (!response.isSuccessful() && retryNumber < maxRetry) {
            // Each failed response is closed before the next attempt, so at most four calls are
            // made. IOExceptions from proceed are not caught and end the loop.
            retryNumber++;
            //再次尝试请求
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }
}
