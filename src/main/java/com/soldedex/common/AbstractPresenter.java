/*
 * Base presenter that holds the viewer, its context, an HTTP helper and a map of request tags with
 * a cancel-on-detach flag. addRequestTag registers a tag and cancels any earlier request with the
 * same tag. detachView cancels every tag whose flag is true. switchThread posts work to the main
 * looper for callbacks that arrive off the UI thread.
 */
package com.soldedex.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyletro.playercore.utility.EmptyUtils;
import com.yumore.logger.XLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractPresenter<V extends BaseViewer> {

    protected static final String TAG = AbstractPresenter.class.getSimpleName();

    protected Type type;
    protected V baseViewer;
    /**
     * Page size for paged requests, 20 unless a subclass changes it.
     */
    protected int pageSize = 20;
    protected Context context;
    protected MyOkHttpHelper myOkHttpHelper;
    /**
     * Tag to flag: true means detachView cancels that request. Entries are never removed.
     */
    private Map<String, Boolean> tagMap;

    private final Handler mainHandler;

    public AbstractPresenter(V viewer) {
        baseViewer = viewer;
        myOkHttpHelper = new MyOkHttpHelper();
        // Reads the context once here. With AbstractFragment this is the context stored in
        // onAttach, which has already run when onCreateView calls initPresenter.
        context = baseViewer.getContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void switchThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void addRequestTag(String tag) {
        addRequestTag(tag, true);
    }

    /**
     * If the tag is already present, the earlier request with that tag is cancelled before the
     * flag is overwritten. For example, adding "list" twice cancels the first "list" request and
     * keeps only the newer flag.
     */
    public void addRequestTag(String tag, boolean isCancel) {
        if (EmptyUtils.isEmpty(tagMap))
            tagMap = new HashMap<>();
        Iterator<Map.Entry<String, Boolean>> iterator = tagMap.entrySet().iterator();
        while (!EmptyUtils.isEmpty(iterator) && iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getKey().equals(tag)) {
                myOkHttpHelper.cancelRequest(entry.getKey());
            }
        }
        tagMap.put(tag, isCancel);
    }

    protected void detachView() {
        XLogger.d(TAG, "detachView");
        if (EmptyUtils.isEmpty(tagMap))
            return;
        // Only tags flagged true are cancelled. If the helper is null, the loop stops at the first
        // flagged tag.
        Iterator<Map.Entry<String, Boolean>> iterator = tagMap.entrySet().iterator();
        while (!EmptyUtils.isEmpty(iterator) && iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getValue()) {
                if (myOkHttpHelper == null)
                    return;
                myOkHttpHelper.cancelRequest(entry.getKey());
                XLogger.d(TAG, "request " + entry.getKey() + " exists, will be cancel soon");
            }
        }
    }
}
