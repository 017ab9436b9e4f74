/*
 * Read-only adapter: binds each ListBASH4 item to four labelled text views and sets no click
 * handling, so tapping a row opens nothing. The list is held by reference, so the owner must call
 * a notify method after changing it. A null list shows no rows.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.List;

/** Enforcement records (ZfRecordListActivity): enforcer, inspection time, label code and area. */
public class ListZfjlAdapter extends RecyclerView.Adapter<ListZfjlAdapter.ViewHolder> {

    private final List<ListBASH4> mList;
    private final Context mContext;

    public ListZfjlAdapter(List<ListBASH4> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, so row styling follows that context's theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zfjl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListBASH4 item = mList.get(position);
        // Values are concatenated as they are, so a null field shows as the label followed by
        // "null".
        holder.tvEnforcer.setText("执法人员：" + item.getEnforcer());
        holder.tvTime.setText("检查时间：" + item.getInspectTime());
        holder.tvHbbsm.setText("环保标识码：" + item.getHbbsm());
        holder.tvArea.setText("执法区域：" + item.getEnforcementArea());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds the four text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEnforcer, tvTime, tvHbbsm, tvArea;

        ViewHolder(View itemView) {
            super(itemView);
            tvEnforcer = itemView.findViewById(R.id.tv_item_zfjl_enforcer);
            tvTime = itemView.findViewById(R.id.tv_item_zfjl_time);
            tvHbbsm = itemView.findViewById(R.id.tv_item_zfjl_hbbsm);
            tvArea = itemView.findViewById(R.id.tv_item_zfjl_area);
        }
    }
}
