/*
 * Plain data holder for an author's profile: name, avatar, follower and following counts, and
 * three int flags. Each field is read and written through a matching getter and setter with no
 * checks, and PersonalEntity carries one as its author.
 */
package com.soldedex.postal.entity;

public class AuthorEntity {

    private int fans_count;//粉丝数

    private String reviewer_name; //评论者名字
    private int follow_count; //关注人数
    private String thumb_img; //用户头像
    /**
     * The three flags are stored as ints, not booleans, and nothing here limits them to 0 or 1, so
     * callers decide how to read each value.
     */
    private int is_follow; //是否已关注
    private int is_v; //是否加V账号
    private int is_rs; //是否红人账号

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    public int getIs_rs() {
        return is_rs;
    }

    public void setIs_rs(int is_rs) {
        this.is_rs = is_rs;
    }
}
