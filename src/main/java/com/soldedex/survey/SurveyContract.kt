/*
 * Declares the presenter's two actions: load survey options and submit a chosen option's code.
 */
package com.soldedex.survey

interface SurveyContract {
    fun requestSurvey()
    fun submitSurvey(from: Int)
}
