/*
 * Lays out a vertical list of category blocks: position 0 is the hot-category block, the following
 * positions are other category blocks, and a footer closes the list. Each block's view holder owns
 * a nested two-column grid and its own child adapter, which bindData fills with the entry's
 * "children" list. Clicks on a child item, or on an other-category block's header, report a trace
 * through the CategoryFragPresenter. Header clicks also open SearchActivity with the category
 * name, id and coupon values from the entry's "f" map.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.category.CategoryFragPresenter;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.LocalVariable;
import com.soldedex.postal.widget.ItemDecoration;

import java.util.List;
import java.util.Map;

public class RightContentAdapter extends RecyclerView.Adapter {
    /**
     * View types: the first entry, the remaining entries, and one extra footer row after them.
     */
    private static final int TYPE_HOT_CATEGORY = 0;
    private static final int TYPE_OTHER_CATEGORY = 1;
    private static final int TYPE_FOOT = 2;
    /**
     * Must be set before any click, since every click listener calls doClickTrace on it.
     */
    private CategoryFragPresenter mCategoryFragPresenter;
    private final int mRecyclerViewHeight;

    public void setCategoryFragPresenter(CategoryFragPresenter categoryFragPresenter) {
        mCategoryFragPresenter = categoryFragPresenter;
    }

    List<Map<String,Object>> content;
    private final Context mContext;
    public RightContentAdapter(List<Map<String,Object>> content, Context context, int mRecyclerViewHeight) {
        this.content = content;
        this.mContext = context;
        this.mRecyclerViewHeight = mRecyclerViewHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HOT_CATEGORY and TYPE_FOOT are tested; every other type builds the
        // other-category holder.
        if (viewType == TYPE_HOT_CATEGORY){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_category, parent, false);
            return new HotViewHolder(view);
        } else if (viewType == TYPE_FOOT){
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.foot_hot_category_content, parent, false);
            return new FootViewHolder(inflate);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_category, parent, false);
            return new OtherContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("myTest", "onBindViewHolder: pos -->"+ position);
        // The footer is not bound because it carries no data.
        if (getItemViewType(position) == TYPE_HOT_CATEGORY){
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            hotViewHolder.bindData(position);

        } else if (getItemViewType(position) == TYPE_OTHER_CATEGORY){
            OtherContentViewHolder holder1 = (OtherContentViewHolder) holder;
            holder1.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entries, to make room for the footer: with 3 entries there are 4 rows,
        // 0 hot, 1 and 2 other, and 3 footer.
        return content.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is tested first, so it is always the hot block and binds content.get(0);
        // content therefore needs at least one entry.
        if (position == 0) {
            return TYPE_HOT_CATEGORY;
        } else if (position == content.size()){
            return TYPE_FOOT;
        } else {
            return TYPE_OTHER_CATEGORY;
        }

    }

    class HotViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        RecyclerView rv_hot_category;
        HotCategoryAdapter mHotCategoryAdapter;
        public HotViewHolder(View itemView) {
            super(itemView);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            rv_hot_category = itemView.findViewById(R.id.rv_hot_category);


            // Each holder builds its own grid once: two columns with dp_21 spacing and a child
            // adapter whose item clicks trace with code "1".
            int width = (int) mContext.getResources().getDimension(R.dimen.dp_21);
            rv_hot_category.addItemDecoration(new ItemDecoration(width,false, GridLayoutManager.VERTICAL));
            rv_hot_category.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL,false));
            mHotCategoryAdapter = new HotCategoryAdapter(mContext);
            mHotCategoryAdapter.setItemClickListener(id -> mCategoryFragPresenter.doClickTrace("1", id));

            rv_hot_category.setAdapter(mHotCategoryAdapter);

        }

        /**
         * Missing keys leave the recycled holder's previous name and children in place, since
         * nothing is reset here.
         */
        public void bindData(int position) {
            Map<String,Object> map = content.get(position);
            if (null!=map.get("name")){
                // The name is cast, not converted, so it must be a String.
                String name = (String) map.get("name");
                tv_category_name.setText(name);
            }
            if (null!=map.get("children")){
                // Unchecked cast; "children" must hold a list of maps.
                List<Map<String,Object>> list = (List<Map<String, Object>>) map.get("children");
                mHotCategoryAdapter.setProducts(list);
            }
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class OtherContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_other_category_name;
        RecyclerView rv_other_category;
        OtherCategoryAdapter mOtherCategoryAdapter;
        public OtherContentViewHolder(View itemView) {
            super(itemView);
            LinearLayout ll_other_category = itemView.findViewById(R.id.ll_other_category);
            ll_other_category.setOnClickListener((v)->{
                    // The position is read at click time because the holder may have moved since
                    // binding; NO_POSITION means it is no longer bound to an entry.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> method = content.get(position);
                    LocalVariable.isCategoryFragRefresh = false;
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    if (null != method.get("name")) {
                        String name = (String) method.get("name");
                        intent.putExtra("showCategory", name);
                    }
                    if (null != method.get("id")) {
                        String id = (String) method.get("id");
                        intent.putExtra("generalCategoryID", id);
                        // The header click is traced with code "3" only when the entry has an id.
                        mCategoryFragPresenter.doClickTrace("3", id);
                    }
                    intent.putExtra("from_category_fragment", true);
                    Map f = (Map) method.get("f");
                    // numeric values carry a trailing ".0" that is cut off
                    if (null != f){
                        if (null != f.get("list")){
                            String list = f.get("list").toString();
                            // A value such as "5.0" becomes "5"; values without a dot pass
                            // through.
                            list = list.contains(".")?list.substring(0,list.length() - 2):list;
                            intent.putExtra("listGetCoupon",list);
                        }
                        if (null!=f.get("detail")){
                            String detail = f.get("detail").toString();
                            detail = detail.contains(".")?detail.substring(0,detail.length() - 2):detail;
                            intent.putExtra("detailGetCoupon",detail);
                        }
                    }
                    mContext.startActivity(intent);
            });
            tv_other_category_name = itemView.findViewById(R.id.tv_other_category_name);
            rv_other_category = itemView.findViewById(R.id.rv_other_category);


            int width = (int) mContext.getResources().getDimension(R.dimen.dp_21);
            ItemDecoration itemDecoration = new ItemDecoration(width, false, GridLayoutManager.VERTICAL);
            rv_other_category.addItemDecoration(itemDecoration);
            rv_other_category.setLayoutManager(new GridLayoutManager(mContext,2,RecyclerView.VERTICAL,false));
            mOtherCategoryAdapter = new OtherCategoryAdapter(mContext);
            // Child item clicks in these blocks are traced with code "4", where the hot block uses
            // "1".
            mOtherCategoryAdapter.setItemClickListener(id -> mCategoryFragPresenter.doClickTrace("4", id));

            rv_other_category.setAdapter(mOtherCategoryAdapter);
        }

        public void bindData(int position) {
            Map<String,Object> map = content.get(position);
            if (null!=map.get("name")){
                String name = (String) map.get("name");
                tv_other_category_name.setText(name);
            }
            // Only the coupon "detail" value is handed to the child adapter here; the "list" value
            // is read only by the header click.
            Map f = (Map) map.get("f");
            // numeric values carry a trailing ".0" that is cut off
            if (null != f){
                if (null!=f.get("detail")){
                    String detail = f.get("detail").toString();
                    detail = detail.contains(".")?detail.substring(0,detail.length() - 2):detail;
                    mOtherCategoryAdapter.setDetailGetCouponBuryPoint(detail);
                }
            }
            // Without a "children" key, the child adapter keeps the list from whatever entry this
            // holder last showed.
            if (null!=map.get("children")){
                List<Map<String,Object>> list = (List<Map<String, Object>>) map.get("children");
                mOtherCategoryAdapter.setProducts(list);
            }
        }
    }




}
