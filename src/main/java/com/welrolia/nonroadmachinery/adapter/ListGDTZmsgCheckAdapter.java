/*
 * Binds ListTextSiteP rows by reusing the site item's general fields as ledger columns, each with
 * a fixed label except the 查看 text. The list is held by reference, and a null list shows no rows.
 * A click casts the context to Activity, so the adapter must be built with an Activity context.
 * The details screen later returns to that activity with request code 1.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.CarTypeInActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.List;

/**
 * A site's in/out ledger (UnitTZcheckActivity): machine type (state), label code (name), entry
 * time (country), exit time (operation) and "查看" (gdcarmsg). A tap opens the machine's details
 * (CarTypeInActivity "clxq") for result 1.
 */
public class ListGDTZmsgCheckAdapter extends RecyclerView.Adapter<ListGDTZmsgCheckAdapter.ViewHolder> {

    private final List<ListTextSiteP> mList;
    private final Context mContext;

    public ListGDTZmsgCheckAdapter(List<ListTextSiteP> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, so the row takes that
        // context's theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gdtz_msg_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListTextSiteP item = mList.get(position);
        // Values are concatenated without checks, so a null field shows as the label followed by
        // "null".
        holder.tvType.setText("机械类型：" + item.getState());
        holder.tvHbbsm.setText("环保标识码：" + item.getName());
        holder.tvEnter.setText("进场时间：" + item.getCountry());
        holder.tvExit.setText("出场时间：" + item.getOperation());
        holder.tvLook.setText(item.getGdcarmsg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CarTypeInActivity.class);
                intent.setAction("clxq");
                // The label code taken from the name field is the only key sent to the details
                // screen.
                intent.putExtra("messageCar", item.getName());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the five text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvHbbsm, tvEnter, tvExit, tvLook;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_item_gdtz_type);
            tvHbbsm = itemView.findViewById(R.id.tv_item_gdtz_hbbsm);
            tvEnter = itemView.findViewById(R.id.tv_item_gdtz_enter);
            tvExit = itemView.findViewById(R.id.tv_item_gdtz_exit);
            tvLook = itemView.findViewById(R.id.tv_item_gdtz_look);
        }
    }
}
