/*
 * A list-row view that inflates its layout into itself and shows a track's title and author from a
 * map, or a "None" row with no author when the map is null. The row has three display states: idle
 * with a play icon, playing with a progress ring and the select control, and loading with a
 * spinner. setupData stores the row's adapter position and data and always drops back to the idle
 * state, so the owner calls setupStatus and setSelected afterwards to show playback and selection.
 * The public fields let the owning list wire clicks and match rows to the playing index.
 */
package com.soldedex.pick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.CircleProgressBar;

import java.util.Map;

public class MusicItem extends LinearLayout {

    private final Context mContext;
    private boolean mSelected;
    private final View mView;
    private final ImageView mIvNone, mIvPlay;
    public ViewGroup mVgSelect;
    private final ProgressBar mPbLoading;
    private final TextView mTvTitle, mTvAuthor;
    public TextView mTvSelect;
    private final CircleProgressBar mCircleProgressBar;
    /**
     * Adapter cell index of the row, where 0 is the "None" row; the activity's timer compares it
     * with its selected index to find the row to update.
     */
    public int mPosition;
    public Map mDataMap;

    public MusicItem(Context context) {
        this(context, null);
    }

    public MusicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's children become children of this view, so the
        // lookups below search this row's own subtree.
        mView = inflater.inflate(R.layout.musics_activity_item, this, true);
        mIvNone = mView.findViewById(R.id.music_item_none_iv);
        mIvPlay = mView.findViewById(R.id.music_item_play_iv);
        mPbLoading = mView.findViewById(R.id.music_item_loading_pb);
        mTvTitle = mView.findViewById(R.id.music_item_title_tv);
        mTvAuthor = mView.findViewById(R.id.music_item_author_tv);
        mTvSelect = mView.findViewById(R.id.music_item_select_tv);
        mVgSelect = mView.findViewById(R.id.music_item_select_vg);
        mCircleProgressBar = mView.findViewById(R.id.music_item_playing_cpb);
    }

    /**
     * Overrides View.setSelected without calling super, so only the title colour changes: a fixed
     * highlight colour when selected, otherwise the music_name colour resource.
     */
    @Override
    public void setSelected(boolean select) {
        mSelected = select;
        if (select) {
            mTvTitle.setTextColor(Color.parseColor("#4DCAC1"));
        } else {
            mTvTitle.setTextColor(mContext.getResources().getColor(R.color.music_name, null));
        }
    }

    /**
     * videoIndex is the adapter cell index; the title and author are read from the "audio_name"
     * and "author" keys and cast to String.
     */
    public void setupData(Map mapData, int videoIndex) {
        mPosition = videoIndex;
        mDataMap = mapData;
        if (mapData == null) {
            mTvTitle.setText("None");
            mTvAuthor.setVisibility(GONE);
        } else {
            mTvTitle.setText((String) mapData.get("audio_name"));
            mTvAuthor.setText((String) mapData.get("author"));
            mTvAuthor.setVisibility(VISIBLE);
        }
        // Resetting to idle keeps a recycled row from showing the previous row's spinner or
        // progress ring.
        setupStatus(0, 0);
    }

    /**
     * statusIndex 0 is idle, 1 is playing and 2 is loading; any other value leaves every view as
     * it was. For state 1 the activity passes a value already scaled to 0–360, and it is truncated
     * to int here.
     */
    public void setupStatus(int statusIndex, float playSeconds) {
        if (statusIndex == 0) {
            mIvPlay.setVisibility(VISIBLE);
            mIvNone.setVisibility(GONE);
            mPbLoading.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the select area's space, so the row's layout does
            // not shift between states.
            mVgSelect.setVisibility(INVISIBLE);
            mCircleProgressBar.setVisibility(GONE);
        } else if (statusIndex == 1) {
            mIvPlay.setVisibility(GONE);
            mIvNone.setVisibility(GONE);
            mPbLoading.setVisibility(GONE);
            mVgSelect.setVisibility(VISIBLE);
            mCircleProgressBar.setVisibility(VISIBLE);
            mCircleProgressBar.update((int) playSeconds, "\u220E\u220E");
        } else if (statusIndex == 2) {
            mIvPlay.setVisibility(GONE);
            mIvNone.setVisibility(GONE);
            mPbLoading.setVisibility(VISIBLE);
            mVgSelect.setVisibility(INVISIBLE);
            mCircleProgressBar.setVisibility(GONE);
        }
    }

}
