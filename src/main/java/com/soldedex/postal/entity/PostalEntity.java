/*
 * Carries one article or post record: text, media links, counts and flags, plus an optional linked
 * product. A record is built empty, from a string-keyed map whose keys match the field names, or
 * from a Parcel. writeToParcel, the Parcel constructor and readFromParcel must all walk the fields
 * in the same order, because a Parcel stores no field names and each read simply takes the next
 * value. CREATOR lets a Parcel reader rebuild the object on the receiving side.
 */
package com.soldedex.postal.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.soldedex.common.ObjectUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements Parcelable, handled by the methods below, and Serializable, which uses Java's default
 * field-by-field serialization because no custom hooks are declared.
 */
public class PostalEntity implements Parcelable,Serializable {

    //文章类型
    private int type;
    /**
     * pausing is held as a boolean, but it arrives as an int in the map constructor and travels as
     * a byte in a Parcel.
     */
    private boolean pausing;
    private String owner;

    private String link;
    private String title; //标题
    private String describe; //描述
    /**
     * Nothing in this class resolves coverResId or changes reader; both are copied in and out
     * unchanged.
     */
    private int coverResId;
    private long reader;
    private int status;//状态
    /**
     * Counts such as comment_count, up_count and read_count are kept as Strings, so a caller doing
     * arithmetic must parse them first.
     */
    private String comment_count;//评论数量
    //视频文章时长(秒)
    private String video_seconds;
    //创建时间
    private String create_time;
    //文章内容
    private String article_content;
    //相关网址
    private String soldedex_url;
    //赞的数量
    private String up_count;
    //文章id
    private String article_id;
    //小缩略图
    private String image_small;
    //大缩略图
    private String image_big;
    //文章标题
    private String article_title;
    //更新时间
    private String update_time;
    //视频路径
    private String video_url;
    //发布文章时间
    private String publish_time;
    //文章链接
    private String is_link;
    //用户id
    private String reviewer_id;
    //产品id
    private String product_id;
    //阅读数量
    private String read_count;
    //用户名称
    private String reviewer_name;
    //用户头像
    private String thumb_img;
    //产品页面标题
    private String page_title;
    //产品页面关键字
    private String page_keywords;
    //渠道
    private String source;
    //渠道链接
    private String article_url;
    //产品页面描述
    private String page_description;
    //是否置顶文章
    private String top;
    //分享链接
    private String url;
    //封面缩略图
    private String thumb;
    //是否已点赞
    private int is_like;
    //是否加V账号
    private int is_v;

    /**
     * is_featured is the last value in the Parcel layout, written after productInfo even though it
     * is declared before it.
     */
    private int is_featured;
    /**
     * The map constructor never reads productInfo, so a record built from a map has it null until
     * setProductInfo is called; in a Parcel it is written as a nested Parcelable.
     */
    private ProductEntity productInfo;

    /**
     * Leaves every String and productInfo null, the numbers at 0 and pausing false.
     */
    public PostalEntity() {
    }

