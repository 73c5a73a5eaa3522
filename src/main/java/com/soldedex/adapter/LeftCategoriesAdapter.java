/*
 * Renders the left-hand category list from plain strings, styling one row as selected and giving
 * the rows just above and below it border backgrounds. mClickPos is the shared selection: a row
 * tap stores its position, reports it with the category name to the listener, then redraws the
 * whole list so every row restyles against the new value. Until a row is tapped, mClickPos is -1,
 * and the isFirstBindData pass styles row 0 as selected and row 1 with the lower border.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;

import java.util.List;

/**
 * 分类的左侧 列表 Adapter
 */
public class LeftCategoriesAdapter extends RecyclerView.Adapter<LeftCategoriesAdapter.MyViewHolder> {
    public OnItemClickListener onItemClickListener;
    private final Context mContext;
    private final List<String> categories;
    /**
     * A value of -1 means nothing is selected yet; otherwise it is the index in categories of the
     * highlighted row.
     */
    private int mClickPos = -1;
    /**
     * Stays true until row 1 is first bound; while it is true, rows 0 and 1 get the initial
     * styling.
     */
    private boolean isFirstBindData = true;

    public LeftCategoriesAdapter(List<String> categories, Context context) {
        this.categories = categories;
        this.mContext = context;
    }

    /**
     * Stores the selection without notifying, so the caller must refresh the list for the new
     * style to appear.
     */
    public void setmClickPos(int position) {
        mClickPos = position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_left_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final View view_vertical;
        final TextView tv_name;
        final View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            view_vertical = itemView.findViewById(R.id.view_vertical);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(view1 -> {
                // A click that arrives while the row is being removed or before layout reports
                // NO_POSITION and is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mClickPos = getAdapterPosition();
                Log.e("hh", "mClickPos == " + mClickPos);
                if (onItemClickListener != null) {
                    String category = categories.get(mClickPos);
                    onItemClickListener.onItemClick(view, mClickPos, category);
                }
                // A full refresh is needed because the old selected row, the new one and both sets
                // of neighbours all change style.
                notifyDataSetChanged();
            });
        }

        public void bindData(int position) {
            String category = categories.get(position);
            tv_name.setText(category);
            if (mClickPos == position) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.home_bg, null));
                view_vertical.setVisibility(View.VISIBLE);
                tv_name.setTypeface(null, Typeface.BOLD);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.category_left_item_sel_text, null));
            } else {
                view_vertical.setVisibility(View.INVISIBLE);
                tv_name.setTypeface(null, Typeface.NORMAL);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.category_left_item_text, null));
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.category_left_item_unselected, null));
                // Example: with mClickPos 3, row 2 gets bg_category_prior_pos and row 4 gets
                // bg_category_next_pos, while every other unselected row keeps the plain
                // unselected colour.
                if (mClickPos != -1) {
                    // 选中item下面 Black border
                    if (position == mClickPos - 1 && (mClickPos - 1) > -1 && itemView.getVisibility() == View.VISIBLE) {
                        itemView.setBackgroundResource(R.drawable.bg_category_prior_pos);
                    }
                    // 选中item上面 Black border
                    if (position == mClickPos + 1 && (mClickPos + 1) < categories.size() && itemView.getVisibility() == View.VISIBLE) {
                        itemView.setBackgroundResource(R.drawable.bg_category_next_pos);
                    }

                }
            }

            // 初始化第一个item和第二个item样式
            if (isFirstBindData) {
                // This block runs after the selection styling above and overrides it, so on the
                // first pass row 0 looks selected even though mClickPos is still -1.
                if (position == 0) {
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.home_bg, null));
                    view_vertical.setVisibility(View.VISIBLE);
                    tv_name.setTypeface(null, Typeface.BOLD);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.category_left_item_sel_text, null));
                }

                if (1 == position) {
                    view_vertical.setVisibility(View.INVISIBLE);
                    tv_name.setTypeface(null, Typeface.NORMAL);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.category_left_item_text, null));
                    itemView.setBackgroundResource(R.drawable.bg_category_next_pos);
                    // The flag is cleared only here, so with a single-row list the initial styling
                    // applies on every bind.
                    isFirstBindData = false;
                }

            }

        }
    }

    /**
     * 设置点击事件 interface
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view         点空的View
         * @param position     点击的位置
         * @param categoryName 获取的分类名称
         */
        void onItemClick(View view, int position, String categoryName);

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
