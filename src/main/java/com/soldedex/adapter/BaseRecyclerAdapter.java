/*
 * Maps adapter positions onto one optional header row, then either the data rows or the empty
 * view, then one optional footer. getItemCount, getItemViewType, onBindViewHolder, the click
 * callbacks and the grid span lookup all derive positions from the same counts, so they stay
 * consistent only while getHeaderCount, isEmptyShown and passageShown agree. The header, empty and
 * footer rows are each one shared view, not one view per holder. The context comes from
 * onAttachedToRecyclerView, so rows are inflated only after the adapter is attached.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.databinding.CommonDefalutPassageBinding;

import java.util.List;

/**
 * Adapter over one row layout with an optional header row (all header views stacked at adapter
 * position 0), an empty view shown while the list is empty, and a paging footer that shows either
 * "loading more" or "no more". Subclasses fill each row in bindDataToView.
 * <p>
 * Item clicks report the index in the data list; child clicks (BaseViewHolder.addClickListener)
 * report the adapter position, which counts the header row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * TYPE_ITEM rows are the only ones bound through bindDataToView and given a single grid span;
     * the other three types are the shared special views.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_EMPTY = 0x222;
    private static final int TYPE_FOOTER = 0x333;

    private final int layoutResId;
    /**
     * Kept as passed in, so changes made by the caller show up only after a notify call.
     */
    private final List<T> data;
    /**
     * Null until onAttachedToRecyclerView runs; onCreateViewHolder inflates the rows with it.
     */
    private Context context;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private CommonDefalutPassageBinding passageBinding;
    /**
     * When true, the footer adds one position after the rows or the empty view.
     */
    private boolean passageShown;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public abstract void bindDataToView(BaseViewHolder holder, T item);

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public int getHeaderCount() {
        // Returns 1 however many headers were added, e.g. three headers still give 1, because they
        // all sit in headerLayout.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            // Created on the first call with that header's context; later headers are stacked
            // below it.
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams lets this layout be the item view of a holder.
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * The view takes the place of the rows while the data list is empty.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; a new one replaces the previous one.
        emptyLayout.removeAllViews();
        // A view can have only one parent, and addView throws if it still has one.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * true shows the "loading more" footer below the rows, false removes the footer.
     */
    public void setPassageEnable(Context context, boolean enable) {
        if (enable) {
            showPassage(context, true);
        } else if (passageShown) {
            passageShown = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the "no more" footer below the rows.
     */
    public void setWithoutMore(Context context) {
        showPassage(context, false);
    }

    private void showPassage(Context context, boolean loading) {
        // The footer is inflated once and reused for both the "loading" and the "no more" state.
        if (passageBinding == null) {
            passageBinding = CommonDefalutPassageBinding.inflate(LayoutInflater.from(context));
            passageBinding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // loading shows the progress bar; otherwise the status row shows instead, and its icon
        // stays hidden in both cases.
        passageBinding.commonPassageLoadingPb.setVisibility(loading ? View.VISIBLE : View.GONE);
        passageBinding.commonPassageStatusRl.setVisibility(loading ? View.GONE : View.VISIBLE);
        passageBinding.commonPassageStatusIv.setVisibility(View.GONE);
        passageShown = true;
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        // The empty view counts only after setEmptyView, and only while the list is null or empty.
        return emptyLayout != null && (data == null || data.isEmpty());
    }

    private int getDataCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        // E.g. header, 5 items and footer give 1 + 5 + 1 = 7; an empty list with an empty view and
        // a footer but no header gives 0 + 1 + 1 = 2.
        return getHeaderCount() + (isEmptyShown() ? 1 : getDataCount()) + (passageShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 5 items: position 0 gives index -1 (header), positions 1 to 5 are
        // items 0 to 4, and position 6 is the footer.
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (isEmptyShown()) {
            // In the empty state there is only index 0 (empty view) and, if shown, index 1
            // (footer).
            return index == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return index < getDataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The shared view may still sit in an older holder's hierarchy, so it is taken out
                // first.
                return new BaseViewHolder(detach(headerLayout));
            case TYPE_EMPTY:
                return new BaseViewHolder(detach(emptyLayout));
            case TYPE_FOOTER:
                return new BaseViewHolder(detach(passageBinding.getRoot()));
        }
        // Uses the adapter's context from onAttachedToRecyclerView, not the parent's.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Subtracts the header row, so with a header, adapter position 3 is reported as
                // data index 2.
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - getHeaderCount());
            }
        });
        holder.setOnHolderClickListener(v -> {
            if (onItemChildClickListener != null) {
                // Not adjusted for the header, unlike item clicks.
                onItemChildClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * The header, empty and footer views are single views; a new holder takes them from the one
     * that had them before.
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_ITEM) {
            // Subtracts the header row to get the data index.
            bindDataToView(holder, data.get(position - getHeaderCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Must be set before any row is created, since onCreateViewHolder inflates with it.
        context = recyclerView.getContext();
        // In a grid the header, empty and footer rows take the whole width.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows take one span; header, empty and footer rows take all spans, e.g.
                    // 3 of 3.
                    return getItemViewType(position) == TYPE_ITEM ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }
}