    /**
     * Looks up each field under the key of the same name through ObjectUtil, which decides what a
     * missing or mistyped entry becomes; productInfo is left out of this mapping. The map must not
     * be null, because toString is called on it before any lookup.
     */
    public PostalEntity(Map<String, Object> inputParams) {
        // Writes the whole input map to the info log on every construction.
        Log.i("PostalEntity",inputParams.toString());
        type = ObjectUtil.getInt(inputParams, "type");
        link = ObjectUtil.getString(inputParams, "link");
        title = ObjectUtil.getString(inputParams, "title");
        describe = ObjectUtil.getString(inputParams, "describe");
        coverResId = ObjectUtil.getInt(inputParams, "coverResId");
        // reader is the only long field; it uses getLong here and takes the sixth position in the
        // Parcel layout.
        reader = ObjectUtil.getLong(inputParams, "reader");
        owner = ObjectUtil.getString(inputParams, "owner");
        status = ObjectUtil.getInt(inputParams, "status");
        comment_count = ObjectUtil.getString(inputParams, "comment_count");
        video_seconds = ObjectUtil.getString(inputParams, "video_seconds");
        create_time = ObjectUtil.getString(inputParams, "create_time");
        article_content = ObjectUtil.getString(inputParams, "article_content");
        soldedex_url = ObjectUtil.getString(inputParams, "soldedex_url");
        up_count = ObjectUtil.getString(inputParams, "up_count");
        article_id = ObjectUtil.getString(inputParams, "article_id");
        image_small = ObjectUtil.getString(inputParams, "image_small");
        image_big = ObjectUtil.getString(inputParams, "image_big");
        article_title = ObjectUtil.getString(inputParams, "article_title");
        update_time = ObjectUtil.getString(inputParams, "update_time");
        video_url = ObjectUtil.getString(inputParams, "video_url");
        publish_time = ObjectUtil.getString(inputParams, "publish_time");
        is_link = ObjectUtil.getString(inputParams, "is_link");
        reviewer_id = ObjectUtil.getString(inputParams, "reviewer_id");
        product_id = ObjectUtil.getString(inputParams, "product_id");
        read_count = ObjectUtil.getString(inputParams, "read_count");
        reviewer_name = ObjectUtil.getString(inputParams, "reviewer_name");
        thumb_img = ObjectUtil.getString(inputParams, "thumb_img");
        page_title = ObjectUtil.getString(inputParams, "page_title");
        page_keywords = ObjectUtil.getString(inputParams, "page_keywords");
        source = ObjectUtil.getString(inputParams, "source");
        article_url = ObjectUtil.getString(inputParams, "article_url");
        page_description = ObjectUtil.getString(inputParams, "page_description");
        top = ObjectUtil.getString(inputParams, "top");
        url = ObjectUtil.getString(inputParams, "url");
        thumb = ObjectUtil.getString(inputParams, "thumb");
        // Any non-zero int counts as pausing, so 1 or 2 gives true and 0 gives false.
        pausing = ObjectUtil.getInt(inputParams, "pausing")!=0;
        // is_like, is_v and is_featured stay raw ints rather than being folded to booleans like
        // pausing, so whatever int getInt returns is kept.
        is_like = ObjectUtil.getInt(inputParams, "is_like");
        is_v = ObjectUtil.getInt(inputParams, "is_v");
        is_featured = ObjectUtil.getInt(inputParams, "is_featured");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getCoverResId() {
        return coverResId;
    }

    public void setCoverResId(int coverResId) {
        this.coverResId = coverResId;
    }

    public long getReader() {
        return reader;
    }

    public void setReader(long reader) {
        this.reader = reader;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getVideo_seconds() {
        return video_seconds;
    }

    public void setVideo_seconds(String video_seconds) {
        this.video_seconds = video_seconds;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public String getSoldedex_url() {
        return soldedex_url;
    }

    public void setSoldedex_url(String soldedex_url) {
        this.soldedex_url = soldedex_url;
    }

    public String getUp_count() {
        return up_count;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getImage_small() {
        return image_small;
    }

    public void setImage_small(String image_small) {
        this.image_small = image_small;
    }

    public String getImage_big() {
        return image_big;
    }

    public void setImage_big(String image_big) {
        this.image_big = image_big;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIs_link() {
        return is_link;
    }

    public void setIs_link(String is_link) {
        this.is_link = is_link;
    }

    public String getReviewer_id() {
        return reviewer_id;
    }

    public void setReviewer_id(String reviewer_id) {
        this.reviewer_id = reviewer_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getPage_keywords() {
        return page_keywords;
    }

    public void setPage_keywords(String page_keywords) {
        this.page_keywords = page_keywords;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getPage_description() {
        return page_description;
    }

    public void setPage_description(String page_description) {
        this.page_description = page_description;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isPausing() {
        return pausing;
    }

    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    public ProductEntity getProductInfo() {
        return productInfo;
    }

    /**
     * Setting a product here makes writeToParcel nest it; passing null clears it, and it is then
     * written as a null entry.
     */
    public void setProductInfo(ProductEntity productInfo) {
        this.productInfo = productInfo;
    }

    public int getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(int is_featured) {
        this.is_featured = is_featured;
    }


    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * never set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor and readFromParcel replay
     * value by value. Inserting, removing or reordering one write without the same change in both
     * readers shifts every later value; for example, an extra string written before status would
     * leave status reading the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeInt(this.coverResId);
        // The only long in the layout; writeLong here pairs with readLong at the same sixth
        // position in both readers.
        dest.writeLong(this.reader);
        dest.writeString(this.owner);
        dest.writeInt(this.status);
        dest.writeString(this.comment_count);
        dest.writeString(this.video_seconds);
        dest.writeString(this.create_time);
        dest.writeString(this.article_content);
        dest.writeString(this.soldedex_url);
        dest.writeString(this.up_count);
        dest.writeString(this.article_id);
        dest.writeString(this.image_small);
        dest.writeString(this.image_big);
        dest.writeString(this.article_title);
        dest.writeString(this.update_time);
        dest.writeString(this.video_url);
        dest.writeString(this.publish_time);
        dest.writeString(this.is_link);
        dest.writeString(this.reviewer_id);
        dest.writeString(this.product_id);
        dest.writeString(this.read_count);
        dest.writeString(this.reviewer_name);
        dest.writeString(this.thumb_img);
        dest.writeString(this.page_title);
        dest.writeString(this.page_keywords);
        dest.writeString(this.source);
        dest.writeString(this.article_url);
        dest.writeString(this.page_description);
        dest.writeString(this.top);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        // The boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.pausing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_like);
        dest.writeInt(this.is_v);
        // writeParcelable records the product's class name before its fields and accepts null, so
        // a post without a product round-trips with productInfo still null.
        dest.writeParcelable(this.productInfo, flags);
        // Written after productInfo, so the readers must take productInfo first, or is_featured
        // would pick up the product's bytes.
        dest.writeInt(this.is_featured);
    }

    /**
     * Rebuilds a record from a Parcel produced by writeToParcel, reading each value in the same
     * order; CREATOR calls it.
     */
    protected PostalEntity(Parcel in) {
        // type is the first value read, matching its first place in writeToParcel.
        this.type = in.readInt();
        this.link = in.readString();
        this.title = in.readString();
        this.describe = in.readString();
        this.coverResId = in.readInt();
        this.reader = in.readLong();
        this.owner = in.readString();
        this.status = in.readInt();
        this.comment_count = in.readString();
        this.video_seconds = in.readString();
        this.create_time = in.readString();
        this.article_content = in.readString();
        this.soldedex_url = in.readString();
        this.up_count = in.readString();
        this.article_id = in.readString();
        this.image_small = in.readString();
        this.image_big = in.readString();
        this.article_title = in.readString();
        this.update_time = in.readString();
        this.video_url = in.readString();
        this.publish_time = in.readString();
        this.is_link = in.readString();
        this.reviewer_id = in.readString();
        this.product_id = in.readString();
        this.read_count = in.readString();
        this.reviewer_name = in.readString();
        this.thumb_img = in.readString();
        this.page_title = in.readString();
        this.page_keywords = in.readString();
        this.source = in.readString();
        this.article_url = in.readString();
        this.page_description = in.readString();
        this.top = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 that was written.
        this.pausing = in.readByte() != 0;
        this.is_like = in.readInt();
        this.is_v = in.readInt();
        // ProductEntity's class loader is passed so the class name stored by writeParcelable can
        // be resolved to ProductEntity and its CREATOR.
        this.productInfo = in.readParcelable(ProductEntity.class.getClassLoader());
        // is_featured is the final read, after productInfo, mirroring the write order.
        this.is_featured = in.readInt();
    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor,
     * overwriting every field. The two bodies are separate copies, so any change to the layout has
     * to be made in writeToParcel and in both of them.
     */
    public void readFromParcel(Parcel in) {
        this.type = in.readInt();
        this.link = in.readString();
        this.title = in.readString();
        this.describe = in.readString();
        this.coverResId = in.readInt();
        this.reader = in.readLong();
        this.owner = in.readString();
        this.status = in.readInt();
        this.comment_count = in.readString();
        this.video_seconds = in.readString();
        this.create_time = in.readString();
        this.article_content = in.readString();
        this.soldedex_url = in.readString();
        this.up_count = in.readString();
        this.article_id = in.readString();
        this.image_small = in.readString();
        this.image_big = in.readString();
        this.article_title = in.readString();
        this.update_time = in.readString();
        this.video_url = in.readString();
        this.publish_time = in.readString();
        this.is_link = in.readString();
        this.reviewer_id = in.readString();
        this.product_id = in.readString();
        this.read_count = in.readString();
        this.reviewer_name = in.readString();
        this.thumb_img = in.readString();
        this.page_title = in.readString();
        this.page_keywords = in.readString();
        this.source = in.readString();
        this.article_url = in.readString();
        this.page_description = in.readString();
        this.top = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        this.pausing = in.readByte() != 0;
        this.is_like = in.readInt();
        this.is_v = in.readInt();
        // Resolved with ProductEntity's class loader as in the constructor; a null written for
        // productInfo comes back as null.
        this.productInfo = in.readParcelable(ProductEntity.class.getClassLoader());
        this.is_featured = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a PostalEntity;
     * newArray makes an empty typed array of the requested size.
     */
    public static final Creator<PostalEntity> CREATOR = new Creator<PostalEntity>() {
        @Override
        public PostalEntity createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which code outside the package and
            // its subclasses cannot call directly.
            return new PostalEntity(source);
        }

        @Override
        public PostalEntity[] newArray(int size) {
            return new PostalEntity[size];
        }
    };
}
