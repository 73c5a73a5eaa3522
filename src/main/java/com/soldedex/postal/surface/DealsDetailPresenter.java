/*
 * Builds form-parameter maps for a deal detail screen's server calls and posts each one through a
 * new MyOkHttpHelper, passing this presenter and a tag string naming the request. Replies arrive
 * in returnSuccess, returnError and requestFailure, which pass the type string and data on to the
 * DealsDetailActivity given at construction. Most methods follow one pattern: a fixed action
 * value, optional fields left out when null or empty, and the UserInfo domain added when it is
 * present. Reporting is the only multi-step flow. doPoorReport uploads each image through
 * uploadFile, gathers the returned URLs in lists shared with the upload callbacks, and then
 * submits the report through dealReportReason.
 */
package com.soldedex.postal.surface;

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

/**
 * Holds no request state apart from the two report lists, so any number of the simple requests may
 * be in flight at once.
 */
public class DealsDetailPresenter implements BasePresenter {


    /**
     * Receives every outcome: success, server error, transport failure, and failed image uploads
     * from uploadFile.
     */
    private final DealsDetailActivity detailActivity;

    /**
     * Files of the report currently being uploaded. It is replaced by each doPoorReport call that
     * has images.
     */
    private List<File> fileList;
    /**
     * URLs returned by the finished image uploads, filled in by the upload callbacks.
     */
    private List<String> stringList;

    public DealsDetailPresenter(DealsDetailActivity dataForWebActivity) {
        this.detailActivity = dataForWebActivity;
    }

