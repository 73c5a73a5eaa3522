/*
 * Shows a two-column grid of survey options fetched by the presenter, lets the user pick exactly
 * one, and submits that option's code. loadData reads the intent extras, creates surveyItemList
 * and the adapter that shares it, and starts the request. requestSurveyResult fills the list.
 * onItemClick marks one item and enables submit. dealSubmit sends the chosen code, and
 * submitSurveyResult then closes the screen.
 */
package com.soldedex.survey

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldedex.R
import com.soldedex.adapter.BaseRecyclerAdapter
import com.soldedex.adapter.OnItemClickListener
import com.soldedex.common.AbstractActivity
import com.soldedex.common.DarkModeUtils
import com.soldedex.common.ScreenUtils

class SurveyActivity: AbstractActivity<SurveyPresenter>(), OnItemClickListener,SurveyViewer {
    /**
     * Set from the "fromType" extra and empty when it is absent; a non-empty value makes leaving
     * by back or skip return RESULT_OK to the caller.
     */
    private lateinit var fromType: String
    private lateinit var submitButton: TextView
    /**
     * The adapter uses this same list as its data, so additions and selection changes here appear
     * after notifyDataSetChanged.
     */
    private lateinit var surveyItemList: MutableList<SurveyItem>
    private lateinit var surveyAdapter: SurveyAdapter
    /**
     * The single chosen item; it is null until the first tap, and dealSubmit does nothing while it
     * is null.
     */
    private var surveyItem: SurveyItem? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var backButton: ImageView
    private lateinit var skipButton: TextView
    private var showSkip = true
    override fun initView() {
        backButton = findViewById(R.id.header_back)
        skipButton = findViewById(R.id.survey_cancel)
        recyclerView = findViewById(R.id.recyclerView)
        submitButton = findViewById(R.id.survey_submit)
    }

    /**
     * Reads showSkip and surveyAdapter, which loadData sets, so loadData must run first or the
     * lateinit access throws.
     */
    override fun bindView() {
        if(showSkip){
            skipButton.visibility=View.VISIBLE
        }else{
            skipButton.visibility=View.GONE
        }
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        ScreenUtils.setStatusBarColor(this)
        val headerLayout: LinearLayout = findViewById(R.id.container)
        headerLayout.setBackgroundResource(R.color.transparent)
        val headerRelativeLayoutParams = headerLayout.layoutParams as RelativeLayout.LayoutParams
        // Moves the header below the status bar; a height of zero or less leaves the margin as the
        // layout set it.
        if (statusBarHeight > 0) {
            headerRelativeLayoutParams.topMargin = statusBarHeight
        }
        headerLayout.layoutParams = headerRelativeLayoutParams
        skipButton.setOnClickListener {
            dealBack()
        }
        backButton.setOnClickListener {
            dealBack()
        }
        submitButton.setOnClickListener { dealSubmit() }
        val layoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView.layoutManager=layoutManager
        recyclerView.adapter = surveyAdapter
        surveyAdapter.setOnItemClickListener(this)
        val viewTopBg = findViewById<View>(R.id.view_top_bg)
        if (!DarkModeUtils.isDarkMode()) {
            viewTopBg.setBackgroundResource(R.mipmap.bg)
        }
        // Submit starts grey and not clickable until onItemClick picks an item.
        submitButton.background=getDrawable(R.drawable.common_shape_circle_grey_solid)
        submitButton.isClickable=false
    }

    override fun getViewTag(): String {
        return localClassName
    }

    private fun dealSubmit(){
        surveyItem?.let {
            presenter.submitSurvey(it.code)
            // The loader is dismissed in submitSurveyResult.
            showNormalLoading("loading......")
        }
    }

    /**
     * The skip and back buttons both end here, matching onBackPressed, so the caller gets
     * RESULT_OK only when launched with a fromType.
     */
    private fun dealBack(){
        if(!TextUtils.isEmpty(fromType)){
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun onBackPressed() {
        if(!TextUtils.isEmpty(fromType)){
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun loadData() {
        // Missing extras fall back to an empty fromType and to showing skip.
        fromType = intent?.getStringExtra("fromType")?:""
        showSkip = intent?.getBooleanExtra("showSkip",true)?:true
        surveyItemList = mutableListOf()
        surveyAdapter = SurveyAdapter(R.layout.item_survey_recycler_list, surveyItemList)
        presenter.requestSurvey()
        showNormalLoading("loading......")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_survey
    }

    override fun initPresenter(): SurveyPresenter {
        return SurveyPresenter(this)
    }

    /**
     * Sets every item's flag, so at most one stays selected. For example, tapping position 2 of
     * four items leaves only item 2 true. The whole grid then redraws.
     */
    override fun onItemClick(adapter: BaseRecyclerAdapter<*>?, view: View, position: Int) {
        for (index in 0 until surveyItemList.size) {
            val item = surveyItemList[index]
            item.selected = index == position
        }
        surveyItem=surveyItemList[position]
        submitButton.background=getDrawable(R.drawable.common_shape_circle_theme_solid)
        submitButton.isClickable=true
        surveyAdapter.notifyDataSetChanged()
    }

    /**
     * Runs from the presenter's network callback, so the dialog and message are posted to the main
     * thread; finish() is called right after the post and closes the screen.
     */
    override fun submitSurveyResult(message: String) {
        runOnUiThread{
            dismissDialog()
            showMessage(message)
        }
        finish()
    }

    /**
     * A null entity or null list, which the presenter sends on failure, adds nothing but still
     * dismisses the loader. The list is extended before the post, and only the UI work runs on the
     * main thread.
     */
    override fun requestSurveyResult(surveyEntity: SurveyEntity?) {
        val fromList = surveyEntity?.fromList?: mutableListOf()
        surveyItemList.addAll(fromList)
        runOnUiThread {
            dismissDialog()
            surveyAdapter.notifyDataSetChanged()
            setStatusBarTranslate()
        }
    }
}
