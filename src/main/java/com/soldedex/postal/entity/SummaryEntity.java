/*
 * Holds the parsed account totals. The getters return them as read, and only verified_money has a
 * setter, so it is the one value callers can change after parsing.
 */
package com.soldedex.postal.entity;

/**
 * data of account/sum-data: post and like counts, the balance and the withdraw rule.
 */
public class SummaryEntity {

    private int post_count;
    private int verified_count; //获赞数
    /**
     * Money amounts are float, so a value such as 0.1 is held only approximately.
     */
    private float verified_money; //可提现余额
    private float sum_money; //累计收益
    private String rule;
    private String withdraw_status;

    public int getPost_count() {
        return post_count;
    }

    public int getVerified_count() {
        return verified_count;
    }

    public float getVerified_money() {
        return verified_money;
    }

    public void setVerified_money(float verified_money) {
        this.verified_money = verified_money;
    }

    public float getSum_money() {
        return sum_money;
    }

    public String getRule() {
        return rule;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }
}
