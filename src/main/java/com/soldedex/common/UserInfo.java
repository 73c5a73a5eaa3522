/*
 * Keeps one process-wide copy of the user's session, profile and app flags, backed by a single
 * private preferences file, plus many static helpers that read and write standalone flags in that
 * same file. getInstance creates the object once with the application context and then reloads
 * every field that readInfo knows on each call, so those fields reflect storage rather than any
 * unsaved in-memory edit. Instance setters write the field and its key together, while static
 * helpers skip the object and go straight to the file. saveInfo and cleanInfo bracket a session:
 * the first stores the token, email and login flag, and the second resets login and profile keys
 * to defaults. setCountry also derives and stores a domain through setupDomain.
 */
package com.soldedex.common;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldedex.SoldedexApplication;
import com.soldedex.login.LoginActivity;

import java.util.List;

/**
 * Holds the signed-in user's profile and app flags, mirrored into the private "soldedex_data"
 * preferences file. Each instance setter updates the public field first and then persists it with
 * apply(), which writes to disk in the background but makes the value visible to later reads of
 * the same preferences at once.
 */
public class UserInfo {
    /**
     * Persisted as the string "1" or "0" rather than as a boolean, and rebuilt in readInfo by
     * comparing the stored string with "1".
     */
    public boolean isLogin;
    /**
     * checkLogin tests only whether this is empty, not isLogin, so a non-empty token counts as
     * signed in. readInfo defaults it to "", so after getInstance it is non-null unless a null was
     * set directly.
     */
    public String token;
    public String email;
    public String domain;
    public String country;

    public String country_url;


    public String userName;
    public String pushWish; // 0,1
    public String pushNew; // 0,1
    public String searchHistory; // keyword1||keyword2||keyword3||...
    public String playerId;
    public String firstOpenVersion;

    /**
     * Kept as a string, and readInfo defaults it to "" when the key is absent.
     */
    public String continueCount;

    public  String shareAppCount;

    public String ep_status;

    public String tip_status;

    public String local_flag;

    public String is_vip;

    /**
     * readInfo defaults this to "1" when the key has never been written.
     */
    public String isInstAppAndFisrtOpen;

    /**
     * Neither count is read by readInfo or written to preferences, so both live only in memory.
     * getInstance never overwrites them, and cleanInfo sets both back to "0".
     */
    public String followCount;
    public String followerCount;
    public String environmental;
    public String parentId;
    public String startTimes;

    /**
     * readInfo falls back to "0.00", "0" and "$0.00" for these three, and cleanInfo writes the
     * same values back.
     */
    public String balance;
    public String point;
    public String saving;

    /**
     * Set only inside getInstance to the application context, and used by every instance method to
     * open the preferences file, so instance methods need an object obtained through getInstance.
     */
    private Context context;
    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static UserInfo instance;
    /**
     * Not persisted and not touched by readInfo or cleanInfo, so its value lasts only as long as
     * the process.
     */
    public double account;

    /**
     * These mirror stored keys, but the public getters below read the preferences directly and
     * never read these fields.
     */
    private boolean isShowedUpdateTips;
    private boolean isLoginAgain;
    private String mShowedUpdateVersion;

    /**
     * Returns the shared object and reloads it from storage on every call. Any public field that
     * readInfo loads and that a caller assigned directly, without a setter, is replaced by the
     * stored value on the next call.
     */
    public static UserInfo getInstance()
    {
        if (instance == null)
        {
            instance = new UserInfo();
            instance.context = SoldedexApplication.getContext();
        }

        // Runs on every call, not just on creation, so each caller sees values written by setters
        // or static helpers since the last read.
        instance.readInfo();
        return instance;
    }

