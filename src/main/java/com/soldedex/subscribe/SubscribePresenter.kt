/*
 * Sends an email subscription request for the current user's token and reports the outcome to the
 * bound SubscribeViewer. Success calls subscribeResult(true), and failure passes the server
 * message to showMessage.
 */
package com.soldedex.subscribe

import com.google.gson.reflect.TypeToken
import com.soldedex.common.AbstractPresenter
import com.soldedex.common.BaseEntity
import com.soldedex.common.MyOkHttpHelper
import com.soldedex.common.OnRequestListener
import com.soldedex.common.UserInfo
import java.lang.reflect.Type

class SubscribePresenter(baseViewer: SubscribeViewer) :
    AbstractPresenter<SubscribeViewer?>(baseViewer), SubscribeContract {
    override fun requestSubscribe(email: String) {
        val url: String = MyOkHttpHelper.getServerAddress() + "/v8/main/index"
        val methodName: String = "requestSubscribe"
        val params: MutableMap<String, Any> = HashMap()
        params["email"] = email
        params["token"] = UserInfo.getInstance().token
        params["action"] = "account/invitation"
        // The anonymous TypeToken subclass captures the generic type BaseEntity<*> at runtime, so
        // Gson can parse the response into it.
        val valueType: Type = object : TypeToken<BaseEntity<*>?>() {}.type
        myOkHttpHelper.requestPost(
            url,
            methodName,
            params,
            valueType,
            object : OnRequestListener<Any> {
                override fun onSuccess(result: Any) {
                    // The result content is never inspected, so subscribeResult only ever receives
                    // true. The !! assertion throws if the viewer reference is null.
                    baseViewer!!.subscribeResult(true)
                }

                override fun onFailure(code: Int, msg: String) {
                    baseViewer!!.showMessage(msg)
                }
            })
    }
}
