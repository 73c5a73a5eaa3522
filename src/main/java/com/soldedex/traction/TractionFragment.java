/*
 * One onboarding step page, created through getInstance with its zero-based index and title stored
 * in the fragment arguments. loadData reads these back. bindView then fills in the step label and
 * picks one of two image pairs. For index 1 only, it also shows a line of text whose "FAQ" word is
 * a tappable link, which opens WebViewActivity on the FAQ page and finishes the hosting activity.
 */
package com.soldedex.traction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.WebViewActivity;
import com.yumore.logger.XLogger;

public class TractionFragment extends AbstractFragment {
    private static final String TAG = "TractionFragment";

    private static final String EXTRA_ARGUMENTS_NAMES = "names";
    private static final String EXTRA_ARGUMENTS_INDEX = "index";

    /**
     * The values go through the arguments Bundle rather than fields, so they survive when the
     * system recreates the fragment.
     */
    public static TractionFragment getInstance(int index, String names) {
        TractionFragment fragment = new TractionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ARGUMENTS_INDEX, index);
        bundle.putString(EXTRA_ARGUMENTS_NAMES, names);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int index;
    private String stepName;

    private TextView indexView, titleView;
    private ImageView prefixView, suffixView;
    private TextView finishView;

    @Override
    public void loadData() {
        // Without arguments, index stays 0 and stepName stays null, so the page uses the first
        // image pair and shows an empty title.
        if (!EmptyUtils.isEmpty(getArguments())) {
            index =  getArguments().getInt(EXTRA_ARGUMENTS_INDEX);
            stepName =  getArguments().getString(EXTRA_ARGUMENTS_NAMES);
        }
    }

    @Override
    public void initView() {
        titleView = rootView.findViewById(R.id.traction_title_tv);
        indexView = rootView.findViewById(R.id.traction_index_tv);
        prefixView = rootView.findViewById(R.id.traction_prefix_iv);
        suffixView = rootView.findViewById(R.id.traction_suffix_iv);
        finishView = rootView.findViewById(R.id.traction_finish_tv);
    }

    @Override
    public void bindView() {
        // Shows a one-based number: for example, index 1 is formatted as step 2 with the
        // traction_step_tips pattern.
        indexView.setText(String.format(getString(R.string.traction_step_tips), (index + 1)));
        titleView.setText(stepName);
        if (index == 1) {
            prefixView.setImageResource(R.drawable.icon_traction_step3);
            suffixView.setImageResource(R.drawable.icon_traction_step4);
        } else {
            prefixView.setImageResource(R.drawable.icon_traction_step1);
            suffixView.setImageResource(R.drawable.icon_traction_step2);
        }
        finishView.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);

        SpannableString faqSpannableString = new SpannableString("Go to Me >> FAQ for more details");
        // Offsets 12 to 15, with the end excluded, cover the three letters "FAQ" in the text; the
        // clickable span below uses the same range.
        faqSpannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent)),
                12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        faqSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XLogger.d(TAG, "“clickableSpan”");
                // Setting the highlight colour to transparent hides the tint that
                // LinkMovementMethod draws over a tapped span.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(
                            Color.TRANSPARENT);
                }

                Intent intent = new Intent(getContext(),
                        WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "FAQ");
                intent.putExtra("classify", 1);
                intent.putExtra("Url", "https://help.example/category/546-faq-app");
                startActivity(intent);
                // Also closes the onboarding activity, so going back from the FAQ page does not
                // return to this step.
                getActivity().finish();
            }

            @Override
            public void updateDrawState(
                    TextPaint ds) {
                // With no underline, only the accent colour span marks the link.
                ds.setUnderlineText(false);
            }

        }, 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finishView.setText(faqSpannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        finishView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_traction;
    }

    @Override
    public String getViewTag() {
        return null;
    }

    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }
}
