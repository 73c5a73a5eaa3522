/*
 * Tracks whether the app is in the foreground by counting started activities, and while it is,
 * regularly sends the shared list of recorded list-item exposures to a server. The first
 * onActivityStarted stores the foreground time and calls start. start schedules an upload at once
 * and then one every minute on a Timer thread. The onActivityStopped that brings the count back to
 * zero stores the background time and calls stop, which cancels that schedule and makes one last
 * upload. The timer and stop both drain the same list through uploadViewShowCount.
 */
package com.soldedex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.soldedex.SoldedexApplication;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = LifecycleCallbacks.class.getSimpleName();
    private static final long DELAY_DURATION = 0;
    /**
     * 60 * 1000 ms, so uploads repeat once a minute after the first one, which runs at once
     * because DELAY_DURATION is 0.
     */
    private static final long LOOP_DURATION = 60 * 1000;
    /**
     * The most recently resumed activity; it is replaced on each resume and not cleared on pause
     * or stop.
     */
    private Activity mCurrentActivity;
    /**
     * Started activities minus stopped ones; 0 means none is visible, and a change from 0 to 1
     * marks a return to the foreground.
     */
    private int activityShowCounts;
    private TimerTask mTimerTask;
    private Timer timer;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        XLogger.e("MyActLifecycleCallbacks-onActivityCreated-45-", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 程序前后台切换监听
        activityShowCounts++;
        if (activityShowCounts == 1) {
            // 从后台切前台
            UserInfo.setEnterForegroundTime(System.currentTimeMillis());
            start();
        }
    }

    private void uploadViewShowCount(final List<RvViewShow> rvViewShows) {
        String rvShows = "[]";
        // The JSON is built and the list emptied in one block locked on the list itself, so
        // nothing locked on the same list can add items between the two steps; if serializing
        // throws, rvShows stays "[]" and the cleared items are not sent.
        synchronized (rvViewShows) {
            try {
                rvShows = JSONArray.toJSONString(rvViewShows);
            } catch (IndexOutOfBoundsException e) {
                XLogger.e(TAG, "uploadViewShowCount: " + e.getMessage());
            }
            rvViewShows.clear();
        }
        // An empty list serializes as "[]", so no request is made when nothing was recorded.
        if (!rvShows.equals("[]")) {
            int userId = 0;
            try {
                // A missing or non-numeric user id leaves userId at 0, and the upload still goes
                // ahead.
                userId = Integer.parseInt(UserInfo.getInstance().getUserId());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // 统计商品列表的曝光度上传服务器
            String postUrl = MyOkHttpHelper.getServerAddress("https://api-blue.shop.example/v1/trace/push-goods-exposure-data-android",
                    "https://api.shop.example/v1/trace/push-goods-exposure-data-android");
            MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
            okHttpHelper.requestPostMapObjectValue(null,
                    postUrl, rvShows, userId, "uploadViewShowCount");
        }
    }

    private void start() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are cancelled and
        // replaced, which leaves only one repeating upload even if start runs twice.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                uploadViewShowCount(SoldedexApplication.getRvViewShows());
            }
        };
        timer.schedule(mTimerTask, DELAY_DURATION, LOOP_DURATION);
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        // This last upload runs on the thread that delivered onActivityStopped, so exposures
        // recorded since the last timer tick are sent when the app goes to the background.
        uploadViewShowCount(SoldedexApplication.getRvViewShows());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityShowCounts--;
        // 全部不可见，表示程序处于后台
        if (activityShowCounts == 0) {
            // 从前台切后台
            UserInfo.setEnterBackgroundTime(System.currentTimeMillis());
            stop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        XLogger.d("MyActLifecycleCallbacks-onActivityDestroyed-146-", activity.getClass().getSimpleName());
    }
}
