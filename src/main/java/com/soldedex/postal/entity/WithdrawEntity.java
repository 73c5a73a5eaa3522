package com.soldedex.postal.entity;

/**
 * One row of account/record: when the withdrawal was made, its amount and its status.
 */
public class WithdrawEntity {

    private String create_time;
    private double amount;
    private String status; // Pending, Success or Rejected

    public String getCreate_time() {
        return create_time;
    }

    public void setDatetime(String datetime) {
        this.create_time = datetime;
    }

    public double getAmount() {
        return amount;
    }

    public void setTotal(double total) {
        this.amount = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
