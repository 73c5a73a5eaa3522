/*
 * Wraps a dialog built from the verify_view layout. The constructor inflates the layout and keeps
 * its three text views, input field and button. setContent fills the texts and sets the button's
 * click handler, show builds and displays the dialog, and dismiss closes it, so calls are expected
 * in that order.
 */
package com.soldedex.home;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public class VerifyView {
    private final AlertDialog.Builder customizeDialog;
    private final TextView tv1;
    private final TextView tv2;
    private final TextView tv3;
    /**
     * Public so callers can read the typed input and reach the button directly.
     */
    public EditText et;
    public BorderTitleView btv;
    private AlertDialog alertDialog;

    public VerifyView(Context context) {
        // 1、使用自定义布局文件
        customizeDialog = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.verify_view, null); // 自定义布局填充
        // 初始化自定义布局文件里面的控件
        tv1 = dialogView.findViewById(R.id.tv_1);
        tv2 = dialogView.findViewById(R.id.tv_2);
        tv3 = dialogView.findViewById(R.id.tv_3);
        et = dialogView.findViewById(R.id.et);
        btv = dialogView.findViewById(R.id.btv);
        customizeDialog.setView(dialogView);
    }

    public void setContent(String item1, String item2,
                           String item3, View.OnClickListener onClickListener) {
        tv1.setText(item1);
        tv2.setText(item2);
        tv3.setText(item3);
        btv.setOnClickListener(onClickListener);
    }


    public void show() {
        try {
            // A failed show is only logged, so alertDialog keeps its earlier value and dismiss
            // depends on an earlier show having succeeded.
            alertDialog = customizeDialog.show();
        } catch (Exception e) {
            Log.e("VerifyView:", e.toString());
        }
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
