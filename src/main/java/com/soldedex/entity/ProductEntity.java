/*
 * Holds the data for one product as a mutable bean with fifty private fields. Each field has a
 * getter and a setter that read or write it directly, with no checks. There is no constructor
 * beyond the implicit no-argument one, so callers create an empty instance and fill it through
 * setters. Any field never set stays null, or 0 / 0.0 for the primitive ones. Nothing links one
 * field to another, so related values such as a number and its formatted text must be kept in step
 * by the caller.
 */
package com.soldedex.entity;

import java.util.List;

/**
 * Product实体类
 *
 */

public class ProductEntity {
    private String product_id;
    private String art_name;
    private String domain;
    /**
     * price is a double while final_price is a String, so comparing or subtracting them needs
     * final_price parsed first; nothing here converts between the two.
     */
    private double price;
    private String final_price;
    private String discount_type;
    private String discount;
    private String art_expiry;
    private String image_large;
    private String fba;
    private String product_group;
    /**
     * Typed Object, so any value set is kept as given and readers must check or cast what
     * getShipping returns.
     */
    private Object shipping;
    private String art_not_need_verfiy;
    private String art_hide_date;
    private String vouchers_limit_day;
    private String user_id;
    private String next_promote_time;
    private String share_url;//分享链接
    private String single_voucher;
    private String thump_up;
    private String thump_down;
    private String amz_discount;
    private String amz_discount_type;
    private String diy_description;
    private String amz_discount_display;
    private String discount_display;
    private String activity_tag_name;
    private String flag;
    private String category_id;
    private String voucher_limit;
    private String currency;
    //sign
    private String currency_sign;
    //sign的位置
    private String currency_show;
    private String review_star;
    private String review_num;
    /**
     * Starts at 0.0, so an unset value looks the same as a real saving of zero; its text form
     * lives separately in you_save_format.
     */
    private double you_save;
    /**
     * The *_format strings are set independently of price, final_price and you_save. For example,
     * calling setPrice(20.0) after price_format was filled leaves price_format holding its old
     * text.
     */
    private String final_price_format;
    private String price_format;
    private String you_save_format;
    /**
     * Defaults to 0 until set. expiry_display is a separate string, so changing expiry does not
     * refresh the countdown text.
     */
    private int expiry;
    //倒计时显示
    private String expiry_display;
    //打标更新按钮的信息提示
    private String button_msg;
    /**
     * next_sale_time and comment_num are ints defaulting to 0, while the similar counts
     * review_num, thump_up and thump_down are Strings defaulting to null, so callers must handle
     * both kinds of "unset".
     */
    private int next_sale_time;
    private int comment_num;
    private String image;
    /**
     * Like shipping, typed Object, so its shape is whatever the caller stored.
     */
    private Object media;
    /**
     * Defaults to 0 when never set; voucher_verify_time is a String that stays null independently
     * of this status.
     */
    private int voucher_verify_status;
    private String voucher_verify_time;
    private int amz_cat_id;
    /**
     * Null until setBullet_points is called, not an empty list, so readers must check for null
     * before iterating.
     */
    private List<String> bullet_points;
    
    
    
