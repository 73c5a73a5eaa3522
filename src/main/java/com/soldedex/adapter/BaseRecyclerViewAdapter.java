/*
 * Base RecyclerView adapter that turns a list of items of type T into rows: a subclass supplies
 * the row layout through getLayoutID and fills each row in bindData. onBindViewHolder sets the row
 * click listener before calling bindData, so the listener can be registered or swapped at any time
 * and is looked up when the click happens. MyViewHolder caches child views by id so that repeated
 * lookups on a recycled row skip findViewById.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.MyViewHolder> {

    /**
     * Held by reference rather than copied, so the caller's edits to the list change what is shown
     * once the adapter is notified.
     */
    protected List<T> mapList;
    private ItemViewClickListener mItemViewClickListener;

    public BaseRecyclerViewAdapter(List<T> list) {
        this.mapList = list;
    }

    @Override
    public BaseRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutID(), parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The lambda captures the position at bind time, and the listener field is read on each
        // click, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(view -> {
            if (mItemViewClickListener != null) {
                mItemViewClickListener.onClickItemView(view, position);
            }
        });
        bindData(holder, position, mapList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never dereferences
        // it.
        return mapList == null ? 0 : mapList.size();
    }

    protected abstract void bindData(BaseRecyclerViewAdapter.MyViewHolder holder, int position, T map);

    protected abstract int getLayoutID();

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        /**
         * The caller's target type picks T; a mismatched view type throws ClassCastException at
         * the assignment. A miss stores null, and the next call searches the layout again.
         */
        public <T extends View> T get(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void setText(int viewId, String value) {
            TextView view = get(viewId);
            view.setText(value);
        }

        /**
         * Passes R.mipmap.default_image to GlideLoadUtils together with the URL and the target
         * ImageView.
         */
        public void setImg(Context context, int viewId, String url) {
            ImageView img = get(viewId);
            GlideLoadUtils.getInstance().glideLoad(context, url, img, R.mipmap.default_image);
        }
    }

    public interface ItemViewClickListener {
        void onClickItemView(View view, int position);
    }

    public void setOnItemViewClickListener(ItemViewClickListener listener) {
        this.mItemViewClickListener = listener;
    }
}
