/*
 * Data holder for one entry in a follow relationship: user name, portrait, counts, two reviewer
 * ids, the follow flag and an avatar, all set and read through plain accessors. No method checks
 * or links any of the fields, and toString dumps every one of them for logging.
 */
package com.soldedex.postal.entity;

public class FollowEntity {

    private String username;
    private String portrait;
    /**
     * postal and fans are longs while fans_count is an int; the class keeps the two fan counts
     * separately and never fills one from the other.
     */
    private long postal;
    private long fans;
    private int fans_count;
    /**
     * a_reviewer_id and b_reviewer_id are separate String fields, and no code ties one to the
     * other.
     */
    private String a_reviewer_id;
    private int is_follow;//是否已关注
    private String reviewer_name;
    private int post_count; //文章数量
    private String thumb_img; //用户头像
    private String b_reviewer_id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public long getPostal() {
        return postal;
    }

    public void setPostal(long postal) {
        this.postal = postal;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getA_reviewer_id() {
        return a_reviewer_id;
    }

    public void setA_reviewer_id(String a_reviewer_id) {
        this.a_reviewer_id = a_reviewer_id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getB_reviewer_id() {
        return b_reviewer_id;
    }

    public void setB_reviewer_id(String b_reviewer_id) {
        this.b_reviewer_id = b_reviewer_id;
    }

    /**
     * Lists every field in declaration order with each String wrapped in single quotes, so a null
     * String prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FollowEntity{" +
                "username='" + username + '\'' +
                ", portrait='" + portrait + '\'' +
                ", postal=" + postal +
                ", fans=" + fans +
                ", fans_count=" + fans_count +
                ", a_reviewer_id='" + a_reviewer_id + '\'' +
                ", is_follow=" + is_follow +
                ", reviewer_name='" + reviewer_name + '\'' +
                ", post_count=" + post_count +
                ", thumb_img='" + thumb_img + '\'' +
                ", b_reviewer_id='" + b_reviewer_id + '\'' +
                '}';
    }
}
