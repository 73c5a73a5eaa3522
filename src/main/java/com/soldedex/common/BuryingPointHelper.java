/*
 * Holds the string codes for the app's click and exposure analytics, and two static methods that
 * send them to Firebase Analytics. Each numbered event constant is meant to be passed together
 * with its like-numbered MARK text, and optionally a type code. logEvent or logEventWithType first
 * return early when MyOkHttpHelper reports the test address. Otherwise they build a Bundle holding
 * the user's email, the platform and the mark text, and log it under the event name with
 * BURYING_POINT_PREFIX in front. The class keeps no state besides its constants and reads the
 * user's email afresh on each call.
 */
package com.soldedex.common;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.SoldedexApplication;

/**
 * 点击事件/曝光分析大集合
 */
public class BuryingPointHelper {

    /**
     * Both logging methods prepend this to every event name they receive, so "7_search" is logged
     * as "AN_7_search"; changing it renames every event sent from here at once.
     */
    public static final String BURYING_POINT_PREFIX = "AN_"; //AN_是统计图查询关键字


    /**
     * Only the key text is declared here; nothing else in this class reads it.
     */
    public static final String key_bury_point_module = "key_bury_point_module"; //点击事件对应的type
    public static String key_search_bury_point = "key_search_bury_point";       //Search 热点推荐ID



    /**
     * Type codes are strings, not ints, and are compared as text; the second-level category uses
     * "1" while first-level codes take "2" to "4", and "99" covers all other cases.
     */
    public static final String TYPE_GRADE1_CATEGORY           = "2"; //1级 category
    public static final String TYPE_GRADE1_CATEGORY_ARROW     = "3"; //1级 category的向右箭头处区域
    public static final String TYPE_GRADE1_CATEGORY_PRODUCTS  = "4"; //1级 category的商品
    public static final String TYPE_GRADE2_CATEGORY           = "1"; //2级 category
    public static final String TYPE_OTHER                     = "99";  //其余


    /**
     * Shares the value "1" with TYPE_GRADE2_CATEGORY, so a type value alone does not tell which
     * group it came from; the event name has to be read with it.
     */
    public static final String TYPE_ID_CLICK_SEARCH           = "1"; //点击搜索
    

    //功能模块
    public static final String LOG_EVNET1 = "1_home";//首页导航（启动埋点）
    /**
     * Each event string starts with the same number as its constant's suffix and as the matching
     * MARK constant, e.g. LOG_EVNET15 "15_featuredGetCoupon" goes with MARK15 "FD 领码". With the
     * prefix added, the longest names here stay well under Firebase's 40-character limit for event
     * names, and they use only letters, digits and underscores as Firebase requires.
     */
    public static final String LOG_EVNET2 = "2_vShow";//vShow导航（启动埋点）
    public static final String LOG_EVNET3 = "3_post";//Post导航
    public static final String LOG_EVNET4 = "4_category";//Category导航
    public static final String LOG_EVNET5 = "5_me";//me导航


    public static final String LOG_EVNET6 = "6_selectCountry";//用户选择国家
    public static final String LOG_EVNET7 = "7_search";//点击搜索框

     /*首页*/
    public static final String LOG_EVNET8 = "8_dealRequest";//点击DealRequest
    public static final String LOG_EVNET9 = "9_featured";//点击Featured
    public static final String LOG_EVNET10 = "10_deals";//点击Deals
    public static final String LOG_EVNET11 = "11_upcoming";//点击Upcoming
    public static final String LOG_EVNET12 = "12_newest";//点击Newest
    public static final String LOG_EVNET13 = "13_layoutSwitch";//点击卡片切换
    public static final String LOG_EVNET14 = "14_banner";//点击Banner
    public static final String LOG_EVNET15 = "15_featuredGetCoupon";//FD 领码
    public static final String LOG_EVNET16 = "16_featuredDetails";//FD 查看详情


