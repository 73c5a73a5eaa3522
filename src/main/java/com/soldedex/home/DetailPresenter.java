/*
 * Sends the product detail screen's server requests and routes the answers back to the
 * DetailActivity. Most public methods build a string map holding an "action" key plus their
 * arguments, then post it with a fresh MyOkHttpHelper to a versioned path under the server
 * address, along with a tag string. returnSuccess, returnError and requestFailure pass that tag
 * and the payload to the activity, which is how the screen tells the requests apart. Reporting a
 * product with images runs in two stages. doPoorReport starts one upload per image through
 * uploadFile, and once every upload has returned a URL, dealReportReason posts the report.
 */
package com.soldedex.home;

import com.google.gson.reflect.TypeToken;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.UploadEntity;
import com.yumore.logger.XLogger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPresenter implements BasePresenter {
    /**
     * Receives every result forwarded by the three callback methods; apart from the two upload
     * lists, the presenter keeps no other screen state.
     */
    private final DetailActivity detailActivity;

    public DetailPresenter(DetailActivity activity) {
        detailActivity = activity;
    }

    /**
     * The device_id key is always sent: when is_store is true its value is an empty string,
     * otherwise it carries the encoded device identifier from EncodeDeviceICUtil.
     */
    public void buryPoint4SweepstakeWinShowed(boolean is_store, String trace_type) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "common/reg-lottery-trace");
        if (!is_store) {
            params.put("device_id", EncodeDeviceICUtil.encodeUtdid());
        } else {
            params.put("device_id", "");
        }
        params.put("trace_type", trace_type);
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "buryPoint4SweepstakeWinShowed");
    }

    /**
     * Takes no arguments and sends no token; the request carries only the action, posted to the
     * /v10 path.
     */
    public void doGetAllowShowSweepstakeWindow() {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "common/reg-lottery");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doGetAllowShowSweepstakeWindow");
    }

    /**
     * Each optional argument is added only when it is non-null and non-empty, so the key is left
     * out rather than sent blank. For example, position "" produces no position key at all.
     */
    public void doGetProductDetail(String token, String product_id, String type, String type_id, String position) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/info");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        if (type != null && !type.equals("")) {
            params.put("type", type);
        }
        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        }
        if (position != null && !position.equals("")) {
            params.put("position", position);
        }
        // domain is read from the UserInfo singleton rather than passed in, and it is skipped when
        // EmptyUtils reports it empty.
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doGetProductDetail");
    }

    /**
     * Posts to the /v8 path, unlike the product detail request, which goes to /v10.
     */
    public void doGetHotComment(String token, String product_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "integral/hot-comment");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doGetHotComment");
    }

    public void doGetComment(String token, String product_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "integral/comment-list");
        // The page, limit and topic type are fixed, so this always asks for the first page of at
        // most five topic-type-1 comments; the caller has no way to page further.
        params.put("page", "1");
        params.put("limit", "5");
        params.put("topic_type", "1");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doGetComment");
    }

    /**
     * doGood and doBad share the product/thump action and differ in the fixed type value, "1" here
     * and "2" in doBad. The type key is already taken, so the caller's search_type is sent under
     * its own key.
     */
    public void doGood(String token, String product_id, String search_type, String type_id, String position) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/thump");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        params.put("type", "1");
        if (search_type != null && !search_type.equals("")) {
            params.put("search_type", search_type);
        }
        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        }
        if (position != null && !position.equals("")) {
            params.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doGood");
    }

    /**
     * Missing type, type_id and position are sent as empty strings instead of being omitted, so
     * the server always receives these three keys. Note that search_type goes out under the type
     * key here.
     */
    public void doSearchStatics2Amazon(String token, String product_id, String search_type, String type_id, String position) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "search-products/event");

        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }

        if (search_type != null && !search_type.equals("")) {
            params.put("type", search_type);
        } else {
            params.put("type", "");
        }

        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        } else {
            params.put("type_id", "");
        }

        // source is fixed to "android" for this event.
        params.put("source", "android");

        String domain = UserInfo.getInstance().domain;
        // domain is put without the emptiness check used by the other builders, so the key is
        // present even when the stored domain is empty or null.
        params.put("domain", domain);

        if (position != null && !position.equals("")) {
            params.put("position", position);
        } else {
            params.put("position", "");
        }

        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doSearchStatics2Amazon");
    }

    /**
     * Sends only token, product_id and the fixed type "2", without the domain and position fields
     * that doGood adds.
     */
    public void doBad(String token, String product_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/thump");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        params.put("type", "2");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doBad");
    }

    /**
     * Follows the same optional-field pattern as doGetProductDetail, including the domain taken
     * from UserInfo, but posts to /v8.
     */
    public void doWishAdd(String token, String product_id, String type, String type_id, String position) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "wish/add");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        if (type != null && !type.equals("")) {
            params.put("type", type);
        }
        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        }
        if (position != null && !position.equals("")) {
            params.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doWishAdd");
    }

    /**
     * Sends only the token and product id; the server identifies the wish entry by product.
     */
    public void doWishDelete(String token, String product_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "wish/delete");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doWishDelete");
    }

    /**
     * doCommentGood and doCommentBad send the same reply id and fixed reply_type "1". They differ
     * only in action and tag, and both post to /v10.
     */
    public void doCommentGood(String token, String reply_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "comment/praise");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            params.put("reply_id", reply_id);
        }
        params.put("reply_type", "1");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doCommentGood");
    }

    public void doCommentBad(String token, String reply_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "comment/boo");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            params.put("reply_id", reply_id);
        }
        params.put("reply_type", "1");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doCommentBad");
    }

    /**
     * flag is sent as "f" whenever it is non-null, even when it is empty, whereas the other string
     * arguments must also be non-empty. location is always "details".
     */
    public void doGetCoupon(String token, String product_id, String type, String type_id, String position, String flag) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/instant-deal");
        //增加platform_type参数
        params.put("platform_type", "success_app");
        if (flag != null) {
            params.put("f", flag);
        }
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        if (type != null && !type.equals("")) {
            params.put("type", type);
        }
        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        }
        if (position != null && !position.equals("")) {
            params.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        params.put("location", "details");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doGetCoupon");
    }

    /**
     * flag is put without any check, so a null flag is stored as a null map value under "f".
     */
    public void doGetVerifyCode(String token, String flag) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/verify");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        params.put("f", flag);
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doGetVerifyCode");
    }

    /**
     * Sends the same fields as doGetCoupon plus check_code. Because params is a HashMap, the order
     * in which the puts happen has no effect on the request.
     */
    public void doCheckVerifyCode(String token, String product_id, String check_code, String type, String type_id, String position, String flag) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/code-check");
        //增加platform_type参数
        params.put("platform_type", "success_app");
        if (flag != null) {
            params.put("f", flag);
        }
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            params.put("product_id", product_id);
        }
        if (check_code != null && !check_code.equals("")) {
            params.put("check_code", check_code);
        }
        if (type != null && !type.equals("")) {
            params.put("type", type);
        }
        if (type_id != null && !type_id.equals("")) {
            params.put("type_id", type_id);
        }
        if (position != null && !position.equals("")) {
            params.put("position", position);
        }
        params.put("location", "details");
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doCheckVerifyCode");
    }

    /**
     * doGetSellerId and doGetUnreadCount use the address from getRSInterfaceAddr rather than
     * getServerAddress. Token and autograph are put without null or empty checks.
     */
    public void doGetSellerId(String token, String autograph) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getRSInterfaceAddr();
        Map<String, String> params = new HashMap<>();
        params.put("action", "seller/get-unread-count");
        params.put("autograph", autograph);
        params.put("token", token);

        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doGetSellerId");
    }

    public void doGetUnreadCount(String token, String autograph, String user_name, String fromeUserId) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getRSInterfaceAddr();
        Map<String, String> params = new HashMap<>();
        params.put("action", "seller/get-unread-list");
        params.put("autograph", autograph);
        params.put("user_name", user_name);
        params.put("token", token);
        // fromeUserId is the only optional field here; user_name is always put.
        if (fromeUserId != null && !fromeUserId.equals("")) {
            params.put("fromeUserId", fromeUserId);
        }
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doGetUnreadCount");
    }

    //遍历上传图片
    public void doPoorReport(List<String> imageList, String product_id, String report_group, String selectReason) {
        // With no images, the report is posted straight away with an empty URL list. Otherwise
        // both shared lists are replaced, one upload starts per path, and the report is sent later
        // from the upload callback.
        if (EmptyUtils.isEmpty(imageList)) {
            dealReportReason(product_id, report_group, selectReason, new ArrayList<>());
        } else {
            // The fresh lists must be assigned before the first uploadFile call, because
            // uploadFile captures whichever list objects the fields hold at that moment.
            fileList = new ArrayList<>();
            stringList = new ArrayList<>();
            for (String s : imageList) {
                File file = new File(s);

                // Each file is added before its upload starts. uploadFile keeps the same list
                // object, so its completion check compares against however many files the list
                // holds when each callback runs.
                fileList.add(file);
                //上传图片
                uploadFile(product_id, report_group, selectReason, file);
            }
        }
    }

    //处理报告原因
    private void dealReportReason(String product_id, String report_group, String selectReason, List<String> images) {
        // The token comes from UserInfo rather than from the caller, and flag is fixed to "2".
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfo.getInstance().token);
        params.put("product_id", product_id);
        params.put("report_group", report_group);
        params.put("report_reason", selectReason);
        params.put("flag", "2");
        // URLs become indexed keys in list order, which for uploads is the order in which they
        // succeeded. For example, two URLs produce report_image[0] and report_image[1].
        for (int i = 0; i < images.size(); i++) {
            params.put("report_image[" + i + "]", images.get(i));
        }
        params.put("action", "report/handle");
        // The tag is "doPoorReport", so the activity receives the report result under the public
        // method's name even when the post was triggered from an upload callback.
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v8/main/index", params, "doPoorReport");
    }

    /**
     * token and product_id are put without checks and posted to /v9 under the shop/product action.
     */
    public void doGetShopAndOtherInfo(String token, String product_id) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("product_id", product_id);
        params.put("action", "shop/product");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doGetShopAndOtherInfo");

    }

    //添加用户到粉丝
    public void doFollowStore(String token, String id) {
        // The store's id is sent under the user_id key; doUnfollowStore builds the same map and
        // differs only in its action.
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", id);
        params.put("action", "my/fans-add");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doFollowStore");
    }

    //取消关注店铺接口
    public void doUnfollowStore(String token, String id) {
        // Mirrors doFollowStore with the fans-del action and its own tag.
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", id);
        params.put("action", "my/fans-del");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doUnfollowStore");
    }


    //领取抽中邮件提醒
    public void doMailNotification(String prize_code) {
        // The token and domain come from UserInfo, and is_wap "0" and brand "android" are fixed;
        // only prize_code comes from the caller.
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "black-friday/blind");
        params.put("token", UserInfo.getInstance().token);
        params.put("prize_code",prize_code);
        params.put("is_wap", "0");
        params.put("brand", "android");
        params.put("domain", UserInfo.getInstance().domain);
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doMailNotification");
    }

    /**
     * The caller's text is sent as the account field, with the token from UserInfo and
     * activity_code fixed to "2".
     */
    public void doBlack5ClaimPrize(String text) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("action", "black-friday/submit");
        params.put("paypal_account",text);
        params.put("token",UserInfo.getInstance().token);
        params.put("activity_code","2");
        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doBlack5ClaimPrize");
    }


    /**
     * Both known tags send the identical request, and the tag only decides how the activity routes
     * the answer. Any other tag, including null, sends nothing, because "...".equals(tag) is false
     * for null.
     */
    public void doGetMyInfo(String tag) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getServerAddress();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfo.getInstance().token);
        params.put("action", "my/info");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        if ("doGetMyInfo4CreateAct".equals(tag)) {
            myOkHttpHelper.requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doGetMyInfo4CreateAct");
        } else if ("doGetMyInfo".equals(tag)) {
            myOkHttpHelper.requestPost(this, SERVER_ADDRESS + "/v10/main/index", params, "doGetMyInfo");
        }
    }

    /**
     * Shared between doPoorReport and uploadFile. Both stay null until the first report that has
     * images.
     */
    private List<File> fileList;
    private List<String> stringList;

    @Override
    public void returnSuccess(String tag, Map<String, Object> map) {
        // Hands the tag through unchanged so the activity can match the result to its request.
        detailActivity.callBackDoSuccess(tag, map);
    }

    @Override
    public void returnError(String tag, String code, Map<String, Object> errorInfo) {
        // Logs the tag with the error code before forwarding the full error info.
        XLogger.d(tag, code);
        detailActivity.callBackDoError(tag, code, errorInfo);
    }

    @Override
    public void requestFailure(String tag, IOException e) {
        // Logs the exception text under the tag, then forwards the exception itself to the
        // activity.
        XLogger.d(tag, e.toString());
        detailActivity.callBackRequestFailure(tag, e);
    }

    //上传图片
    public void uploadFile(final String product_id, final String report_group, final String selectReason, File file) {
        // Must be reached through doPoorReport with images, since only that path creates the lists.
        // They are captured here, so a later report replacing the fields does not affect this one.
        final List<File> reportFiles = fileList;
        final List<String> reportUrls = stringList;
        // Each call uploads a single file, then reports back through its own listener instead of
        // the presenter callbacks.
        MyOkHttpHelper okHttp = new MyOkHttpHelper();
        String urlString = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> paramsMap = new HashMap<>();
        //上传类型：2、举报
        paramsMap.put("type", 2);
        paramsMap.put("file", file);
        paramsMap.put("token", UserInfo.getInstance().token);
        paramsMap.put("action", "upload/index");
        // The anonymous TypeToken subclass keeps the generic BaseEntity<UploadEntity> type, which
        // erasure would otherwise lose, so the upload response can be read as that type.
        Type type = new TypeToken<BaseEntity<UploadEntity>>() {
        }.getType();
        // The name passed to requestUpload is read from the current thread's stack trace rather
        // than written as a literal.
        String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        okHttp.requestUpload(urlString, methodName, paramsMap, type, new OnRequestListener<BaseEntity<UploadEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UploadEntity> result) {
                // Each success adds its URL to the list captured for this report. With three
                // images, the third success makes both sizes 3 and the report is posted once with
                // all three URLs.
                reportUrls.add(result.getData().getFile_url());
                //已上传的图片=要上传的图片
                if (reportFiles.size() == reportUrls.size()) {
                    //处理上传图片结束后的逻辑
                    dealReportReason(product_id, report_group, selectReason, reportUrls);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed upload is reported under the tag "uploadFile" and adds no URL. The
                // sizes then never match, so the report for that batch is not posted.
                detailActivity.callBackRequestFailure("uploadFile", new IOException(message));
            }
        });
    }
}
