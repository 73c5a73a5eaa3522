/*
 * Wraps the detail_activity_new layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload inflates the layout, may attach it to a
 * parent, and passes the root to bind. bind looks up each required child by id in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that id.
 * Once every lookup succeeds, the private constructor stores the views, and getRoot returns the
 * FrameLayout root. The layout_loading child is wrapped in its own LoadingFrameBinding, so its
 * inner views are reached through that nested binding.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stx.xhb.androidx.XBanner;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.profile.ReportPopView;
import com.soldedex.profile.SimplePopView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The constructor is private, so a binding can only come from bind or from the inflate overloads
 * that end in bind. Every field is final, so one instance keeps pointing at the same view objects
 * for its whole life. Inflating again yields a separate binding over a separate view tree; it does
 * not refresh this one.
 */
public final class DetailActivityNewBinding implements ViewBinding {
    /**
     * Holds the same view that was passed to bind, narrowed to FrameLayout by the cast made there.
     * It is private and is read only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Fields are declared in the same order as the lookups in bind and the constructor parameters,
     * sorted by resource id name. Keeping the three lists in step makes a missing or extra view
     * easy to spot. Each field has the same type as its local in bind, so reading it needs no
     * cast.
     */
    @NonNull
    public final XBanner bannerMedia;

    @NonNull
    public final LinearLayout btDropdown;

    @NonNull
    public final BorderTitleView btvFollow;

    @NonNull
    public final BorderTitleView btvGet;

    @NonNull
    public final BorderTitleView btvInput;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final TagFlowLayout flVariations;

    @NonNull
    public final LinearLayout hotCommentLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivCollected;

    @NonNull
    public final ImageView ivDown;

    @NonNull
    public final ImageView ivExpress;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivLotteryEntry;

    @NonNull
    public final ImageView ivNotAll;

    @NonNull
    public final ImageView ivNote;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivShareBottom;

    @NonNull
    public final ImageView ivUp;

    @NonNull
    public final ImageView ivUpBottom;

    @NonNull
    public final LinearLayout layout;

    /**
     * Unlike its neighbours, this field is not a view. It is the nested LoadingFrameBinding built
     * in bind from the layout_loading child, so that child's own views are reached through the
     * nested binding rather than through this class.
     */
    @NonNull
    public final LoadingFrameBinding layoutLoading;

    @NonNull
    public final LinearLayout llAboutProduct;

    @NonNull
    public final LinearLayout llDesc;

    @NonNull
    public final LinearLayout llIndicators;

    @NonNull
    public final LinearLayout llSeeLess;

    @NonNull
    public final LinearLayout llSeeMore;

    @NonNull
    public final LinearLayout llVariation;

    @NonNull
    public final RelativeLayout relativelayout;

    @NonNull
    public final ReportPopView reportView;

    @NonNull
    public final RelativeLayout rlDetailedPageTitle;

    @NonNull
    public final ScrollView scrollView;

    /**
     * The separator fields are declared as plain View, so only View methods such as setVisibility
     * are available on them without a cast. Their lookups in bind likewise accept a view of any
     * type under these ids.
     */
    @NonNull
    public final View seperatorlineAboveComment;

    @NonNull
    public final View seporatorlineAboveAbout;

    @NonNull
    public final SimplePopView sharePopView;

    @NonNull
    public final View speratorlineAboveDesc;

    @NonNull
    public final View speratorlineAboveVariation;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvDiscountInclude;

    @NonNull
    public final TextView tvExpireTimeunit;

    @NonNull
    public final TextView tvExpires;

    @NonNull
    public final TextView tvFinalPrice;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvNotExist;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvNote2;

    @NonNull
    public final TextView tvNote2All;

    @NonNull
    public final TextView tvNoteAll;

    @NonNull
    public final TextView tvNum1;

    @NonNull
    public final TextView tvNum2;

    @NonNull
    public final TextView tvNum3;

    @NonNull
    public final TextView tvNum4;

    @NonNull
    public final TextView tvOldPrice;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final TextView tvProductContent;

    @NonNull
    public final TextView tvProductDetail;

    @NonNull
    public final TextView tvShipping;

