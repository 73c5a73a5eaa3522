package com.soldedex.common;

/**
 * Keys of boolean flags kept in the "soldedex_data" preferences file.
 */
public class Constants {
    public static final String HAS_HOME_DEAL_REQUESTED_RED_POINT = "has_home_deal_requested_red_point";
    public static final String HAS_DEAL_REQUESTED_GUIDE_POP = "has_deal_requested_guide_pop";
}
