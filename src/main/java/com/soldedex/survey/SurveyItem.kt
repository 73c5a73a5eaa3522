package com.soldedex.survey

/**
 * One answer of the survey (common/questionnaire-data): the code sent back when it is chosen, the
 * text shown, and whether it is the chosen one.
 */
class SurveyItem {
    var code: Int = 0
    var value: String = ""
    var selected: Boolean = false
}