    @NonNull
    public final TextView tvStoreName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleComment;

    @NonNull
    public final TextView tvTitleHotComment;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final LinearLayout vgBad;

    @NonNull
    public final LinearLayout vgChat;

    @NonNull
    public final LinearLayout vgComment;

    @NonNull
    public final LinearLayout vgGood;

    @NonNull
    public final LinearLayout vgLike;

    @NonNull
    public final LinearLayout vgNote;

    @NonNull
    public final LinearLayout vgNoteAll;

    @NonNull
    public final LinearLayout vgStore;

    @NonNull
    public final LinearLayout viewSearch;

    /**
     * Many parameters share a type, such as the many TextView and LinearLayout arguments, so the
     * compiler cannot catch two arguments swapped in the call from bind. A swap would compile and
     * silently bind a field to another id's view. Any new view must be added at the same position
     * here, in the field list, in the assignments below and in the call in bind.
     */
    private DetailActivityNewBinding(@NonNull FrameLayout rootView, @NonNull XBanner bannerMedia,
            @NonNull LinearLayout btDropdown, @NonNull BorderTitleView btvFollow,
            @NonNull BorderTitleView btvGet, @NonNull BorderTitleView btvInput,
            @NonNull LinearLayout commentLayout, @NonNull TagFlowLayout flVariations,
            @NonNull LinearLayout hotCommentLayout, @NonNull ImageView ivBack,
            @NonNull ImageView ivChat, @NonNull ImageView ivCollected, @NonNull ImageView ivDown,
            @NonNull ImageView ivExpress, @NonNull ImageView ivImage,
            @NonNull ImageView ivLotteryEntry, @NonNull ImageView ivNotAll,
            @NonNull ImageView ivNote, @NonNull ImageView ivShare, @NonNull ImageView ivShareBottom,
            @NonNull ImageView ivUp, @NonNull ImageView ivUpBottom, @NonNull LinearLayout layout,
            @NonNull LoadingFrameBinding layoutLoading, @NonNull LinearLayout llAboutProduct,
            @NonNull LinearLayout llDesc, @NonNull LinearLayout llIndicators,
            @NonNull LinearLayout llSeeLess, @NonNull LinearLayout llSeeMore,
            @NonNull LinearLayout llVariation, @NonNull RelativeLayout relativelayout,
            @NonNull ReportPopView reportView, @NonNull RelativeLayout rlDetailedPageTitle,
            @NonNull ScrollView scrollView, @NonNull View seperatorlineAboveComment,
            @NonNull View seporatorlineAboveAbout, @NonNull SimplePopView sharePopView,
            @NonNull View speratorlineAboveDesc, @NonNull View speratorlineAboveVariation,
            @NonNull TextView tvDays, @NonNull TextView tvDescription, @NonNull TextView tvDiscount,
            @NonNull TextView tvDiscountInclude, @NonNull TextView tvExpireTimeunit,
            @NonNull TextView tvExpires, @NonNull TextView tvFinalPrice, @NonNull TextView tvMore,
            @NonNull TextView tvNotExist, @NonNull TextView tvNote, @NonNull TextView tvNote2,
            @NonNull TextView tvNote2All, @NonNull TextView tvNoteAll, @NonNull TextView tvNum1,
            @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvNum4,
            @NonNull TextView tvOldPrice, @NonNull TextView tvOpen,
            @NonNull TextView tvProductContent, @NonNull TextView tvProductDetail,
            @NonNull TextView tvShipping, @NonNull TextView tvStoreName,
            @NonNull TextView tvTitle, @NonNull TextView tvTitleComment,
            @NonNull TextView tvTitleHotComment, @NonNull TextView tvValue,
            @NonNull LinearLayout vgBad, @NonNull LinearLayout vgChat,
            @NonNull LinearLayout vgComment, @NonNull LinearLayout vgGood,
            @NonNull LinearLayout vgLike, @NonNull LinearLayout vgNote,
            @NonNull LinearLayout vgNoteAll, @NonNull LinearLayout vgStore,
            @NonNull LinearLayout viewSearch) {
        // No null checks are made here. The constructor relies on bind having rejected every
        // missing view before calling it, and that is what lets each field carry the NonNull
        // annotation.
        this.rootView = rootView;
        this.bannerMedia = bannerMedia;
        this.btDropdown = btDropdown;
        this.btvFollow = btvFollow;
        this.btvGet = btvGet;
        this.btvInput = btvInput;
        this.commentLayout = commentLayout;
        this.flVariations = flVariations;
        this.hotCommentLayout = hotCommentLayout;
        this.ivBack = ivBack;
        this.ivChat = ivChat;
        this.ivCollected = ivCollected;
        this.ivDown = ivDown;
        this.ivExpress = ivExpress;
        this.ivImage = ivImage;
        this.ivLotteryEntry = ivLotteryEntry;
        this.ivNotAll = ivNotAll;
        this.ivNote = ivNote;
        this.ivShare = ivShare;
        this.ivShareBottom = ivShareBottom;
        this.ivUp = ivUp;
        this.ivUpBottom = ivUpBottom;
        this.layout = layout;
        this.layoutLoading = layoutLoading;
        this.llAboutProduct = llAboutProduct;
        this.llDesc = llDesc;
        this.llIndicators = llIndicators;
        this.llSeeLess = llSeeLess;
        this.llSeeMore = llSeeMore;
        this.llVariation = llVariation;
        this.relativelayout = relativelayout;
        this.reportView = reportView;
        this.rlDetailedPageTitle = rlDetailedPageTitle;
        this.scrollView = scrollView;
        this.seperatorlineAboveComment = seperatorlineAboveComment;
        this.seporatorlineAboveAbout = seporatorlineAboveAbout;
        this.sharePopView = sharePopView;
        this.speratorlineAboveDesc = speratorlineAboveDesc;
        this.speratorlineAboveVariation = speratorlineAboveVariation;
        this.tvDays = tvDays;
        this.tvDescription = tvDescription;
        this.tvDiscount = tvDiscount;
        this.tvDiscountInclude = tvDiscountInclude;
        this.tvExpireTimeunit = tvExpireTimeunit;
        this.tvExpires = tvExpires;
        this.tvFinalPrice = tvFinalPrice;
        this.tvMore = tvMore;
        this.tvNotExist = tvNotExist;
        this.tvNote = tvNote;
        this.tvNote2 = tvNote2;
        this.tvNote2All = tvNote2All;
        this.tvNoteAll = tvNoteAll;
        this.tvNum1 = tvNum1;
        this.tvNum2 = tvNum2;
        this.tvNum3 = tvNum3;
        this.tvNum4 = tvNum4;
        this.tvOldPrice = tvOldPrice;
        this.tvOpen = tvOpen;
        this.tvProductContent = tvProductContent;
        this.tvProductDetail = tvProductDetail;
        this.tvShipping = tvShipping;
        this.tvStoreName = tvStoreName;
        this.tvTitle = tvTitle;
        this.tvTitleComment = tvTitleComment;
        this.tvTitleHotComment = tvTitleHotComment;
        this.tvValue = tvValue;
        this.vgBad = vgBad;
        this.vgChat = vgChat;
        this.vgComment = vgComment;
        this.vgGood = vgGood;
        this.vgLike = vgLike;
        this.vgNote = vgNote;
        this.vgNoteAll = vgNoteAll;
        this.vgStore = vgStore;
        this.viewSearch = viewSearch;
    }

