/*
 * Binds the views of the profile_fragment layout to typed, non-null fields so callers can use each
 * one without their own findViewById calls. Callers start at one of the inflate methods, which
 * inflate R.layout.profile_fragment and pass the root to bind, or call bind directly on a root
 * they inflated themselves. bind looks up every required id in a fixed order and turns the
 * layout_loading subtree into a nested LoadingFrameBinding. Only after all of that does it call
 * the private constructor, so an instance exists only when every lookup succeeded. A failed lookup
 * ends in a NullPointerException naming the first missing id, rather than a partly filled object.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.CircleImageView;
import com.soldedex.common.PersonalCenterItemView;

/**
 * Every field is final and set once by the constructor, so the references never change after bind
 * returns.
 */
public final class ProfileFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the root it receives to
     * FrameLayout, so this layout's root element has to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDealRequested;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivFavorites;

    /**
     * Declared as CircleImageView rather than ImageView, so the view carrying iv_head has to be of
     * that class; any other class fails with a ClassCastException when bind assigns the lookup
     * result.
     */
    @NonNull
    public final CircleImageView ivHead;

    @NonNull
    public final ImageView ivIsVip;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final ImageView ivMore1;

    @NonNull
    public final ImageView ivSetting;

    /**
     * Holds a nested LoadingFrameBinding built from the layout_loading view, not the View itself;
     * callers reach that subtree's views through this object.
     */
    @NonNull
    public final LoadingFrameBinding layoutLoading;

    @NonNull
    public final LinearLayout llBrowsingHistory;

    @NonNull
    public final LinearLayout llDeal;

    @NonNull
    public final LinearLayout llFavorites;

    @NonNull
    public final LinearLayout llFollow;

    /**
     * One of the fields typed as PersonalCenterItemView, like vgComment, vgFeedback and
     * vgHelpCenter, so callers use that class's members directly without casting.
     */
    @NonNull
    public final PersonalCenterItemView profilePostLl;

    @NonNull
    public final TextView profileShareValue;

    @NonNull
    public final ConstraintLayout profileSurveyLayout;

    /**
     * Typed as plain View, so the lookup accepts any view class under this id; viewTopBg is
     * declared the same way.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView surveyHint;

    @NonNull
    public final ImageView surveyImage;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvFans;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView tvUnreadCount;

    @NonNull
    public final PersonalCenterItemView vgComment;

    @NonNull
    public final LinearLayout vgFans;

    @NonNull
    public final PersonalCenterItemView vgFeedback;

    @NonNull
    public final LinearLayout vgFollow;

    @NonNull
    public final FrameLayout vgHead;

    @NonNull
    public final PersonalCenterItemView vgHelpCenter;

    @NonNull
    public final LinearLayout vgMessenger;

    @NonNull
    public final LinearLayout vgPoint;

    @NonNull
    public final LinearLayout vgRefer;

    @NonNull
    public final View viewTopBg;

    private ProfileFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDealRequested,
            @NonNull ImageView ivEdit, @NonNull ImageView ivFavorites, @NonNull CircleImageView ivHead,
            @NonNull ImageView ivIsVip, @NonNull ImageView ivMessage, @NonNull ImageView ivMore1,
            @NonNull ImageView ivSetting, @NonNull LoadingFrameBinding layoutLoading,
            @NonNull LinearLayout llBrowsingHistory, @NonNull LinearLayout llDeal, @NonNull LinearLayout llFavorites,
            @NonNull LinearLayout llFollow, @NonNull PersonalCenterItemView profilePostLl,
            @NonNull TextView profileShareValue, @NonNull ConstraintLayout profileSurveyLayout,
            @NonNull View separator, @NonNull TextView surveyHint, @NonNull ImageView surveyImage,
            @NonNull TextView tvAccount, @NonNull TextView tvEmail, @NonNull TextView tvFans,
            @NonNull TextView tvFollow, @NonNull TextView tvItemName, @NonNull TextView tvLogin,
            @NonNull TextView tvPoint, @NonNull TextView tvSign, @NonNull TextView tvUnreadCount,
            @NonNull PersonalCenterItemView vgComment, @NonNull LinearLayout vgFans,
            @NonNull PersonalCenterItemView vgFeedback, @NonNull LinearLayout vgFollow,
            @NonNull FrameLayout vgHead, @NonNull PersonalCenterItemView vgHelpCenter,
            @NonNull LinearLayout vgMessenger, @NonNull LinearLayout vgPoint, @NonNull LinearLayout vgRefer,
            @NonNull View viewTopBg) {
        // Stores the references as given; bind passes the looked-up views themselves, so anything
        // set through these fields acts on the views inside the displayed tree.
        this.rootView = rootView;
        this.ivDealRequested = ivDealRequested;
        this.ivEdit = ivEdit;
        this.ivFavorites = ivFavorites;
        this.ivHead = ivHead;
        this.ivIsVip = ivIsVip;
        this.ivMessage = ivMessage;
        this.ivMore1 = ivMore1;
        this.ivSetting = ivSetting;
        this.layoutLoading = layoutLoading;
        this.llBrowsingHistory = llBrowsingHistory;
        this.llDeal = llDeal;
        this.llFavorites = llFavorites;
        this.llFollow = llFollow;
        this.profilePostLl = profilePostLl;
        this.profileShareValue = profileShareValue;
        this.profileSurveyLayout = profileSurveyLayout;
        this.separator = separator;
        this.surveyHint = surveyHint;
        this.surveyImage = surveyImage;
        this.tvAccount = tvAccount;
        this.tvEmail = tvEmail;
        this.tvFans = tvFans;
        this.tvFollow = tvFollow;
        this.tvItemName = tvItemName;
        this.tvLogin = tvLogin;
        this.tvPoint = tvPoint;
        this.tvSign = tvSign;
        this.tvUnreadCount = tvUnreadCount;
        this.vgComment = vgComment;
        this.vgFans = vgFans;
        this.vgFeedback = vgFeedback;
        this.vgFollow = vgFollow;
        this.vgHead = vgHead;
        this.vgHelpCenter = vgHelpCenter;
        this.vgMessenger = vgMessenger;
        this.vgPoint = vgPoint;
        this.vgRefer = vgRefer;
        this.viewTopBg = viewTopBg;
    }

    /**
     * Returns the FrameLayout that bind received, the top of the tree every other field was found
     * in.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false): with no parent the root comes back detached,
     * and the caller places it wherever it is needed.
     */
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step. A true attachToParent requires a non-null parent, because
     * the root is then added through parent.addView.
     */
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attaching: parent only serves to build layout params for the
        // root. Attaching happens separately below, so bind receives the layout's own root; with
        // attaching done by the inflater, the returned view would be parent instead.
        View root = inflater.inflate(R.layout.profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws here, after the root may already have been
        // added to parent.
        return bind(root);
    }

    /**
     * Wraps an already inflated profile_fragment root. For example, if iv_deal_requested, iv_edit
     * and iv_favorites are found but iv_head is not, the break leaves id equal to R.id.iv_head.
     * The exception message then carries that id's resource name, and no later id is searched.
     */
    @NonNull
    public static ProfileFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_deal_requested;
            // findChildViewById searches below rootView and returns null when no view there has
            // the id. The result is cast to the declared local type, so a view of the wrong class
            // throws ClassCastException at this assignment instead of taking the missingId path.
            ImageView ivDealRequested = ViewBindings.findChildViewById(rootView, id);
            if (ivDealRequested == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_favorites;
            ImageView ivFavorites = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorites == null) {
                break missingId;
            }

            id = R.id.iv_head;
            CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_is_vip;
            ImageView ivIsVip = ViewBindings.findChildViewById(rootView, id);
            if (ivIsVip == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.iv_more_1;
            ImageView ivMore1 = ViewBindings.findChildViewById(rootView, id);
            if (ivMore1 == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            // Looked up as a plain View because it is handed to LoadingFrameBinding.bind rather
            // than stored directly.
            id = R.id.layout_loading;
            View layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so anything
            // LoadingFrameBinding.bind throws surfaces here, before ll_browsing_history and the
            // ids after it are checked.
            LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

            id = R.id.ll_browsing_history;
            LinearLayout llBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
            if (llBrowsingHistory == null) {
                break missingId;
            }

            id = R.id.ll_deal;
            LinearLayout llDeal = ViewBindings.findChildViewById(rootView, id);
            if (llDeal == null) {
                break missingId;
            }

            id = R.id.ll_favorites;
            LinearLayout llFavorites = ViewBindings.findChildViewById(rootView, id);
            if (llFavorites == null) {
                break missingId;
            }

            id = R.id.ll_follow;
            LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
            if (llFollow == null) {
                break missingId;
            }

            id = R.id.profile_post_ll;
            PersonalCenterItemView profilePostLl = ViewBindings.findChildViewById(rootView, id);
            if (profilePostLl == null) {
                break missingId;
            }

            id = R.id.profile_share_value;
            TextView profileShareValue = ViewBindings.findChildViewById(rootView, id);
            if (profileShareValue == null) {
                break missingId;
            }

            id = R.id.profile_survey_layout;
            ConstraintLayout profileSurveyLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileSurveyLayout == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.survey_hint;
            TextView surveyHint = ViewBindings.findChildViewById(rootView, id);
            if (surveyHint == null) {
                break missingId;
            }

            id = R.id.survey_image;
            ImageView surveyImage = ViewBindings.findChildViewById(rootView, id);
            if (surveyImage == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_fans;
            TextView tvFans = ViewBindings.findChildViewById(rootView, id);
            if (tvFans == null) {
                break missingId;
            }

            id = R.id.tv_follow;
            TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_point;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tv_sign;
            TextView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }

            id = R.id.tv_unread_count;
            TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            id = R.id.vg_comment;
            PersonalCenterItemView vgComment = ViewBindings.findChildViewById(rootView, id);
            if (vgComment == null) {
                break missingId;
            }

            id = R.id.vg_fans;
            LinearLayout vgFans = ViewBindings.findChildViewById(rootView, id);
            if (vgFans == null) {
                break missingId;
            }

            id = R.id.vg_feedback;
            PersonalCenterItemView vgFeedback = ViewBindings.findChildViewById(rootView, id);
            if (vgFeedback == null) {
                break missingId;
            }

            id = R.id.vg_follow;
            LinearLayout vgFollow = ViewBindings.findChildViewById(rootView, id);
            if (vgFollow == null) {
                break missingId;
            }

            id = R.id.vg_head;
            FrameLayout vgHead = ViewBindings.findChildViewById(rootView, id);
            if (vgHead == null) {
                break missingId;
            }

            id = R.id.vg_help_center;
            PersonalCenterItemView vgHelpCenter = ViewBindings.findChildViewById(rootView, id);
            if (vgHelpCenter == null) {
                break missingId;
            }

            id = R.id.vg_messenger;
            LinearLayout vgMessenger = ViewBindings.findChildViewById(rootView, id);
            if (vgMessenger == null) {
                break missingId;
            }

            id = R.id.vg_point;
            LinearLayout vgPoint = ViewBindings.findChildViewById(rootView, id);
            if (vgPoint == null) {
                break missingId;
            }

            id = R.id.vg_refer;
            LinearLayout vgRefer = ViewBindings.findChildViewById(rootView, id);
            if (vgRefer == null) {
                break missingId;
            }

            id = R.id.view_top_bg;
            View viewTopBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTopBg == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The FrameLayout cast is the last
            // check: binding a root of another type throws ClassCastException here, even though
            // all children were found.
            return new ProfileFragmentBinding((FrameLayout) rootView, ivDealRequested, ivEdit, ivFavorites, ivHead,
                    ivIsVip, ivMessage, ivMore1, ivSetting, binding_layoutLoading, llBrowsingHistory, llDeal,
                    llFavorites, llFollow, profilePostLl, profileShareValue, profileSurveyLayout, separator,
                    surveyHint, surveyImage, tvAccount, tvEmail, tvFans, tvFollow, tvItemName, tvLogin, tvPoint, tvSign,
                    tvUnreadCount, vgComment, vgFans, vgFeedback, vgFollow, vgHead, vgHelpCenter, vgMessenger, vgPoint,
                    vgRefer, viewTopBg);
        }
        // Only a break reaches this point, so id still holds the first id that was not found;
        // getResourceName turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, so in the iv_head example it ends
        // with the resource name of R.id.iv_head.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
