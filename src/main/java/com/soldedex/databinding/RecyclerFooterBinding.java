/*
 * Binds the views of the recycler_footer layout to typed, non-null fields in the same way as the
 * other bindings. inflate inflates R.layout.recycler_footer and passes the root to bind, which
 * finds each required id in order and builds an instance only when all of them are present. The
 * root is a LinearLayout, every field is a TextView or a LinearLayout, and none is a nested
 * binding.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class RecyclerFooterBinding implements ViewBinding {
    /**
     * bind casts the root it receives to LinearLayout, so the layout's root element has to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmptyAction;

    @NonNull
    public final TextView tvEmptyMessage;

    @NonNull
    public final TextView tvNetworkErrAction;

    @NonNull
    public final TextView tvTap;

    @NonNull
    public final LinearLayout vgEmpty;

    @NonNull
    public final LinearLayout vgEnd;

    @NonNull
    public final LinearLayout vgLoading;

    @NonNull
    public final LinearLayout vgNetworkErr;

    /**
     * Four TextView and four LinearLayout parameters share types, so bind must pass them in
     * exactly this order; a swap still compiles but points fields at the wrong views.
     */
    private RecyclerFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyAction,
            @NonNull TextView tvEmptyMessage, @NonNull TextView tvNetworkErrAction, @NonNull TextView tvTap,
            @NonNull LinearLayout vgEmpty, @NonNull LinearLayout vgEnd, @NonNull LinearLayout vgLoading,
            @NonNull LinearLayout vgNetworkErr) {
        this.rootView = rootView;
        this.tvEmptyAction = tvEmptyAction;
        this.tvEmptyMessage = tvEmptyMessage;
        this.tvNetworkErrAction = tvNetworkErrAction;
        this.tvTap = tvTap;
        this.vgEmpty = vgEmpty;
        this.vgEnd = vgEnd;
        this.vgLoading = vgLoading;
        this.vgNetworkErr = vgNetworkErr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the footer root is returned detached for the caller
     * to place.
     */
    @NonNull
    public static RecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; with attaching left false, the returned view
        // is the footer root, which bind needs. A true attachToParent then needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.recycler_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if tv_empty_action and tv_empty_message exist but tv_network_err_action does not,
     * id is left as R.id.tv_network_err_action and the thrown message names it; tv_tap and the
     * later ids are never searched.
     */
    @NonNull
    public static RecyclerFooterBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tv_empty_action;
            // The lookup result is cast to the local's type, so a view of another class under this
            // id throws ClassCastException instead of breaking out.
            TextView tvEmptyAction = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyAction == null) {
                break missingId;
            }

            id = R.id.tv_empty_message;
            TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMessage == null) {
                break missingId;
            }

            id = R.id.tv_network_err_action;
            TextView tvNetworkErrAction = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkErrAction == null) {
                break missingId;
            }

            id = R.id.tv_tap;
            TextView tvTap = ViewBindings.findChildViewById(rootView, id);
            if (tvTap == null) {
                break missingId;
            }

            id = R.id.vg_empty;
            LinearLayout vgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vgEmpty == null) {
                break missingId;
            }

            id = R.id.vg_end;
            LinearLayout vgEnd = ViewBindings.findChildViewById(rootView, id);
            if (vgEnd == null) {
                break missingId;
            }

            id = R.id.vg_loading;
            LinearLayout vgLoading = ViewBindings.findChildViewById(rootView, id);
            if (vgLoading == null) {
                break missingId;
            }

            id = R.id.vg_network_err;
            LinearLayout vgNetworkErr = ViewBindings.findChildViewById(rootView, id);
            if (vgNetworkErr == null) {
                break missingId;
            }

            // Runs only when all eight lookups succeeded; the LinearLayout cast fails if the bound
            // root is of another type.
            return new RecyclerFooterBinding((LinearLayout) rootView, tvEmptyAction, tvEmptyMessage, tvNetworkErrAction,
                    tvTap, vgEmpty, vgEnd, vgLoading, vgNetworkErr);
        }
        // Reached only by a break, so id is the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
