/*
 * Callbacks through which SurveyPresenter returns load and submit results to the screen.
 */
package com.soldedex.survey

import com.soldedex.common.BaseViewer

interface SurveyViewer :BaseViewer {
    fun requestSurveyResult(surveyEntity: SurveyEntity?)
    fun submitSurveyResult(message: String)
}
