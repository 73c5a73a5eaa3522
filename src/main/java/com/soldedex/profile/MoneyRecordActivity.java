/*
 * Shows the signed-in user's money records in a list. onCreate sets up a RecyclerView, shows a
 * loading indicator and asks MoneyRecordPresenter to load records using the token from UserInfo.
 * The presenter later calls one of the three callBack methods. Each of them hides the loading
 * indicator on the UI thread and then either swaps in the new record list or shows an error toast.
 */
package com.soldedex.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyRecordActivity extends BaseActivity {

    private MoneyRecordPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Holds the record maps the adapter reads. It is replaced, not merged, when a reply with
     * data.self arrives, and it starts empty so the list shows no rows before the first reply.
     */
    private List mRecordList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.money_record_activity);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MyAdapter());

        mPresenter = new MoneyRecordPresenter(this);

        // show loading
        showLoading("Please waiting...");

        String userToken = UserInfo.getInstance().token;
        mPresenter.doLoadRecord(userToken);
    }
    /**
     * Reads the record list from data.self of the reply. If data or self is missing, the current
     * list stays as it is, but loading is still hidden and the list is still redrawn.
     */
    public void callBackLoadRecordSuccess(Map<String, Object> map)
    {
        String msg = (String)map.get("msg");
        Map data = (Map)map.get("data");
        final List myRecordList = data != null ? (List) data.get("self") : null;
        // The list field and the views change only inside runOnUiThread, so the adapter never sees
        // the list swapped while it is laying out.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(myRecordList != null)
                {
                    mRecordList = myRecordList;
                }
                // hide loading
                hideLoading();
                // refresh list
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
    public void callBackLoadRecordError(final String errMsg)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide loading
                hideLoading();
                MyToast.showError(getApplicationContext(), errMsg);
            }
        });
    }
    /**
     * The exception itself is not shown; the user sees the general network message from
     * UserInfo.strNetError().
     */
    public void callBackRequestFailure(IOException e)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide loading
                hideLoading();
                // toast
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            }
        });
    }

    /**
     * Uses two row layouts picked by getItemViewType. MyHolder binds both, so each layout must
     * contain the same view ids.
     */
    class MyAdapter extends RecyclerView.Adapter
    {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            // Type 2 (status Paid) inflates money_record_item2; every other type uses
            // money_record_item1.
            if(viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_record_item2, parent,false);
                holder = new MyHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_record_item1, parent,false);
                holder = new MyHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ((MyHolder)holder).setupData((Map<String, Object>)mRecordList.get(position));
        }

        /**
         * Maps a record's status to a row type: Paid gives 2, while Processing and any other
         * status give 1. Each record must carry a status string.
         */
        @Override
        public int getItemViewType(int position) {

            Map<String, Object> record = (Map<String, Object>)mRecordList.get(position);
            String status = (String)record.get("status");
            if(status.equals("Processing")) {
                return 1;
            } else if(status.equals("Paid")) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return mRecordList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder
        {
            TextView tvDate;
            TextView tvTime;
            TextView tvMoney;
            TextView tvType;
            BorderTitleView btvState;

            public MyHolder(@NonNull View itemView) {
                super(itemView);

                tvDate = itemView.findViewById(R.id.tv_date);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvType = itemView.findViewById(R.id.tv_type);
                btvState = itemView.findViewById(R.id.btv_state);
            }

            /**
             * Splits create_time at its first space into date and time, and amount at its first
             * '(' into value and type, so both separators must be present. For example, an amount
             * of "10.00 (Refund)" shows "10.00 " in tvMoney and "(Refund)" in tvType.
             */
            public void setupData(final Map<String, Object> map)
            {
                final String create_time = (String) map.get("create_time");
                int index = create_time.indexOf(" ");
                tvDate.setText(create_time.substring(0, index));
                tvTime.setText(create_time.substring(index+1));
                String amount = (String) map.get("amount");
                int pos = amount.indexOf("(");
                tvMoney.setText(amount.substring(0, pos));
                tvType.setText(amount.substring(pos));
            }
        }
    }
}
