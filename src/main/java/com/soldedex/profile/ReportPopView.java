/*
 * Builds a report form inside a LinearLayout. Nine tappable rows act as a single-choice list of
 * reason texts, a text field holds a free-form explanation, and up to three image slots are
 * revealed one at a time as pictures are added. Taps on a slot are handed to an OnResultApi
 * callback with that slot's id. resetImage takes a slot id of the same kind plus an image source,
 * records the source and shows the next slot. The host reads the results through getSelectedGroup,
 * getSelectedReason and getImageList. It wires the submit button through setSubmitListener, since
 * this view sets no listener on that button.
 */
package com.soldedex.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

import java.util.ArrayList;
import java.util.List;

public class ReportPopView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    /**
     * Root returned by inflate with attachToRoot true, which is this view itself, so lookups
     * through it search the inflated children.
     */
    private final View mView;

    /**
     * Rows and check icons pair by number: tapping vgN sets ivN to the checked image.
     */
    private ViewGroup vg1, vg2, vg3, vg4, vg5, vg6, vg7, vg8, vg9;
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, img1, img2, img3;
    /**
     * An empty string means no reason is chosen; clearSelected restores it.
     */
    private String selectedGroup = "";
    private EditText etOther;
    private BorderTitleView btvCancel;

    private BorderTitleView btvSubmit;
    /**
     * Image sources in the order resetImage was called, not in slot order.
     */
    private List<String> stringList;
    private OnResultApi onResultApi;

    public ReportPopView(Context context) {
        this(context, null);
    }

    public ReportPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initViews runs, because initViews needs these children to exist.
        mView = inflater.inflate(R.layout.report_reason_frame, this, true);
        initViews();
    }

    public void setOnResultApi(OnResultApi onResultApi) {
        this.onResultApi = onResultApi;
    }

    /**
     * Looks up every child once and makes this view the click handler for the rows, image slots,
     * cancel button and both backgrounds; submit is left to setSubmitListener.
     */
    public void initViews() {
        stringList = new ArrayList<>();
        iv1 = mView.findViewById(R.id.iv_1);
        iv2 = mView.findViewById(R.id.iv_2);
        iv3 = mView.findViewById(R.id.iv_3);
        iv4 = mView.findViewById(R.id.iv_4);
        iv5 = mView.findViewById(R.id.iv_5);
        iv6 = mView.findViewById(R.id.iv_6);
        iv7 = mView.findViewById(R.id.iv_7);
        iv8 = mView.findViewById(R.id.iv_8);
        iv9 = mView.findViewById(R.id.iv_9);
        vg1 = mView.findViewById(R.id.vg_1);
        vg2 = mView.findViewById(R.id.vg_2);
        vg3 = mView.findViewById(R.id.vg_3);
        vg4 = mView.findViewById(R.id.vg_4);
        vg5 = mView.findViewById(R.id.vg_5);
        vg6 = mView.findViewById(R.id.vg_6);
        vg7 = mView.findViewById(R.id.vg_7);
        vg8 = mView.findViewById(R.id.vg_8);
        vg9 = mView.findViewById(R.id.vg_9);

        etOther = mView.findViewById(R.id.et_other);
        img1 = mView.findViewById(R.id.img1);
        img2 = mView.findViewById(R.id.img2);
        img3 = mView.findViewById(R.id.img3);
        btvSubmit = mView.findViewById(R.id.btv_submit);
        btvCancel = mView.findViewById(R.id.btv_cancel);

        vg1.setOnClickListener(this);
        vg2.setOnClickListener(this);
        vg3.setOnClickListener(this);
        vg4.setOnClickListener(this);
        vg5.setOnClickListener(this);
        vg6.setOnClickListener(this);
        vg7.setOnClickListener(this);
        vg8.setOnClickListener(this);
        vg9.setOnClickListener(this);

        btvCancel.setOnClickListener(this);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        // These containers get a listener but have no branch in onClick; registering makes them
        // clickable, so taps on them are consumed instead of reaching views behind them.
        mView.findViewById(R.id.vg_report_bg).setOnClickListener(this);
        mView.findViewById(R.id.vg_report_content_bg).setOnClickListener(this);
    }

    public String getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Returns the trimmed text of the explanation field, or an empty string if nothing was typed.
     */
    public String getSelectedReason() {
        return etOther.getText().toString().trim();
    }

    /**
     * Recreates the list if it is null, so callers never get null. This is the same instance
     * clearImages empties, so a caller's reference is cleared too.
     */
    public List<String> getImageList() {
        if (stringList == null) {
            stringList = new ArrayList<>();
        }
        return stringList;
    }

    public void setSubmitListener(OnClickListener li) {
        btvSubmit.setOnClickListener(li);
    }

    /**
     * Appends imgId, loads it into the matching slot with Glide and reveals the following slot:
     * filling img1 shows img2, filling img2 shows img3, and img3 is the last. An id that matches
     * no slot still appends imgId.
     */
    public void resetImage(int id, String imgId) {
        stringList.add(imgId);
        switch (id) {
            case R.id.img1:
                Glide.with(mContext).load(imgId).into(img1);
                img1.setBackgroundResource(R.drawable.common_shape_round_eeeeee_empty);
                img2.setVisibility(VISIBLE);

                break;
            case R.id.img2:
                Glide.with(mContext).load(imgId).into(img2);
                img3.setVisibility(VISIBLE);
                img2.setBackgroundResource(R.drawable.common_shape_round_eeeeee_empty);

                break;
            case R.id.img3:
                Glide.with(mContext).load(imgId).into(img3);
                img3.setBackgroundResource(R.drawable.common_shape_round_eeeeee_empty);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Cancel hides the whole view and empties the images; the chosen reason and the typed text
        // stay as they were.
        if (v.getId() == R.id.btv_cancel) {
            ReportPopView.this.setVisibility(View.GONE);
            clearImages();

        } else if (v.getId() == R.id.img1 || v.getId() == R.id.img2 || v.getId() == R.id.img3) {
            // With no callback registered, taps on image slots do nothing.
            if (onResultApi == null) {
                return;
            }
            onResultApi.onResult(v.getId());

        } else if (v.getId() == R.id.vg_1 || v.getId() == R.id.vg_1 || v.getId() == R.id.vg_2
                || v.getId() == R.id.vg_3 || v.getId() == R.id.vg_4 || v.getId() == R.id.vg_5
                || v.getId() == R.id.vg_6 || v.getId() == R.id.vg_7 || v.getId() == R.id.vg_8
                || v.getId() == R.id.vg_9) {
            clickItem(v);
        }

    }

    /**
     * clearSelected runs first so only one row shows the checked icon; e.g. tapping vg3 and then
     * vg5 leaves only iv5 checked and selectedGroup holding the vg5 text.
     */
    private void clickItem(View v) {
        clearSelected();
        if (v == vg1) {
            iv1.setImageResource(R.mipmap.dx_xz);
            // These texts match REPORT_ITEMS in ReportProblemActivity, in the same order.
            selectedGroup = "Code cannot be applied to your purchase";
        } else if (v == vg2) {
            iv2.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Code has not yet begun";
        } else if (v == vg3) {
            iv3.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Code has expired";
        } else if (v == vg4) {
            iv4.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Code is not valid";
        } else if (v == vg5) {
            iv5.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Price or discount is not as advertised";
        } else if (v == vg6) {
            iv6.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Price gouging or inflated price";
        } else if (v == vg7) {
            iv7.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Shipping method is not as advertised";
        } else if (v == vg8) {
            iv8.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Product currently unavailable or no link to buy";
        } else if (v == vg9) {
            iv9.setImageResource(R.mipmap.dx_xz);
            selectedGroup = "Other";
        }
    }

    public void clearSelected() {
        selectedGroup = "";
        iv1.setImageResource(R.mipmap.dx_wxz);
        iv2.setImageResource(R.mipmap.dx_wxz);
        iv3.setImageResource(R.mipmap.dx_wxz);
        iv4.setImageResource(R.mipmap.dx_wxz);
        iv5.setImageResource(R.mipmap.dx_wxz);
        iv6.setImageResource(R.mipmap.dx_wxz);
        iv7.setImageResource(R.mipmap.dx_wxz);
        iv8.setImageResource(R.mipmap.dx_wxz);
        iv9.setImageResource(R.mipmap.dx_wxz);
    }

    /**
     * Restores the add placeholder in all three slots and hides slots 2 and 3, so the next image
     * goes into img1 again.
     */
    public void clearImages() {
        stringList.clear();
        img1.setImageResource(R.mipmap.add_img);
        img2.setImageResource(R.mipmap.add_img);
        img3.setImageResource(R.mipmap.add_img);
        img2.setVisibility(GONE);
        img3.setVisibility(GONE);
    }


}
