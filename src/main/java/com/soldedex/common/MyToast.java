/*
 * Shows a message in a custom toast layout near the screen centre and reuses one static Toast
 * across calls. Each call inflates a fresh view, sets the message text on it, and places it in the
 * shared Toast before showing it.
 */
package com.soldedex.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldedex.R;

public class MyToast {
    private static Toast toast;

    public static void showMessage(Context ctx, String message) {
        toastProcess(ctx, message, 2);
    }

    public static void showSuccess(Context ctx, String message) {
        toastProcess(ctx, message, 2);
    }

    public static void showError(Context ctx, String message) {
        toastProcess(ctx, message, 2);
    }

    private static void toastProcess(Context ctx, String message, int state) {
        // A null context falls back to the helper's context; if that is also null, nothing is
        // shown.
        if (ctx == null) {
            ctx = ContextHelper.getInstance().getContext();
        }

        if (ctx == null) {
            return;
        }

        //toast自定义布局
        final LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.my_toast_view, null);
        ImageView iv = view.findViewById(R.id.iv_state);
        TextView textView = view.findViewById(R.id.tv_message);
        if (state == 0) {
            iv.setImageResource(R.mipmap.return_error);
        } else if (state == 1) {
            iv.setImageResource(R.mipmap.return_success);
        }
        textView.setText(message);

        if (toast == null) {
            // Built from the application context rather than the caller's, and kept for all later
            // calls.
            toast = new Toast(ctx.getApplicationContext());
        }
        //toast的偏移量： 右移12个单位，下移20个单位
        toast.setGravity(Gravity.CENTER, 3 * 4, 5 * 4);
        //toast的显示时间
        toast.setDuration(Toast.LENGTH_LONG);
        //设置toast显示的view，即自定义的布局
        toast.setView(view);
        toast.show();
    }
}
