/*
 * Shows category maps (keys id, name, icon) as tiles that have an icon and a label. A tap on a
 * named tile opens SearchActivity with the trimmed id and the name as extras. The tile named
 * "Adult Products" instead logs an event and shows a dialog, whose OK button opens a browser URL
 * made from the server address and the user's token. Tiles without a name do nothing when tapped.
 */
package com.soldedex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.Map;

/**
 * 分类的Fragment的Adapter
 */
@Deprecated
public class CategoryFragAdapter extends RecyclerView.Adapter<CategoryFragAdapter.MyViewHolder> {

    private static final String TAG = "CategoryFragAdapter";
    private final List<Map<String, Object>> mCategories;
    private final Context mContext;

    public CategoryFragAdapter(List<Map<String, Object>> categories, Context context) {
        mCategories = categories;
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context passed to the constructor, which is also used for Glide and
        // for starting activities.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_category_fragment,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null category list shows no rows.
        return mCategories != null ? mCategories.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final View mItemView;
        private final TextView tv_category;
        private final ImageView iv_category;

        /**
         * itemView是RecyclerView中item的顶级布局，item的点击事件由mItemView控制
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;

            tv_category = itemView.findViewById(R.id.tv_category);
            iv_category = itemView.findViewById(R.id.iv_category);
        }

        /**
         * 负责该itemView的内容更新
         */
        public void bindData(int position) {
            // 获取当前位置的数据
            Map<String, Object> category = mCategories.get(position);

            // 分类信息中的"id"带有小数尾巴，需要先截除
            String largeCategory = null;
            // Trimming removes the last two characters and then any remaining dots. For example
            // "12.0" becomes "12", "12.5" also becomes "12", and "1.25" becomes "1.", then "1". An
            // id without a dot is passed through unchanged.
            if (category.get("id") != null) {
                largeCategory = category.get("id").toString();
                if (largeCategory.contains(".")) {
                    largeCategory = largeCategory.substring(0, largeCategory.length() - 2).replace(".", "");
                }
            }

            String categoryName = null;
            if (category.get("name") != null) {
                categoryName = category.get("name").toString();
                tv_category.setText(categoryName);
            }

            // Without an icon value, Glide is not called and the ImageView keeps its current
            // content. soldedex_logo stands in both while loading and on a failed load.
            if (category.get("icon") != null) {
                String iconUrl = category.get("icon").toString();

                Glide.with(mContext)
                        .load(iconUrl)
                        .placeholder(R.mipmap.soldedex_logo).
                        error(R.mipmap.soldedex_logo)
                        .into(iv_category);
            }

            // The lambda below needs effectively final values, so the possibly reassigned locals
            // are copied first.
            String finalCategoryName = categoryName;
            String finalLargeCategory = largeCategory;
            mItemView.setOnClickListener(view -> {
                if (finalCategoryName != null) {
                    // Matched against the exact display name, so a renamed category goes to the
                    // normal search path.
                    if ("Adult Products".equals(finalCategoryName)) {
                        BuryingPointHelper.logEvent("78_categoryAdultProducts", "Adult Products");

                        clickAdultProducts();
                    } else {
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        // largeCategory may be null here when the map had no id, and the extra is
                        // then put as null.
                        intent.putExtra("largeCategory", finalLargeCategory);
                        intent.putExtra("showCategory", finalCategoryName);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        /**
         * 点击Adult Products栏目
         */
        private void clickAdultProducts() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomDialog);
            builder.setMessage("Adult products are not available on the APP due to the APP Store policy, please access them via the mobile browser.");
            builder.setPositiveButton("OK", (dialog, which) -> {
                String urlAddr = MyOkHttpHelper.getUrlAddr();
                urlAddr = urlAddr.substring(0, urlAddr.lastIndexOf("/"));
                String token = UserInfo.getInstance().token;
                // A missing or empty token still produces the parameter, as "?t=" with an empty
                // value.
                String webUrl = String.format("%s/search/group=%s?t=%s", urlAddr, "Adult Products", EmptyUtils.isEmpty(token) ? "" : token);
                // 日志中不输出token
                XLogger.d(TAG, "webUrl = " + String.format("%s/search/group=%s?t=%s", urlAddr, "Adult Products", "***"));
                // Uri.parse does not encode, and the group name "Adult Products" always contains a
                // space, so spaces are escaped by hand. This also covers any spaces in the token.
                if (webUrl.contains(" ")) {
                    webUrl = webUrl.replace(" ", "%20");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                mContext.startActivity(intent);
            });
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
    }
}
