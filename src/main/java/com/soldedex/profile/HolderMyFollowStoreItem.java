/*
 * Binds one followed store's record into a list row and handles its taps. setupValue stores the
 * record map and fills the name, the date and a removed badge. onClick reuses that same map: a row
 * tap opens the store detail screen only for status 1, and the delete button passes the map to the
 * hosting MyFollowingActivity to unfollow. The hosting context must be that activity, and
 * setupValue must run before any tap is handled.
 */
package com.soldedex.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.SerializableMap;
import com.soldedex.home.StoreDetailActivity;

import java.util.Map;

/***
 * 收藏商户Item
 */
public class HolderMyFollowStoreItem extends RecyclerView.ViewHolder {
    Context mContext;
    View mView;
    TextView tvName, tvDate;
    BorderTitleView btvRemoved, btvDelete;

    /**
     * Set by setupValue and read by onClick, so after recycling a row acts on whatever record was
     * bound last.
     */
    Map<String, Object> valueMap;

    public HolderMyFollowStoreItem(View view, Context context) {
        super(view);
        this.mContext = context;

        this.mView = view;
        tvName = view.findViewById(R.id.tv_name);
        tvDate = view.findViewById(R.id.tv_date);
        btvRemoved = view.findViewById(R.id.btv_removed);
        btvDelete = view.findViewById(R.id.btv_delete);

        mView.setOnClickListener(this::onClick);
        btvDelete.setOnClickListener(this::onClick);
    }

    /**
     * Inflates the row with the parent's context, so the holder's context is the screen hosting
     * the RecyclerView.
     */
    public static HolderMyFollowStoreItem newHolderFollowStoreItem(int layout, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderMyFollowStoreItem(view, parent.getContext());
    }

    /****
     * 加载内容
     */
    public void setupValue(Map<String, Object> valueMap){
        this.valueMap = valueMap;
        // 商户名称
        var name = ObjectUtil.getString(valueMap, "name");
        // Long names are cut to their first 15 characters plus "..."; a 20-character name becomes
        // 18 characters.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
        tvName.setText(name);

        // 加入时间
        var createTime = ObjectUtil.getString(valueMap, "create_time");
        if (!TextUtils.isEmpty(createTime)) {
            // Shows only the first 10 characters of the stored time; an empty value clears the
            // field.
            tvDate.setText(createTime.substring(0, 10));
        }else{
            tvDate.setText("");
        }

        //计算店铺是否被移除
        var status = ObjectUtil.getInt(valueMap, "status");
        // Any status other than 1, including a missing one, shows the removed badge.
        if (status != 1) {
            btvRemoved.setVisibility(View.VISIBLE);
        }else{
            btvRemoved.setVisibility(View.GONE);
        }

    }

    /****
     * 点击商户详情或取消收藏店铺
     */
    public void onClick(View view) {
        if (view == mView) {
            var status = ObjectUtil.getInt(valueMap, "status");
            // Rows with the removed badge do nothing on tap.
            if (status == 1) {
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // The whole record is wrapped to travel in the Intent under "shopInfo" for
                // StoreDetailActivity.
                SerializableMap t = new SerializableMap(valueMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopInfo", t);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }else if(view == btvDelete){
            // Casting assumes the row lives in MyFollowingActivity; that activity decides how the
            // unfollow is done and how the list is refreshed.
            var activity = (MyFollowingActivity)mContext;
            activity.doUnFollowStore(valueMap);
        }
    }

}