    /*deals*/
    public static final String LOG_EVNET20 = "20_dealsFilter";//点击筛选
    public static final String LOG_EVNET21 = "21_dealsDetails";//查看详情
    public static final String LOG_EVNET22 = "22_dealsGetCoupon";//领码
    public static final String LOG_EVNET23 = "23_dealsFilterDone";//确认筛选



    /*upcoming*/
    public static final String LOG_EVNET25 = "25_upcomingFilter";//1-upcoming点击筛选
    public static final String LOG_EVNET26 = "26_upcomingDetails";//1-upcoming查看详情
    public static final String LOG_EVNET27 = "27_upcomingFilterDone";//1-upcoming确认筛选


    /*newest*/
    public static final String LOG_EVNET28 = "28_newestGetCoupon";//1-newest 领码
    public static final String LOG_EVNET29 = "29_newestDetails";//1-newest在线 查看详情

    /*vShow*/
    public static final String LOG_EVNET30 = "30_vShowPosts";//V-Show点击Posts
    public static final String LOG_EVNET31 = "31_vShowFollowing";//V-Show点击Following
    public static final String LOG_EVNET32 = "32_vShowPostsClickPlayVideo";//V-Show点击Post播放
    public static final String LOG_EVNET33 = "33_vShowFollowingFollow";//V-Show点击Following中关注
    public static final String LOG_EVNET34 = "34_vShowFollowingPlayVideo";//V-Show点击Following中播放
    public static final String LOG_EVNET35 = "35_vShowFollowingAvatar";//V-Show点击Following中头像
    public static final String LOG_EVNET36 = "36_vShowFollowingRefresh";//V-Show点击Following中刷新
    public static final String LOG_EVNET37 = "37_vShowFollowingStopFollowNo";//V-Show点击Following中取关No
    public static final String LOG_EVNET38 = "38_vShowFollowingStopFollowYes";//V-Show点击Following中取关Yes
    public static final String LOG_EVNET39 = "39_vShowFollowingHCFollow";//热门推荐用户主页是否关注
    public static final String LOG_EVNET42 = "42_vShowFollowingHCPlayVideo";//热门推荐用户主页视频播放


    /*category*/
    public static final String LOG_EVNET78 = "78_categoryAdultProducts";//click Adult Products

    /*search*/
    public static final String LOG_EVNET80 = "80_searchHotWeekly";//搜索页的本周热门点击
    public static final String LOG_EVNET81 = "81_searchTopCategories";//搜索页的TopCategories
    public static final String LOG_EVNET85 = "85_searchFilter";//搜索页的下拉筛选
    public static final String LOG_EVNET86 = "86_searchDetails";//搜索页查看详情
    public static final String LOG_EVNET87 = "87_searchGetCoupon";//搜索页领码
    public static final String LOG_EVNET88 = "88_searchFilterDone";//搜索页确认筛选


    /*详情页*/
    public static final String LOG_EVNET89 = "89_productDetailsClickShare";//详情页分享
    /**
     * These strings are sent exactly as written, so editing one, even just its spelling, logs
     * future clicks under a new event name, separate from the data already collected under the old
     * one.
     */
    public static final String LOG_EVNET90 = "90_prodectDetailsOpenInAmazon";//详情页前往亚马逊
    public static final String LOG_EVNET91 = "91_prodectDetailsClicLike";//详情页产品点赞
    public static final String LOG_EVNET92 = "92_prodectDetailsClicNoLike";//详情页产品踩
    public static final String LOG_EVNET93 = "93_prodectDetailsComment";//详情页去评论
    public static final String LOG_EVNET94 = "94_prodectDetailsViewComment";//详情页查看所有评论
    public static final String LOG_EVNET95 = "95_prodectDetailsFavorite";//详情页收藏
    public static final String LOG_EVNET96 = "96_prodectDetailsGetCoupon";//详情页领码
    public static final String LOG_EVNET97 = "97_productDetailsBuyNow";//详情页领码去购买
    public static final String LOG_EVNET98 = "98_productDetailsClose";//详情页领码关闭去购买弹窗


