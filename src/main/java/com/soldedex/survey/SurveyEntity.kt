/*
 * Holds the option list parsed from the survey response; it is null when none is sent.
 */
package com.soldedex.survey

class SurveyEntity {
     var fromList: MutableList<SurveyItem>?=null
}