    /**
     * Overrides the ViewBinding method with the narrower FrameLayout return type. Callers that
     * need FrameLayout methods get them without a cast, while code holding only a ViewBinding
     * still sees a View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. Layout parameters on the layout's root
     * element are therefore not resolved against any container, and the returned root stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static DetailActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailActivityNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. With
        // attachment on, inflate would return the parent instead of the layout root, and bind
        // needs the layout root. Passing parent still lets the inflater build layout parameters
        // suited to that container.
        View root = inflater.inflate(R.layout.detail_activity_new, parent, false);
        // Attachment is done by hand after inflation. A true attachToParent therefore needs a
        // non-null parent, because addView is called on it directly. When attachToParent is false,
        // parent may be null and only affects the layout parameters chosen.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a required view is missing, the exception is thrown
        // with the inflated root already added to parent.
        return bind(root);
    }

    /**
     * Also works on a view tree inflated elsewhere, as long as its root is a FrameLayout that
     * contains every required id below it. No views are created here; existing children are only
     * found and stored.
     */
    @NonNull
    public static DetailActivityNewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // The labelled block lets each failed lookup leave with a single break while the
        // successful path stays one straight run ending in return. That return is the block's last
        // statement, so control reaches the code after the block only through a break.
        missingId: {
            // id is set before each lookup, so at a break it still holds the id that was just
            // searched for. For example, if bt_dropdown is absent, id holds R.id.bt_dropdown at
            // the break and the error names that id, not banner_media.
            id = R.id.banner_media;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself. It returns null when nothing matches, including when rootView is not a
            // ViewGroup. Its result is generic, so the assignment to XBanner casts it: a view with
            // this id but another type throws ClassCastException here instead of taking the
            // missing-view path.
            XBanner bannerMedia = ViewBindings.findChildViewById(rootView, id);
            if (bannerMedia == null) {
                break missingId;
            }

            id = R.id.bt_dropdown;
            LinearLayout btDropdown = ViewBindings.findChildViewById(rootView, id);
            if (btDropdown == null) {
                break missingId;
            }

            id = R.id.btv_follow;
            BorderTitleView btvFollow = ViewBindings.findChildViewById(rootView, id);
            if (btvFollow == null) {
                break missingId;
            }

            id = R.id.btv_get;
            BorderTitleView btvGet = ViewBindings.findChildViewById(rootView, id);
            if (btvGet == null) {
                break missingId;
            }

            id = R.id.btv_input;
            BorderTitleView btvInput = ViewBindings.findChildViewById(rootView, id);
            if (btvInput == null) {
                break missingId;
            }

            id = R.id.comment_layout;
            LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.fl_variations;
            TagFlowLayout flVariations = ViewBindings.findChildViewById(rootView, id);
            if (flVariations == null) {
                break missingId;
            }

            id = R.id.hot_comment_layout;
            LinearLayout hotCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (hotCommentLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_chat;
            ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
            if (ivChat == null) {
                break missingId;
            }

            id = R.id.iv_collected;
            ImageView ivCollected = ViewBindings.findChildViewById(rootView, id);
            if (ivCollected == null) {
                break missingId;
            }

            id = R.id.iv_down;
            ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
            if (ivDown == null) {
                break missingId;
            }

            id = R.id.iv_express;
            ImageView ivExpress = ViewBindings.findChildViewById(rootView, id);
            if (ivExpress == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_lottery_entry;
            ImageView ivLotteryEntry = ViewBindings.findChildViewById(rootView, id);
            if (ivLotteryEntry == null) {
                break missingId;
            }

            id = R.id.iv_not_all;
            ImageView ivNotAll = ViewBindings.findChildViewById(rootView, id);
            if (ivNotAll == null) {
                break missingId;
            }

            id = R.id.iv_note;
            ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
            if (ivNote == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_share_bottom;
            ImageView ivShareBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivShareBottom == null) {
                break missingId;
            }

            id = R.id.iv_up;
            ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
            if (ivUp == null) {
                break missingId;
            }

            id = R.id.iv_up_bottom;
            ImageView ivUpBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivUpBottom == null) {
                break missingId;
            }

            id = R.id.layout;
            // R.id.layout is an ordinary view id whose entry name happens to be layout. It is
            // unrelated to R.layout.detail_activity_new used in inflate, because ids and layouts
            // are separate resource types.
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            // Declared as plain View because only its presence is checked here. Its typed inner
            // views are pulled out by the nested binding built just below.
            View layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }
            // The nested binding is created right after the view is found and before the remaining
            // lookups. Anything this call throws therefore propagates out of bind before later ids
            // are checked. The constructor receives this nested binding, not the raw view.
            LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

            id = R.id.ll_about_product;
            LinearLayout llAboutProduct = ViewBindings.findChildViewById(rootView, id);
            if (llAboutProduct == null) {
                break missingId;
            }

            id = R.id.ll_desc;
            LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
            if (llDesc == null) {
                break missingId;
            }

            id = R.id.ll_indicators;
            LinearLayout llIndicators = ViewBindings.findChildViewById(rootView, id);
            if (llIndicators == null) {
                break missingId;
            }

            id = R.id.ll_see_less;
            LinearLayout llSeeLess = ViewBindings.findChildViewById(rootView, id);
            if (llSeeLess == null) {
                break missingId;
            }

            id = R.id.ll_see_more;
            LinearLayout llSeeMore = ViewBindings.findChildViewById(rootView, id);
            if (llSeeMore == null) {
                break missingId;
            }

            id = R.id.ll_variation;
            LinearLayout llVariation = ViewBindings.findChildViewById(rootView, id);
            if (llVariation == null) {
                break missingId;
            }

            id = R.id.relativelayout;
            RelativeLayout relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (relativelayout == null) {
                break missingId;
            }

            id = R.id.report_view;
            // ReportPopView and SimplePopView are custom classes but are looked up the same way.
            // The layout must declare views of these classes, or subclasses of them, under these
            // ids for the implicit cast to pass.
            ReportPopView reportView = ViewBindings.findChildViewById(rootView, id);
            if (reportView == null) {
                break missingId;
            }

            id = R.id.rl_detailed_page_title;
            RelativeLayout rlDetailedPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlDetailedPageTitle == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // If the same id appears more than once under rootView, the lookup returns a single
            // match, so only one of those views is bound.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.seperatorline_above_comment;
            View seperatorlineAboveComment = ViewBindings.findChildViewById(rootView, id);
            if (seperatorlineAboveComment == null) {
                break missingId;
            }

            id = R.id.seporatorline_above_about;
            View seporatorlineAboveAbout = ViewBindings.findChildViewById(rootView, id);
            if (seporatorlineAboveAbout == null) {
                break missingId;
            }

            id = R.id.share_pop_view;
            SimplePopView sharePopView = ViewBindings.findChildViewById(rootView, id);
            if (sharePopView == null) {
                break missingId;
            }

            id = R.id.speratorline_above_desc;
            View speratorlineAboveDesc = ViewBindings.findChildViewById(rootView, id);
            if (speratorlineAboveDesc == null) {
                break missingId;
            }

            id = R.id.speratorline_above_variation;
            View speratorlineAboveVariation = ViewBindings.findChildViewById(rootView, id);
            if (speratorlineAboveVariation == null) {
                break missingId;
            }

            id = R.id.tv_days;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_discount_include;
            TextView tvDiscountInclude = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountInclude == null) {
                break missingId;
            }