    /*HOME*/
    public static final String LOG_EVNET99 = "99_homeFeaturedBuyNow";//FD领码去购买
    public static final String LOG_EVNET100 = "100_homeFeaturedClose";//FD领码关闭去购买弹窗
    public static final String LOG_EVNET101 = "101_homeDealsBuyNow";//Deals领码去购买
    public static final String LOG_EVNET102 = "102_homeDealsClose";//Deals领码关闭去购买弹窗
    public static final String LOG_EVNET103 = "103_homeNewestBuyNow";//Newest领码去购买
    public static final String LOG_EVNET104 = "104_homeNewestClose";//Newest领码关闭去购买弹窗

    /*活动页*/
    public static final String AN_221_ACTIVITYCLICK = "AN_222_navOtherClick";//活动页导航点击

    //LOG_EVNET活动页
    public static final String LOG_EVNET105 = "105_login";//点击登录
    public static final String LOG_EVNET106 = "106_register";//点击注册
    public static final String LOG_EVNET107 = "107_loginSuccess";//登录成功
    public static final String LOG_EVNET108 = "108_registerSuccess";//注册成功

    /*启动页*/
    public static final String LOG_EVNET109 = "109_installApp";//安裝APP
    /**
     * Like every event here, the install and first-open events go through logEvent, so they are
     * not sent while the test address check holds.
     */
    public static final String LOG_EVNET110 = "110_updateApp";//首次打开APP，包括升级，新用户新下载


    /*Request*/
    public static final String LOG_EVNET112 = "112_dealRequestedEdit";//Deal Requested的编辑
    public static final String LOG_EVNET113 = "113_dealRequestedBuyNow";//Deal Requested的Buy Now
    public static final String LOG_EVNET114 = "114_dealRequestedDelete";//Deal Requested的左滑删除
    public static final String LOG_EVNET115 = "115_dealRequestedDetails";//Deal Requested的查看详情
    public static final String LOG_EVNET116 = "116_dealRequestedSelectDelete";//Deal Requested的多选删除
    public static final String LOG_EVNET117 = "117_dealRequestedDetailsProduct";//Deal Requested的点击进入产品详情页
    public static final String LOG_EVNET118 = "118_dealRequestedShare";//Deal Requested的点击分享
    public static final String LOG_EVNET119 = "119_dealRequestedNoLike";//Deal Requested的踩
    public static final String LOG_EVNET120 = "120_dealRequestedGotoAmazon";//Deal Requested的Copy and Go to Amazon


    /*登录注册页*/
    public static final String LOG_EVNET121 = "121_loginForgotPassword";//登录时忘记密码
    public static final String LOG_EVNET123 = "123_loginWithFB";//第三方登录--FB
    public static final String LOG_EVNET124 = "124_loginWithGoogle";//第三方登录--谷歌
    public static final String LOG_EVNET125 = "125_joinNow";//登录页面切换到注册页面
    public static final String LOG_EVNET126 = "126_signIn";//注册页面切换到登录页面

