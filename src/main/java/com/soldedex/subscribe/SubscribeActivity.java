/*
 * Screen where the user enters an email address and subscribes to a newsletter through
 * SubscribePresenter. Typing in the field changes whether the submit button can be clicked and how
 * it looks. Pressing submit checks that the address is non-empty and passes RegexUtil.checkEmail,
 * then shows a confirmation dialog that is built once and kept in alertDialog. Confirming sends
 * the field's current text to presenter.requestSubscribe, and the presenter answers through
 * subscribeResult, which on success dismisses that dialog and closes the screen. The colours read
 * in loadData and the views found in initView must exist before the listeners bound in bindView
 * fire.
 */
package com.soldedex.subscribe;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.RegexUtil;

public class SubscribeActivity extends AbstractActivity<SubscribePresenter> implements
        View.OnClickListener, SubscribeViewer, TextWatcher {

    private ImageView commonBackIv;
    private TextView commonTitleTv;

    private EditText emailEditorEt;
    private TextView submitButtonTv;

    /**
     * Built on the first valid submit and reused on later ones.
     */
    private AlertDialog alertDialog;
    /**
     * Colour ints read in loadData that afterTextChanged uses for the submit button's text.
     */
    private int white , edittext_has_text;

    @Override
    protected SubscribePresenter initPresenter() {
        return new SubscribePresenter(this);
    }

    @Override
    public void loadData() {
        edittext_has_text = ContextCompat.getColor(this,R.color.btn_submit_able);
        white= ContextCompat.getColor(this,R.color.white);
    }

    @Override
    public void initView() {
        commonBackIv = findViewById(R.id.iv_back);
        commonTitleTv = findViewById(R.id.tv_title_name);

        emailEditorEt = findViewById(R.id.subscribe_email_et);
        submitButtonTv = findViewById(R.id.subscribe_submit_tv);
    }

    @Override
    public void bindView() {
        commonTitleTv.setText("Newsletter");
        commonBackIv.setOnClickListener(this);
        submitButtonTv.setOnClickListener(this);

        emailEditorEt.addTextChangedListener(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.subscribe_submit_tv) {
            String emailAddress = EmptyUtils.getEditorText(emailEditorEt, true);
            // Empty input is reported before the format check, so RegexUtil.checkEmail only sees
            // non-empty text.
            if (EmptyUtils.isEmpty(emailAddress)) {
                showMessage("Please input email");
            } else if (!RegexUtil.checkEmail(emailAddress)) {
                showMessage("Incorrect Email address");
            } else {
                if (alertDialog == null) {
                    View view = LayoutInflater
                            .from(SubscribeActivity.this)
                            .inflate(R.layout.newsletter_commit_dialog,
                                    null);
                    // the dialog is reused, so read the current address when confirming
                    view.findViewById(R.id.ok).setOnClickListener(v1 -> presenter.requestSubscribe(
                            EmptyUtils.getEditorText(emailEditorEt, true))
                    );
                    view.findViewById(R.id.cancel).setOnClickListener(
                            v12 -> {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog = new AlertDialog.Builder(
                            SubscribeActivity.this).setView(view).create();

                    Window window = alertDialog.getWindow();
                    // If the dialog has no window, this click ends without showing it. Because
                    // alertDialog is already assigned, the next valid submit skips this block and
                    // shows the dialog without the transparent, centred styling.
                    if (EmptyUtils.isEmpty(window)) {
                        return;
                    }
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                }
                // Showing a dialog on an activity that is finishing can fail with a window-token
                // error, so the dialog is not shown then.
                if (!isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void subscribeResult(boolean result) {
        // A false result leaves the dialog open, so the user can confirm again or cancel.
        if (!result) {
            return;
        }
        showMessage("Success");
        // In this flow alertDialog is non-null, because requestSubscribe is only called from the
        // dialog's OK button.
        alertDialog.dismiss();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text makes the button unclickable. For example, clearing the field switches it to
        // the unable background with the edittext_has_text colour, and typing any character brings
        // back the white text.
        submitButtonTv.setClickable(!EmptyUtils.isEmpty(s));
        submitButtonTv.setBackgroundResource(EmptyUtils.isEmpty(s) ?
                R.drawable.bg_btn_newsletter_submit_unable : R.drawable.bg_btn_submit_able
        );

        submitButtonTv.setTextColor(EmptyUtils.isEmpty(s) ? edittext_has_text : white);

    }

    @Override
    public int getLayoutId() {
        return R.layout.subscribe_activity;
    }

    @Override
    public String getViewTag() {
        return null;
    }
}
