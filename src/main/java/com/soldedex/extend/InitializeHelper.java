package com.soldedex.extend;

import android.content.Context;

/**
 * 初始化帮助类
 */
public interface InitializeHelper {
    /**
     * 初始化
     *
     * @param context 上下文
     */
    void initialize(Context context);
}
