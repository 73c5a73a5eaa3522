/*
 * Collects the OkHttp logging interceptor's lines for one exchange into a buffer and writes them
 * as one Logger.d entry when the end-of-response line arrives.
 */
package com.soldedex.common;

import com.orhanobut.logger.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private final StringBuilder mMessage = new StringBuilder();

    @Override
    public void log(String message) {

        // Starting a POST clears the buffer; logging a finished exchange also resets it.
        if (message.startsWith("--> POST")) {
            mMessage.setLength(0);
        }

        // json
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
        }

        mMessage.append(message.concat("\n"));
        if (message.startsWith("<-- END HTTP")) {
            Logger.d(mMessage.toString());
            mMessage.setLength(0);
        }

    }
}
