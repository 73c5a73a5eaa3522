/*
 * Binds the views of the report_problem_activity layout to typed, non-null fields. The inflate
 * methods inflate R.layout.report_problem_activity and hand the root to bind. bind finds each
 * required id in order, wraps the layout_loading view in a nested LoadingFrameBinding, and builds
 * an instance only when every lookup succeeded. A missing view ends in a NullPointerException
 * naming its id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class ReportProblemActivityBinding implements ViewBinding {
    /**
     * bind casts the root it receives to FrameLayout, so the layout's root element has to be a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BorderTitleView btvSubmit;

    @NonNull
    public final EditText etExplain;

    @NonNull
    public final ImageView ivBack;

    /**
     * A nested binding built from the layout_loading view rather than the view itself.
     */
    @NonNull
    public final LoadingFrameBinding layoutLoading;

    @NonNull
    public final TextView tvReason;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind after all lookups succeeded; tvReason and tvTitle share a type, so
     * their argument order in bind must match this list.
     */
    private ReportProblemActivityBinding(@NonNull FrameLayout rootView, @NonNull BorderTitleView btvSubmit,
            @NonNull EditText etExplain, @NonNull ImageView ivBack,
            @NonNull LoadingFrameBinding layoutLoading, @NonNull TextView tvReason, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btvSubmit = btvSubmit;
        this.etExplain = etExplain;
        this.ivBack = ivBack;
        this.layoutLoading = layoutLoading;
        this.tvReason = tvReason;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportProblemActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportProblemActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the check below so that bind gets the layout root rather than
        // parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.report_problem_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if btv_submit and et_explain are found but iv_back is not, id stays R.id.iv_back
     * and the thrown message names it; later ids are not searched.
     */
    @NonNull
    public static ReportProblemActivityBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btv_submit;
            BorderTitleView btvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btvSubmit == null) {
                break missingId;
            }

            id = R.id.et_explain;
            EditText etExplain = ViewBindings.findChildViewById(rootView, id);
            if (etExplain == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            // Kept as a plain View because it goes to LoadingFrameBinding.bind rather than into a
            // field.
            View layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }
            // Built before tv_reason and tv_title are checked, so a failure inside
            // LoadingFrameBinding.bind surfaces first.
            LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

            id = R.id.tv_reason;
            TextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the FrameLayout cast fails for a root of
            // another type.
            return new ReportProblemActivityBinding((FrameLayout) rootView, btvSubmit, etExplain, ivBack,
                    binding_layoutLoading, tvReason, tvTitle);
        }
        // Only a break reaches this point, so id holds the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
