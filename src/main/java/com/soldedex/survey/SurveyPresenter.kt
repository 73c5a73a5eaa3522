/*
 * Sends the survey load and submit requests as POSTs carrying the user's token and passes the
 * results to the SurveyViewer. requestSurvey parses the reply as BaseEntity<SurveyEntity> and
 * answers the viewer on both paths, with null on failure, so the screen can close its loader.
 * submitSurvey passes the server message on success and only shows the error on failure.
 */
package com.soldedex.survey

import com.google.gson.reflect.TypeToken
import com.soldedex.common.AbstractPresenter
import com.soldedex.common.BaseEntity
import com.soldedex.common.MyOkHttpHelper
import com.soldedex.common.OnRequestListener
import com.soldedex.common.UserInfo

class SurveyPresenter(baseViewer: SurveyViewer) :
        AbstractPresenter<SurveyViewer>(baseViewer), SurveyContract {
    /**
     * The token is read from this at each request, not copied at construction.
     */
    private val userInfo: UserInfo = UserInfo.getInstance()
    override fun requestSurvey() {
        val url: String =
                MyOkHttpHelper.getServerAddress() + "/v10/main/index?common/questionnaire-data"
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["action"] = "common/questionnaire-data"
        paramsMap["token"] = userInfo.token
        val myOkHttpHelper = MyOkHttpHelper()
        myOkHttpHelper.requestPost(
                url,
                "requestSurvey",
                paramsMap,
                object : TypeToken<BaseEntity<SurveyEntity>>() {}.type,
                object : OnRequestListener<BaseEntity<SurveyEntity>> {
                    override fun onSuccess(baseEntity: BaseEntity<SurveyEntity>) {
                        baseViewer?.requestSurveyResult(baseEntity.data)
                    }

                    // Passing null lets the activity dismiss its loader with an empty list.
                    override fun onFailure(code: Int, message: String) {
                        baseViewer?.showMessage(message)
                        baseViewer.requestSurveyResult(null)
                    }
                })
    }

    override fun submitSurvey(from: Int) {
        val url: String =
                MyOkHttpHelper.getServerAddress() + "/v10/main/index?common/questionnaire-add"
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["action"] = "common/questionnaire-add"
        paramsMap["token"] = userInfo.token
        // The code of the item picked in SurveyActivity.
        paramsMap["from"] = from
        val myOkHttpHelper = MyOkHttpHelper()
        myOkHttpHelper.requestPost(
                url,
                "submitSurvey",
                paramsMap,
                object : OnRequestListener<BaseEntity<String>> {
                    override fun onSuccess(baseEntity: BaseEntity<String>) {
                        baseViewer?.submitSurveyResult(baseEntity.msg)
                    }

                    // Only the message is shown here, so the screen stays open.
                    override fun onFailure(code: Int, message: String) {
                        baseViewer?.showMessage(message)
                    }
                })
    }

}
