package com.soldedex.common;

import java.io.Serializable;

/**
 * The limited-time campaign shown on the home tab bar, passed to BannerSaleActivity.
 * f_list is the "get coupon" module number and f_detail the bury-point module.
 */
public class HomeLimitedCampaign implements Serializable {
    private String activity_id;
    private String title;
    private String f_list;
    private String f_detail;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getF_list() {
        return f_list;
    }

    public void setF_list(String f_list) {
        this.f_list = f_list;
    }

    public String getF_detail() {
        return f_detail;
    }

    public void setF_detail(String f_detail) {
        this.f_detail = f_detail;
    }
}