    /**
     * Treats an empty token as signed out. In that case it shows a prompt, starts the login screen
     * from the given context and returns false, and otherwise returns true with no side effect.
     */
    public static boolean checkLogin(Context context)
    {
        if(UserInfo.getInstance().token.length() == 0)
        {
            MyToast.showMessage(context, "Please Sign in.");
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Updates the field and the "domain" key. setupDomain also routes through here whenever the
     * country changes.
     */
    public void setDomain(String domain) {
        this.domain = domain;

        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = myInfo.edit();
        editor.putString("domain", this.domain);
        editor.apply();
    }

    /**
     * Stores the country first and then derives the domain from it, as two separate writes.
     * Because setupDomain switches on the string, a null country throws a NullPointerException
     * after the country key has already been written.
     */
    public void setCountry(String country) {
        this.country = country;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("country", this.country);
        editor.apply();

        // Example: setCountry("Germany") stores "Germany" and then sets the domain to the German
        // host; setCountry("Mexico") matches no case and sets the domain to the default host.
        setupDomain(country);
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("country_url", this.country_url);
        editor.apply();
    }

    public void setBalance(String balance) {
        this.balance = balance;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("balance", this.balance);
        editor.apply();
    }

    public void setPoint(String point) {
        this.point = point;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("point", this.point);
        editor.apply();
    }

    public void setSaving(String saving) {
        this.saving = saving;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("saving", this.saving);
        editor.apply();
    }

    public void setUserName(String userName) {
        this.userName = userName;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("userName", this.userName);
        editor.apply();
    }

    public void setPushWish(String pushWish) {
        this.pushWish = pushWish;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("pushWish", this.pushWish);
        editor.apply();
    }

    public void setPushNew(String pushNew) {
        this.pushNew = pushNew;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("pushNew", this.pushNew);
        editor.apply();
    }

    /**
     * Writes both push flags through one editor, so the two keys reach storage in the same apply
     * rather than in two separate ones.
     */
    public void savePushStatus(String push_wish, String push_new) {
        this.pushWish = push_wish;
        this.pushNew = push_new;

        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("pushWish", this.pushWish);
        editor.putString("pushNew", this.pushNew);

        editor.apply();
    }

    /**
     * Records the outcome of a sign-in in one apply. cleanInfo reverses it on sign-out.
     */
    public void saveInfo(boolean isLogin, String token, String email) {
        this.token = token;
        this.isLogin = isLogin;
        this.email = email;

        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("token", this.token);
        editor.putString("email", this.email);
        // The flag is stored as a string so that readInfo can read it with getString and compare
        // it against "1".
        editor.putString("isLogin", this.isLogin ? "1" : "0");
        editor.apply();
    }

    /**
     * Joins the list into one string with "||" between items. A null list returns at once and
     * leaves both the field and storage unchanged, while an empty list stores "".
     */
    public void saveSearchSuggests(List<String> suggests) {
        if (null == suggests) return;

        if (0 == suggests.size())
            searchHistory = "";
        else
        {
            // Each item is prefixed with the separator, so the result starts with a leading "||"
            // that the substring below removes.
            searchHistory = "";
            for (String one : suggests)
                searchHistory += "||" + one;
            // Example: ["shoes", "tv"] builds "||shoes||tv", and substring(2) leaves "shoes||tv".
            // A single item "tv" becomes "tv".
            searchHistory = searchHistory.substring(2);
        }
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("searchHistory", searchHistory);

        editor.apply();
    }

    public void setPlayerId(String id) {
        this.playerId = id;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("playerId", this.playerId);
        editor.apply();
    }

    public void setFirstOpenVersion(String version) {
        this.firstOpenVersion = version;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("firstOpenVersion", this.firstOpenVersion);
        editor.apply();
    }

    public void setInstAppAndFisrtOpen(String isInstAppAndFisrtOpen)  {
        this.isInstAppAndFisrtOpen = isInstAppAndFisrtOpen;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("isInstAppAndFisrtOpen", this.isInstAppAndFisrtOpen);
        editor.apply();
    }


    public void setEnvironmental(String environmental) {
        this.environmental = environmental;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("environmental", this.environmental);
        editor.apply();
    }


    public void setContinueCount(String continueCount) {
        this.continueCount = continueCount;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("continueCount", this.continueCount);
        editor.apply();
    }

    public void setShareAppCount(String shareAppCount) {
        this.shareAppCount = shareAppCount;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("shareAppCount", this.shareAppCount);
        editor.apply();
    }

    /**
     * Reads storage directly with a null default, unlike readInfo, which uses "". It returns null
     * only when the key has never been written; after cleanInfo it returns "".
     */
    public String getParentId() {
        // Restore preferences
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
       return settings.getString("parentId", null);
    }

    public void setParentId(String id) {
        this.parentId = id;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("parentId", this.parentId);
        editor.apply();
    }

    /**
     * These three getters read the file on each call instead of the private mirror fields. Because
     * apply makes values visible to later reads at once, they return what the matching setter last
     * stored.
     */
    public boolean isShowedUpdateTips() {
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return settings.getBoolean("isShowedUpdateTips", false);
    }

    public boolean isLoginAgain() {
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return settings.getBoolean("isLoginAgain", false);
    }

    public String getShowedUpdateVersion() {
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return settings.getString("showedUpdateVersion", "");
    }

    public void setLoginAgain(boolean isLoginAgain) {
        this.isLoginAgain = isLoginAgain;
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isLoginAgain", this.isLoginAgain);
        editor.apply();
    }

    public void setShowedUpdateTips(boolean isShowedUpdateTips) {
        this.isShowedUpdateTips = isShowedUpdateTips;
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isShowedUpdateTips", this.isShowedUpdateTips);
        editor.apply();
    }

    public void setShowedUpdateVersion(String mShowedUpdateVersion) {
        this.mShowedUpdateVersion = mShowedUpdateVersion;
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("showedUpdateVersion", this.mShowedUpdateVersion);
        editor.apply();
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("startTimes", this.startTimes);
        editor.apply();
    }

    public void setEp_status(String ep_status) {
        this.ep_status = ep_status;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("ep_status", this.ep_status);
        editor.apply();
    }

    public void setTip_status(String tip_status) {
        this.tip_status = tip_status;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("tip_status", this.tip_status);
        editor.apply();
    }

    public void setLocal_flag(String local_flag) {
        this.local_flag = local_flag;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("local_flag", this.local_flag);
        editor.apply();
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("is_vip", this.is_vip);
        editor.apply();
    }

    /**
     * The coupon helpers take an explicit context, while the other static helpers use the
     * application context. Both open the same file, so they share storage either way.
     */
    public static void setFirstListGetCoupon(Context context, int flag){
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("first_list_get_coupon", flag);
        editor.apply();
    }

    /**
     * Returns 0 when the flag has never been stored.
     */
    public static int getFirListGetCouponVal(Context context){
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("first_list_get_coupon", 0);
    }

    /**
     * Returns false for a null or empty key without opening preferences. Otherwise it reports
     * whether any value, of any type, exists under that key.
     */
    public static boolean isContainsKey(Context context,String key){
        if (!TextUtils.isEmpty(key))
        {
            SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
          return   myInfo.contains(key);
        }
        return false;
    }

    public static void setFirstDetailGetCoupon(Context context, int flag){
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("first_detail_get_coupon", flag);
        editor.apply();
    }


    public static int getFirDetailGetCouponVal(Context context){
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);

        return myInfo.getInt("first_detail_get_coupon", 0);
    }

    /**
     * Stores the next page to load for the newest list. cleanInfo resets this key and the deals
     * key to 1.
     */
    public static void setNewestListNextPage(int page){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_newestlist_next_page", page);
        editor.apply();
    }

    /**
     * Defaults to 1, so a list with no saved position starts from the first page.
     */
    public static int getNewestListNextPage(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_newestlist_next_page", 1);
    }


    public static void setDealsListNextPage(int page){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_dealslist_next_page", page);
        editor.apply();
    }

    public static int getDealsListNextPage(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_dealslist_next_page", 1);
    }

    /**
     * The foreground and background times are raw longs read by is30MinutesMore, which treats them
     * as milliseconds. Both default to 0 when never stored.
     */
    public static void setEnterForegroundTime(long time){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putLong("key_time_enter_foreground", time);
        editor.apply();
    }

    public static long getEnterForegroundTime(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getLong("key_time_enter_foreground", 0);
    }

    public static void setEnterBackgroundTime(long time){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putLong("key_time_enter_background", time);
        editor.apply();
    }

    public static long getEnterBackgroundTime(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getLong("key_time_enter_background", 0);
    }

    /**
     * Reports whether the last stored background-to-foreground gap is longer than 30 minutes.
     */
    public static boolean is30MinutesMore(){
        long enterBackgroundTime = getEnterBackgroundTime();
        long enterForegroundTime = getEnterForegroundTime();
        // A background time of 0 means none was recorded, so the result is false. Example:
        // background at 1,000,000 and foreground at 2,900,000 gives a gap of 1,900,000, which
        // exceeds 1,800,000, so the result is true. A gap of exactly 1,800,000, or a foreground
        // time older than the background time, gives false.
        return enterBackgroundTime != 0 && (enterForegroundTime - enterBackgroundTime) > ( 1000L * 60 * 30);
    }

    /**
     * The refresh-day values are plain ints whose meaning is set by callers.
     */
    public static void setNewestRefreshDay(int day){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_day_newest_refresh", day);
        editor.apply();
    }

    /**
     * Returns -1 when nothing was stored, a value callers can tell apart from any stored day of
     * zero or more.
     */
    public static int getNewestRefreshDay(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_day_newest_refresh", -1);
    }

    public static void setDealsRefreshDay(int day){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_day_deals_refresh", day);
        editor.apply();
    }

    public static int getDealsRefreshDay(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_day_deals_refresh", -1);
    }


    /**
     * The win prompt uses two separate keys, one for a day and one for a count, with their own
     * setters and getters. The day defaults to -1 and the count to 0.
     */
    public static void setShowRegLotteryWinDay(int day){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_day_show_reg_lottery_win", day);
        editor.apply();
    }

    public static int getShowRegLotteryWinTimes(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_times_show_reg_lottery_win", 0);
    }

    public static void setShowRegLotteryWinTimes(int times){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putInt("key_times_show_reg_lottery_win", times);
        editor.apply();
    }


    public static int getShowRegLotteryWinDay(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getInt("key_day_show_reg_lottery_win", -1);
    }

    public static void setIsFromRegisterSweepstake(boolean is){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("from_register_sweepstake", is);
        editor.apply();
    }

    public static boolean getFromRegisterSweepstake(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getBoolean("from_register_sweepstake", false);
    }

    public static void setShowingSweepstakeWin(boolean is){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("showing_sweepstake_window", is);
        editor.apply();
    }

    public static boolean getShowingSweepstakeWin(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getBoolean("showing_sweepstake_window", false);
    }

    /**
     * Defaults to "" when never stored, so callers can test for emptiness rather than null.
     */
    public static void setFirstLaunchIP(String ip){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putString("key_first_launch_ip",ip);
        editor.apply();
    }

    public static String getFirstLaunchIP(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getString("key_first_launch_ip", "");
    }

    /**
     * Reads a flag under a key whose name comes from Constants, defaulting to false. These helpers
     * and the guide-pop status pair share that constants class for their key names.
     */
    public static boolean getDealRequestedPointStatus(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getBoolean(Constants.HAS_HOME_DEAL_REQUESTED_RED_POINT, false);
    }

    public static void setDealReqGuidePopStatus(boolean status){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean(Constants.HAS_DEAL_REQUESTED_GUIDE_POP, status);
        editor.apply();
    }

    public static boolean getDealReqGuidePopStatus(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return myInfo.getBoolean(Constants.HAS_DEAL_REQUESTED_GUIDE_POP, false);
    }


    /**
     * Each guide flag below uses its own literal key in the shared file, so the "showed" and
     * "status" flags are stored and read independently.
     */
    public static void setDealReqGuidePopShowed(boolean status){

        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("showed_home_deal_guide_pop", status);
        editor.apply();

    }

    public static boolean getDealReqGuidePopShowed(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
       return  myInfo.getBoolean("showed_home_deal_guide_pop",false);
    }

    public static void setMeDealGuidePopStatus(boolean status){

        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("has_me_deal_guide_pop", status);
        editor.apply();

    }

    /**
     * Unlike the other flags in this class, this one defaults to true, so it reads as set until
     * false is explicitly stored.
     */
    public static boolean getMeDealGuidePopStatus(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return  myInfo.getBoolean("has_me_deal_guide_pop",true);
    }

    public static void setMeFavGuidePopShowed(boolean status){

        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("showed_me_fav_guide_pop", status);
        editor.apply();
    }

    public static boolean getMeFavGuidePopShowed(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return  myInfo.getBoolean("showed_me_fav_guide_pop",false);
    }

    public static void setMeFavGuidePopShowStatus(boolean status){

        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = myInfo.edit();
        editor.putBoolean("status_show_me_fav_guide_pop", status);
        editor.apply();

    }

    public static boolean getMeFavGuidePopShowStatus(){
        Context context = SoldedexApplication.getContext();
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return  myInfo.getBoolean("status_show_me_fav_guide_pop",false);
    }

    /**
     * Loads every persisted profile field from storage and supplies a default for each key never
     * written. It overwrites in-memory values, which is why getInstance calls it each time.
     * followCount, followerCount and account are left untouched.
     */
    public void readInfo() {
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        token = myInfo.getString("token", "");
        email = myInfo.getString("email", "");
        // Accepts only the exact string "1". Any other stored string, including "true", reads as
        // false.
        isLogin = myInfo.getString("isLogin", "0").equals("1");
        // The default domain here matches the host that setupDomain and cleanInfo fall back to.
        domain = myInfo.getString("domain", "www.amazon.com");
        country = myInfo.getString("country", "United States");
        country_url = myInfo.getString("country_url", "");

        balance = myInfo.getString("balance", "0.00");
        point = myInfo.getString("point", "0");
        saving = myInfo.getString("saving", "$0.00");

        // The default is "-" when the key is absent, but cleanInfo stores "", so after sign-out
        // this reads "" rather than "-".
        userName = myInfo.getString("userName", "-");
        pushWish = myInfo.getString("pushWish", "1");
        pushNew = myInfo.getString("pushNew", "1");
        searchHistory = myInfo.getString("searchHistory", "");
        playerId = myInfo.getString("playerId", "0");

        firstOpenVersion = myInfo.getString("firstOpenVersion", "0");
        environmental = myInfo.getString("environmental", "product");
        continueCount = myInfo.getString("continueCount", "");
        shareAppCount = myInfo.getString("shareAppCount", "");
        ep_status = myInfo.getString("ep_status", "");
        parentId = myInfo.getString("parentId", "");
        startTimes = myInfo.getString("startTimes", "0");
        tip_status = myInfo.getString("tip_status","");
        local_flag = myInfo.getString("local_flag","");

        is_vip = myInfo.getString("is_vip","0");
        // The install flag defaults to "1", while is_vip defaults to "0".
        isInstAppAndFisrtOpen =  myInfo.getString("isInstAppAndFisrtOpen","1");

        // These fill the private mirror fields, which the public getters for the same keys do not
        // read.
        isShowedUpdateTips = myInfo.getBoolean("isShowedUpdateTips", false);
        isLoginAgain = myInfo.getBoolean("isLoginAgain", false);
        mShowedUpdateVersion = myInfo.getString("showedUpdateVersion", "");
    }

    /**
     * Resets session and profile keys on sign-out in a single apply, and sets each in-memory field
     * in step so the object is consistent before the next getInstance reload. Keys it does not
     * touch, such as searchHistory, firstOpenVersion, environmental, startTimes, userId and the
     * guide and update flags, keep their values.
     */
    public void cleanInfo() {
        SharedPreferences myInfo = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = myInfo.edit();
        editor.putString("token", "");
        token = "";
        editor.putString("email", "");
        email = "";
        editor.putString("isLogin", "0");
        isLogin = false;
        // Domain and country go back to the same pair that readInfo uses as defaults, keeping the
        // two consistent.
        editor.putString("domain", "www.amazon.com");
        domain = "www.amazon.com";
        editor.putString("country", "United States");
        country = "United States";
        editor.putString("country_url", "");
        country_url = "";
        editor.putString("balance", "0.00");
        balance = "0.00";
        editor.putString("point", "0");
        point = "0";
        editor.putString("saving", "$0.00");
        saving = "$0.00";
        // Stores "" here, though readInfo's default for a missing key is "-".
        editor.putString("userName", "");
        userName = "";
        editor.putString("pushWish", "1");
        pushWish = "1";
        editor.putString("pushNew", "1");
        pushNew = "1";
        editor.putString("playerId", "0");
        playerId = "0";
        // Storage and the field both get "", matching the readInfo default.
        editor.putString("parentId", "");
        parentId = "";
        editor.putString("is_vip","0");
        is_vip = "0";
        // These two counts are reset only in memory, since neither is ever written to preferences.
        followCount = "0";
        followerCount = "0";

        // Both list cursors go back to the first page so that a new session starts paging from the
        // top.
        editor.putInt("key_newestlist_next_page", 1);
        editor.putInt("key_dealslist_next_page", 1);

        // A single apply commits every reset above together rather than key by key.
        editor.apply();
    }

    /**
     * Maps a country name to a host string and stores it through setDomain. The mapping is an
     * exact, case-sensitive string match.
     */
    private void setupDomain(String country) {
        String newDomain = "www.amazon.com";
        // A switch on a String throws NullPointerException for a null argument. Any name not
        // listed falls to default and keeps the initial host.
        switch (country) {
            case "United States":
                newDomain = "www.amazon.com";
                break;
            case "China": // us
                newDomain = "www.amazon.com";
                break;
            case "United Kingdom":
                newDomain = "www.amazon.co.uk";
                break;
            case "Germany":
                newDomain = "www.amazon.de";
                break;
            case "France":
                newDomain = "www.amazon.fr";
                break;
            case "Spain":
                newDomain = "www.amazon.es";
                break;
            case "Italy":
                newDomain = "www.amazon.it";
                break;
            case "Japan":
                newDomain = "www.amazon.co.jp";
                break;
            case "India": // us
                newDomain = "www.amazon.com";
                break;
            case "Brazil": // us
                newDomain = "www.amazon.com";
                break;
            case "Canada":
                newDomain = "www.amazon.ca";
                break;
            // An unknown country leaves newDomain at its initial value, so the domain is reset to
            // the default host rather than left unchanged.
            default:
                break;
        }

        // Always writes a domain, even when it equals the current one, so the stored domain
        // follows every country change.
        setDomain(newDomain);
    }


    /**
     * Returns a fixed, multi-line message with no state involved.
     */
    public static String strNetError() {
        return "Network Error\n Something went wrong.\n Please make sure you're connected to the internet and try again.";
    }

    /**
     * No field mirrors this key, so readInfo never loads it. It returns null until setUserId
     * stores a value.
     */
    public String getUserId() {
        // Restore preferences
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        return settings.getString("userId", null);
    }

    /**
     * Writes only to storage, not to any field. cleanInfo does not clear this key, so it survives
     * sign-out.
     */
    public void setUserId(String userId) {
        SharedPreferences settings = context.getSharedPreferences("soldedex_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userId", userId);
        editor.apply();
    }
}
