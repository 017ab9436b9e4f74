/*
 * Binds ListTextSiteP items to site rows and turns a tap into a ledger request keyed by the site's
 * name and code list. Data flows one way: the list is read at bind time and nothing is written
 * back. The adapter's context must be an Activity, because the click casts it to start the ledger
 * for a result. The result returns to that activity with request code 1.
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
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.List;

/**
 * Construction sites (SiteParameterActivity): state, site name, district, manager and the
 * operation text. A tap opens the site's in/out ledger (UnitTZcheckActivity "台账") for result 1.
 */
public class ListSitePItemAdapter extends RecyclerView.Adapter<ListSitePItemAdapter.ViewHolder> {

    private final List<ListTextSiteP> mList;
    private final Context mContext;

    public ListSitePItemAdapter(List<ListTextSiteP> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the adapter's context, so the row layout follows that context's theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_site_p, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListTextSiteP item = mList.get(position);
        // Name and operation are shown bare. State, district and manager get label prefixes, and a
        // null field shows as "null".
        holder.tvName.setText(item.getName());
        holder.tvState.setText("状态：" + item.getState());
        holder.tvCountry.setText("所在区县：" + item.getCountry());
        holder.tvGdcarmsg.setText("负责人：" + item.getGdcarmsg());
        holder.tvOperation.setText(item.getOperation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnitTZcheckActivity.class);
                intent.setAction("台账");
                // Two extras are sent: the site name under messageTZ, and whatever getGdbmList
                // returns under 工地编码.
                intent.putExtra("messageTZ", item.getName());
                intent.putExtra("工地编码", item.getGdbmList());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvState, tvCountry, tvGdcarmsg, tvOperation;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_site_name);
            tvState = itemView.findViewById(R.id.tv_item_site_state);
            tvCountry = itemView.findViewById(R.id.tv_item_site_country);
            tvGdcarmsg = itemView.findViewById(R.id.tv_item_site_gdcarmsg);
            tvOperation = itemView.findViewById(R.id.tv_item_site_operation);
        }
    }
}
