/*
 * Binds VideoCallHistory.Datum entries to row_history views showing the caller's name, or the
 * nickname when there is no name, and the call's date-time text. A null list shows as an empty
 * list.
 */
package com.obronix.livechat.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.GoogleResponse.VideoCallHistory;
import com.obronix.livechat.R;

import java.util.List;

/**
 * Video call rows: who the call was with and when.
 */
public class AdpHistory extends RecyclerView.Adapter<AdpHistory.Holder> {
    Context context;
    /**
     * May be null; getItemCount returns 0 then, so onBindViewHolder is never reached with a null
     * list.
     */
    List<VideoCallHistory.Datum> list;

    public AdpHistory(Context context, List<VideoCallHistory.Datum> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoCallHistory.Datum call = list.get(position);
        // Only a null name falls back to nickname; an empty name string is shown as it is, unlike
        // ChatAdpater, which also treats "" and "null" as missing.
        holder.txtName.setText(call.name != null ? call.name : call.nickname);
        holder.txtTime.setText(call.calldatetime);
    }

    @Override
    public int getItemCount() {
        // HistoryActivity sets the adapter before it finds an answer without data
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtName, txtTime;

        Holder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }
}
