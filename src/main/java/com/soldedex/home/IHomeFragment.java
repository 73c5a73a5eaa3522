/*
 * Callbacks that receive a request's outcome by action tag: success, server-reported error, or
 * IOException transport failure.
 */
package com.soldedex.home;

import java.io.IOException;
import java.util.Map;

public interface IHomeFragment {

    void callBackDoSuccess(String actionTag, Map<String, Object> result);

    void callBackDoError(String actionTag, String message, Map<String, Object> result);

    void callBackRequestFailure(String actionTag, IOException e);
}
