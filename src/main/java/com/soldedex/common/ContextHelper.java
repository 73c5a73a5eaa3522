package com.soldedex.common;

import android.content.Context;

/**
 * Holds the context given at application start, for code that has none of its own.
 */
public class ContextHelper implements InitializeHelper {
    private static final ContextHelper INSTANCE = new ContextHelper();
    private Context context;

    public static ContextHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
