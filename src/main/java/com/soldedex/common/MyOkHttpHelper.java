/*
 * Sends HTTP POST requests through one shared OkHttpClient, choosing base addresses from the
 * environment string held by UserInfo, and hands the parsed JSON responses to presenters, to the
 * application object or to typed listeners. Form bodies come from getRequestContent or
 * convertParamsToString, which add device fields, a 10-digit seconds timestamp and an MD5
 * signature, or from concatenateReqContent, which adds nothing. Uploads build multipart bodies
 * instead. Most responses are routed by their code: 200 and 201 go to success, 305 clears user
 * info before an error is reported, and other codes become errors. Several callbacks then
 * broadcast upgrade or review prompts; only tagged requests can later be stopped by cancelRequest.
 */
package com.soldedex.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.SoldedexApplication;
import com.yumore.logger.XLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance builds its own client and dispatcher, so cancelRequest only sees calls that were
 * enqueued through the same instance.
 */
public class MyOkHttpHelper {

    private static final String TAG = MyOkHttpHelper.class.getSimpleName();
    /**
     * Every request method enqueues on this client, so all callbacks below run on OkHttp's
     * background dispatcher threads, not on the main thread.
     */
    private final OkHttpClient okHttpClient;

    //现网URL地址
    public static final String INTERFACE_ADDR_Product = "https://api.shop.example";
    public static final String URL_ADDR_Product = "http://m.shop.example/#/";
    private static final String URL_ADDR_Product_PC = "https://www.shop.example/";

    //Blue接口地址
    public static final String INTERFACE_ADDR_Blue = "https://hkapiblue.shop.example";
    public static final String URL_ADDR_Blue = "https://hkwapblue.shop.example/#/";
    private static final String URL_ADDR_Blue_PC = "https://blue.deals.example/";

    //Beta接口地址
    private static final String INTERFACE_ADDR_Beta = "https://betaapi.shop.example";
    private static final String URL_ADDR_Beta = "https://apibeta.deals.example/#/";

    private final static String INTERFACE_ADDR_Release = "https://api-rc.deals.example";

    //本地接口地址
    private static final String URL_ADDR_Local = "http://10.10.49.16:3000/#/";
    private static final String URL_ADDR_Local_PC = "http://10.10.49.16:3000/";

    //成人地址
    private static final String HOME_ADULT_URL_ADDR_Blue = "https://wapblue.shop.example/#/";
    private static final String HOME_ADULT_URL_ADDR_BETA = "https://betam.shop.example/#/";

    //RS地址
    private static final String RS_URL_Product = "https://app.partner-m.example/buyer?";
    private static final String RS_URL_Beta = "https://beta2.app.rs-service.example/buyer?";

    //Rs的现网接口地址
    private static final String RS_INTERFACE_ADDR_Product = "https://rs.backend.tracker-service.example";
    //Rs Beta接口地址
    private static final String RS_INTERFACE_ADDR_Beta = "https://beta.backend.rs-service.example";

    //Blue搜索URL
    public static final String URL_SEARCH_DEBUG = "https://bluesearch.shop.example/Api/v2/viponapp/search";
    public static final String URL_SEARCH_DEBUG_BETA = "https://betasearch.shop.example/Api/v2/viponapp/search";
    //正式环境搜索URL
    public static final String URL_SEARCH_RELEASE = "https://search.shop.example/Api/v2/viponapp/search";

    public static final String URL_POINTS_RULES_DEBUG = "https://wapblue.shop.example/#/";

    public static final String URL_SEARCH_HOT_WORDS_DEBUG = "https://bluesearch.shop.example/api/hot/category";
    public static final String URL_SEARCH_HOT_WORDS_RELEASE = "https://search.shop.example/api/hot/category";

    public static final String URL_SEARCH_HOT_WORDS_BETA = "https://betasearch.shop.example/api/hot/category";

    public static final String URL_RV_EXPOSURE_DEBUG = "https://msapiblue.shop.example/v1/trace/push-goods-exposure-data-android";
    public static final String URL_RV_EXPOSURE_RELEASE = "https://msapi.shop.example/v1/trace/push-goods-exposure-data-android";

    /**
     * Form requests use this as the prefix of the string hashed into appsecret; the multipart
     * uploads send it unhashed as the appsecret field.
     */
    public final static String SERVER_SECRET = "SERVER_SECRET_PLACEHOLDER";
    /**
     * Seconds, applied separately to the connect, read and write timeouts.
     */
    private final static int COMMON_TIMEOUT = 60;

