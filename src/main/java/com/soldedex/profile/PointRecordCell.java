/*
 * A list row that inflates a point-record layout into itself and shows three string fields from a
 * server row map. It keeps a reference to the last map it was given.
 */
package com.soldedex.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.R;

import java.util.Map;

public class PointRecordCell extends LinearLayout {
    private final Context mContext;
    private final View mView;

    private final TextView mTvTitle;
    private final TextView mTvDateTime;
    private final TextView mTvPoint;

    public Map mDataMap;
    public PointRecordCell(Context context) {
        this(context, null);
    }

    public PointRecordCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout. The
     * lookups then go through the returned root view.
     */
    public PointRecordCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.point_record_item, this, true);

        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvDateTime = mView.findViewById(R.id.tv_date_time);
        mTvPoint = mView.findViewById(R.id.tv_point);
    }

    /**
     * integral_type, create_date and integral must be Strings or null; any other type throws
     * ClassCastException. The map is kept in mDataMap.
     */
    public void setupData(Map dataMap) {
        mDataMap = dataMap;
        mTvTitle.setText((String) dataMap.get("integral_type"));
        mTvDateTime.setText((String) dataMap.get("create_date"));
        mTvPoint.setText((String) dataMap.get("integral"));
    }
}
