/*
 * Shows the referral screen: a shareable invite link, share and copy actions, a help dialog and a
 * list of the user's referrals. onCreate binds the views, builds the invite link from the current
 * user's id, then asks ReferPresenter for the referral list using the stored token. The presenter
 * calls back into callBackDoSuccess, which hands the response's data list to setupMyReferralList
 * to append one row per referral. Clicks from all views go through one onClick dispatcher keyed on
 * view id.
 */
package com.soldedex.profile;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.cyletro.playercore.utility.LoggerUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity1;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class ReferActivity extends BaseActivity1 {
    private static final String TAG = ReferActivity.class.getSimpleName();

    private Activity mActivity;
    private ReferPresenter mPresenter;

    private ImageView ivQuestion;
    private ViewGroup vgShareFB, vgShareWhatsapp, vgShareTwitter, vgMyRefer;
    private TextView tvShareLink, tvCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_activity);
        mActivity = this;
        ivQuestion = findViewById(R.id.iv_question);
        vgShareFB = findViewById(R.id.vg_share_facebook);
        vgShareWhatsapp = findViewById(R.id.vg_share_whatsapp);
        vgShareTwitter = findViewById(R.id.vg_share_twitter);
        vgMyRefer = findViewById(R.id.vg_my_refer);

        tvShareLink = findViewById(R.id.tv_share_link);
        tvCopy = findViewById(R.id.tv_copy);

        ivQuestion.setOnClickListener(this::onClick);
        vgShareFB.setOnClickListener(this::onClick);
        vgShareWhatsapp.setOnClickListener(this::onClick);
        vgShareTwitter.setOnClickListener(this::onClick);
        tvCopy.setOnClickListener(this::onClick);

        // Must run after tvShareLink is bound, since it writes the link into that view.
        createShareLink();

        mPresenter = new ReferPresenter(this);
        // The reply arrives asynchronously through the presenter's callbacks, and the rows are
        // added later in setupMyReferralList.
        mPresenter.doGetReferList(UserInfo.getInstance().token);

        // Adds one my_refer_item row with no text set, ahead of any referral rows appended from
        // the response.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.my_refer_item, null);
        vgMyRefer.addView(v);
    }

    private void createShareLink() {
        // The invite code is the current user's id, appended as a query parameter to the download
        // page URL.
        String link = MyOkHttpHelper.getUrlAddr() + "downLoad?inviteCode=" + UserInfo.getInstance().getUserId();
        // buildDynamicLink assembles a long link locally from these parameters, embedding the
        // download URL and the Android and iOS package identifiers; no network call is made.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.soldedex").build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.soldedex.www").setAppStoreId("YOUR_APP_STORE_ID").build())
                .buildDynamicLink();

        Uri dynamicLinkUri = dynamicLink.getUri();
        tvShareLink.setText(dynamicLinkUri.toString());
        // Only the base download URL is logged, not the invite code.
        LoggerUtils.logger(TAG, "dynamic link created");
        LoggerUtils.logger(TAG, "link is " + MyOkHttpHelper.getUrlAddr() + "downLoad");
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_share_facebook:
            // All three share targets open the same generic system chooser rather than a specific
            // app.
            case R.id.vg_share_twitter:
            case R.id.vg_share_whatsapp:
                shareApp();
                break;
            case R.id.iv_question:
                showQuestion();
                break;
            case R.id.tv_copy:
                copyShareLink();
                break;
        }
    }

    private void copyShareLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Copies whatever tvShareLink currently shows, which is the dynamic link set in
        // createShareLink.
        ClipData clip = ClipData.newPlainText("Label",
                tvShareLink.getText());
        clipboard.setPrimaryClip(clip);
        MyToast.showMessage(this, "Copy Success");
    }


    private void shareApp() {
        // Shares the plain download URL with the invite code, not the dynamic link shown on
        // screen.
        String shareText = MyOkHttpHelper.getUrlAddr() + "downLoad?inviteCode=" + UserInfo.getInstance().getUserId();
        Log.i("share shareText", MyOkHttpHelper.getUrlAddr() + "downLoad");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void showQuestion() {
        String msg = "1. You will be rewarded with random points for every referee who download Soldedex app via your link and signs up to Soldedex for the first time.";
        msg += "\n\n2. Once your referee joins the Soldedex app you will both be awarded 10-100 points (worth $0.1-$1).";
        msg += "\n\n3. You can earn up to a maximum of 300 points a day by inviting friends.";
        msg += "\n\n4. If the balance in your Soldedex account reaches $20, you may withdraw it into a PayPal account via desktop version.";
        msg += "\n\nIf you have any questions, please contact support@mail.example.";

        new AlertDialog.Builder(this)
                .setTitle("How Soldedex Referral Program Works:")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    private void setupMyReferralList(ArrayList items) {
        // An empty list leaves the screen unchanged, and nothing is posted to the UI thread.
        if (items.size() == 0) {
            return;
        }

        // The list arrives from the network callback, so view changes are posted to the UI thread;
        // runOnUiThread runs the task at once if the caller is already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Object o : items) {
                    // Each item is read as a map with created_time, user_name and money keys, and
                    // each key fills one text view in the row.
                    Map map = ObjectUtil.getMap(o);
                    String time = ObjectUtil.getString(map, "created_time");
                    String account = ObjectUtil.getString(map, "user_name");
                    String money = ObjectUtil.getString(map, "money");

                    View v = LayoutInflater.from(mActivity).inflate(R.layout.my_refer_item, null);
                    TextView tvTime = v.findViewById(R.id.tv_time);
                    TextView tvAccount = v.findViewById(R.id.tv_account);
                    TextView tvEarned = v.findViewById(R.id.tv_earned);

                    tvTime.setText(time);
                    tvAccount.setText(account);
                    tvEarned.setText(money);

                    // Rows are appended after existing children, so a second successful response
                    // would add its rows again below the first.
                    vgMyRefer.addView(v);
                }
            }
        });
    }

    public void callBackDoSuccess(String callBackTag, Map<String, Object> map) {
        // Only the doGetReferList tag is handled; responses with other tags are ignored.
        if (callBackTag.equals("doGetReferList")) {
            ArrayList items = ObjectUtil.getArrayList(map, "data");
            setupMyReferralList(items);

        }

    }

    public void callBackDoError(String callBackTag, String val, Map<String, Object> map) {
        if (callBackTag.equals("doGetReferList")) {
        }
    }

    public void callBackRequestFailure(String callBackTag, IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

}
