/*
 * Binds WithdrawEntity rows. Each row gets a white background, the creation date, the amount after
 * a dollar sign, and the status text coloured by its value.
 */
package com.soldedex.adapter;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.postal.entity.WithdrawEntity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class WithdrawAdapter extends BaseRecyclerAdapter<WithdrawEntity> {

    public WithdrawAdapter(int layoutId, List<WithdrawEntity> dataList) {
        super(layoutId, dataList);
    }

    @Override
    public void bindDataToView(BaseViewHolder holder, WithdrawEntity item) {
        if (EmptyUtils.isEmpty(item)) return;

        holder.getView(R.id.item_withdraw_root_layout).setBackgroundColor(getContext().getResources().getColor(R.color.white));
        if (!EmptyUtils.isEmpty(item.getCreate_time())) {
            // Only the text before the first space is shown, so a date followed by a time keeps
            // just the date; an empty creation time shows an empty string.
            holder.setText(R.id.item_withdraw_datetime_tv, item.getCreate_time().split(" ")[0]);
        } else {
            holder.setText(R.id.item_withdraw_datetime_tv, "");
        }
        holder.setTextColor(R.id.item_withdraw_datetime_tv, getContext().getResources().getColor(R.color.black50));

        holder.setText(R.id.item_withdraw_total_tv, String.format("$%s", formatNumber(item.getAmount())));

        int color;
        // Pending and any unknown status are shown in black, Success uses colorAccent and Rejected
        // uses red.
        switch (item.getStatus()) {
            case "Pending":
                color = R.color.black;
                break;
            case "Success":
                color = R.color.colorAccent;
                break;
            case "Rejected":
                color = R.color.red;
                break;
            default:
                color = R.color.black;
        }

        holder.setText(R.id.item_withdraw_status_tv, item.getStatus());
        holder.setTextColor(R.id.item_withdraw_status_tv, getContext().getResources().getColor(color));

    }


    private String formatNumber(double number) {
        // The default-locale number format is cast to DecimalFormat and capped at two fraction
        // digits. In an English locale, 1234.567 becomes "1,234.57" and 1234.5 stays "1,234.5".
        NumberFormat numberFormat = NumberFormat.getInstance();
        DecimalFormat df = (DecimalFormat) numberFormat;
        df.setMaximumFractionDigits(2);
        return numberFormat.format(number);
    }

}
