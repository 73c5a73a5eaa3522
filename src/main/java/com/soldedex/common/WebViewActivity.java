/*
 * Shows a WebView screen opened by intent with a link, a title and options, and lets the loaded
 * page drive the app through a JavaScript bridge. onCreate reads the extras and configures the
 * WebView in webInit. It then either loads the link directly or, for the home mall entry, asks
 * HomepageMallPresenter for a URL, which comes back through the callBack methods and loadMallUrl.
 * A report button, shown only when a user id is passed, leads to a popup, a confirmation dialog
 * and a block request to the server. A receiver registered in onCreate and removed in onDestroy
 * reloads the page after user info is refreshed, and a file chooser request from the page is
 * answered in onActivityResult.
 */
package com.soldedex.common;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.home.DetailActivity;
import com.soldedex.mall.HomepageMallPresenter;
import com.soldedex.postal.surface.PersonalActivity;
import com.soldedex.widget.BlacklistPopupWindow;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 页面
 *
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    public static final String EXTRA_INTENT_LINK = "Url";
    public static final String EXTRA_INTENT_TITLE = "title";
    public static final String EXTRA_INTENT_CLASSIFY = "classify";
    public static final String EXTRA_INTENT_USERID = "userId";
    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private WebView mWebView;
    private Context context;
    private View layout_loading;
    private View view_line;
    private String titleDefault = "shop.example";
    /**
     * A value of 1 makes both back paths open NavigateActivity before finishing; any other value
     * just finishes or goes back normally.
     */
    private int classify = 0;
    private String userId;
    /**
     * Holds the page's file chooser callback from onShowFileChooser until onActivityResult answers
     * it.
     */
    private ValueCallback<Uri[]> filePathCallback1;
    private String mLink;
    public BroadcastReceiver mBroadcastReceiver;


    /**
     * Read from the "Title" extra. False hides the title text and also skips copying the link to
     * the clipboard.
     */
    boolean titleStatus = true;//获取返回的标题栏状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        context = this;
        //获取控件
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mTvTitle = findViewById(R.id.tv_title);
        classify = getIntent().getIntExtra(EXTRA_INTENT_CLASSIFY, 0);
        view_line = findViewById(R.id.view_line);
        ImageView backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(v -> finish());
        titleStatus = getIntent().getBooleanExtra("Title", true);
        if (titleStatus) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        // The point-detail entry centres the title and shows the divider line. Every other entry
        // left-aligns the title and hides the line.
        if (getIntent().getBooleanExtra("isFromPointDetail", false)) {
            mTvTitle.setGravity(Gravity.CENTER);
            view_line.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            view_line.setVisibility(View.GONE);
        }
        userId = getIntent().getStringExtra(EXTRA_INTENT_USERID);
        ImageView reportBtn = findViewById(R.id.iv_report);
        reportBtn.setOnClickListener(this::showPopupWindow);
        // The report button is hidden unless a non-empty user id extra is present.
        reportBtn.setVisibility(TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
        // This must run before any loadUrl, so the first page already has JavaScript, the bridge
        // and the clients. It also sets the webSettings field used further down.
        webInit();
        //获取url
        mLink = getIntent().getStringExtra(EXTRA_INTENT_LINK);
        String title = getIntent().getStringExtra(EXTRA_INTENT_TITLE);
        // A missing link becomes the empty string, so later contains and loadUrl calls on mLink
        // never receive null.
        if (mLink == null) {
            mLink = "";
        }
        if (!TextUtils.isEmpty(title)) {
            titleDefault = title;
        }
        mTvTitle.setText(titleDefault);

        //复制链接
        if (titleStatus) {
            // The link, possibly empty, is put on the clipboard whenever the title is shown.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mLink);
            cm.setPrimaryClip(mClipData);
        }

        Log.i("open link", mLink);

        // For the mall entry the link extra is not loaded. The title is replaced, a loading view
        // is shown, and the URL is requested with the user's token; it arrives later in
        // callBackDoSuccess or callBackDoError.
        if (getIntent().getBooleanExtra("is_from_homepage_mall", false)) {
            //title
            String homepageMall = this.getString(R.string.title_homepage_viponmall);
            mTvTitle.setText(homepageMall);

            this.layout_loading = this.findViewById(R.id.layout_loading);
            this.layout_loading.setVisibility(View.VISIBLE);
            // This uses the field set in webInit, which is why webInit runs first.
            webSettings.setDisplayZoomControls(false);
            HomepageMallPresenter homepagePresenter = new HomepageMallPresenter(this);
            homepagePresenter.doGetMallUrl(UserInfo.getInstance().token);
        } else {
            mWebView.loadUrl(mLink);
        }

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiveBroadcast(context, intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshUserInfo");
        // From Android 13 the export flag must be given, and here the receiver is registered as
        // exported. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(mBroadcastReceiver, intentFilter);
        }


    }

    WebSettings webSettings;

    private void webInit() {
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // File access is on, but scripts in file: pages may not read other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        //设置WebView缩小放大功能
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        //添加js交互接口类，并起别名 jsObj
        mWebView.addJavascriptInterface(new WebViewActivity.JSInterface(), "jsObj");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation is loaded in this same WebView, and returning true marks it as
                // handled, so links do not leave the screen.
                webView.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 80 percent or more the bar is hidden even though loading may still continue.
                // Below that, the bar shows the current percent.
                if (newProgress >= 80) {//完成度小于80%，显示进度条，大于80%隐藏
                    WebViewActivity.this.mProgressBar.setVisibility(View.GONE);//打开成功隐藏
                } else {
                    WebViewActivity.this.mProgressBar.setVisibility(View.VISIBLE);//打开中显示
                    WebViewActivity.this.mProgressBar.setProgress(newProgress);//更新进度条
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Only gallery images are offered, whatever types the page asked for. Request code
                // 99 ties the result back to onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 99);
                filePathCallback1 = filePathCallback;
                // Returning true means the page waits until filePathCallback1 is answered.
                return true;
            }
        });
    }


    /**
     * 点击弹窗
     *
     * @param v View
     */
    private void showPopupWindow(View v) {
        BlacklistPopupWindow popupWindow = new BlacklistPopupWindow(context, false);
        popupWindow.setOnBlacklistEvent((view, type) -> {
            switch (type) {
                // COMMENT only shows a thank-you message with no request. BLOCKED asks for
                // confirmation first.
                case COMMENT -> Toast.makeText(context, "Thank you for reporting.", Toast.LENGTH_SHORT).show();
                case BLOCKED -> showBlockedDialog();
                default -> {
                }
            }
        });
        // The popup drops below the button, shifted left by 176dp converted to pixels and aligned
        // to the end edge.
        PopupWindowCompat.showAsDropDown(popupWindow, v, -ScreenUtils.dip2px(context, 176.0F), 0, Gravity.END);
    }

    /**
     * 弹窗
     */
    private void showBlockedDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
        TextView cancel = view.findViewById(R.id.report_cancel);
        TextView confirm = view.findViewById(R.id.report_confirm);

        // The dialog is shown first so the button listeners can dismiss it. Confirm sends the
        // block request before closing.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).setView(view).show();
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            blockUserOrReportComment();
            dialog.dismiss();
        });

    }

    /**
     * 黑名单接口
     */
    private void blockUserOrReportComment() {
        // Posted to the shared endpoint, where the action field selects the operation. The user to
        // block comes from the userId extra, and the numeric fields are sent as given.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> map = new HashMap<>();
        map.put("action", "integral/report-reviewer");
        map.put("report_type", 2);
        map.put("black_reviewer_id", userId);
        map.put("token", UserInfo.getInstance().token);
        map.put("brand", 7);
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        // Both toasts go through runOnUiThread, so they show on the main thread whichever thread
        // calls the listener.
        myOkHttpHelper.requestPost(url, TAG, map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                runOnUiThread(() -> Toast.makeText(WebViewActivity.this.context,
                        "You will no longer see all this user\u2018s comments, replies or VShow/Other Deal posts", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int status, String msg) {
                runOnUiThread(() -> Toast.makeText(WebViewActivity.this.context, msg, Toast.LENGTH_SHORT).show());
            }
        });

    }

    /**
     * Expects a nested "data" map holding the mall link. If either key is missing, nothing loads
     * behind the hidden loading view. A value of the wrong type is caught and logged.
     */
    private void loadMallUrl(Map<String, Object> data) {
        // The loading view is hidden first, whether or not a link is found.
        this.runOnUiThread(() -> layout_loading.setVisibility(View.GONE));

        if (data.get("data") != null) {
            try {
                Map dataMap = (Map) data.get("data");
                if (dataMap.get("shopify_url") != null) {
                    String shopify_url = (String) dataMap.get("shopify_url");
                    // loadUrl is posted to the main thread because this callback is not assumed to
                    // run there.
                    this.runOnUiThread(() -> mWebView.loadUrl(shopify_url));
                }
            } catch (ClassCastException e) {
                XLogger.d("WebViewActivity", e.getMessage());
            }
        }
    }

    public void callBackDoSuccess(String response, Map<String, Object> mData) {
        this.loadMallUrl(mData);
    }

    /**
     * Even on an error result the map is checked for a link. The message is shown only when it is
     * not "Success".
     */
    public void callBackDoError(String response, String msg, Map<String, Object> mData) {
        this.loadMallUrl(mData);
        if (!"Success".equals(msg)) {
            this.runOnUiThread(() -> MyToast.showError(this, msg));
        }
    }

    /**
     * A network failure brings no map to read, so only the loading view is hidden and the generic
     * network error is shown.
     */
    public void callBackRequestFailure(String response, IOException e) {
        this.runOnUiThread(() -> {
            layout_loading.setVisibility(View.GONE);
            MyToast.showError(this, UserInfo.strNetError());
        });
    }

    @Override
    protected void onBackEvent() {
        // mIvBack comes from BaseActivity; without it there is nothing to wire.
        if (EmptyUtils.isEmpty(mIvBack)) {
            return;
        }
        mIvBack.setOnClickListener(view -> {
            if (classify == 1) {
                Intent intent = new Intent(getApplicationContext(), NavigateActivity.class);
                startActivity(intent);
            }
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is RESULT_OK. Any other result, or missing data, is answered with an empty
        // array so the page's chooser is released and can be opened again.
        if (requestCode == 99) {
            if (filePathCallback1 == null) {
                return;
            }
            if (resultCode == -1 && data != null) {
                Uri result = data.getData();
                filePathCallback1.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback1.onReceiveValue(new Uri[0]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same classify rule as the toolbar back button.
        if (classify == 1) {
            Intent intent = new Intent(getApplicationContext(), NavigateActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    public class JSInterface {

        /**
         * Page scripts call this on a WebView background thread, not the main thread. Commands are
         * matched by substring in the order below, so the first match wins: a command containing
         * both "back" and "product:" is handled as back. Anything unmatched is treated as a
         * product id.
         */
        @JavascriptInterface
        public void call(String command) {
            Log.i("JSInterface-call", command);

            if (command.contains("open_external_link:")) {
                // Whatever remains after removing the prefix goes to the system as a view intent,
                // so the link opens outside this WebView.
                String url = command.replace("open_external_link:", "");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (command.contains("go_home")) {
                finish();
            } else if (command.contains("back")) {
                finish();
            } else if (command.contains("gologin")) {
                UserInfo.checkLogin(context);
            } else if (command.contains("copy_token:")) {
                // mWebView may only be used on the main thread, so the host check runs there. The
                // token is copied only when the current page's host is the shop domain or one of
                // its subdomains. With no current URL, the text "null" parses to a null host and
                // nothing is copied.
                runOnUiThread(() -> {
                    Uri page = Uri.parse(String.valueOf(mWebView.getUrl()));
                    String host = page.getHost();
                    if (host != null && (host.equals("shop.example") || host.endsWith(".shop.example"))) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", "token=" + UserInfo.getInstance().token);
                        cm.setPrimaryClip(mClipData);
                    }
                });
            } else if (command.contains("gotoPostal")) {
                String userId = null;
                // Both an ASCII colon and a full-width colon work as separators. With neither,
                // userId stays null and the error message is shown.
                if (command.contains("gotoPostal:")) {
                    userId = command.replace("gotoPostal:", "");
                }

                if (command.contains("gotoPostal：")) {
                    userId = command.replace("gotoPostal：", "");
                }

                if (TextUtils.isEmpty(userId)) {
                    MyToast.showMessage(getApplicationContext(), "Er, Sorry, Unknown error happened when get author id form website!");
                } else {
                    Intent intent = new Intent(getApplicationContext(), PersonalActivity.class);
                    intent.putExtra("authorId", userId);
                    startActivity(intent);
                }

            } else if (command.contains("product:")) {
                // replace removes every occurrence of the prefix, not only the leading one.
                String productId = command.replace("product:", "");
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
            } else {
                //scrape
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // Fallback: the whole command string is passed on as the product id.
                intent.putExtra("productId", command);
                startActivity(intent);
            }
        }
    }

    /**
     * Applies its own settings to any WebView passed in: JavaScript, zoom without on-screen
     * controls, wide viewport, database and DOM storage, and in-view navigation.
     */
    public void webViewSetting(final WebView webView, final ProgressBar progressBar) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

    }


    private void receiveBroadcast(Context context, Intent intent) {
        // This reloads only when the link contains a double underscore. mLink is rebuilt from the
        // original extra with the current token appended, the login page loads first, and the
        // rebuilt link follows one second later on the main looper.
        if (intent.getAction().equals("action.refreshUserInfo")) {
            if (mLink.contains("__")) {
                mLink = getIntent().getStringExtra(EXTRA_INTENT_LINK) + UserInfo.getInstance().token;
                mWebView.loadUrl("https://m.shop.example/#/login");

                //延迟1秒加载其他
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mLink);
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }
}