    /**
     * 获取是否弹出抽奖窗口
     *
     */
    public void doGetAllowShowSweepstakeWindow() {
        // Every method posts to a "/vN/main/index" path, and the action value picks the server
        // operation. This one sends only the action.
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "common/reg-lottery");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetAllowShowSweepstakeWindow");
    }

    public void buryPoint4SweepstakeWinShowed(boolean isSkipShowWin, String traceType) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "common/reg-lottery-trace");
        // When isSkipShowWin is true, device_id is still sent, as an empty string, rather than
        // being left out. Otherwise it carries the encoded device id.
        map.put("device_id", (isSkipShowWin == true ? "" : EncodeDeviceICUtil.encodeUtdid()));
        map.put("trace_type", traceType);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "buryPoint4SweepstakeWinShowed");
    }


    /**
     * 获取商品详情
     */
    public void doGetProductDetail(String access_token, String product_id, String type,
                                   String type_id, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product/info");
        // Each optional field is added only when it is neither null nor "". For example, a
        // product_id of "" sends no product_id key at all.
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        if (null != type && !type.equals("")) {
            map.put("type", type);
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        }
        if (null != position && !position.equals("")) {
            map.put("position", position);
        }

        // The domain is read from the UserInfo singleton when the request is built and is added
        // only when EmptyUtils reports it non-empty.
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            map.put("domain", domain);
        }
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetProductDetail");
    }

    /**
     * 获取热门评论
     */
    public void doGetHotComment(String access_token, String product_id) {
        // Uses the v8 path, unlike the v10 path of the product detail call.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "integral/hot-comment");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetHotComment");
    }

    /**
     * 获取评论
     */
    public void doGetComment(String access_token, String product_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "integral/comment-list");
        // Always asks for the first page of 5 comments with topic_type 1. No parameter lets a
        // caller page further.
        map.put("page", "1");
        map.put("limit", "5");
        map.put("topic_type", "1");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetComment");
    }

    /**
     * 产品点击赞
     */
    public void doGood(String access_token, String product_id, String search_type,
                       String type_id, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        // This is the same action that doBad uses. The fixed type of "1" here against "2" there
        // tells a like from a dislike.
        map.put("action", "product/thump");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        map.put("type", "1");
        // The caller's search_type goes under its own key, because the "type" key is already taken
        // by the fixed like value.
        if (null != search_type && !search_type.equals("")) {
            map.put("search_type", search_type);
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        }
        if (null != position && !position.equals("")) {
            map.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            map.put("domain", domain);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGood");
    }

    /**
     * 上报统计事件
     */
    public void doSearchStatics2Amazon(String access_token, String product_id, String type,
                                       String type_id, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "search-products/event");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        // Unlike the other methods, missing type, type_id and position are sent as empty strings,
        // so these keys are always present.
        if (null != type && !type.equals("")) {
            map.put("type", type);
        } else {
            map.put("type", "");
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        } else {
            map.put("type_id", "");
        }
        map.put("source", "android");
        // The domain is put without the emptiness check used elsewhere, so it is sent whatever
        // UserInfo holds.
        map.put("domain", UserInfo.getInstance().domain);

        if (null != position && !position.equals("")) {
            map.put("position", position);
        } else {
            map.put("position", "");
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doSearchStatics2Amazon");
    }

    /**
     * 产品点击差评
     */
    public void doBad(String access_token, String product_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product/thump");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        // The fixed type of "2" marks a dislike on the shared product/thump action.
        map.put("type", "2");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doBad");
    }

    /**
     * 心愿单添加
     */
    public void doWishAdd(String access_token, String product_id, String type,
                          String type_id, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "wish/add");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        if (null != type && !type.equals("")) {
            map.put("type", type);
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        }
        if (null != position && !position.equals("")) {
            map.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            map.put("domain", domain);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doWishAdd");
    }

    /**
     * 心愿单删除
     */
    public void doWishDelete(String access_token, String product_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "wish/delete");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doWishDelete");
    }

    /**
     * 评论点击赞
     */
    public void doCommentGood(String access_token, String replay_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "comment/praise");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != replay_id && !replay_id.equals("")) {
            // The argument named replay_id is sent under the key "reply_id".
            map.put("reply_id", replay_id);
        }
        map.put("reply_type", "1");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doCommentGood");
    }

    /**
     * 评论点击差评
     */
    public void doCommentBad(String access_token, String replay_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        // Differs from doCommentGood only in its action, comment/boo against comment/praise. Both
        // send reply_type "1".
        map.put("action", "comment/boo");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != replay_id && !replay_id.equals("")) {
            map.put("reply_id", replay_id);
        }
        map.put("reply_type", "1");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doCommentBad");
    }

    /**
     * 优惠券详情
     */
    public void doGetCoupon(String access_token, String product_id, String type, String type_id, String position, String f) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product/instant-deal");
        map.put("platform_type", "success_app");
        // f is checked only for null, so an empty string is still sent as f.
        if (null != f) {
            map.put("f", f);
        }
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        if (null != type && !type.equals("")) {
            map.put("type", type);
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        }

        if (null != position && !position.equals("")) {
            map.put("position", position);
        }
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            map.put("domain", domain);
        }
        // The location is fixed to "details" no matter where the call started.
        map.put("location", "details");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetCoupon");
    }

    /**
     * 得到验证码
     */
    public void doGetVerifyCode(String access_token) {
        // Sends only the action and, when present, the token, with no product id.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product/verify");
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetVerifyCode");
    }

    /**
     * 验证码校验
     */
    public void doCheckVerifyCode(String access_token, String product_id, String check_code,
                                  String type, String type_id, String position, String f) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "product/code-check");
        map.put("platform_type", "success_app");
        if (null != f) {
            map.put("f", f);
        }
        if (null != access_token && !access_token.equals("")) {
            map.put("token", access_token);
        }
        if (null != product_id && !product_id.equals("")) {
            map.put("product_id", product_id);
        }
        // check_code is left out when empty, so an empty entry reaches the server as a request
        // with no code field.
        if (null != check_code && !check_code.equals("")) {
            map.put("check_code", check_code);
        }
        if (null != type && !type.equals("")) {
            map.put("type", type);
        }
        if (null != type_id && !type_id.equals("")) {
            map.put("type_id", type_id);
        }

        if (null != position && !position.equals("")) {
            map.put("position", position);
        }
        // As in doGetCoupon, the location is fixed to "details".
        map.put("location", "details");
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            map.put("domain", domain);
        }

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doCheckVerifyCode");
    }


    public void doGetSellerId(String access_token, String sign) {
        // Posts to the address from getRSInterfaceAddr instead of getServerAddress, which the
        // other requests use.
        String url = MyOkHttpHelper.getRSInterfaceAddr() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "seller/get-unread-count");
        // sign and access_token are put without null or empty checks.
        map.put("autograph", sign);
        map.put("token", access_token);

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetSellerId");
    }

    public void doGetUnreadCount(String userId, String sign, String conversationId, String cursor) {
        String url = MyOkHttpHelper.getRSInterfaceAddr() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "seller/get-unread-list");
        map.put("autograph", sign);
        map.put("user_name", conversationId);
        // The userId argument goes under "token", conversationId under "user_name", and cursor,
        // only when non-empty, under "fromeUserId".
        map.put("token", userId);
        if (null != cursor && !cursor.equals("")) {
            map.put("fromeUserId", cursor);
        }
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetUnreadCount");
    }


    /**
     * 举报
     */
    public void doPoorReport(List<String> localPath, String product_id, String report_group, String selectReason) {
        // 先傻瓜式上传图片, 然后将图片返回地址在一块提交
        if (EmptyUtils.isEmpty(localPath)) {
            // With no image paths the report is submitted at once with an empty list, so it
            // carries no report_image keys.
            dealReportReason(product_id, report_group, selectReason, new ArrayList<String>());
        } else {
            // Both lists are recreated on every call. Each upload keeps the lists of the report
            // that started it, so a second report does not disturb the first one's callbacks.
            fileList = new ArrayList<>();
            stringList = new ArrayList<>();
            // Each path becomes a File without checking that it exists. One upload starts per
            // path, in list order, and the uploads finish independently.
            for (String itemPath : localPath) {
                File file = new File(itemPath);
                fileList.add(file);
                uploadFile(product_id, report_group, selectReason, file);
            }
        }
    }

    /**
     * Takes the token from UserInfo rather than from a parameter. It tags the request
     * "doPoorReport", so the activity sees the final report result under the public method's tag.
     */
    private void dealReportReason(String product_id, String report_group, String selectReason, List<String> images) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("product_id", product_id);
        map.put("report_group", report_group);
        map.put("report_reason", selectReason);
        map.put("flag", "2");
        // The URLs become indexed keys. For example, two URLs produce report_image[0] and
        // report_image[1].
        for (int i = 0; i < images.size(); i++) {
            map.put("report_image[" + i + "]", images.get(i));
        }
        map.put("action", "report/handle");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doPoorReport");
    }

    /**
     * Sends token and product_id without checks, unlike the optional-field pattern used above.
     */
    public void doGetShopAndOtherInfo(String token, String product_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("product_id", product_id);
        map.put("action", "shop/product");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doGetShopAndOtherInfo");
    }

    /**
     * doFollowStore and doUnfollowStore differ only in their action, my/fans-add against
     * my/fans-del.
     */
    public void doFollowStore(String token, String user_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("action", "my/fans-add");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doFollowStore");
    }

    public void doUnfollowStore(String token, String user_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("action", "my/fans-del");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doUnfollowStore");
    }

    /**
     * 领取邮件通知
     */
    public void doMailNotification(String prizeCode) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "black-friday/blind");
        // The token and domain come from UserInfo at call time, and is_wap "0" and brand "android"
        // are fixed.
        map.put("token", UserInfo.getInstance().token);
        map.put("prize_code", prizeCode);
        map.put("is_wap", "0");
        map.put("brand", "android");
        map.put("domain", UserInfo.getInstance().domain);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doMailNotification");
    }

    /**
     * 领取Black5奖品
     */
    public void doBlack5ClaimPrize(String paypalAccount) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "black-friday/submit");
        map.put("paypal_account", paypalAccount);
        map.put("token", UserInfo.getInstance().token);
        // activity_code is fixed to "2", and the token comes from UserInfo.
        map.put("activity_code", "2");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(DealsDetailPresenter.this, url, map, "doBlack5ClaimPrize");
    }

    /**
     * 获取个人信息
     */
    public void doGetMyInfo(String from) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "my/info");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        // The tag is chosen from the from argument. Any other value, null included, sends no
        // request. Calling equals on the literal keeps a null from throwing.
        if ("doGetMyInfo4CreateAct".equals(from)) {
            helper.requestPost(DealsDetailPresenter.this, url, map, "doGetMyInfo4CreateAct");
        } else if ("doGetMyInfo".equals(from)) {
            helper.requestPost(DealsDetailPresenter.this, url, map, "doGetMyInfo");
        }
    }


    @Override
    public void returnSuccess(String type, Map<String, Object> data) {
        // Passes the type and data straight to the activity with no filtering, so every tag must
        // be handled there.
        detailActivity.callBackDoSuccess(type, data);
    }

    @Override
    public void returnError(String type, String errMsg, Map<String, Object> data) {
        // Logs with the type as the log tag before forwarding.
        XLogger.d(type, errMsg);
        detailActivity.callBackDoError(type, errMsg, data);
    }

    @Override
    public void requestFailure(String type, IOException e) {
        // Logs the exception's string form and then forwards the IOException itself.
        XLogger.d(type, e.toString());
        detailActivity.callBackRequestFailure(type, e);
    }

    /**
     * Expects fileList and stringList to be set by doPoorReport first, because the callback
     * compares and fills them.
     */
    public void uploadFile(final String product_id, final String report_group, final String selectReason, File file) {
        MyOkHttpHelper helper = new MyOkHttpHelper();
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        // Copies the list references, not their contents, into finals that the anonymous listener
        // can read.
        final List<File> reportFiles = fileList;
        final List<String> reportUrls = stringList;
        Map<String, Object> params = new HashMap<>();
        // Unlike the String maps used elsewhere, this map holds an Integer type and the File
        // object itself for the upload request.
        params.put("type", 2);
        params.put("file", file);
        params.put("token", UserInfo.getInstance().token);
        params.put("action", "upload/index");
        // The anonymous TypeToken subclass keeps the generic type, so the reply can be parsed as
        // BaseEntity<UploadEntity> rather than a raw type.
        Type entityTyped = new TypeToken<BaseEntity<UploadEntity>>() {}.getType();


        helper.requestUpload(url, Thread.currentThread().getStackTrace()[2].getMethodName(), params, entityTyped, new OnRequestListener<BaseEntity<UploadEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UploadEntity> result) {
                // URLs are appended in completion order, so report_image indices follow the order
                // in which uploads finish, not the order of localPath.
                reportUrls.add(result.getData().getFile_url());
                // 全部图片上传完成后再提交举报
                if (reportFiles.size() == reportUrls.size()) {
                    // Submits when the number of returned URLs equals the current size of the file
                    // list. For example, with three images the third success brings both sizes to
                    // 3, and the report goes out with report_image[0] to report_image[2].
                    dealReportReason(product_id, report_group, selectReason, reportUrls);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed upload adds no URL, so with three files the URL count stops at 2 and
                // the report is never submitted. The activity is told under the "uploadFile" tag,
                // with the message wrapped in an IOException.
                detailActivity.callBackRequestFailure("uploadFile", new IOException(errMsg));
            }
        });
    }
}