    public MyOkHttpHelper() {

        // Interceptors added with addInterceptor run once per call in the order they are added, so
        // RetryInterceptor wraps LoggerInterceptor; NetworkInterceptor runs only for exchanges
        // that reach the network.
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true) //默认就是true
                .addInterceptor(new RetryInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(new LoggerInterceptor())
                .connectTimeout(COMMON_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(COMMON_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(COMMON_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 计算字符串的MD5摘要
     *
     * @param encryptStr 待计算字符串
     * @return 十六进制MD5字符串
     */
    public static String md5(String encryptStr) {

        StringBuilder encryptString = new StringBuilder();
        // Null or empty input is hashed as zero bytes, so the method never throws for null.
        if (TextUtils.isEmpty(encryptStr)) {
            encryptStr = "";
        }

        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] digest = instance.digest(encryptStr.getBytes());
            for (byte b : digest) {
                // Masking lifts negative bytes to 0..255, so byte -1 becomes 255 and then "ff"
                // rather than "ffffffff"; byte 10 gives "a", which is padded to "0a". A successful
                // digest therefore always gives 32 lowercase hex characters.
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                encryptString.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is missing, nothing has been appended, so the caller gets an empty string.
            e.printStackTrace();
        }
        return encryptString.toString();
    }

    /**
     * 根据当前环境返回接口地址
     *
     * @return 接口地址
     */
    public static String getServerAddress() {
        // Substrings are tested in order, so a name containing both "blue" and "beta" counts as
        // blue. "localdev" also maps to the Blue interface, and anything else, including an empty
        // name, falls through to production.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return INTERFACE_ADDR_Blue;
        }
        if (recentEnv.contains("beta")) {
            return INTERFACE_ADDR_Beta;
        }
        if (recentEnv.contains("localdev")) {
            return INTERFACE_ADDR_Blue;
        }
        return INTERFACE_ADDR_Product;
    }

    public static String getInterfaceAddr() {
        // Same result as getServerAddress(); the two names are interchangeable.
        return getServerAddress();
    }

    public static String getServerAddress(String testRelease, String release, String betaAddress) {

        // Only "blue" and "beta" are tested here, so "localdev" gets the release address.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return testRelease;
        }

        if (recentEnv.contains("beta")) {
            return betaAddress;
        }
        return release;
    }

    public static String getServerAddress(String testRelease, String release) {
        // Only "blue" is tested, so beta and localdev environments both get the release address.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return testRelease;
        }
        return release;
    }

    /**
     * @return 当前环境是否为blue测试环境(当前环境名中是否包含"blue");
     * true表示是;否则不是;
     */
    public static boolean isTestAddress() {
        String recentEnv = UserInfo.getInstance().environmental;
        return recentEnv.contains("blue");
    }

    public static String getRSInterfaceAddr() {
        // The blue, beta and localdev environments all share the beta RS backend; only the
        // remaining environments reach production.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return RS_INTERFACE_ADDR_Beta;
        }

        if (recentEnv.contains("beta")) {
            return RS_INTERFACE_ADDR_Beta;
        }

        if (recentEnv.contains("localdev")) {
            return RS_INTERFACE_ADDR_Beta;
        }

