/*
 * Shows one requested deal passed in through the intent and lets the user copy its voucher code
 * and open the product link, share it, open the product detail screen, or file a report. Product
 * fields come from a serialized map read once in initInfo. The report panel (ReportPopView)
 * collects a group, a reason and image paths; this activity asks for storage access, opens the
 * gallery and passes the picked file path back to the panel. Submitting hands the selection to
 * DealRequestDetailPresenter, whose network results come back through the callBack methods, which
 * hide the loading indicator and show a toast on the UI thread.
 */
package com.soldedex.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.home.DetailActivity;

import java.io.IOException;
import java.util.Map;

/**
 * Serves as the click listener for the product, share, report, copy and submit views, and as the
 * OnResultApi listener the report panel calls when an image slot is tapped.
 */
public class DealRequestDetailActivity extends BaseActivity implements View.OnClickListener, OnResultApi {

    private BorderTitleView mBtvCopy;
    private TextView mTvCode;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvOldPrice;
    private TextView mTvNote;
    private TextView mTvDiscount;
    private ImageView mIvImage;
    private ViewGroup mVgNote;
    private ImageView mIvNote;
    private ViewGroup mVgProduct;
    private ViewGroup mVgShare;
    private ViewGroup mVgReport;
    private ReportPopView reportView;

    private String mCode;
    private String mTitle;
    private String mPrice;
    private String mNote;
    private String mImageLink;
    private String mAmazonLink;
    /**
     * Raw map from the intent extra, kept so onClick and clickShare can later read product_id,
     * art_name and share_url, not only the fields copied into the strings above.
     */
    private Map<String, Object> mProductInfo;
    private String currency_show;

    private DealRequestDetailPresenter mPresenter;
    private String mProductId;
    /**
     * Image slot the report panel asked to fill. It is stored in onResult and read back in
     * onActivityResult, because the gallery round trip returns only the request code.
     */
    private int viewId;

