/*
 * Shows a two-button prompt with an optional title and message. A later onClick reads the shown
 * message text to decide what the tap means. The first step only swaps the message and resets the
 * button labels. Either follow-up step may open feedback or the share chooser, then closes. Each
 * tap is logged to Firebase Analytics with an item name naming the step and the button.
 */
package com.soldedex.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.profile.FeedbackActivity;

/**
 * A small dialog whose step is decided by the message it currently shows. From "Like Soldedex?",
 * cancel leads to the feedback prompt and OK to the recommend prompt; those two act and then
 * close. Every tap logs a SELECT_CONTENT event.
 */
public class AskShareActivity extends Activity implements View.OnClickListener {
    
    private TextView tvTitle;
    private TextView tvMessage;
    private BorderTitleView btvCancel;
    private BorderTitleView btvOK;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ask_share_dialog_activity);
    
        tvTitle = findViewById(R.id.tv_alert_title);
        tvMessage = findViewById(R.id.tv_alert_message);
        btvCancel = findViewById(R.id.btv_alert_cancel);
        btvOK = findViewById(R.id.btv_alert_ok);
    
        btvCancel.setOnClickListener(this);
        btvOK.setOnClickListener(this);
    }
    
    /**
     * Only works after onCreate has bound the views. An empty title or message hides its view, and
     * a later non-empty value sets the text without making it visible again. An empty action text
     * keeps the button's current label.
     */
    public void setContent(String title, String message, String actionNoThanks, String actionK){
        if(title == null || title.length() == 0){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if(message == null || message.length() == 0){
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }

        if(actionNoThanks != null && actionNoThanks.length() != 0){
            btvCancel.setTitleText(actionNoThanks);
        }

        if(actionK != null && actionK.length() != 0){
            btvOK.setTitleText(actionK);
        }
    }

    @Override
    public void onClick(View v) {
        String msg = tvMessage.getText().toString();
        String itemName = "";

        // The comparison uses exact strings, so the prompt texts set here and in setContent must
        // match these literals. A message matching none of them changes nothing and logs an empty
        // item name.
        if (msg.equals("Like Soldedex?")) {
            if (v == btvCancel) {
                tvMessage.setText("Would you mind giving us some feedback?");
                itemName = "LikeSoldedexAlertCancel";
            } else if (v == btvOK) {
                tvMessage.setText("Would you recommend Soldedex to your friends or family?");
                itemName = "LikeSoldedexAlertOK";
            }
            btvCancel.setTitleText("No, thanks");
            btvOK.setTitleText("OK");
        } else  if (msg.equals("Would you mind giving us some feedback?")) {
            if (v == btvOK) {
                goFeedback();
                itemName = "FeedbackAlertOK";
            } else {
                itemName = "FeedbackAlertCancel";
            }
            // finish() does not end this method, so the analytics event below is still logged.
            finish();
        } else  if (msg.equals("Would you recommend Soldedex to your friends or family?")) {
            if (v == btvOK) {
                shareApp();
                itemName = "ShareAppAlertOK";
            } else {
                itemName = "ShareAppAlertCancel";
            }
            finish();
        }

        //analytics event
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    private void goFeedback(){
        Intent intent = new Intent(SoldedexApplication.getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    public void shareApp(){
        String appMsg = "I just enjoying Soldedex, share to you!\n"+"http://m.app.example/#/downLoad";
        Log.i("share",appMsg);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,appMsg);
        // The share intent is wrapped in a chooser, so the user picks the target app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent,"Share"));
    }
}
