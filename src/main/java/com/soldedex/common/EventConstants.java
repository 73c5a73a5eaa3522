/*
 * String keys and int codes that are shared across the app so that senders and receivers use the
 * same values. Some are extras and message names, and others are request/result code pairs. Only
 * identity matters for these values: code that compares against a constant stops matching if its
 * value changes or collides with another constant.
 */
package com.soldedex.common;

public class EventConstants {
    /**
     * Extra keys for passing profile fields between screens.
     */
    public static final String KEY_CATEGORY_PREFE   = "key_category_prefe";
    public static final String KEY_CHANGE_NAME   = "key_change_name";
    public static final String KEY_PROFILE_CITY = "key_profile_city";
    public static final String KEY_PROFILE_NAME = "key_profile_name";
    public static final String KEY_BRIEF_INTRODUCTION = "key_brief_introduction";
    /**
     * Each request code is followed by its result code, one higher: 102/103, 104/105, 106/107 and
     * 108/109. New pairs need unused numbers to avoid mixed-up results.
     */
    public static final int PROFILE_CHANGE_CITY = 102;
    public static final int RESULT_PROFILE_CHANGE_CITY = 103;
    public static final int PROFILE_CHANGE_BRIEF_INTRO = 104;
    public static final int RESULT_PROFILE_CHANGE_BRIEF_INTRO = 105;
    public static final int PROFILE_SELECT_CATEGORY_PREFE = 106;
    public static final int RESULT_SELECT_CATEGORY_PREFE = 107;
    public static final int PROFILE_CHANGE_NAME = 108;
    public static final int RESULT_CHANGE_NAME  = 109;
    public static final String KEY_PROFILE_CHANGE_CITY = "key_change_city";
    public static final String KEY_PROFILE_CHANGE_BRIEF_INTRO = "key_change_brief_intro";

    /**
     * The value is camelCase, unlike the snake_case keys above, so the value must be copied
     * exactly wherever it is matched.
     */
    public static final String KEY_FROM_POINT_DETAIL = "isFromPointDetail";

    public static final String POSTAL_PUBLISH_SWITCH = "postalPublishSwitch";

    public static final String POSTAL_WATERMARK_PROGRESS = "postalWatermarkProgress";

    public static final String POSTAL_UPDATE_PROGRESS = "postalUpdateProgress";

    public static final String EVENT_POST_UPDATE = "eventPostUpdate";

    /**
     * Message names used in show/remove pairs for guides and red-point markers. Each show has a
     * matching remove with the same suffix.
     */
    public static final String MSG_SHOW_ME_DEAL_GUIDE = "msg_show_me_deal_guide";
    public static final String MSG_REMOVE_ME_DEAL_GUIDE = "msg_remove_me_deal_guide";
    public static final String MSG_REMOVE_ME_FAVOURITE_GUIDE = "msg_remove_me_favourite_guide";
    public static final String MSG_REQUEST_DEAL_RED_POINT_STATUS = "msg_request_deal_red_point_status";
    public static final String MSG_SHOW_DEAL_REQUESTED_POINT = "msg_show_deal_requested_point";
    public static final String MSG_REMOVE_DEAL_REQUESTED_POINT = "msg_remove_deal_requested_point";
    public static final String MSG_SHOW_DEAL_REQUESTED_GUIDE = "msg_show_deal_requested_guide";
    public static final String MSG_REMOVE_DEAL_REQUESTED_GUIDE = "msg_remove_deal_requested_guide";
    public static final String MSG_SHOW_FAVOURITES_POINT = "msg_show_favourites_point";
    public static final String MSG_REMOVE_FAVOURITES_POINT = "msg_remove_favourites_point";
    /**
     * Keys for first-time coupon flags, one for the detail screen and one for the list screen.
     */
    public static final String KEY_FIRST_DETAIL_GET_COUPON = "first_detail_get_coupon";
    public static final String KEY_FIRST_LIST_GET_COUPON = "first_list_get_coupon";

    /**
     * Further event names, matched by their exact string value.
     */
    public static final String RECORDER_RELEASE_RESOURCE = "recorderReleaseResource";

    public static final String FOLLOW_SWITCH_PASSAGE = "followSwitchPassage";
}
