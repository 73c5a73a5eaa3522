/*
 * Binds each SurveyItem's value into one text cell and styles it by selection. Selected cells get
 * white text on the theme shape. Other cells get text colored for dark or light mode on the
 * profile item background.
 */
package com.soldedex.survey

import com.soldedex.R
import com.soldedex.adapter.BaseRecyclerAdapter
import com.soldedex.adapter.BaseViewHolder
import com.soldedex.common.DarkModeUtils

class SurveyAdapter(layoutId: Int, dataList: MutableList<SurveyItem>) :
    BaseRecyclerAdapter<SurveyItem>(layoutId, dataList) {
    override fun bindDataToView(viewHolder: BaseViewHolder, data: SurveyItem) {
        viewHolder.setText(R.id.item_survey_text,data.value)
        if(data.selected){
            viewHolder.setTextColor(R.id.item_survey_text,context.getColor(R.color.white))
            viewHolder.setBackgroundResource(R.id.item_survey_text,R.drawable.common_shape_round_theme_solid)
        }else{
            // Both branches set both color and background, so a recycled view never keeps another
            // item's selected style.
            if (DarkModeUtils.isDarkMode()) {
                viewHolder.setTextColor(R.id.item_survey_text, context.getColor(R.color.white))
            }else{
                viewHolder.setTextColor(R.id.item_survey_text, context.getColor(R.color.black))
            }
            viewHolder.setBackgroundResource(R.id.item_survey_text,R.drawable.bg_profile_item_parent)
        }
    }
}
