/*
 * Footer row for a RecyclerView list that shows one of five states: end of list, loading, tap to
 * load, empty, or network error. newHolderRecyclerFooter inflates the footer layout, and setStyle
 * then picks which state is visible. setEmptyTexts fills the empty state's message and action.
 * Clicks on the empty action, retry and tap views go to an optional FooterOnClickListener.
 */
package com.soldedex.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;

public class HolderRecyclerFooter extends RecyclerView.ViewHolder {

    /**
     * Style codes accepted by setStyle; each one shows a single view or group in the footer
     * layout.
     */
    public static final int FooterStyle_END = 0;
    public static final int FooterStyle_LOADING = 1;
    public static final int FooterStyle_TAP = 2;
    public static final int FooterStyle_EMPTY = 3;
    public static final int FooterStyle_NETWORK_ERROR = 4;
    Context mContext;
    View mView;
    LinearLayout llEnd;
    ProgressBar pbLoading;
    TextView tvLoading;
    private final ViewGroup vgEnd;
    private final ViewGroup vgLoading;
    private final TextView tvTap;
    private final ViewGroup vgEmpty;
    private final TextView tvEmptyMessage;
    private final TextView tvEmptyAction;
    private final TextView tvTryAgain;
    private final ViewGroup vgNetworkErr;
    private FooterOnClickListener footerOnClickListener;

    public static HolderRecyclerFooter newHolderRecyclerFooter(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // adds item views itself.
        View root = inflater.inflate(R.layout.recycler_footer, parent, false);
        return new HolderRecyclerFooter(root, parent.getContext());
    }

    public HolderRecyclerFooter(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        mView = itemView;
        vgEnd = mView.findViewById(R.id.vg_end);
        vgLoading = mView.findViewById(R.id.vg_loading);
        tvTap = mView.findViewById(R.id.tv_tap);
        vgEmpty = mView.findViewById(R.id.vg_empty);
        vgNetworkErr = mView.findViewById(R.id.vg_network_err);
        tvEmptyMessage = mView.findViewById(R.id.tv_empty_message);
        tvEmptyAction = mView.findViewById(R.id.tv_empty_action);
        tvTryAgain = mView.findViewById(R.id.tv_network_err_action);
        // All three clickable views share one handler, which tells them apart by identity.
        tvEmptyAction.setOnClickListener(this::onClick);
        tvTryAgain.setOnClickListener(this::onClick);
        tvTap.setOnClickListener(this::onClick);
    }

    private void onClick(View v) {
        // Clicks do nothing until a listener has been set.
        if (footerOnClickListener == null) return;
        if (v == tvEmptyAction) {
            footerOnClickListener.clickEmptyAction();
        } else {
            // Both the retry view and the tap-to-load text reach this branch, so they fire the
            // same callback.
            footerOnClickListener.clickTryAgain();
        }
    }

    public void setStyle(int style) {
        // Every state is hidden first so only the chosen one shows; a code outside 0 to 4 leaves
        // the footer blank.
        vgEnd.setVisibility(View.GONE);
        vgLoading.setVisibility(View.GONE);
        tvTap.setVisibility(View.GONE);
        vgEmpty.setVisibility(View.GONE);
        vgNetworkErr.setVisibility(View.GONE);
        switch (style) {
            case FooterStyle_END:
                vgEnd.setVisibility(View.VISIBLE);
                break;
            case FooterStyle_LOADING:
                vgLoading.setVisibility(View.VISIBLE);
                break;
            case FooterStyle_TAP:
                tvTap.setVisibility(View.VISIBLE);
                break;
            case FooterStyle_EMPTY:
                vgEmpty.setVisibility(View.VISIBLE);
                break;
            case FooterStyle_NETWORK_ERROR:
                vgNetworkErr.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setEmptyTexts(String msg, String action) {
        // A null or empty text hides its view instead of leaving a blank line; message and action
        // are handled independently.
        if (msg == null || msg.length() == 0) {
            tvEmptyMessage.setVisibility(View.GONE);
        } else {
            tvEmptyMessage.setVisibility(View.VISIBLE);
            tvEmptyMessage.setText(msg);
        }
        if (action == null || action.length() == 0) {
            tvEmptyAction.setVisibility(View.GONE);
        } else {
            tvEmptyAction.setVisibility(View.VISIBLE);
            tvEmptyAction.setText(action);
        }
    }

    public FooterOnClickListener getFooterOnClickListener() {
        return footerOnClickListener;
    }

    public void setFooterOnClickListener(FooterOnClickListener footerOnClickListener) {
        this.footerOnClickListener = footerOnClickListener;
    }

    /**
     * Callbacks for the footer's clickable views; clickTryAgain serves both retry and tap-to-load.
     */
    public interface FooterOnClickListener {
        void clickEmptyAction();

        void clickTryAgain();
    }
}
