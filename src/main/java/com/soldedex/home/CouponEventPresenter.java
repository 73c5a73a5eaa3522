/*
 * Builds form parameters for coupon, verification-code, search-event, promotion and profile
 * requests, and posts each one through a new MyOkHttpHelper. Each post passes this presenter as
 * the callback receiver and the method name as the request tag. Responses come back through
 * returnSuccess, returnError or requestFailure, which log them and hand them to the
 * CouponEventHolder given to the constructor. Token and domain come either from the arguments or
 * from the UserInfo singleton.
 */
package com.soldedex.home;

import android.util.Log;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CouponEventPresenter implements BasePresenter {
    /**
     * Receives every response callback and supplies the "f" module number. The three callbacks
     * call it directly, so it must be non-null by the time a response arrives.
     */
    CouponEventHolder holder;

    public CouponEventPresenter(CouponEventHolder holder) {
        this.holder = holder;
    }

    /**
     * Each optional argument is added only when it is non-null and non-empty. For example,
     * doGetCoupon("t1", "", null, "7", "2") sends token, type_id and position, but no product_id
     * or type.
     */
    public  void doGetCoupon(String token, String productId, String type, String typeId, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/instant-deal");
        params.put("platform_type", "success_app");
        if (holder!= null && holder.getGetCouponModuleNum() != null) {
            params.put("f", holder.getGetCouponModuleNum());
        }
        params.put("location", "list");
        if (token != null && ! token.equals("")) {
            params.put("token", token);
        }
        if (productId != null && ! productId.equals("")) {
            params.put("product_id", productId);
        }
        if (type != null && ! type.equals("")) {
            XLogger.d("dbg deal type +" + type);
            params.put("type", type);
        }
        if (typeId != null && ! typeId.equals("")) {
            params.put("type_id", typeId);
        }
        if (position != null && ! position.equals("")) {
            params.put("position", position);
        }
        // Read from UserInfo at call time, and sent only when EmptyUtils reports it non-empty.
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain",domain);
        }
        // The tag is echoed back to the callbacks, which lets the holder tell which request a
        // response belongs to.
        new MyOkHttpHelper().requestPost(this, url, params, "doGetCoupon");
    }

    /**
     * Unlike the other requests, the module number comes from the argument and is put without any
     * null check.
     */
    public void doGetVerifyCode(String token,String moduleNum) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/verify");
        if (token != null && ! token.equals("")) {
            params.put("token", token);
        }
        params.put("f", moduleNum);
        new MyOkHttpHelper().requestPost(this, url, params, "doGetVerifyCode");
    }

    /**
     * Follows the same optional-field rules as doGetCoupon, with check_code likewise added only
     * when non-empty.
     */
    public void doCheckVerifyCode(String token, String productId, String checkCode, String type, String typeId, String position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/code-check");
        params.put("platform_type", "success_app");
        if (holder!= null && holder.getGetCouponModuleNum() != null) {
            params.put("f", holder.getGetCouponModuleNum());
        }
        if (token != null && ! token.equals("")) {
            params.put("token", token);
        }
        if (productId != null && ! productId.equals("")) {
            params.put("product_id", productId);
        }
        if (checkCode != null && ! checkCode.equals("")) {
            params.put("check_code", checkCode);
        }
        if (type != null && ! type.equals("")) {
            XLogger.d("dbg code-check type +" + type);
            params.put("type", type);
        }
        if (typeId != null && ! typeId.equals("")) {
            params.put("type_id", typeId);
        }
        if (position != null && ! position.equals("")) {
            params.put("position", position);
        }
        params.put("location", "list");
        String domain = UserInfo.getInstance().domain;
        if (!EmptyUtils.isEmpty(domain)) {
            params.put("domain",domain);
        }
        new MyOkHttpHelper().requestPost(this, url, params, "doCheckVerifyCode");
    }

    /**
     * Unlike the coupon requests, type, type_id and position are always sent, falling back to the
     * empty string when missing. Domain is also put without an emptiness check.
     */
    public void doSearchStatics2Amazon(String token, String productId, String type, String typeId, String position){
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "search-products/event");
        if (token != null && !token.equals("")) {
            params.put("token", token);
        }
        if (productId != null && ! productId.equals("")) {
            params.put("product_id", productId);
        }
        if (type != null && ! type.equals("")) {
            params.put("type", type);
        } else {
            params.put("type", "");
        }
        if (typeId != null && ! typeId.equals("")) {
            params.put("type_id", typeId);
        } else {
            params.put("type_id", "");
        }
        params.put("source", "android");
        params.put("domain", UserInfo.getInstance().domain);
        if (position != null && !position.equals(""))
            params.put("position", position);
        else
            params.put("position","");
        new MyOkHttpHelper().requestPost(this,url,params,"doSearchStatics2Amazon");
    }

    /**
     * 黑五②购物领奖活动提交paypal账号领奖接口
     */
    public void doBlack5ClaimPrize(String paypalAccount) {
        // The token comes from the UserInfo session rather than a parameter, and activity_code is
        // a fixed value.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "black-friday/submit");
        params.put("paypal_account", paypalAccount);
        params.put("token", UserInfo.getInstance().token);
        params.put("activity_code", "2");
        new MyOkHttpHelper().requestPost(this, url, params, "doBlack5ClaimPrize");
    }

    /**
     * 黑五①预约有礼提交邮箱领奖接口
     */
    public void doMailNotification(String prizeCode) {
        // Token and domain are both read from UserInfo, while is_wap and brand are fixed values.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "black-friday/blind");
        params.put("token", UserInfo.getInstance().token);
        params.put("prize_code", prizeCode);
        params.put("is_wap", "0");
        params.put("brand", "android");
        params.put("domain", UserInfo.getInstance().domain);
        new MyOkHttpHelper().requestPost(this, url, params, "doMailNotification");

    }

    public void doGetMyInfo() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("token" , UserInfo.getInstance().token);
        params.put("action" , "my/info");
        new MyOkHttpHelper().requestPost(this, url, params, "doGetMyInfo");
    }

    /**
     * The response map is logged verbosely under the request tag, then tag and map are passed to
     * the holder unchanged.
     */
    @Override
    public void returnSuccess(String tag,Map<String, Object> map) {
        Log.v(tag,map.toString());
        holder.callBackDoSuccess(tag,map);

    }

    /**
     * The error code is logged and forwarded together with the response map.
     */
    @Override
    public void returnError(String tag,String code, Map<String, Object> map) {
        Log.e(tag,code);
        holder.callBackDoError(tag,code, map);
    }

    /**
     * The tag is used only for logging, and the holder receives just the exception, so it cannot
     * tell which request failed.
     */
    @Override
    public void requestFailure(String tag,IOException e) {
        Log.e(tag,e.toString());
        holder.callBackRequestFailure(e);
    }
}
