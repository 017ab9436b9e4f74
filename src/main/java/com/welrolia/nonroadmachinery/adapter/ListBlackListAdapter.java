/*
 * Binds BlackList items to rows showing name, phone, reason and state, and gives each row a click
 * listener that builds the detail intent. The row's state string picks the intent action, and the
 * item id is sent as a string extra in both cases. The context must be an Activity, because the
 * click casts it in order to start the screen for a result. The owning activity then receives
 * request code 1 in onActivityResult.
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
import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.utils.BlackList;

import java.util.List;

/**
 * Violation / blacklist rows (SuperviseWGCXActivity). A tap opens BlackListActivity for result 1:
 * "烟度超标详情 >" rows in its smoke-test mode, every other row in its blacklist mode.
 */
public class ListBlackListAdapter extends RecyclerView.Adapter<ListBlackListAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied. After the owner changes it, the new rows appear
     * once a notify method is called.
     */
    private final List<BlackList> mList;
    private final Context mContext;

    public ListBlackListAdapter(List<BlackList> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BlackList item = mList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvPhone.setText(item.getPhone());
        holder.tvReason.setText(item.getMs_yy());
        holder.tvState.setText(item.getState());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BlackListActivity.class);
                // The id is sent as text, for example 42 becomes "42", so the receiving screen
                // must read it with getStringExtra.
                intent.putExtra("messageBlackList", String.valueOf(item.getId()));
                // Only an exact match on the full label, including the space and the trailing
                // arrow, picks the smoke-test mode. Any other state, including null, takes the
                // blacklist branch.
                if ("烟度超标详情 >".equals(item.getState())) {
                    intent.setAction("烟度值列表");
                } else {
                    intent.setAction("黑名单列表");
                    // Only the blacklist branch sends the reason text; the smoke-test branch sends
                    // the id alone.
                    intent.putExtra("黑名单原因", item.getMs_yy());
                }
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
        TextView tvName, tvPhone, tvReason, tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_black_name);
            tvPhone = itemView.findViewById(R.id.tv_item_black_phone);
            tvReason = itemView.findViewById(R.id.tv_item_black_reason);
            tvState = itemView.findViewById(R.id.tv_item_black_state);
        }
    }
}