    /**
     * These request codes only need to differ from each other: one tags the permission request and
     * the other the gallery result.
     */
    private static final int REQUEST_CODE_STORAGE = 4097;
    private static final int REQUEST_CODE_GALLERY = 4098;
    private TextView mTvDisplay;
    private TextView amzDisplay;
    private RelativeLayout mRlTitleTop;
    private TextView mTvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_request_detail_activity);

        mTvCode = findViewById(R.id.tv_code);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvOldPrice = findViewById(R.id.tv_old_price);
        // Strike-through is added to the existing paint flags.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvNote = findViewById(R.id.tv_note);
        mIvNote = findViewById(R.id.iv_note);
        mVgNote = findViewById(R.id.vg_note);
        mTvDiscount = findViewById(R.id.tv_discount);
        mIvImage = findViewById(R.id.iv_image);
        mBtvCopy = findViewById(R.id.btv_copy);
        mVgProduct = findViewById(R.id.vg_product);
        mVgShare = findViewById(R.id.vg_share);
        mVgReport = findViewById(R.id.vg_report);
        reportView = findViewById(R.id.report_view);
        mRlTitleTop = findViewById(R.id.rl_title_top);
        mTvTitleName = findViewById(R.id.tv_title_name);

        mVgProduct.setOnClickListener(this);
        mVgShare.setOnClickListener(this);
        mVgReport.setOnClickListener(this);
        mBtvCopy.setOnClickListener(this);
        // The panel's submit button reports its clicks here, which is why onClick handles
        // btv_submit even though that view is not looked up in this activity.
        reportView.setSubmitListener(this);
        reportView.setOnResultApi(this);
        mTvDisplay = findViewById(R.id.tv_discount_display);
        amzDisplay = findViewById(R.id.tv_discount_amz);

        // The presenter keeps this activity so it can deliver its callBack results.
        mPresenter = new DealRequestDetailPresenter(this);

        // Must run after every findViewById above, since it writes into those views.
        initInfo();
    }

    private void initInfo() {
        mRlTitleTop.setBackgroundResource(R.drawable.top_nav_bar_bg);
        mTvTitleName.setText(R.string.title_deal_request_details);

        Bundle bundle = getIntent().getExtras();
        Intent intent = getIntent();
        // expired defaults to false, so a caller that omits the extra gets an active copy button.
        boolean expired = intent.getBooleanExtra("expired", false);
        if (bundle != null) {
            // Without extras the text views keep their layout contents and mProductInfo stays
            // null; only the copy button styling below still runs.
            SerializableMap serializableMap = (SerializableMap) bundle.get("productInfo");
            mProductInfo = serializableMap.getMap();
            mProductId = (String) mProductInfo.get("product_id");

            mCode = (String) mProductInfo.get("voucher");
            mTvCode.setText(mCode);
            mImageLink = (String) mProductInfo.get("image");
            GlideLoadUtils.getInstance().glideLoad(this, mImageLink, mIvImage, R.mipmap.default_image);
            mTitle = (String) mProductInfo.get("art_name");
            mTvTitle.setText(mTitle);
            mNote = (String) mProductInfo.get("art_note");
            // setupNoteType replaces this note text when variation_type is 2 or 3.
            mTvNote.setText(mNote);
            currency_show = (String) mProductInfo.get("currency_show");
            mAmazonLink = (String) mProductInfo.get("url");
            mTvDiscount.setText("-" + mProductInfo.get("discount_display"));

            mTvDisplay.setText(String.format("%s OFF",mProductInfo.get("discount_display")));
            Object amz_discount = mProductInfo.get("amz_discount_display");
            amzDisplay.setText((String) amz_discount);
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank value collapses
            // the view instead of leaving an empty line.
            amzDisplay.setVisibility(TextUtils.isEmpty((String) amz_discount) ? View.GONE : View.VISIBLE);
            Object finalPrice = mProductInfo.get("final_price");

            // final_price may arrive as a String or as a Double. The Double is turned into text by
            // concatenation, so 19.9 becomes "19.9" and 20.0 becomes "20.0".
            if (finalPrice instanceof String) {
                mPrice = (String) finalPrice;
            } else {
                mPrice = "" + ((Double) finalPrice).doubleValue();
            }
            Object price2 = mProductInfo.get("price2");
            // price2 follows the same String-or-Double rule, and currency_show is prefixed as it
            // is, e.g. "$" and 12.5 give "$12.5".
            if (price2 instanceof String) {
                mTvOldPrice.setText(currency_show + price2);
            } else {
                double oldPrice = (Double) price2;
                mTvOldPrice.setText(currency_show + oldPrice);
            }

            mTvPrice.setText(currency_show + mPrice);
            // Concatenating with "" turns any value into text, including a Double or null. A
            // numeric 2.0 gives "2.0" and lands in the hidden-note branch; only the exact strings
            // "2" and "3" show a note.
            String type = mProductInfo.get("variation_type") + "";
            setupNoteType(type);
        }

        // An expired deal keeps its button visible but not clickable and greyed with the copy
        // background color. Only an active deal gets the accent color and a white title.
        mBtvCopy.setClickable(!expired);
        if (expired) {
            mBtvCopy.setBackgroundColor(getColor(R.color.bg_copy_and_go_to_amazon));
        } else {
            mBtvCopy.setBackgroundColor(getColor(R.color.colorAccent));
            mBtvCopy.setTitleColor(getColor(R.color.white));
        }
    }

    /**
     * 设置pop note的text
     */
    private void setupNoteType(String type) {
        // Types 2 and 3 swap the art_note text for a fixed sentence and icon. Any other value,
        // including "null", hides the whole note group.
        if (type.equals("2")) {
            mVgNote.setVisibility(View.VISIBLE);
            mIvNote.setImageResource(R.mipmap.note2);
            mTvNote.setText("This coupon code can be applied to all variations of this product.");
        } else if (type.equals("3")) {
            mVgNote.setVisibility(View.VISIBLE);
            mIvNote.setImageResource(R.mipmap.note3);
            mTvNote.setText("This coupon code can only be applied to specific variations.");
        } else {
            mVgNote.setVisibility(View.GONE);
        }
    }

    /**
     * One switch dispatches every registered view, including the report panel's submit button; ids
     * not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_product:
                BuryingPointHelper.logEvent("117_dealRequestedDetailsProduct", "Deal Requested的点击进入产品详情页");
                Intent i = new Intent(DealRequestDetailActivity.this, DetailActivity.class);
                // The id is passed as a string, whatever type the map holds.
                i.putExtra("productId", mProductInfo.get("product_id").toString());
                startActivity(i);
                break;
            case R.id.btv_copy:
                BuryingPointHelper.logEvent("120_dealRequestedGotoAmazon", "Deal Requested的Copy and Go to Amazon");
                // 复制优惠码
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code goes onto the clipboard before the app is left, so it is ready to paste
                // on the product page. The label is not shown to the user.
                ClipData clipData = ClipData.newPlainText("Label", mCode);
                cm.setPrimaryClip(clipData);

                goAmazon(mAmazonLink);
                break;
            case R.id.vg_share:
                clickShare();
                break;
            case R.id.vg_report:
                BuryingPointHelper.logEvent("119_dealRequestedNoLike", "Deal Requested的踩");
                clickReport();
                break;
            case R.id.btv_submit:
                clickSubmitReport();
                break;
        }
    }

    /**
     * Checks the panel selection before anything is sent. A group is always required, and typed
     * reason text only when the group is exactly "Other".
     */
    private void clickSubmitReport() {
        String group = reportView.getSelectedGroup();
        String reason = reportView.getSelectedReason();
        if (group.length() == 0) {
            MyToast.showMessage(this, "Please select your reason");
            return;
        }
        // 为其他
        String other = "Other";
        if (group.equals(other) && reason.length() == 0) {
            MyToast.showMessage(this, "Please input your reason");
            return;
        }

        // The loading indicator shown here is hidden only by doPoorReportSuccess,
        // doPoorReportError or callBackRequestFailure.
        showLoading("Please wait...");
        // The image list is handed over before the panel is cleared. The panel is reset and hidden
        // right after sending, without waiting for the result.
        mPresenter.doPoorReport(reportView.getImageList(), mProductId, group, reason);

        reportView.clearSelected();
        reportView.clearImages();
        reportView.setVisibility(View.GONE);
    }

    /**
     * Tries the custom app scheme first. If starting that intent throws, for example when no app
     * handles the scheme, it falls back to a plain ACTION_VIEW of the original url; a second
     * failure is only logged.
     */
    private void goAmazon(final String url) {
        try {
            String schemeUrl = "com.amazon.mobile.shopping.web://" + url.substring(url.indexOf("//") + 2);

            Intent intent = new Intent();
            intent.setData(Uri.parse(schemeUrl));
            // FLAG_ACTIVITY_NEW_TASK opens the target in its own task instead of on top of this
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } catch (Exception e) {
            Log.e("go Amazon", e.toString());
            // 如果amazon app没有安装，使用浏览器打开
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception e1) {
                Log.e("go Amazon web", e1.toString());
            }
        }
    }

    /**
     * The share text puts a fixed line, the product name in 《》 brackets and the share_url each on
     * its own line. createChooser makes the user pick the receiving app each time.
     */
    private void clickShare() {
        BuryingPointHelper.logEvent("118_dealRequestedShare", "Deal Requested的点击分享");
        // 拼凑分享字符串
        String shareText = "I just found this fantastic deal with Soldedex, check it out!\n" +
                "《" + mProductInfo.get("art_name").toString() + "》\n" +
                mProductInfo.get("share_url").toString();
        Log.i("share", shareText);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void clickReport() {
        reportView.setVisibility(View.VISIBLE);
    }

    /**
     * The server's msg field is read on the calling thread; hiding the indicator and showing the
     * toast are posted to the UI thread.
     */
    private void doPoorReportSuccess(final Map<String, Object> map) {
        final String returnDesc = (String) map.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showSuccess(getApplicationContext(), returnDesc);
            }
        });

    }

    private void doPoorReportError(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(getApplicationContext(), s);
            }
        });
    }

    /**
     * Results are routed by the tag the presenter gave the request. Only "doPoorReport" is handled
     * here, so other tags are dropped.
     */
    public void callBackDoSuccess(String tag, Map<String, Object> map) {
        if (tag.equals("doPoorReport")) {
            doPoorReportSuccess(map);
        }
    }

    public void callBackDoError(String tag, String s, Map<String, Object> map) {
        if(tag.equals("doPoorReport")) {
            doPoorReportError(s);
        }
    }

    /**
     * Any network-level failure, including a failed image upload that the presenter wraps as an
     * IOException, shows the generic network error text instead of the exception message.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            }
        });
    }

    /**
     * Called by the report panel with the slot to fill. The gallery opens at once when read access
     * is already granted; otherwise it opens from onRequestPermissionsResult.
     */
    @Override
    public void onResult(int viewId) {
        this.viewId = viewId;
        // 选择图片
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startAlumb();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // From API 33 the storage permission (declared up to API 32) is never granted, and the
        // picker needs none; below that only a grant opens the gallery.
        if (requestCode == REQUEST_CODE_STORAGE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
            startAlumb();
    }

    /**
     * Only a successful gallery result that carries data is handled, so cancelling leaves the slot
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {    // 选择图片回调
                case REQUEST_CODE_GALLERY:
                    Uri url = data.getData();
                    if (url == null)
                        return;
                    // When no branch below matches, path keeps this initial value and is still
                    // passed to the panel.
                    String path = "";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4以下系统使用
                        path = this.getImagePath(url, null);
                    } else {
                        if (DocumentsContract.isDocumentUri(getApplicationContext(), url)) { // document类型的uri
                            String docId = DocumentsContract.getDocumentId(url);
                            // For media documents the code takes the part after ":" as the numeric
                            // row id, e.g. "image:42" gives 42, and appends it to the external
                            // images uri.
                            if ("com.android.providers.media.documents".equals(url.getAuthority())) {
                                // MediaProvider
                                path = this.getImagePath(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(docId.split(":")[1])), null);
                            } else if ("com.android.providers.downloads.documents".equals(url.getAuthority())) {
                                // For downloads, the whole document id is parsed as a number and
                                // appended to the public downloads uri.
                                path = this.getImagePath(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null);
                            }

                        } else if ("content".equalsIgnoreCase(url.getScheme())) {
                            path = this.getImagePath(url, null);
                        } else if ("file".equalsIgnoreCase(url.getScheme())) {
                            path = url.getPath();
                        }
                    }

                    // viewId from onResult tells the panel which slot receives the file path.
                    reportView.resetImage(viewId, path);
                    break;
            }
        }
    }

    /**
     * Resolves a content uri to a file path by reading the DATA column of the first row. The
     * result stays at its initial value when the query gives no cursor or no rows, and the cursor
     * is closed either way. The Range suppression covers getColumnIndex, which lint flags as
     * possibly -1.
     */
    @SuppressLint("Range")
    private String getImagePath(Uri uri, String[] strings) {
        String path = "";
        Cursor cursor = this.getContentResolver().query(uri, strings, null, null);
        if (cursor != null && cursor.moveToNext()) {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        }
        if (cursor != null)
            cursor.close();
        return path;
    }

    /**
     * Below KITKAT a generic image GET_CONTENT is used; from KITKAT on, a pick from the external
     * images collection. Both results return through onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void startAlumb() {
        Intent startAlbumMedia;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startAlbumMedia = new Intent(Intent.ACTION_GET_CONTENT);
            startAlbumMedia.setType("image/*");
        } else {
            startAlbumMedia = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(startAlbumMedia, REQUEST_CODE_GALLERY);
    }
}
