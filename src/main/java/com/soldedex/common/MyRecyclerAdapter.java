/*
 * Adapts a list of maps to a RecyclerView, with an optional header view at position 0 and a footer
 * row that is always last. getItemCount adds one slot for the footer and one more when a header is
 * set, and getItemViewType maps positions to those slots. onCreateViewHolder picks the row holder
 * by the holder name given to the constructor. onBindViewHolder shifts the position past the
 * header before handing the map to that holder's setupValue. The header and footer listeners are
 * called each time those rows are bound.
 */
package com.soldedex.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.home.HolderRecyclerFooter;
import com.soldedex.home.HolderStoreDetailItem;
import com.soldedex.profile.HolderMyFollowStoreItem;
import com.soldedex.profile.HolderMyFollowUserItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description :  -> (Adapter)
 */
public class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;  //Type Header
    public static final int TYPE_FOOTER = 1;  //Type Footer
    public static final int TYPE_NORMAL = 2;  //Type Normal
    private final String mHolderName;
    private final int mViewId;
    private final int mPage = 1;
    private View mHeaderView;
    private HolderRecyclerFooter mFooterHolder;
    private OnHeaderListener mOnHeaderLister;
    private OnFooterListener mOnFooterLister;
    /**
     * Rows shown between header and footer; the constructor and setDataSource replace the list
     * without notifying the view, so callers must refresh it themselves.
     */
    private ArrayList<Map> dataList;
    /**
     * Only stored and returned here, so callers can mark that no more pages follow.
     */
    private boolean mIsEnd;

    public MyRecyclerAdapter(ArrayList dataSource, int viewId, String holderName) {
        dataList = dataSource;
        mViewId = viewId;//绑定的布局ID
        mHolderName = holderName;
    }

    public void setDataSource(ArrayList datasource) {
        dataList = datasource;
    }

    public boolean getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells RecyclerView that a row appeared at position 0, since setting the header shifts
        // every data row down by one.
        notifyItemInserted(0);
    }

    public HolderRecyclerFooter getFooterHolder() {
        return mFooterHolder;
    }

    public void setOnHeaderLister(OnHeaderListener onHeaderListener) {
        mOnHeaderLister = onHeaderListener;
    }

    public void setOnFooterLister(OnFooterListener onFooterListener) {
        mOnFooterLister = onFooterListener;
    }

    class ListHolder extends RecyclerView.ViewHolder {

        public ListHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A new footer holder is created for every footer request; mFooterHolder keeps the latest.
        if (viewType == TYPE_FOOTER) {
            mFooterHolder = HolderRecyclerFooter.newHolderRecyclerFooter(parent);
        }

        // TYPE_HEADER only reaches this point when a header is set, because getItemViewType
        // returns it for no other case; the one header view instance is wrapped for that slot.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return mFooterHolder;
        }

        // The holder name must match one of these class names exactly; any other name gets a plain
        // ListHolder around the inflated mViewId layout, which onBindViewHolder does not fill with
        // data.
        if (mHolderName.equals("HolderStoreDetailItem")) {//注意与类名一致
            return HolderStoreDetailItem.newHolderStoreCampaignItem(mViewId, parent);
        } else if (mHolderName.equals("HolderMyFollowUserItem")) {
            return HolderMyFollowUserItem.newHolderFollowUserItem(mViewId, parent);
        } else if (mHolderName.equals("HolderMyFollowStoreItem")) {
            return HolderMyFollowStoreItem.newHolderFollowStoreItem(mViewId, parent);
        } else {
            //默认的
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(mViewId, parent, false);
            return new ListHolder(v);
        } //mViewId为其中某一布局的id
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //判断当且Holder的类型，然后给item设置数据项
        if (getItemViewType(position) == TYPE_NORMAL) {
            //TYPE_NORMAL<2>
            if (mHeaderView != null)
                position--;

            // Example: with a header and three maps, adapter position 2 becomes index 1 after the
            // decrement above. Holders of any other type get no data.
            if (holder instanceof HolderStoreDetailItem) {
                ((HolderStoreDetailItem) holder).setupValue(dataList.get(position));
            } else if (holder instanceof HolderMyFollowUserItem) {
                ((HolderMyFollowUserItem) holder).setupValue(dataList.get(position));
            } else if (holder instanceof HolderMyFollowStoreItem) {
                ((HolderMyFollowStoreItem) holder).setupValue(dataList.get(position));
            }

            return;
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            //TYPE_HEADER<0>
            if (mOnHeaderLister != null) {
                mOnHeaderLister.onHeader(mHeaderView);
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            //TYPE_FOOTER<1>
            mFooterHolder = (HolderRecyclerFooter) holder;
            if (mOnFooterLister != null) {
                mOnFooterLister.onFooter(holder.itemView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //返回当前position的type
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if ((mHeaderView != null) && (position == 0)) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, plus one more when a header is set.
        if (mHeaderView == null) {
            return dataList.size() + 1;
        } else {
            return dataList.size() + 2;
        }
    }

    public interface OnHeaderListener {
        void onHeader(View view);
    }

    public interface OnFooterListener {
        void onFooter(View view);
    }
}
