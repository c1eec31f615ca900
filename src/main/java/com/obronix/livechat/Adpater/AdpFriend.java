/*
 * Binds a list of FriendModal items to row_friend views showing each friend's name, age and
 * location. The holder caches the three text views, so binding does no view lookups.
 */
package com.obronix.livechat.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.Modal.FriendModal;
import com.obronix.livechat.R;

import java.util.ArrayList;

/**
 * Friend rows: name, age and location.
 */
public class AdpFriend extends RecyclerView.Adapter<AdpFriend.Holder> {
    Context context;
    /**
     * Held by reference, not copied; whoever changes the list must notify the adapter.
     */
    ArrayList<FriendModal> list;

    public AdpFriend(Context context, ArrayList<FriendModal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FriendModal friend = list.get(position);
        holder.txtName.setText(friend.name);
        // age is a String in FriendModal, so it is shown as text; an int passed here would be
        // taken as a string resource id.
        holder.txtAge.setText(friend.age);
        holder.txtLocation.setText(friend.location);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtName, txtAge, txtLocation;

        Holder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtAge = view.findViewById(R.id.txtAge);
            txtLocation = view.findViewById(R.id.txtLocation);
        }
    }
}