    /*个人中心*/
    public static final String LOG_EVNET127 = "127_meNotifications";//个人中心的Notifications消息提示按钮
    public static final String LOG_EVNET129 = "129_meFollowing";//个人中心的Following
    public static final String LOG_EVNET130 = "130_meFollowers";//个人中心的Followers
    public static final String LOG_EVNET131 = "131_meDealRequested";//个人中心的Deal Requested
    public static final String LOG_EVNET132 = "132_meFavorites";//个人中心的Favorites
    public static final String LOG_EVNET133 = "133_meBrowsingHistory";//个人中心的Browsing History
    public static final String LOG_EVNET134 = "134_me_click_SharethisApp";//个人中心的Share this App
    public static final String LOG_EVNET135 = "135_meComments";//个人中心的Comments
    public static final String LOG_EVNET136 = "136_meHelpCenter";//个人中心的Help Center
    public static final String LOG_EVNET137 = "137_meFeedback";//个人中心的Feedback
    public static final String LOG_EVNET138 = "138_meMyPosts";//个人中心的My Posts
    public static final String LOG_EVNET139 = "139_meCategoriesSave";//个人中心的分类偏好保存
    public static final String LOG_EVNET140 = "140_meNotificationsNewDeals";//个人中心Notifications中的New Deals
    public static final String LOG_EVNET141 = "141_meWhatIsSoldedex";//个人中心的What is Soldedex
    public static final String LOG_EVNET142 = "142_meRate";//个人中心的Rate
    public static final String LOG_EVNET143 = "143_meReferEarnPointsFacebook";//个人中心Refer& Earn Points的Facebook
    public static final String LOG_EVNET144 = "144_meReferEarnPointsWhatsapp";//个人中心Refer& Earn Points的Whatsapp
    public static final String LOG_EVNET145 = "145_meReferEarnPointsTwitter";//个人中心Refer& Earn Points的Twitter
    public static final String LOG_EVNET146 = "146_meFavotitesDeals";//个人中心Favorites列表中的查看产品
    public static final String LOG_EVNET147 = "147_meFavoriteGetCoupon";//个人中心Favorites列表中的Get Coupon


    /*HOME*/
    //HOME导航
    public static final String MARK1 = "HOME导航";
    /**
     * MARK texts are not event names; they travel as the "mark" parameter value, so they may
     * contain spaces and Chinese text. A Firebase parameter value holds at most 100 characters,
     * which each of these stays under.
     */
    public static final String MARK2 = "V-SHOW导航";
    public static final String MARK3 = "POST导航";
    public static final String MARK4 = "CATEGORY导航";
    public static final String MARK5 = "ME导航";
    public static final String MARK6 = "选择站点";
    public static final String MARK7 = "Home搜索框";
    public static final String MARK8 = "Home点击DealReauest";
    public static final String MARK9 = "Home点击Featured";
    public static final String MARK10 = "Home点击Deals";
    public static final String MARK11 = "Home点击Upcoming";
    public static final String MARK12 = "Home点击Newest";
    public static final String MARK13 = "Home卡片切换";
    public static final String MARK14 = "Home点击Banner";

    public static final String MARK15 = "FD 领码";
    public static final String MARK16 = "FD 查看详情";

    /*DEALS*/
    public static final String MARK20 = "Deals点击筛选";
    public static final String MARK21 = "Deals查看详情";
    public static final String MARK22 = "Deals领码";
    public static final String MARK23 = "Deals确认筛选";

    /*Upcoming*/
    public static final String MARK25 = "Upcoming点击筛选";
    public static final String MARK26 = "Upcoming查看详情";
    public static final String MARK27 = "Upcoming确认筛选";

    /*Newest*/
    public static final String MARK28 = "Newest领码";
    public static final String MARK29 = "Newest查看详情";

    /*V-Show POST*/
    public static final String MARK30 = "V-Show点击Posts";
    public static final String MARK31 = "V-Show点击Following";
    public static final String MARK32 = "V-Show Post播放";
    public static final String MARK33 = "V-Show Following板块关注";
    public static final String MARK34 = "V-Show Following点击播放";
    public static final String MARK35 = "V-Show Following关注热门推荐";
    public static final String MARK36 = "V-Show Following刷新";
    public static final String MARK37 = "V-Show Following取消关注弹窗No按钮";
    public static final String MARK38 = "V-Show Following取消关注弹窗Yes按钮";
    public static final String MARK39 = "热门推荐用户主页是否关注";

    /*热门推荐 Following*/
    public static final String MARK42 = "热门推荐用户主页视频播放";

    /*Category*/
    public static final String MARK78 = "Adult Products";

    public static final String MARK80 = "搜索页的本周热门点击";
    public static final String MARK81 = "搜索页的TopCategories";
    public static final String MARK85 = "搜索页的下拉筛选";
    public static final String MARK86 = "搜索页查看详情";
    public static final String MARK87 = "搜索页领码";
    public static final String MARK88 = "搜索页确认筛选";