    /**
     * Getters return the field exactly as stored, with no defaulting, trimming or formatting
     * applied.
     */
    public String getProduct_id() {
		return product_id;
	}
	/**
	 * Setters overwrite the field unconditionally and accept null or empty strings; a duplicate or
	 * repeated call simply replaces the previous value.
	 */
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getArt_name() {
		return art_name;
	}
	public void setArt_name(String art_name) {
		this.art_name = art_name;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	/**
	 * Returns 0.0 if setPrice was never called, since a primitive double field cannot hold null.
	 */
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * Returned as text, unlike getPrice; numeric callers must parse it and handle null or
	 * non-numeric content themselves.
	 */
	public String getFinal_price() {
		return final_price;
	}
	public void setFinal_price(String final_price) {
		this.final_price = final_price;
	}
	public String getDiscount_type() {
		return discount_type;
	}
	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getArt_expiry() {
		return art_expiry;
	}
	public void setArt_expiry(String art_expiry) {
		this.art_expiry = art_expiry;
	}
	public String getImage_large() {
		return image_large;
	}
	public void setImage_large(String image_large) {
		this.image_large = image_large;
	}
	public String getFba() {
		return fba;
	}
	public void setFba(String fba) {
		this.fba = fba;
	}
	public String getProduct_group() {
		return product_group;
	}
	public void setProduct_group(String product_group) {
		this.product_group = product_group;
	}
	/**
	 * Returns the stored Object unchanged; its runtime type depends on what was passed to
	 * setShipping.
	 */
	public Object getShipping() {
		return shipping;
	}
	public void setShipping(Object shipping) {
		this.shipping = shipping;
	}
	public String getArt_not_need_verfiy() {
		return art_not_need_verfiy;
	}
	public void setArt_not_need_verfiy(String art_not_need_verfiy) {
		this.art_not_need_verfiy = art_not_need_verfiy;
	}
	public String getArt_hide_date() {
		return art_hide_date;
	}
	public void setArt_hide_date(String art_hide_date) {
		this.art_hide_date = art_hide_date;
	}
	public String getVouchers_limit_day() {
		return vouchers_limit_day;
	}
	public void setVouchers_limit_day(String vouchers_limit_day) {
		this.vouchers_limit_day = vouchers_limit_day;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNext_promote_time() {
		return next_promote_time;
	}
	public void setNext_promote_time(String next_promote_time) {
		this.next_promote_time = next_promote_time;
	}
	
	public String getSingle_voucher() {
		return single_voucher;
	}
	public void setSingle_voucher(String single_voucher) {
		this.single_voucher = single_voucher;
	}
	public String getThump_up() {
		return thump_up;
	}
	public void setThump_up(String thump_up) {
		this.thump_up = thump_up;
	}
	public String getThump_down() {
		return thump_down;
	}
	public void setThump_down(String thump_down) {
		this.thump_down = thump_down;
	}
	public String getAmz_discount() {
		return amz_discount;
	}
	public void setAmz_discount(String amz_discount) {
		this.amz_discount = amz_discount;
	}
	public String getAmz_discount_type() {
		return amz_discount_type;
	}
	public void setAmz_discount_type(String amz_discount_type) {
		this.amz_discount_type = amz_discount_type;
	}
	public String getDiy_description() {
		return diy_description;
	}
	public void setDiy_description(String diy_description) {
		this.diy_description = diy_description;
	}
	public String getReview_star() {
		return review_star;
	}
	public void setReview_star(String review_star) {
		this.review_star = review_star;
	}
	public String getReview_num() {
		return review_num;
	}
	public void setReview_num(String review_num) {
		this.review_num = review_num;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getVoucher_limit() {
		return voucher_limit;
	}
	public void setVoucher_limit(String voucher_limit) {
		this.voucher_limit = voucher_limit;
	}
	public String getActivity_tag_name() {
		return activity_tag_name;
	}
	public void setActivity_tag_name(String activity_tag_name) {
		this.activity_tag_name = activity_tag_name;
	}
	public String getFlag() {
		return flag;
	}
	
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getCurrency_sign() {
		return currency_sign;
	}
	public void setCurrency_sign(String currency_sign) {
		this.currency_sign = currency_sign;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrency_show() {
		return currency_show;
	}
	public void setCurrency_show(String currency_show) {
		this.currency_show = currency_show;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getDiscount_display() {
		return discount_display;
	}
	public void setDiscount_display(String discount_display) {
		this.discount_display = discount_display;
	}
	public String getAmz_discount_display() {
		return amz_discount_display;
	}
	public void setAmz_discount_display(String amz_discount_display) {
		this.amz_discount_display = amz_discount_display;
	}
	/**
	 * Returns the raw double; the display text is kept separately and read through
	 * getYou_save_format.
	 */
	public double getYou_save() {
		return you_save;
	}
	public void setYou_save(double you_save) {
		this.you_save = you_save;
	}
	public String getFinal_price_format() {
		return final_price_format;
	}
	public void setFinal_price_format(String final_price_format) {
		this.final_price_format = final_price_format;
	}
	public String getPrice_format() {
		return price_format;
	}
	public void setPrice_format(String price_format) {
		this.price_format = price_format;
	}
	public String getYou_save_format() {
		return you_save_format;
	}
	public void setYou_save_format(String you_save_format) {
		this.you_save_format = you_save_format;
	}
	/**
	 * Returns 0 when unset, which cannot be told apart from an explicit expiry of 0.
	 */
	public int getExpiry() {
		return expiry;
	}
	/**
	 * Only stores the number; expiry_display is not recomputed here and keeps its old value until
	 * setExpiry_display is called.
	 */
	public void setExpiry(int expiry) {
		this.expiry = expiry;
	}
	public String getExpiry_display() {
		return expiry_display;
	}
	public void setExpiry_display(String expiry_display) {
		this.expiry_display = expiry_display;
	}
	
	
	public String getButton_msg() {
		return button_msg;
	}
	public void setButton_msg(String button_msg) {
		this.button_msg = button_msg;
	}
	public int getNext_sale_time() {
		return next_sale_time;
	}
	public void setNext_sale_time(int next_sale_time) {
		this.next_sale_time = next_sale_time;
	}
	
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	/**
	 * Returns whatever object was stored through setMedia, or null.
	 */
	public Object getMedia() {
		return media;
	}
	public void setMedia(Object media) {
		this.media = media;
	}
	
	public int getVoucher_verify_status() {
		return voucher_verify_status;
	}
	public void setVoucher_verify_status(int voucher_verify_status) {
		this.voucher_verify_status = voucher_verify_status;
	}
	public String getVoucher_verify_time() {
		return voucher_verify_time;
	}
	public void setVoucher_verify_time(String voucher_verify_time) {
		this.voucher_verify_time = voucher_verify_time;
	}
	
	/**
	 * Int-typed unlike category_id, which is a String, so the two identifiers need different
	 * handling when compared.
	 */
	public int getAmz_cat_id() {
		return amz_cat_id;
	}
	public void setAmz_cat_id(int amz_cat_id) {
		this.amz_cat_id = amz_cat_id;
	}
	/**
	 * Returns the same List reference the field holds, so adding or removing items through the
	 * result changes this object's state directly.
	 */
	public List<String> getBullet_points() {
		return bullet_points;
	}
	/**
	 * Stores the caller's list reference without copying it, so later changes the caller makes to
	 * that list are visible through getBullet_points; passing null clears the field.
	 */
	public void setBullet_points(List<String> bullet_points) {
		this.bullet_points = bullet_points;
	}


   
}