        return RS_INTERFACE_ADDR_Product;
    }

    public static String getRSURL() {
        // Mirrors getRSInterfaceAddr: every non-production environment gets the beta RS buyer
        // page.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return RS_URL_Beta;
        }

        if (recentEnv.contains("beta")) {
            return RS_URL_Beta;
        }

        if (recentEnv.contains("localdev")) {
            return RS_URL_Beta;
        }

        return RS_URL_Product;
    }


    public static String getUrlAddr() {
        //根据当前环境返回页面地址
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return URL_ADDR_Blue;
        }

        if (recentEnv.contains("beta")) {
            return URL_ADDR_Blue;
        }

        if (recentEnv.contains("localdev")) {
            return URL_ADDR_Local;
        }

        return URL_ADDR_Product;
    }


    public static String getCateAdultProductAddr() {
        //根据当前环境返回成人页面地址
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return HOME_ADULT_URL_ADDR_Blue;
        }

        if (recentEnv.contains("beta")) {
            return HOME_ADULT_URL_ADDR_BETA;
        }

        if (recentEnv.contains("localdev")) {
            return URL_ADDR_Local;
        }

        return URL_ADDR_Product;
    }

    public static String getUrlAddrPC() {
        // Same environment mapping as getUrlAddr, but with the desktop addresses.
        String recentEnv = UserInfo.getInstance().environmental;
        if (recentEnv.contains("blue")) {
            return URL_ADDR_Blue_PC;
        }

        if (recentEnv.contains("beta")) {
            return URL_ADDR_Blue_PC;
        }

        if (recentEnv.contains("localdev")) {
            return URL_ADDR_Local_PC;
        }

        return URL_ADDR_Product_PC;
    }

    /**
     * Builds the callback that is shared by the presenter-based form requests. A null presenter
     * only suppresses delivery; clearing user info and sending broadcasts still happen.
     */
    private Callback responseCallback(final BasePresenter presenter, final String tag) {
        return new Callback() {


        @Override
        public void onFailure(Call call, IOException e) {
            if (presenter != null) {
                presenter.requestFailure(tag, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            String data;
            ResponseBody body = response.body();
            // An empty body reports "response is null" with an empty map and skips every later
            // step, including the broadcasts.
            if (EmptyUtils.isEmpty(body)) {
                if (presenter != null) {
                    presenter.returnError(tag, "response is null", new HashMap());
                }
                return;
            }

            // string() reads the whole body and closes it, so the body must not be read again.
            data = body.string();
            String msg = "";
            try {
                // With Object as the target type, Gson turns JSON numbers into Double. A numeric
                // code 200 therefore becomes "200.0" after string concatenation, while a quoted
                // "200" stays "200", and the switch below accepts both forms.
                Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                // A missing code turns into "null" and leaves resultCode at -1, which takes the
                // default error branch. An empty body string makes Gson return null, so i.get
                // throws and the catch below reports the error.
                final String code = i.get("code") + "";
                int resultCode = -1;

                // Indices 0 to 3 are the numeric and string forms of 200 and 201 (success); 4 and
                // 5 are the two forms of 305.
                switch (code) {
                    case "200":
                        resultCode = 0;
                        break;
                    case "200.0":
                        resultCode = 1;
                        break;
                    case "201":
                        resultCode = 2;
                        break;
                    case "201.0":
                        resultCode = 3;
                        break;
                    case "305":
                        resultCode = 4;
                        break;
                    case "305.0":
                        resultCode = 5;
                        break;
                }

                switch (resultCode) {
                    case 0://success
                    case 1:
                    case 2:
                    case 3:
                        if (presenter != null) {
                            presenter.returnSuccess(tag, i);
                        }

                        break;
                    case 4:
                    case 5:
                        // For 305 the stored user info is cleared before the error is delivered;
                        // msg is cast to String, so a non-string msg throws and is handled by the
                        // catch.
                        UserInfo.getInstance().cleanInfo();
                        data = (String) i.get("msg");

                        if (presenter != null) {
                            presenter.returnError(tag, data, i);
                        }
                        break;
                    default:
                        // The error text prefers "msg", falls back to "message" when msg is empty,
                        // and then falls back to "Network Error".
                        msg = ObjectUtil.getString(i, "msg");
                        if (msg.length() == 0) {
                            msg = ObjectUtil.getString(i, "message");
                        }
                        if (EmptyUtils.isEmpty(msg)) {
                            msg = "Network Error";
                        }

                        if (presenter != null) {
                            presenter.returnError(tag, msg, i);
                        }
                        break;

                }

                // This check runs after the presenter has been called, whatever the code was. Gson
                // parses nested objects as maps, and the map is wrapped in SerializableMap so it
                // can travel in a Bundle with the "action.upgrade" broadcast.
                Map<String, Object> newVersionInfo = (Map<String, Object>) i.get("newVersionInfo");
                if (newVersionInfo != null) {
                    SerializableMap map = new SerializableMap(newVersionInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newVersionInfo", map);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("action.upgrade");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
                Object alertType = i.get("alertType");
                // alertType is cast to String, and only the exact value "Add Review" sends the
                // review prompt broadcast.
                if (alertType != null && ((String) alertType).equals("Add Review")) {
                    Intent intent = new Intent();
                    intent.setAction("action.showAddReview");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
            } catch (Exception e) {
                // Any exception above, such as malformed JSON, a null map or a failed cast,
                // reaches the presenter as its own message or as "Network Error", with an empty
                // map.
                String errorMsg = "Network Error";
                if (!EmptyUtils.isEmpty(e) && !EmptyUtils.isEmpty(e.getMessage())) {
                    errorMsg = e.getMessage();
                }
                if (presenter != null) {
                    presenter.returnError(tag, errorMsg, new HashMap<>());
                }
            }
        }
        };
    }

    /**
     * 在参数中加入设备信息、timestamp及由SERVER_SECRET、参数值和时间戳计算的appsecret,拼接成请求内容
     *
     * @param map 请求参数
     * @return 以&分隔的请求内容
     */
    private String getRequestContent(Map<String, String> map) {
        // Mutates the caller's map: these four device keys overwrite any values the caller put
        // under the same keys.
        map.put("brand", "android");
        map.put("app_version", OtherUtils.getLocalVersionName(SoldedexApplication.getContext()));
        map.put("marking", Build.MODEL);
        map.put("s_version", Build.VERSION.RELEASE);

        // The first 10 digits of the current milliseconds give whole seconds, e.g. 1234567890123
        // becomes "1234567890".
        String tempTamp = Long.toString(System.currentTimeMillis());


        int temptamp10Digits = 10;
        tempTamp = tempTamp.substring(0, temptamp10Digits);

        String body = "";
        String tempAppSecret = SERVER_SECRET;
        // The body uses the encoded values, but the signature string is SERVER_SECRET followed by
        // each raw value (keys excluded) in the map's iteration order. For values "a" and "b" the
        // hash input is SERVER_SECRET + "ab" + timestamp.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String entryStr = entry.getKey() + "=" + encodeFormValue(entry.getValue());
            body += "&" + entryStr;
            tempAppSecret += entry.getValue();
        }
        // The timestamp is appended last to both the signature input and the body, so the hash
        // always matches the timestamp that is sent.
        final String appsecret = md5(tempAppSecret + tempTamp);
        body += "&timestamp=" + tempTamp;
        body += "&appsecret=" + appsecret;

        // Removes the leading "&". This is always possible because the four device fields make the
        // map non-empty.
        body = body.substring(1);   //去一个&字符
        return body;
    }

    private static String encodeFormValue(String value) {
        try {
            // URLEncoder encodes a space as "+" and a literal plus as "%2B", so the replace only
            // touches spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc". A null value is sent
            // as "null".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 以表单方式提交请求,结果回调给presenter
     *
     * @param iPresenter 发起请求的Presenter
     * @param url        请求地址
     * @param muData     请求参数
     * @param tag        请求TAG
     */
    public void requestPost(BasePresenter iPresenter, String url, Map<String, String> muData, String tag) {

        // No tag is set on the Request, so cancelRequest cannot find this call; the tag only
        // identifies the result for the presenter.
        String body = getRequestContent(muData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(responseCallback(iPresenter, tag));
    }


    /**
     * 以JSON方式提交product_map和reviewer_id,结果回调给presenter
     *
     * @param presenter   发起请求的Presenter
     * @param url         请求地址
     * @param requestData product_map的JSON内容
     * @param reviewerId  reviewer_id
     * @param tag         请求TAG
     */
    public void requestPostMapObjectValue(BasePresenter presenter, String url, String requestData, int reviewerId, String tag) {

        // requestData is spliced in as raw text, so it must already be valid JSON. No device
        // fields, timestamp or signature are added.
        String body = "{\"product_map\":" + requestData + ",\"reviewer_id\":" + reviewerId + "}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(responseCallback(presenter, tag));
    }

    /**
     * 取得服务器返回值,判断是否允许显示抽奖window;
     *
     * @param muData     请求的参数
     */
    public void doGetAllowShowSweepstakeWindow(final SoldedexApplication appContext, String url, Map<String, String> muData) {

        // concatenateReqContent adds no device fields, timestamp or signature and does no URL
        // encoding, so the values go on the wire exactly as given.
        String body = concatenateReqContent(muData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are dropped silently; the application object is not told.
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                ResponseBody body = response.body();
                if (EmptyUtils.isEmpty(body)) {
                    return;
                }
                String data = body.string();
                try {
                    Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                    // The parsed map is passed on whatever its code is. Parse exceptions are only
                    // logged.
                    appContext.returnSuccess(i);
                } catch (Exception e) {
                    XLogger.d(TAG, e.getMessage());
                }
            }
        });

    }

    /**
     * 根据参数,请求服务器;
     * <p>
     * 该方法为通用;
     * 回调接口参数为callBackDoSuccess(final String flag, Map<String, Object> data)
     *
     * @param appContext appContext中须有实现callBackDoSuccess方法;
     * @param muData     请求的参数
     */
    public void doRequestNetwork(final SoldedexApplication appContext, String url, Map<String, String> muData, final String flag) {

        // Same request shape as the method above; flag is passed back unchanged so that
        // callBackDoSuccess can tell different requests apart.
        String body = concatenateReqContent(muData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                ResponseBody body = response.body();
                if (EmptyUtils.isEmpty(body)) {
                    return;
                }
                String data = body.string();
                try {
                    Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                    appContext.callBackDoSuccess(flag, i);
                } catch (Exception e) {
                    XLogger.d(TAG, e.getMessage());
                }
            }
        });

    }

    /**
     * 每次绘制末尾展示的window时埋点;
     *
     * @param url    地址
     * @param muData 请求的参数
     */
    public void buryPoint4SweepstakeWinShowed(String url, Map<String, String> muData) {

        String body = concatenateReqContent(muData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Fire-and-forget: both outcomes are only logged.
                XLogger.d("MyOkHttpHelper-onFailure-525-", call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                XLogger.d("MyOkHttpHelper-onResponse-530-", call, response);
                // Closing the response releases its connection, because its body is never read.
                response.close();
                return;
            }
        });

    }


    /**
     * 组合mData中的参数, 每个字符以&分隔;
     *
     * @param mData 要拼接的Map<String, String>值对
     * @return 拼接后的字符串
     */
    private String concatenateReqContent(Map<String, String> mData) {
        // Keys and values are joined without encoding. An empty map makes substring(1) run on an
        // empty string and throw StringIndexOutOfBoundsException, so at least one entry is
        // required.
        StringBuilder requestBody = new StringBuilder();
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            String entryStr = entry.getKey() + "=" + entry.getValue();
            requestBody.append("&");
            requestBody.append(entryStr);
        }
        requestBody = new StringBuilder(requestBody.substring(1));   //去一个&字符
        return requestBody.toString();
    }


    /**
     * @param imageDatas   图片显示数据, 如果无图片请传空
     */
    public void requestPost(BasePresenter presenter, String url, Map<String, String> map, List imageDatas, final String tag) {

        // Only String items are used, and each is keyed by its position in the list, so skipped
        // items leave gaps: [s1, 5, s2] gives imgJson1 and imgJson3.
        if (imageDatas != null && imageDatas.size() != 0) {
            for (int i = 0; i < imageDatas.size(); i++) {
                Object item = imageDatas.get(i);
                if (!(item instanceof String)) {
                    continue;
                }

                String imgName = "imgJson" + (i + 1);

                // Each item is wrapped as one JSON object in an array, so it should be object
                // contents without braces: "\"url\":\"x\"" becomes [{"url":"x"}].
                String imgJson = "[{" + item + "}]";

                map.put(imgName, imgJson);
            }
        }

        // The image keys are in the map before the signature is computed, so the signature covers
        // them too.
        String body = getRequestContent(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(responseCallback(presenter, tag));
    }

    /**
     * 上传文本
     *
     * @param url                请求地址
     * @param tag                请求TAG
     * @param paramMap           请求参数
     * @param onRequestListener  请求接口回调
     */
    public <T> void requestPost(final String url, final String tag, Map<String, Object> paramMap, OnRequestListener<T> onRequestListener) {
        // T is this method's own type variable, so the Type built here has no concrete class;
        // callers that need one can use the overload that takes an explicit Type.
        Type type = new TypeToken<BaseEntity<T>>() {
        }.getType();
        requestPost(url, tag, paramMap, type, onRequestListener);
    }

    /**
     * 上传文本
     *
     * @param url                请求地址
     * @param tag                请求TAG
     * @param paramMap           请求参数
     * @param type               回调Data数据的对象类型
     * @param onRequestListener  请求接口回调
     */
    public <T> void requestPost(final String url, final String tag, Map<String, Object> paramMap, Type type, OnRequestListener<T> onRequestListener) {
        String data = convertParamsToString(paramMap);
        // A space stays raw, but a "+" inside a value would otherwise reach the server as a space.
        // The timestamp and the hex appsecret contain no "+", so only the values are affected.
        data = data.replace("+", "%2B");
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), data);
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (EmptyUtils.isEmpty(onRequestListener)) {
                    return;
                }
                // A message containing "closed" is treated as a cancelled or closed stream and
                // only logged, and "Canceled", which OkHttp reports for a cancelled call, is
                // ignored; in both cases the listener hears nothing. Connect, timeout and DNS
                // failures become "Network Error", and any other message is passed on as it is.
                // The exception's hashCode is passed as an arbitrary error number, not as an HTTP
                // status.
                if (e.toString().contains("closed")) {
                    XLogger.d(TAG, tag + " has been cancel");
                } else if ("Canceled".equals(e.getMessage())) {
                    // 取消请求
                } else {
                    String errorMessage = e.getMessage();
                    if (errorMessage == null || errorMessage.contains("Failed to connect to") ||
                            errorMessage.contains("timeout") ||
                            errorMessage.contains("Unable to resolve host")) {
                        errorMessage = "Network Error";
                    }
                    onRequestListener.onFailure(e.hashCode(), errorMessage);
                    XLogger.d(TAG, tag + " => " + errorMessage);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the listener check, so the response is always consumed.
                String data = response.body().string();
                if (onRequestListener == null) {
                    return;
                }
                if (EmptyUtils.isEmpty(data)) {
                    // The local error number -9999 marks an empty or unparseable body, while
                    // -99999 below marks an error reported by the server, so listeners can tell
                    // the two apart.
                    onRequestListener.onFailure(-9999, "response body is empty");
                    return;
                }
                Gson gson = new Gson();
                // This first parse reads only code and msg; the payload is parsed a second time
                // below, with the caller's type, only on success.
                Type typeRe = new TypeToken<BaseEntity<?>>() {
                }.getType();
                try {
                    BaseEntity<?> baseEntity = gson.fromJson(data, typeRe);
                    switch (baseEntity.getCode()) {
                        case 1:
                            // For code 1 only a log line is written; the listener gets neither
                            // callback.
                            XLogger.d(TAG, tag + " --> message is " + baseEntity.getMsg());
                            break;
                        case 200:
                        case 201:
                            Type dataType = type;
                            if (dataType == null) {
                                dataType = new TypeToken<BaseEntity<T>>() {
                                }.getType();
                            }
                            T dataEntity = gson.fromJson(data, dataType);
                            onRequestListener.onSuccess(dataEntity);
                            break;
                        case 305:
                            // As in responseCallback, 305 clears user info before the failure is
                            // reported.
                            UserInfo.getInstance().cleanInfo();
                            String msg = baseEntity.getMsg();
                            onRequestListener.onFailure(-99999, msg);
                            break;
                        default:
                            String message = baseEntity.getMsg();
                            onRequestListener.onFailure(-99999, message);
                    }
                } catch (Exception e) {
                    // Malformed JSON, and anything thrown inside the switch, end up here with the
                    // same message as an empty body and skip the broadcast checks.
                    onRequestListener.onFailure(-9999, "response body is empty");
                    return;
                }
                // A third parse, into a generic map, feeds the same upgrade and review broadcasts
                // as responseCallback.
                Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                Map<String, Object> newVersionInfo = (Map<String, Object>) i.get("newVersionInfo");
                if (newVersionInfo != null) {
                    SerializableMap map = new SerializableMap(newVersionInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newVersionInfo", map);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("action.upgrade");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
                Object alertType = i.get("alertType");
                if (alertType != null && ((String) alertType).equals("Add Review")) {
                    Intent intent = new Intent();
                    intent.setAction("action.showAddReview");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 上传文本及图片
     *
     * @param url                请求地址
     * @param tag                请求TAG
     * @param paramMap           请求参数
     * @param progressTime       进度条更新时间,单位毫秒
     * @param onRequestListener  请求接口回调
     * @param onProgressListener 接口回调,进度条更新
     */
    public <T> void requestUpload(final String url, final String tag, Map<String, Object> paramMap,
                                  int progressTime, OnProgressListener onProgressListener,
                                  OnRequestListener<T> onRequestListener) {

        Type type = new TypeToken<BaseEntity<T>>() {
        }.getType();
        requestUpload(url, tag, paramMap, type, progressTime, onProgressListener, onRequestListener);
    }

    /**
     * 上传文本及图片
     *
     * @param url                请求地址
     * @param tag                请求TAG
     * @param paramMap           请求参数
     * @param progressTime       进度条更新时间,单位毫秒
     * @param onRequestListener  请求接口回调
     * @param onProgressListener 接口回调,进度条更新
     */
    public <T> void requestUpload(final String url, final String tag, Map<String, Object> paramMap,
                                  Type type, int progressTime, OnProgressListener onProgressListener,
                                  OnRequestListener<T> onRequestListener) {
        // The formatter is also captured by the callback to log the finish time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        XLogger.d(TAG, "request start time " + format.format(System.currentTimeMillis()));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.parse("multipart/form-data;charset=utf-8"));
        // Values are handled by type. A Bitmap is sent as PNG, and the quality setting is ignored
        // because PNG is lossless. A File is streamed as octet-stream under its own name. Other
        // values are sent as text with "+" and "&" escaped. Values that EmptyUtils reports as
        // empty, including empty bitmaps, are left out.
        for (String key : paramMap.keySet()) {
            if (paramMap.get(key) instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) paramMap.get(key);
                if (EmptyUtils.isEmpty(bitmap)) {
                    continue;
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                RequestBody itemBody = RequestBody.create(MediaType.parse("image/png"), bos.toByteArray());
                // The PNG is wrapped in a nested MultipartBody whose default type is
                // multipart/mixed, so the outer part carries that content type rather than
                // image/png.
                MultipartBody multipartBody = new MultipartBody.Builder().addPart(itemBody).build();
                // Adding the current milliseconds to the file name gives each bitmap part a
                // different name, e.g. key "avatar" becomes avatar1234567890123.png.
                builder.addFormDataPart(key, key + System.currentTimeMillis() + ".png", multipartBody);
            } else if (paramMap.get(key) instanceof File) {
                File file = (File) paramMap.get(key);
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (!EmptyUtils.isEmpty(paramMap.get(key))) {
                String item = String.valueOf(paramMap.get(key));
                if (item.contains("+")) {
                    item = item.replace("+", "%2B");
                }
                if (item.contains("&")) {
                    item = item.replace("&", "%26");
                }
                builder.addFormDataPart(key, item);
            }
        }
        // Unlike convertParamsToString, no device fields are added, paramMap is left unchanged,
        // and appsecret is the secret itself rather than an MD5 signature.
        builder.addFormDataPart("appsecret", SERVER_SECRET);
        builder.addFormDataPart("timestamp", Long.toString(System.currentTimeMillis()).substring(0, 10));
        RequestBody requestBody = builder.build();
        // The progress wrapper covers the whole multipart body, so reported progress spans every
        // part; progressTime is passed through in milliseconds.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressTime, onProgressListener);
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(progressRequestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (EmptyUtils.isEmpty(onRequestListener)) {
                    return;
                }
                // There is no "closed" check here, unlike requestPost, so a closed-socket error
                // reaches the listener as a failure.
                if ("Canceled".equals(e.getMessage())) {
                    // 取消请求
                } else {
                    String errorMessage = e.getMessage();
                    if (errorMessage == null || errorMessage.contains("Failed to connect to") ||
                            errorMessage.contains("timeout") ||
                            errorMessage.contains("Unable to resolve host")) {
                        errorMessage = "Network Error";
                    }
                    onRequestListener.onFailure(e.hashCode(), errorMessage);
                    XLogger.d(TAG, tag + " => " + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                XLogger.d(TAG, "request finish time " + format.format(System.currentTimeMillis()));
                String data = response.body().string();
                if (EmptyUtils.isEmpty(data)) {
                    onRequestListener.onFailure(-9999, "response body is empty");
                    return;
                }
                if (onRequestListener == null) {
                    return;
                }
                // The raw BaseEntity type is enough to read code and msg. A parse failure is
                // reported as "Network Error" rather than "response body is empty".
                Type typeRe = new TypeToken<BaseEntity>() {
                }.getType();

                BaseEntity baseEntity;
                try {
                    baseEntity = gson.fromJson(data, typeRe);
                } catch (Exception e) {
                    onRequestListener.onFailure(-9999, "Network Error");
                    return;
                }
                switch (baseEntity.getCode()) {
                    case 1:
                        // In this variant code 1 is only logged, with no listener callback.
                        XLogger.d(TAG, tag + " --> message is " + baseEntity.getMsg());
                        break;
                    case 200:
                    case 201:
                        Type dataType = type;
                        if (dataType == null) {
                            dataType = new TypeToken<BaseEntity<T>>() {
                            }.getType();
                        }
                        onRequestListener.onSuccess(gson.fromJson(data, dataType));
                        break;
                    case 305:
                        UserInfo.getInstance().cleanInfo();
                        String msg = baseEntity.getMsg();
                        onRequestListener.onFailure(-99999, msg);
                        break;
                    default:
                        String message = baseEntity.getMsg();
                        onRequestListener.onFailure(-99999, message);
                }
                // This parse runs after the switch for every code, and its result feeds the
                // upgrade and review broadcasts.
                Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                Map<String, Object> newVersionInfo = (Map<String, Object>) i.get("newVersionInfo");
                if (newVersionInfo != null) {
                    SerializableMap map = new SerializableMap(newVersionInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newVersionInfo", map);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("action.upgrade");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
                Object alertType = i.get("alertType");
                if (alertType != null && ((String) alertType).equals("Add Review")) {
                    Intent intent = new Intent();
                    intent.setAction("action.showAddReview");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 上传文本及图片
     *
     * @param url                请求地址
     * @param tag                请求TAG
     * @param paramMap           请求参数
     * @param onRequestListener  请求接口回调
     */
    public <T> void requestUpload(final String url, final String tag, Map<String, Object> paramMap,
                                  Type type, OnRequestListener<T> onRequestListener) {
        // Builds the body the same way as the progress variant, but without a progress wrapper.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        XLogger.d(TAG, "request start time " + format.format(System.currentTimeMillis()));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.parse("multipart/form-data;charset=utf-8"));
        for (String key : paramMap.keySet()) {
            if (paramMap.get(key) instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) paramMap.get(key);
                if (EmptyUtils.isEmpty(bitmap)) {
                    continue;
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                RequestBody itemBody = RequestBody.create(MediaType.parse("image/png"), bos.toByteArray());
                MultipartBody multipartBody = new MultipartBody.Builder().addPart(itemBody).build();
                builder.addFormDataPart(key, key + System.currentTimeMillis() + ".png", multipartBody);
            } else if (paramMap.get(key) instanceof File) {
                File file = (File) paramMap.get(key);
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (!EmptyUtils.isEmpty(paramMap.get(key))) {
                String item = String.valueOf(paramMap.get(key));
                if (item.contains("+")) {
                    item = item.replace("+", "%2B");
                }
                if (item.contains("&")) {
                    item = item.replace("&", "%26");
                }
                builder.addFormDataPart(key, item);
            }
        }
        builder.addFormDataPart("appsecret", SERVER_SECRET);
        builder.addFormDataPart("timestamp", Long.toString(System.currentTimeMillis()).substring(0, 10));
        RequestBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (EmptyUtils.isEmpty(onRequestListener)) {
                    return;
                }
                if ("Canceled".equals(e.getMessage())) {
                    // 取消请求
                } else {
                    String errorMessage = e.getMessage();
                    if (errorMessage == null || errorMessage.contains("Failed to connect to") ||
                            errorMessage.contains("timeout") ||
                            errorMessage.contains("Unable to resolve host")) {
                        errorMessage = "Network Error";
                    }
                    onRequestListener.onFailure(e.hashCode(), errorMessage);
                    XLogger.d(TAG, tag + " => " + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                XLogger.d(TAG, "request finish time " + format.format(System.currentTimeMillis()));
                ResponseBody responseBody = response.body();

                // A null body returns without notifying the listener.
                if (responseBody == null) {
                    return;
                }

                String data = responseBody.string();
                // 以Error开头的纯文本响应包装成code为1的JSON
                if (data.startsWith("Error")) {
                    JSONObject responseObj = new JSONObject();
                    try {
                        responseObj.put("code", 1);
                        responseObj.put("msg", data);

                        data = responseObj.toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (EmptyUtils.isEmpty(data)) {
                    onRequestListener.onFailure(-9999, "response body is empty");
                    return;
                }
                if (onRequestListener == null) {
                    return;
                }
                Type typeRe = new TypeToken<BaseEntity>() {
                }.getType();

                BaseEntity baseEntity;
                try {
                    baseEntity = gson.fromJson(data, typeRe);
                } catch (Exception e) {
                    onRequestListener.onFailure(-9999, "Network Error");
                    return;
                }
                switch (baseEntity.getCode()) {
                    case 1:
                        XLogger.d(TAG, tag + " --> message is " + baseEntity.getMsg());
                        // Unlike the other upload variant, code 1 is reported to the listener as a
                        // failure here, which is what the wrapped "Error" replies rely on.
                        onRequestListener.onFailure(-99999, baseEntity.getMsg());
                        break;
                    case 200:
                    case 201:
                        Type dataType = type;
                        if (dataType == null) {
                            dataType = new TypeToken<BaseEntity<T>>() {
                            }.getType();
                        }
                        onRequestListener.onSuccess(gson.fromJson(data, dataType));
                        break;
                    case 305:
                        UserInfo.getInstance().cleanInfo();
                        String msg = baseEntity.getMsg();
                        onRequestListener.onFailure(-99999, msg);
                        break;
                    default:
                        String message = baseEntity.getMsg();
                        onRequestListener.onFailure(-99999, message);
                }
                // Same upgrade and review broadcasts as the other response handlers, run after the
                // listener has been called.
                Map<String, Object> i = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                Map<String, Object> newVersionInfo = (Map<String, Object>) i.get("newVersionInfo");
                if (newVersionInfo != null) {
                    SerializableMap map = new SerializableMap(newVersionInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newVersionInfo", map);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("action.upgrade");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
                Object alertType = i.get("alertType");
                if (alertType != null && ((String) alertType).equals("Add Review")) {
                    Intent intent = new Intent();
                    intent.setAction("action.showAddReview");
                    SoldedexApplication.getContext().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 将Map<String, Object>内参数转换为string,并拼装timestamp和appsecret
     *
     * @param paramMap 请求参数
     * @return 以&分隔的请求内容
     */
    private String convertParamsToString(Map<String, Object> paramMap) {
        // Mutates the caller's map, so repeated calls with the same map overwrite the device
        // fields with the same values.
        paramMap.put("brand", "android");
        paramMap.put("app_version", OtherUtils.getLocalVersionName(SoldedexApplication.getContext()));
        paramMap.put("marking", Build.MODEL);
        paramMap.put("s_version", Build.VERSION.RELEASE);

        String tempTamp = Long.toString(System.currentTimeMillis());
        int temptamp10Digits = 10;
        tempTamp = tempTamp.substring(0, temptamp10Digits);

        StringBuilder body = new StringBuilder();
        StringBuilder tempAppSecret = new StringBuilder(SERVER_SECRET);
        String entryStr = "";
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            // Only "&" is escaped here; the caller escapes "+" afterwards, and spaces and other
            // characters are left raw.
            if (entry.getValue() instanceof CharSequence) {
                String value = (String) entry.getValue();
                if (value.contains("&")) {
                    value = value.replace("&", "%26");
                }
                entryStr = entry.getKey() + "=" + value;
            } else {
                entryStr = entry.getKey() + "=" + entry.getValue();
            }
            body.append("&");
            body.append(entryStr);
            // The signature input takes each raw value before escaping; non-string values go in
            // through their string form, and null as "null".
            tempAppSecret.append(entry.getValue());
        }
        final String appsecret = md5(tempAppSecret + tempTamp);
        body.append("&timestamp=").append(tempTamp);
        body.append("&appsecret=").append(appsecret);

        // Removes the leading "&"; the device fields make the body non-empty.
        body = new StringBuilder(body.substring(1));   //去一个&字符
        return body.toString();
    }

    /**
     * 取消请求
     *
     * @param tag                    请求TAG
     */
    public void cancelRequest(String tag) {
        // Matching uses tag.equals, so a null tag throws. Only the listener-based requestPost and
        // requestUpload set a tag, so only those calls can match.
        if (EmptyUtils.isEmpty(okHttpClient)) {
            return;
        }
        // Queued and running calls are kept in separate lists, and both are checked. A cancelled
        // call fails with an IOException whose message is "Canceled", and the listener callbacks
        // above ignore that message.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
