package com.soldedex.common;

import android.view.View;

/**
 * Description : CustomDialog ->（Popup Listener)
 */

public interface OnClickEventListener {

    //processing a click event from the CustomDialog.
    void onClickEvent(View v, CustomDialog dialog);
}
