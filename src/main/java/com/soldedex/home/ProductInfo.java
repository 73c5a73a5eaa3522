/*
 * Holds one product or deal record as a plain data object whose fields Gson fills from JSON by
 * reflection and which callers read back through getters and setters. Three fields accept an
 * alternate JSON key, so the same type can take records that name the title, id or original price
 * differently. Most getters return the stored value unchanged. The discount, price and savings
 * getters shape text for display, and the last two build a fallback string from the currency sign
 * when no preformatted text arrived. Instances hold no shared state, and the only order needed is
 * to fill a field before reading it.
 */
package com.soldedex.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductInfo {
    /**
     * Gson fills this from either the art_name or the deal_title key and writes it back under
     * art_name. If a record carries both keys, the value met last in the JSON is the one kept.
     * Fields without an annotation match only a key spelled exactly like the field.
     */
    @SerializedName(alternate = {"deal_title"},value = "art_name")
    private String art_name;
    /**
     * Read from product_id or disclose_id. It is kept as a String, so a JSON number such as 123 is
     * stored as the text "123"; compare ids with equals, not numerically.
     */
    @SerializedName(alternate = {"disclose_id"},value = "product_id")
    private String product_id;
    private String domain;
    /**
     * Read from price or price_original. As a double it takes whole and fractional JSON numbers
     * alike, and it is the raw number getPrice_format falls back to when price_format is empty.
     */
    @SerializedName(alternate = {"price_original"},value = "price")
    private double price;
    /**
     * Unlike price, the discounted price is kept as text, exactly as it arrived in the JSON.
     */
    private String final_price;
    private String discount_type;
    private String discount;
    private String art_expiry;
    private String image_large;
    private String fba;
    private String product_group;
    private String shipping;
    private String art_not_need_verfiy;
    private String art_hide_date;
    private String vouchers_limit_day;
    private String user_id;
    private String single_voucher;
    private String next_promote_time;
    private String review_star;
    private String review_num;
    private String is_group_buy;
    private String voucher_limit;
    private String flag;
    private String currency_sign;
    private String currency;
    private String currency_show;
    private String share_url;
    /**
     * The int fields accept only whole JSON numbers. A fractional value such as 12.5 makes Gson
     * fail to parse the whole record, while a missing key leaves 0.
     */
    private int is_group;
    private int origin_group_price;
    private int group_price;
    private String discount_display;
    /**
     * This is the numeric saving amount. getYou_save_format never reads it and falls back to
     * price_discount instead.
     */
    private double you_save;
    private String final_price_format;
    private String price_format;
    private String you_save_format;
    private int expiry;
    private String expiry_display;
    private String button_msg;
    private int next_sale_time;
    private String image;
    private String up;
    private String down;
    private String deal_status;
    private int vouchers_remaining;

    private double blood;
    /**
     * The element type is unspecified, so Gson builds each entry with its default object mapping:
     * strings stay strings, numbers become Double and objects become maps.
     */
    private List<?> bullet_points;
    private int comment_num;
    private int up_count;
    private String thump_up;
    private String thump_down;
    private String amz_discount;
    private String amz_discount_type;
    private String diy_description;
    private String activity_tag_name;
    private String amz_discount_display;
    /**
     * Because this is declared as Object, the media key keeps whatever shape it has as Gson's
     * generic map, list, string or number value. Callers must check its type before casting.
     */
    private Object media;
    private String category;
    private String status;
    private String describe;
    private String reviewer_id;
    private String source;
    /**
     * This text is the amount getYou_save_format uses when you_save_format is empty.
     */
    private String price_discount;
    private String create_time;
    private int comment_count;
    private String real_pv;
    private int read_count;
    private String ranking;
    private String store;
    private String flag_img;
    private String name;
    private String thumb_img;

    public String getProduct_id() {
        return product_id;
    }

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
     * Returns the raw number, not display text; getPrice_format gives the string with the currency
     * sign.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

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

    /**
     * Returns the discount marked as a reduction. Text without any hyphen gets one in front, so
     * "20%" becomes "-20%", while "-20%" comes back unchanged. The test looks for a hyphen
     * anywhere in the text, so "10-20%" is also returned as is.
     */
    public String getDiscount() {
        if (!discount.contains("-")) {
            return String.format("-%s",discount);
        }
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

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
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

    public String getSingle_voucher() {
        return single_voucher;
    }

    public void setSingle_voucher(String single_voucher) {
        this.single_voucher = single_voucher;
    }

    public String getNext_promote_time() {
        return next_promote_time;
    }

    public void setNext_promote_time(String next_promote_time) {
        this.next_promote_time = next_promote_time;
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

    public String getIs_group_buy() {
        return is_group_buy;
    }

    public void setIs_group_buy(String is_group_buy) {
        this.is_group_buy = is_group_buy;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(String voucher_limit) {
        this.voucher_limit = voucher_limit;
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

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public int getOrigin_group_price() {
        return origin_group_price;
    }

    public void setOrigin_group_price(int origin_group_price) {
        this.origin_group_price = origin_group_price;
    }

    public int getGroup_price() {
        return group_price;
    }

    public void setGroup_price(int group_price) {
        this.group_price = group_price;
    }

    public String getDiscount_display() {
        return discount_display;
    }

    public void setDiscount_display(String discount_display) {
        this.discount_display = discount_display;
    }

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

    /**
     * Prefers the preformatted price text. When that text is null or empty, it builds one from
     * currency_sign and the raw double price. With sign "$" and price 19.9 this gives "$19.9", and
     * a whole price of 20 gives "$20.0" because a double's string form keeps the decimal.
     */
    public String getPrice_format() {
        if (TextUtils.isEmpty(price_format)){
            return String.format("%s%s",currency_sign,price);
        }
        return price_format;
    }

    /**
     * Setting null or an empty string turns the currency_sign-plus-price fallback in
     * getPrice_format back on.
     */
    public void setPrice_format(String price_format) {
        this.price_format = price_format;
    }

    /**
     * Uses the same fallback pattern as getPrice_format, but the amount comes from the
     * price_discount text rather than the you_save number. For example, sign "€" with
     * price_discount "5" yields "€5". Any non-empty stored you_save_format is returned instead,
     * even one that disagrees with you_save.
     */
    public String getYou_save_format() {
        if (TextUtils.isEmpty(you_save_format)){
            return String.format("%s%s",currency_sign,price_discount);
        }
        return you_save_format;
    }

    /**
     * Setting null or an empty string makes getYou_save_format build its text from currency_sign
     * and price_discount.
     */
    public void setYou_save_format(String you_save_format) {
        this.you_save_format = you_save_format;
    }

    public int getExpiry() {
        return expiry;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public int getVouchers_remaining() {
        return vouchers_remaining;
    }

    public void setVouchers_remaining(int vouchers_remaining) {
        this.vouchers_remaining = vouchers_remaining;
    }

    public double getBlood() {
        return blood;
    }

    public void setBlood(double blood) {
        this.blood = blood;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record.
     */
    public List<?> getBullet_points() {
        return bullet_points;
    }

    public void setBullet_points(List<?> bullet_points) {
        this.bullet_points = bullet_points;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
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

    public String getActivity_tag_name() {
        return activity_tag_name;
    }

    public void setActivity_tag_name(String activity_tag_name) {
        this.activity_tag_name = activity_tag_name;
    }

    public String getAmz_discount_display() {
        return amz_discount_display;
    }

    public void setAmz_discount_display(String amz_discount_display) {
        this.amz_discount_display = amz_discount_display;
    }

    public Object getMedia() {
        return media;
    }

    public void setMedia(Object media) {
        this.media = media;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getReviewer_id() {
        return reviewer_id;
    }

    public void setReviewer_id(String reviewer_id) {
        this.reviewer_id = reviewer_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The savings fallback in getYou_save_format reads the same value, so changing it also changes
     * that display text whenever you_save_format is empty.
     */
    public String getPrice_discount() {
        return price_discount;
    }

    public void setPrice_discount(String price_discount) {
        this.price_discount = price_discount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getReal_pv() {
        return real_pv;
    }

    public void setReal_pv(String real_pv) {
        this.real_pv = real_pv;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getFlag_img() {
        return flag_img;
    }

    public void setFlag_img(String flag_img) {
        this.flag_img = flag_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

}