    /*详情页*/
    public static final String MARK89 = "详情页分享";
    public static final String MARK90 = "详情页前往亚马逊";
    public static final String MARK91 = "详情页产品点赞";
    public static final String MARK92 = "详情页产品踩";
    public static final String MARK93 = "详情页去评论";
    public static final String MARK94 = "详情页查看所有评论";
    public static final String MARK95 = "详情页收藏";
    public static final String MARK96 = "详情页领码";
    public static final String MARK97 = "详情页领码去购买";
    public static final String MARK98 = "详情页领码关闭去购买弹窗";

    public static final String MARK99 = "FD领码去购买";
    public static final String MARK100 = "FD领码关闭去购买弹窗";
    public static final String MARK101 = "Deals领码去购买";
    public static final String MARK102 = "Deals领码关闭去购买弹窗";
    public static final String MARK103 = "Newest领码去购买";
    public static final String MARK104 = "Newest领码关闭去购买弹窗";

    /*活动页*/
    public static final String MARK105 = "点击登录";

    public static final String MARK106 = "点击注册";
    public static final String MARK107 = "登录成功";
    public static final String MARK108 = "注册成功";

    /*启动页*/
    public static final String MARK109 = "安装APP";
    public static final String MARK110 = "首次打开APP，包括升级，新用户新下载";

    public static final String MARK112 = "Deal Requested的编辑";
    public static final String MARK113 = "Deal Requested的Buy Now";
    public static final String MARK114 = "Deal Requested的左滑删除";
    public static final String MARK115 = "Deal Requested的查看产品详情";
    public static final String MARK116 = "Deal Requested的多选删除";
    public static final String MARK117 = "Deal Requested的点击进入产品详情页";
    public static final String MARK118 = "Deal Requested的点击分享";
    public static final String MARK119 = "Deal Requested的踩";
    public static final String MARK120 = "Deal Requested的Copy and Go to Amazon";


    /*登录注册页*/
    public static final String MARK121 = "登录时忘记密码";
    public static final String MARK123 = "第三方登录--FB";
    public static final String MARK124 = "第三方登录--谷歌";
    public static final String MARK125 = "登录页面切换到注册页面";
    public static final String MARK126 = "注册页面切换到登录页面";

    public static final String MARK127 = "个人中心的Notifications消息提示按钮";
    public static final String MARK129 = "个人中心的Following";
    public static final String MARK130 = "个人中心的Followers";
    public static final String MARK131 = "个人中心的Deal Requested";
    public static final String MARK132 = "个人中心的Favorites";
    public static final String MARK133 = "个人中心的Browsing History";
    public static final String MARK134 = "个人中心的Share this App";
    public static final String MARK135 = "个人中心的Comments";
    public static final String MARK136 = "个人中心的Help Center";
    public static final String MARK137 = "个人中心的Feedback";
    public static final String MARK138 = "个人中心的My Posts";
    public static final String MARK139 = "个人中心的分类偏好保存";
    public static final String MARK140 = "个人中心Notifications中的New Deals";
    public static final String MARK141 = "个人中心的What is Soldedex";
    public static final String MARK142 = "个人中心的Rate";
    public static final String MARK143 = "个人中心Refer& Earn Points的Facebook";
    public static final String MARK144 = "个人中心Refer& Earn Points的Whatsapp";
    public static final String MARK145 = "个人中心Refer& Earn Points的Twitter";
    public static final String MARK146 = "个人中心Favorites列表中的查看产品";
    public static final String MARK147 = "个人中心Favorites列表中的Get Coupon";

    /**
     * Its text repeats the suffix of AN_233_LOTTERYENTRYBANNER, giving that event a readable mark.
     */
    public static final String MARK233 = "活动页lotteryEntryBanner";

