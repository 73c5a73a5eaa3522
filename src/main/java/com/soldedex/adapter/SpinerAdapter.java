/*
 * Supplies the rows of a drop-down list, one text per string in the list, and reuses each recycled
 * row's binding.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldedex.databinding.SpinerItemLayoutBinding;

import java.util.List;

/**
 * Rows of the variation drop-down (SpinerPopWindow): one text per entry of the list.
 */
public class SpinerAdapter extends BaseAdapter {

    /**
     * Told the index of the row the user picked.
     */
    public interface IOnItemSelectListener {
        /**
         * pos is the index of the chosen string in the list.
         */
        void onItemClick(int pos);
    }

    private final Context mContext;
    private final List<String> mList;

    public SpinerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinerItemLayoutBinding binding;
        // The binding is stored in the row's tag, so a recycled row skips inflating and looking up
        // its text view.
        if (convertView == null) {
            // The parent is passed with attach false so the row gets its layout params without
            // being added yet.
            binding = SpinerItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (SpinerItemLayoutBinding) convertView.getTag();
        }
        binding.textView.setText(mList.get(position));
        return convertView;
    }
}
