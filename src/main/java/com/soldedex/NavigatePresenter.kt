/*
 * Sends POST requests to the server for NavigateActivity and routes every outcome back to it. Each
 * do* method builds a URL from the server address plus a versioned path, fills a string map whose
 * "action" entry names the server operation, and sets a tag equal to the method name. It passes
 * these and this presenter to a new MyOkHttpHelper. The three BasePresenter overrides log the
 * result and forward it to the activity with the tag, so the activity can tell which request a
 * result belongs to. No state is kept between calls.
 */
package com.soldedex

import android.util.Log
import com.soldedex.common.BasePresenter
import com.soldedex.common.MyOkHttpHelper
import com.soldedex.common.UserInfo
import java.io.IOException
import java.util.HashMap

class NavigatePresenter(private val activity: NavigateActivity) : BasePresenter {

    /**
     * Logs the whole response map at verbose level, then forwards it to the activity, with the
     * arguments in the order (map, tag).
     */
    override fun returnSuccess(tag: String, map: Map<String, Any>) {
        Log.v(tag, map.toString())
        activity.callBackDoSuccess(map, tag)
    }

    /**
     * Only errDesc and tag reach the activity; the map passed in is neither logged nor forwarded.
     */
    override fun returnError(tag: String, errDesc: String, map: Map<String, Any>) {
        Log.e(tag, errDesc)
        activity.callBackDoError(errDesc, tag)
    }

    /**
     * Covers requests that did not complete, as opposed to server-reported errors; the exception
     * is passed on unchanged.
     */
    override fun requestFailure(tag: String, e: IOException) {
        Log.e(tag, e.toString())
        activity.callBackRequestFailure(e, tag)
    }

    /**
     * 获取Icon可否显示
     */
    fun doGetHomeLimitedIcon() {
        // The path version differs between methods (v8, v9, v10), and the "action" value selects
        // the operation within that path.
        val url = MyOkHttpHelper.getServerAddress() + "/v10/main/index"
        val params = HashMap<String, String>()
        params["action"] = "mall/index"
        val tag = "doGetHomeLimitedIcon"
        // A new helper is created for each request, so concurrent calls share no helper instance.
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    /**
     * 获取限时抢购Icon显示后的点击埋点
     */
    fun doClickLimitedIconBuryingPoint() {
        val url = MyOkHttpHelper.getServerAddress() + "/v8/main/index"
        val params = HashMap<String, String>()
        params["action"] = "browse/click-record"
        // Fixed values, sent as strings like every other parameter.
        params["is_wap"] = "0"
        params["btn_code"] = "502"
        // The token is read from the UserInfo singleton when the call is made, whereas
        // doSavePlayerId and doGetRecommendProducts take it from the caller.
        params["token"] = UserInfo.getInstance().token
        val tag = "doClickLimitedIconBuryingPoint"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    fun doGetAllowShowSweepstakeWindow() {
        val url = MyOkHttpHelper.getServerAddress() + "/v10/main/index"
        val params = HashMap<String, String>()
        params["action"] = "common/reg-lottery"
        val tag = "doGetAllowShowSweepstakeWindow"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    /**
     *  保存playerId到服务器
     */
    fun doSavePlayerId(token: String, domain: String, playerId: String) {
        val url = MyOkHttpHelper.getServerAddress() + "/v8/main/index"
        val params = HashMap<String, String>()
        params["token"] = token
        params["domain"] = domain
        params["player_id"] = playerId
        params["action"] = "account/save-player-info"
        val tag = "doSavePlayerId"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    fun doGetLastEPId() {
        val url = MyOkHttpHelper.getServerAddress() + "/v8/main/index"
        val params = HashMap<String, String>()
        params["action"] = "article/last"
        val tag = "doGetLastEPId"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    fun doShowUpdateTips() {
        val url = MyOkHttpHelper.getServerAddress() + "/v9/main/index"
        val params = HashMap<String, String>()
        params["action"] = "common/check-ver-up"
        // The brand is always sent as "android", so the version check asks only about this
        // platform.
        params["brand"] = "android"
        val tag = "doShowUpdateTips"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    /**
     * 推荐产品
     */
    fun doGetRecommendProducts(token: String, domain: String) {
        val url = MyOkHttpHelper.getServerAddress() + "/v10/main/index"
        val params = HashMap<String, String>()
        params["action"] = "product/you-may-like"
        params["token"] = token
        params["is_wap"] = "0"
        params["domain"] = domain
        val tag = "doGetRecommendProducts"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }

    fun doUploadChangedDomain(token: String, domain: String) {
        val url = MyOkHttpHelper.getServerAddress() + "/v10/main/index"
        val params = HashMap<String, String>()
        params["action"] = "change-domain/update-domain"
        params["token"] = token
        params["domain"] = domain
        val tag = "doUploadChangedDomain"
        val okHttpHelper = MyOkHttpHelper()
        okHttpHelper.requestPost(this, url, params, tag)
    }
}
