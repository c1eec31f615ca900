package com.obronix.livechat.Adpater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.Modal.splashmodelclass;
import com.obronix.livechat.R;

import java.util.List;

/**
 * Trending app cells: the app's name; a tap opens its store page.
 */
public class AppList_Adapter extends RecyclerView.Adapter<AppList_Adapter.Holder> {
    Context context;
    List<splashmodelclass.AppDetail> list;

    /**
     * Stores the list by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public AppList_Adapter(Context context, List<splashmodelclass.AppDetail> list, int type) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener created below can use this row's entry.
        final splashmodelclass.AppDetail app = list.get(position);
        holder.txtAppName.setText(app.appName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtAppName;

        Holder(View view) {
            super(view);
            txtAppName = view.findViewById(R.id.txtAppName);
        }
    }
}
