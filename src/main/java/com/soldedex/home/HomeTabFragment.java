/*
 * Callbacks a home tab fragment exposes: counting which list views were shown, and receiving each
 * request's success, error or network failure by action tag.
 */
package com.soldedex.home;

import com.soldedex.common.RvViewShow;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HomeTabFragment {
    void uploadViewShowCount(List<RvViewShow> viewList, boolean isDaka);

    void callBackDoSuccess(String action, Map<String, Object> map);

    void callBackDoError(String action, String msg, Map<String, Object> params);

    void callBackRequestFailure(String action, IOException e);
}
