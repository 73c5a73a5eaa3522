/*
 * Holds one product's prices, currency symbols, id, domain, large image and name, and moves them
 * through an Android Parcel so PostalEntity can nest it. writeToParcel and the Parcel constructor
 * must keep the same order, and that order writes final_price before price, the reverse of how the
 * fields are declared.
 */
package com.soldedex.postal.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductEntity implements  Parcelable {

    /**
     * Prices are doubles with no currency attached; the currency symbols are kept separately as
     * Strings.
     */
    private double price;
    private double final_price;

    private String currency_show; //货币符号
    private String currency_sign; //前台显示货币符号
    private String product_id; //产品id
    private String domain; //产品域名
    private String image_large; //产品大图
    private String art_name; //产品标题

    /**
     * Leaves both prices at 0.0 and every String null.
     */
    public ProductEntity() {
    }

    /**
     * Reads final_price first and price second to mirror writeToParcel; swapping either side alone
     * would silently exchange the two prices, since both are doubles.
     */
    protected ProductEntity(Parcel in) {
        this.final_price = in.readDouble();
        this.price = in.readDouble();
        this.currency_show = in.readString();
        this.currency_sign = in.readString();
        this.product_id = in.readString();
        this.domain = in.readString();
        this.image_large = in.readString();
        this.art_name = in.readString();
    }

    public double getFinal_price() {
        return final_price;
    }

    public void setFinal_price(double final_price) {
        this.final_price = final_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency_show() {
        return currency_show;
    }

    public void setCurrency_show(String currency_show) {
        this.currency_show = currency_show;
    }

    public String getCurrency_sign() {
        return currency_sign;
    }

    public void setCurrency_sign(String currency_sign) {
        this.currency_sign = currency_sign;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImage_large() {
        return image_large;
    }

    public void setImage_large(String image_large) {
        this.image_large = image_large;
    }

    public String getArt_name() {
        return art_name;
    }

    public void setArt_name(String art_name) {
        this.art_name = art_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value is written, including null Strings, so a product with no image still
        // occupies its slot in the layout.
        dest.writeDouble(this.final_price);
        dest.writeDouble(this.price);
        dest.writeString(this.currency_show);
        dest.writeString(this.currency_sign);
        dest.writeString(this.product_id);
        dest.writeString(this.domain);
        dest.writeString(this.image_large);
        dest.writeString(this.art_name);
    }

    /**
     * Found by name whenever a Parcel holding a ProductEntity is read, including the nested read
     * in PostalEntity; createFromParcel forwards to the protected constructor.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