            id = R.id.tv_expire_timeunit;
            TextView tvExpireTimeunit = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTimeunit == null) {
                break missingId;
            }

            id = R.id.tv_expires;
            TextView tvExpires = ViewBindings.findChildViewById(rootView, id);
            if (tvExpires == null) {
                break missingId;
            }

            id = R.id.tv_final_price;
            TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvFinalPrice == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_not_exist;
            TextView tvNotExist = ViewBindings.findChildViewById(rootView, id);
            if (tvNotExist == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_note2;
            TextView tvNote2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNote2 == null) {
                break missingId;
            }

            id = R.id.tv_note2_all;
            TextView tvNote2All = ViewBindings.findChildViewById(rootView, id);
            if (tvNote2All == null) {
                break missingId;
            }

            id = R.id.tv_note_all;
            TextView tvNoteAll = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteAll == null) {
                break missingId;
            }

            id = R.id.tv_num1;
            // tv_num1 to tv_num4 are four separate required ids, and each is checked on its own.
            // If several are absent, the error reports the first one in this order.
            TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum1 == null) {
                break missingId;
            }

            id = R.id.tv_num2;
            TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum2 == null) {
                break missingId;
            }

            id = R.id.tv_num3;
            TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum3 == null) {
                break missingId;
            }

            id = R.id.tv_num4;
            TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum4 == null) {
                break missingId;
            }

            id = R.id.tv_old_price;
            TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOldPrice == null) {
                break missingId;
            }

            id = R.id.tv_open;
            TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
            if (tvOpen == null) {
                break missingId;
            }

            id = R.id.tv_product_content;
            TextView tvProductContent = ViewBindings.findChildViewById(rootView, id);
            if (tvProductContent == null) {
                break missingId;
            }

            id = R.id.tv_product_detail;
            TextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDetail == null) {
                break missingId;
            }

            id = R.id.tv_shipping;
            TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
            if (tvShipping == null) {
                break missingId;
            }

            id = R.id.tv_store_name;
            TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_comment;
            TextView tvTitleComment = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleComment == null) {
                break missingId;
            }

            id = R.id.tv_title_hot_comment;
            TextView tvTitleHotComment = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHotComment == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Position in this sequence only decides which id is reported when several are missing
            // at once. For example, if both vg_bad and vg_store are absent, the message names
            // vg_bad, because its lookup runs first and breaks out.
            id = R.id.vg_bad;
            LinearLayout vgBad = ViewBindings.findChildViewById(rootView, id);
            if (vgBad == null) {
                break missingId;
            }

            id = R.id.vg_chat;
            LinearLayout vgChat = ViewBindings.findChildViewById(rootView, id);
            if (vgChat == null) {
                break missingId;
            }

            id = R.id.vg_comment;
            LinearLayout vgComment = ViewBindings.findChildViewById(rootView, id);
            if (vgComment == null) {
                break missingId;
            }

            id = R.id.vg_good;
            LinearLayout vgGood = ViewBindings.findChildViewById(rootView, id);
            if (vgGood == null) {
                break missingId;
            }

            id = R.id.vg_like;
            LinearLayout vgLike = ViewBindings.findChildViewById(rootView, id);
            if (vgLike == null) {
                break missingId;
            }

            id = R.id.vg_note;
            LinearLayout vgNote = ViewBindings.findChildViewById(rootView, id);
            if (vgNote == null) {
                break missingId;
            }

            id = R.id.vg_note_all;
            LinearLayout vgNoteAll = ViewBindings.findChildViewById(rootView, id);
            if (vgNoteAll == null) {
                break missingId;
            }

            id = R.id.vg_store;
            LinearLayout vgStore = ViewBindings.findChildViewById(rootView, id);
            if (vgStore == null) {
                break missingId;
            }

            id = R.id.view_search;
            // Last required lookup. Once it passes, every local holds a non-null view and the
            // return below runs.
            LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only here, after all lookups. A root of another type
            // therefore passes every check above and then throws ClassCastException. Argument
            // order must match the constructor's parameter list exactly, with the nested binding,
            // not the raw layout_loading view, in its slot.
            return new DetailActivityNewBinding((FrameLayout) rootView, bannerMedia, btDropdown,
                    btvFollow, btvGet, btvInput, commentLayout, flVariations, hotCommentLayout,
                    ivBack, ivChat, ivCollected, ivDown, ivExpress, ivImage, ivLotteryEntry,
                    ivNotAll, ivNote, ivShare, ivShareBottom, ivUp, ivUpBottom, layout,
                    binding_layoutLoading, llAboutProduct, llDesc, llIndicators, llSeeLess,
                    llSeeMore, llVariation, relativelayout, reportView, rlDetailedPageTitle,
                    scrollView, seperatorlineAboveComment, seporatorlineAboveAbout, sharePopView,
                    speratorlineAboveDesc, speratorlineAboveVariation, tvDays, tvDescription,
                    tvDiscount, tvDiscountInclude, tvExpireTimeunit, tvExpires, tvFinalPrice,
                    tvMore, tvNotExist, tvNote, tvNote2, tvNote2All, tvNoteAll, tvNum1, tvNum2,
                    tvNum3, tvNum4, tvOldPrice, tvOpen, tvProductContent, tvProductDetail,
                    tvShipping, tvStoreName, tvTitle, tvTitleComment, tvTitleHotComment, tvValue,
                    vgBad, vgChat, vgComment, vgGood, vgLike, vgNote, vgNoteAll, vgStore,
                    viewSearch);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form. With iv_share missing, the message reads Missing required view
        // with ID: followed by the app's resource package and :id/iv_share. If the root's
        // resources do not know the id, getResourceName throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported at binding time, before any field could be read, so callers
        // never receive a binding that holds an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
