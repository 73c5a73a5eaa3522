/*
 * A screen that lists music tracks from a paged server request, previews a tapped track by
 * downloading it when needed and looping it in a MediaPlayer, and hands the chosen file path back
 * by posting a "selectedAudio" EventBus event and finishing. MusicsPresenter sends the requests
 * and routes the results into the callBack methods, which move to the UI thread and update
 * mDataList, mLoadingType, mPage and the footer flags before notifying MyAdapter. The adapter
 * shows a fixed "None" row at cell 0, one row per data entry shifted by one, and a footer whose
 * binding loads the next page. A "downloadSuccess" event starts playback only for the selected
 * row, and a one-second Handler tick redraws that row's progress ring.
 */
package com.soldedex.pick;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.EventMessage;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.home.HolderFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicsActivity extends BaseActivity {

    private Context mContext;
    private MusicsPresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MusicsActivity.MyAdapter mAdapter;
    private final List mDataList = new ArrayList();
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * Every MusicItem the adapter creates is added in the holder constructor; the list is used to
     * reset all rows and to find the row whose mPosition matches the selection.
     */
    private final List<MusicItem> mItems = new ArrayList<MusicItem>();
    /**
     * Last page loaded, kept as a double: after page 1, loadNextData sends String.valueOf(2.0),
     * which is "2.0".
     */
    private double mPage = 1;
    private int mLoadingType = 0; // 0:none  1:refresh  2:load
    /**
     * True once a response returns fewer than 20 entries or a refresh comes back empty; the footer
     * then shows its "nothing more" state.
     */
    private boolean mIsOver = false;
    private boolean mIsNetError = true;
    private int resultFlag = RESULT_NORMAL; //  0:normal  1:resultEmpty  2:netError
    /**
     * Adapter cell index of the previewed row; 0 means nothing is selected, and the matching data
     * entry is mDataList.get(mSelectedIndex - 1).
     */
    private int mSelectedIndex = 0;
    private MediaPlayer mMediaPlayer;
    /**
     * Set only when onPause paused a player that was playing, so onResume does not start a player
     * the user never had running.
     */
    private boolean mResumePlayback = false;
    /**
     * mHandler and mRunnable are created once, by the first startTimer call.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musics_activity);
        mContext = this;
        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mPresenter = new MusicsPresenter(this);

        // The adapter must exist before refreshData, because the response callbacks notify it.
        init();
        refreshData();
        swipeRefreshLayout.setRefreshing(true);
        // Registration lets download results reach handleEventMessage.
        EventBus.getDefault().register(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "clickMusic");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "MusicsActivity onDestroy");
        super.onDestroy();
        // Removing the tick first keeps it from running against the player released just below.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the one-second tick. onResume posts it again and restarts the player if it
        // was paused here.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mResumePlayback = true;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler != null && mRunnable != null) {
            // Posting the runnable restarts the tick, which reschedules itself every second.
            mHandler.post(mRunnable);
        }
        if (mMediaPlayer != null && mResumePlayback) {
            mResumePlayback = false;
            mMediaPlayer.start();
        }
    }

    private void init() {
        mAdapter = new MusicsActivity.MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * EventBus handle download complete callback
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage eventMessage) {
        // Events with any other id are ignored; msgData is expected to be a Map with "url" and
        // "filePath" entries.
        if ("downloadSuccess".equals(eventMessage.getMsgId())) {
            Log.i("handleEventMessage", eventMessage.getMsgData().toString());
            Map msgData = (Map) eventMessage.getMsgData();
            String selectedUrl = (String) msgData.get("url");
            // Index 0 (nothing selected or the "None" row) has no data entry, so there is nothing
            // to play.
            if (mSelectedIndex < 1 || mSelectedIndex > mDataList.size()) {
                return;
            }
            Map valueMap = (Map) mDataList.get(mSelectedIndex - 1);
            String currentUrl = (String) valueMap.get("audio_url");
            // Playback starts only when the finished download belongs to the row that is still
            // selected; a download for a row the user has tapped away from is dropped.
            if (selectedUrl.equals(currentUrl)) {
                playAudioFile((String) msgData.get("filePath"));
            }
        }
    }

    /**
     * Creates the player on first use, then stop and reset return it to the idle state that
     * setDataSource requires, and every row goes back to idle and unselected.
     */
    private void resetStatus() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        for (MusicItem item : mItems) {
            item.setupStatus(0, 0);
            item.setSelected(false);
        }
    }

    /**
     * Requires resetStatus to have run first so the player is idle. prepare is synchronous and the
     * track loops; any exception is logged and the timer is not started.
     */
    private void playAudioFile(String path) {
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception ex) {
            Log.e("playAudioFile", ex.toString());
            return;
        }

        startTimer();
    }

    // 刷新数据
    public void reloadData() {
        // Ignored while any request is in flight (mLoadingType not 0).
        if (mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void refreshData() {
        // A refresh requested during a page load is dropped and only the spinner is hidden.
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = 1;
        // A refresh always asks for page "1" with a page size of "20".
        mPresenter.doGetMusicList(UserInfo.getInstance().token, "1", "20");
    }

    // 加载更多数据
    public void loadNextData() {
        // Type 2 makes handleMusicsData advance mPage and append rather than replace.
        mLoadingType = 2;
        mPresenter.doGetMusicList(UserInfo.getInstance().token, String.valueOf(mPage + 1.0), "20");
    }

    /**
     * The "None" row passes an empty path.
     */
    private void finalSelectedAudio(String filePath) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMsgId("selectedAudio");
        eventMessage.setMsgData(filePath);
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    public void startTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Rescheduling comes first, so the tick keeps running even while the player is
                    // paused or idle.
                    mHandler.postDelayed(this, 1000);
                    if (mMediaPlayer.isPlaying()) {
                        int curPos = mMediaPlayer.getCurrentPosition();
                        int curSeconds = curPos / 1000;
                        int total = mMediaPlayer.getDuration();
                        int totalSeconds = total / 1000;
                        // Multiplying before dividing keeps integer precision: 30 s into a 120 s
                        // track gives 360 * 30 / 120 = 90.
                        int circleProgress = 360 * curSeconds / totalSeconds;
                        for (MusicItem item : mItems) {
                            // Rows are recycled, so the row to update is found by its current
                            // mPosition rather than by a stored reference.
                            if (item.mPosition == mSelectedIndex) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.setupStatus(1, circleProgress);
                                    }
                                });
                            }
                        }
                    }

                }
            };
            mHandler.post(mRunnable);
        }
    }

    // region Musics Callback

    public void handleMusicsData(List<Map<String, Object>> resultList) {
        // A refresh (type 1) resets mPage to 1 and clears the list, and an empty refresh goes to
        // handleEmpty; any other type counts as the next page.
        resultFlag = RESULT_NORMAL;
        if (mLoadingType == 1) {
            mPage = 1;
            mDataList.clear();
            if (resultList == null || resultList.size() == 0) {
                handleEmpty();
                return;
            }
        } else {
            mPage++;
        }

        // Fewer than the 20 entries requested marks the end of the list.
        if (resultList == null || resultList.size() < 20) {
            mIsOver = true;
        } else {
            mIsOver = false;
        }

        if (resultList != null) {
            for (Map<String, Object> map : resultList) {
                String deal_status = (String) map.get("deal_status");
                // "Coming Soon" entries get a "countdate" of now plus countdown seconds: countdown
                // 90.0 gives a date 90000 ms from now. The cast requires that value to be a
                // Double.
                if (deal_status != null && deal_status.equals("Coming Soon")) {
                    double countdown = (double) map.get("countdown");
                    Date currentDate = new Date();
                    long time = currentDate.getTime();
                    countdown *= 1000;
                    Date countdownDate = new Date(time + (long) countdown);
                    map.put("countdate", countdownDate);
                }
                mDataList.add(map);
            }
        }
        // Clearing the loading type allows the next refresh or footer load.
        mLoadingType = 0;
        mIsNetError = false;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        mLoadingType = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a failed refresh with no rows shows the error state; a failed page load keeps the
     * existing rows, and mIsNetError makes the footer offer a tap to retry.
     */
    private void handleNetworkError() {
        mIsNetError = true;
        if (mLoadingType == 1) {
            if (mDataList.size() == 0) {
                resultFlag = RESULT_NETWORK_ERROR;
                mIsOver = true;
                mDataList.clear();
            }
        }
        mLoadingType = 0;
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A missing or empty "data" map is handled as a null list; otherwise the tracks come from its
     * "Audios" entry.
     */
    private void doGetMusicListSuccess(Map<String, Object> result) {
        String msg = (String) result.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                Map dataObj = (Map) result.get("data");
                if (dataObj == null || dataObj.toString().equals("") || dataObj.size() == 0) {
                    handleMusicsData(null);
                    return;
                }
                ArrayList resultList = (ArrayList) dataObj.get("Audios");
                handleMusicsData(resultList);
            }
        });
    }

    private void doGetMusicListError(String msgBody) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, msgBody);
                handleNetworkError();
            }
        });
    }

    /**
     * Only "doGetMusicList" results are handled; other method names, such as "doTraceMusic", are
     * ignored.
     */
    public void callBackDoSuccess(String methodName, Map<String, Object> result) {
        if (methodName.equals("doGetMusicList")) {
            doGetMusicListSuccess(result);
        }

    }

    public void callBackDoError(String methodName, String msgBody, Map<String, Object> result) {
        if (methodName.equals("doGetMusicList")) {
            doGetMusicListError(msgBody);
        }
    }

    /**
     * Any transport failure shows the generic network error message and runs the same error
     * handling as a failed list request.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, UserInfo.strNetError());
                handleNetworkError();
            }
        });
    }
    // endregion

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;
        private final int TYPE_NORMAL = 1;
        private final int TYPE_BOTTOM = 4;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footer cells use an inflated layout; track rows are MusicItem views built in code.
            if (viewType == TYPE_BOTTOM) {
                View bottomView = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(bottomView);
            }
            MusicItem item = new MusicItem(parent.getContext());
            return new RecyclerViewHolder(item);
        }

        /**
         * Footer states: 0 is "nothing more", 2 is a retry button, and 1 is loading. Binding the
         * footer in the loading state calls loadNextData, so scrolling the footer into view
         * fetches the next page.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int cellIndex) {
            if (getItemViewType(cellIndex) == TYPE_BOTTOM) {
                final HolderFooter holderFooter = (HolderFooter) viewHolder;
                if (mIsOver) { // Nothing more
                    holderFooter.setState(0);

                } else if (mIsNetError) {  // Network Error
                    holderFooter.setState(2);
                    holderFooter.setTapListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holderFooter.setState(1);
                            loadNextData();
                        }
                    });

                } else {  // Loading
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    // 加载更多数据
                    loadNextData();
                }
                return;
            }

            RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            // Cell 0 is the "None" row, so data entries are shifted by one.
            if (cellIndex == 0) {
                holder.setupValue(null, cellIndex);
            } else {
                Map valueMap = (Map) mDataList.get(cellIndex - 1);
                holder.setupValue(valueMap, cellIndex);
            }
        }

        /**
         * Adds one cell for the "None" row and one for the footer: 20 tracks give 22 cells, with
         * "None" at 0, tracks at 1–20 and the footer at 21.
         */
        @Override
        public int getItemCount() {
            return mDataList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {

            MusicItem item;
            int position;
            Map<String, Object> valueMap;
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing the "None" row returns an empty path at once, with no trace request
                    // or playback.
                    if (position == 0) {
                        finalSelectedAudio("");
                        return;
                    }
                    String audioUrl = (String) valueMap.get("audio_url");
                    String filePath = DownloadUtil.getInstance().filePathForUrl(audioUrl);
                    String audioID = (String) valueMap.get("audio_id");
                    // A trace request is sent on every tap of a track row or of its select area.
                    mPresenter.doTraceMusic(UserInfo.getInstance().token, audioID);
                    // Tapping the row previews the track, either by starting a download and
                    // showing the spinner or by playing the cached file; tapping the select area
                    // returns the cached path and closes the screen.
                    if (view == item) {
                        resetStatus();
                        if (filePath == null) {
                            DownloadUtil.getInstance().downloadFile(audioUrl);
                            item.setupStatus(2, 0);
                        } else {
                            Log.e("Download--------", "is existed, go to start play audio");
                            playAudioFile(filePath);
                        }
                        // Setting the index lets the timer and the download event find this row.
                        mSelectedIndex = position;
                        item.setSelected(true);
                    } else if (view == item.mVgSelect) {
                        finalSelectedAudio(filePath);
                    }
                }
            };

            RecyclerViewHolder(View itemView) {
                super(itemView);
                this.item = (MusicItem) itemView;
                item.setOnClickListener(clickListener);
                item.mVgSelect.setOnClickListener(clickListener);
                mItems.add(item);
            }

            /**
             * Rows that carry data must contain "audio_url", since it is read with toString.
             */
            public void setupValue(Map<String, Object> value, int cellIndex) {
                valueMap = value;
                position = cellIndex;
                item.setupData(valueMap, cellIndex);
                if (valueMap != null) {
                    Object objectURL = valueMap.get("audio_url");
                    String url = objectURL.toString();
                    // A recycled row keeps showing the spinner while its download is still
                    // running.
                    if (DownloadUtil.getInstance().isDownloading(url)) {
                        item.setupStatus(2, 0);
                    }
                }
                // Cell 0 is never shown as selected.
                boolean isSelected = (cellIndex == 0 ? false : (cellIndex == mSelectedIndex ? true : false));
                item.setSelected(isSelected);
            }
        }
    }

}
