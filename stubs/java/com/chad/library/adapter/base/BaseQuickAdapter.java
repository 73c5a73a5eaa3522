// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base),
// which no registry here serves (only 3.x, whose API differs): a RecyclerView adapter over a list,
// one row per item inflated from a layout id and filled by convert, plus an empty view shown in
// place of the rows while the list is empty, a footer view after the rows that can be removed,
// and a row click listener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private final List<T> mData;
    private final int layoutResId;
    private View emptyView;
    private View footerView;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerView == view) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    private boolean showsEmpty() {
        return mData.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return mData.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        } else {
            // The empty and footer views are used directly as the row, moved out of any earlier
            // parent, whereas the library's 2.x adapter places them inside its own container
            // layouts.
            view = viewType == TYPE_EMPTY ? emptyView : footerView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        convert(holder, mData.get(position));
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, adapterPosition);
            }
        });
    }
}
