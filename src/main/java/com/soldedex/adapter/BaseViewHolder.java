package com.soldedex.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerAdapter: caches child views by id and sets them by id. Child views
 * registered with addClickListener report their clicks to the adapter's OnHolderClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private OnHolderClickListener onHolderClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    void setOnHolderClickListener(OnHolderClickListener onHolderClickListener) {
        this.onHolderClickListener = onHolderClickListener;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Each id is looked up once and then served from the cache.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence value) {
        TextView textView = getView(viewId);
        textView.setText(value);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    /**
     * The view's clicks go to the adapter's OnItemChildClickListener, which tells views apart by
     * id.
     */
    public void addClickListener(int viewId) {
        getView(viewId).setOnClickListener(view -> {
            if (onHolderClickListener != null) {
                onHolderClickListener.onHolderClick(view);
            }
        });
    }
}
