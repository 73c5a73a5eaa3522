/*
 * Builds a message dialog in code: an optional bold title, a span-capable body and an optional
 * right-aligned button. The setters only store values, and onCreateView reads them when the
 * fragment builds its view, so they must be called before showDialog. onStart applies a custom
 * width once the dialog window exists.
 */
package com.soldedex.common;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.soldedex.R;

/**
 * A message dialog with a title, a body that may hold clickable or styled spans, and one
 * positive button. Built by chained setters, then shown with showDialog().
 */
public class CustomDialog extends DialogFragment {
    /**
     * Used as the fragment tag when showing.
     */
    private static final String TAG = "CustomDialog";

    /**
     * Set only through getInstance; showDialog shows the dialog with it.
     */
    private FragmentManager fragmentManager;
    private String title;
    private SpannableString spannableString;
    /**
     * 0 means unset; onStart resizes the window only for values above 0.
     */
    private int dialogWidth;
    private String positiveText;
    private OnClickEventListener positiveListener;

    public static CustomDialog getInstance(FragmentManager fragmentManager) {
        CustomDialog dialog = new CustomDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
        return this;
    }

    /**
     * Width in pixels; without it the dialog keeps its theme's width.
     */
    public CustomDialog setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public CustomDialog setPositiveButton(String text, OnClickEventListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public void showDialog() {
        // Adds this fragment under TAG, and the dialog appears once the transaction runs.
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar, since the title is drawn inside the layout
        // instead.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One padding unit, from ScreenUtils.dip2px for 20, sets the outer padding (half of it at
        // the bottom), the title gap and the button spacing.
        int padding = ScreenUtils.dip2px(requireContext(), 20);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);

        // A null or empty title leaves out the title view completely.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(requireContext());
            tvTitle.setText(title);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, 0, 0, padding / 2);
            layout.addView(tvTitle);
        }

        // The body is always added, even when no text was set.
        TextView tvContent = new TextView(requireContext());
        tvContent.setText(spannableString);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Makes the ClickableSpans in the body respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(tvContent);

        // Without setPositiveButton the dialog has no button.
        if (positiveText != null) {
            TextView tvPositive = new TextView(requireContext());
            tvPositive.setText(positiveText);
            tvPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvPositive.setTypeface(Typeface.DEFAULT_BOLD);
            tvPositive.setGravity(Gravity.CENTER);
            tvPositive.setPadding(padding, padding / 2, padding, padding / 2);
            tvPositive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    // The listener receives the dialog as well, so it can dismiss it; with a null
                    // listener the button does nothing.
                    positiveListener.onClickEvent(v, this);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // END aligns the button to the right in left-to-right layouts.
            params.gravity = Gravity.END;
            params.topMargin = padding / 2;
            layout.addView(tvPositive, params);
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, which is why the width is
        // applied here and not in onCreateView.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null && dialogWidth > 0) {
            // Only the width is fixed; the height still follows the content.
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
