/*
 * Keeps one lazily built instance holding a UserInfo read from the private "soldedex_data"
 * SharedPreferences. readInfo copies each stored string key, or its default, into a UserInfo
 * field. checkLogin reports whether a non-empty "token" is stored and opens LoginActivity when it
 * is not. cleanInfo writes default values back for the account keys. The instance's snapshot is
 * taken once, in the constructor, so later preference writes do not reach it.
 */
package com.soldedex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.login.LoginActivity;

/**
 * Process-wide holder of the user data kept in the "soldedex_data" preferences.
 */
public class UserCached {

    /**
     * Stays null until the first getInstance call and is reused after that.
     */
    private static UserCached userCached;
    /**
     * Filled once by the constructor, so changes written later, including those from cleanInfo, do
     * not appear in this object.
     */
    private final UserInfo userInfo;

    /**
     * The first call runs readInfo, which depends on SoldedexApplication.getContext(), so that
     * context must already be usable at this point.
     */
    public static UserCached getInstance() {
        if (userCached == null) {
            userCached = new UserCached();
        }
        return userCached;
    }

    private UserCached() {
        userInfo = readInfo();
    }

    /**
     * Reads the preference file directly rather than the cached snapshot, so a token saved after
     * construction counts. An empty or absent token shows a toast, starts LoginActivity from the
     * given context and returns false.
     */
    public boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(context.getSharedPreferences("soldedex_data", Context.MODE_PRIVATE).getString("token", ""))) {
            MyToast.showMessage(context, "Please Sign in.");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }


    /**
     * Each call builds a new UserInfo from the current preferences. Every value is read as a
     * string, and an absent key takes the default written beside it.
     */
    public UserInfo readInfo() {
        UserInfo userInfo = new UserInfo();
        SharedPreferences localUserInfo = SoldedexApplication.getContext().getSharedPreferences("soldedex_data", Context.MODE_PRIVATE);
        String str_token = localUserInfo.getString("token", "");
        userInfo.token = str_token;

        String tipStatus = localUserInfo.getString("email", "");
        userInfo.email = tipStatus;

        String localFlag = localUserInfo.getString("isLogin", "0");
        // The flag is stored as the string "1" or "0"; any other value, including the default "0",
        // gives false.
        userInfo.isLogin = localFlag.equals("1");

        String mineNum = localUserInfo.getString("domain", "www.amazon.com");
        userInfo.domain = mineNum;

        String country = localUserInfo.getString("country", "United States");
        userInfo.country = country;

        String country_url = localUserInfo.getString("country_url", "");
        userInfo.country_url = country_url;

        String mineSavings = localUserInfo.getString("balance", "0.00");
        userInfo.balance = mineSavings;

        String curPoint = localUserInfo.getString("point", "0");
        userInfo.point = curPoint;

        String savings = localUserInfo.getString("saving", "$0.00");
        userInfo.saving = savings;

        String userName = localUserInfo.getString("userName", "-");
        userInfo.userName = userName;

        String pushWish = localUserInfo.getString("pushWish", "1");
        userInfo.pushWish = pushWish;

        String pushNew = localUserInfo.getString("pushNew", "1");
        userInfo.pushNew = pushNew;

        String historyStr = localUserInfo.getString("searchHistory", "");
        userInfo.searchHistory = historyStr;

        String playerId = localUserInfo.getString("playerId", "0");
        userInfo.playerId = playerId;

        String firstOpenVersion = localUserInfo.getString("firstOpenVersion", "0");
        userInfo.firstOpenVersion = firstOpenVersion;

        String environmental = localUserInfo.getString("environmental", "product");
        userInfo.environmental = environmental;

        String continueCount = localUserInfo.getString("continueCount", "");
        userInfo.continueCount = continueCount;

        String shareAppCount = localUserInfo.getString("shareAppCount", "");
        userInfo.shareAppCount = shareAppCount;

        String ep_status = localUserInfo.getString("ep_status", "");
        userInfo.ep_status = ep_status;

        String parentId = localUserInfo.getString("parentId", "");
        userInfo.parentId = parentId;

        String startTimes = localUserInfo.getString("startTimes", "0");
        userInfo.startTimes = startTimes;

        String tip_status = localUserInfo.getString("tip_status", "");
        userInfo.tip_status = tip_status;

        String local_flag = localUserInfo.getString("local_flag", "");
        userInfo.local_flag = local_flag;

        String is_vip = localUserInfo.getString("is_vip", "0");
        userInfo.is_vip = is_vip;

        String isInstAppAndFisrtOpen = localUserInfo.getString("isInstAppAndFisrtOpen", "1");
        userInfo.isInstAppAndFisrtOpen = isInstAppAndFisrtOpen;

        return userInfo;
    }

    /**
     * Resets the account keys to the same defaults readInfo uses, except that userName becomes ""
     * rather than "-". Keys such as searchHistory, firstOpenVersion, environmental, startTimes and
     * isInstAppAndFisrtOpen are left unchanged.
     */
    public void cleanInfo(Context context) {
        SharedPreferences.Editor localUserInfo = context.getSharedPreferences("soldedex_data", Context.MODE_PRIVATE).edit();
        localUserInfo.putString("token", "");
        localUserInfo.putString("email", "");
        localUserInfo.putString("isLogin", "0");
        localUserInfo.putString("domain", "www.amazon.com");
        localUserInfo.putString("country", "United States");
        localUserInfo.putString("country_url", "");
        localUserInfo.putString("balance", "0.00");
        localUserInfo.putString("point", "0");
        localUserInfo.putString("saving", "$0.00");
        localUserInfo.putString("userName", "");
        localUserInfo.putString("pushWish", "1");
        localUserInfo.putString("pushNew", "1");
        localUserInfo.putString("playerId", "0");
        localUserInfo.putString("parentId", "");
        localUserInfo.putString("is_vip", "0");

        // Also sets the two list paging counters back to page 1; these are stored as ints, unlike
        // the string keys above.
        localUserInfo.putInt("key_newestlist_next_page", 1);
        localUserInfo.putInt("key_dealslist_next_page", 1);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readInfo right after this call already sees the reset values.
        localUserInfo.apply();
    }

}
