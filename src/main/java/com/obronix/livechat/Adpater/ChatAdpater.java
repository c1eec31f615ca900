/*
 * Binds ChatModal rows to row_chat views: a display name, the room's last message and its time.
 * The name shown is the person's name unless it is missing, in which case the nickname is used.
 */
package com.obronix.livechat.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.Modal.ChatModal;
import com.obronix.livechat.R;

import java.util.ArrayList;

/**
 * Chat history rows: the other person's name (or nickname), the last message and its time.
 */
public class ChatAdpater extends RecyclerView.Adapter<ChatAdpater.Holder> {
    Context context;
    /**
     * Kept by reference; the screen that owns the list must notify the adapter after changing it.
     */
    ArrayList<ChatModal> list;

    public ChatAdpater(Context context, ArrayList<ChatModal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatModal chat = list.get(position);
        // ChatActivity turns a missing name into the text "null"
        boolean noName = chat.name.isEmpty() || chat.name.equals("null");
        // With name "" or "null" and nickname "Guest12", the row shows "Guest12". name must not be
        // null, since isEmpty is called on it first.
        holder.txtName.setText(noName ? chat.nickname : chat.name);
        holder.txtMessage.setText(chat.chatmessage);
        holder.txtTime.setText(chat.chatdatetime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtName, txtMessage, txtTime;

        Holder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }
}