    /*首页*/
    public static final String AN_220_HOTCLICK = "An_220_hotClick";           //点击了热门搜索关键词 统计搜索发起数量
    /**
     * Holds the same string as AN_221_ACTIVITYCLICK, so clicks logged under either constant arrive
     * as one event.
     */
    public static final String AN_222_NAVOTHERCLICK = "AN_222_navOtherClick"; //活动页导航点击
    public static final String AN_223_PERSONALIZED = "AN_223_personalized";   //个人偏好点击事件

    /*活动页*/
    public static final String AN_233_LOTTERYENTRYBANNER = "AN_233_lotteryEntryBanner"; //活动页lotteryEntryBanner


    /*prefix type*/
    public static final String LAYOUT_TYPE_LIST = "list";
    /**
     * Plain text values for the two card layouts; they are only compared or sent as text.
     */
    public static final String LAYOUT_TYPE_WATERFALL = "waterfall";

    /**
     * Exposure codes come in pairs: list expansion takes 350 to 355 and detail-page expansion 370
     * to 375. The pairs are not a fixed distance apart. Deals is 351 with 374 and FD is 350 with
     * 373, but search is 353 with 370, so look each detail code up rather than computing it from
     * the list code.
     */
    public static final String android_deal = "351";//Deals展开
    public static final String android_deal_detail =  "374" ;//Deals详情页展开率
    public static final String android_newest = "352";//newest展开
    public static final String android_newest_detail = "375";//newest的详情页展开率
    public static final String android_search = "353";//search展开
    public static final String android_search_detail =  "370" ;//search详情页展开率
    public static final String android_favorite = "354";// ME - feverite 展开
    public static final String android_favorite_detail =  "371" ;//ME - feverite详情页展开率
    public static final String android_history = "355";//ME - History展开
    public static final String android_history_detail = "372";//ME - History详情页展开率
    public static final String android_fd = "350";//FD展开
    public static final String android_fd_detail = "373";//FD详情页展开率

    /**
     * Sends one analytics event with email, platform and mark parameters. The event argument
     * should be a LOG_EVNET-style string without the prefix, since the prefix is added here. The
     * method returns nothing and gives no sign whether the event was dropped.
     */
    public static void logEvent(String event,String mark){
        // Runs before anything else, so in test mode no Bundle is built, UserInfo is never read
        // and Firebase is never touched.
        if (MyOkHttpHelper.isTestAddress())
            return;
        // A new Bundle is built on each call, so no parameters carry over from one event to the
        // next.
        Bundle bundle = new Bundle();
        // The email is read from the UserInfo singleton at call time, so events sent before login
        // or after logout carry whatever value that field holds then. Bundle.putString also
        // accepts null.
        bundle.putString("email", UserInfo.getInstance().email);
        bundle.putString("platform", "android");
        bundle.putString("mark", mark);


        // Uses the application context from SoldedexApplication, so it can be called without an
        // Activity; FirebaseAnalytics.getInstance returns the shared instance, which queues and
        // uploads events on its own schedule.
        FirebaseAnalytics.getInstance(SoldedexApplication.getContext()).logEvent(BURYING_POINT_PREFIX + event, bundle);
    }


    /**
     * Same steps as logEvent, plus a "type" parameter, e.g. TYPE_GRADE1_CATEGORY_ARROW "3" for a
     * tap on a first-level category arrow. The test-address check and the prefix rule are the same
     * as in logEvent.
     */
    public static void logEventWithType(String event,String mark,String type){
        if (MyOkHttpHelper.isTestAddress())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("email", UserInfo.getInstance().email);
        bundle.putString("platform", "android");
        bundle.putString("mark", mark);
        // Added after the three shared keys, so the Bundle carries four parameters. A null type is
        // stored as a null value rather than left out of the Bundle.
        bundle.putString("type", type);


        // With event "80_searchHotWeekly", mark MARK80 and type "99", Firebase receives
        // "AN_80_searchHotWeekly" with email, platform "android", that mark text and type "99".
        FirebaseAnalytics.getInstance(SoldedexApplication.getContext()).logEvent(BURYING_POINT_PREFIX + event, bundle);
    }

}
