/*
 * Shows chat messages in two bubble styles. getItemViewType maps each message's sender flag to a
 * sent or a received type, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then casts the holder back by that type and copies in the text. addMoreItemAtFirst puts new
 * messages at index 0, so the first element is the most recently added one.
 */
package com.valralio.curapatient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ChatAppMsgDTO;

import java.util.List;

public class ChatAppMsgAdapter extends RecyclerView.Adapter {

    private List<ChatAppMsgDTO> msgDtoList;
    public ChatAppMsgAdapter(List<ChatAppMsgDTO> msgDtoList) {
        this.msgDtoList = msgDtoList;
    }
    @Override
    public int getItemViewType(int position) {
        ChatAppMsgDTO message = msgDtoList.get(position);
        // true selects the sent layout and false the received layout.
        if (message.getFromSender()) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
            return new ChatAppMsgAdapter.SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
            return new ChatAppMsgAdapter.ReceivedMessageHolder(view);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return msgDtoList.size();
    }

    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView rightMsgTextView;
        SentMessageHolder(View itemView) {
            super(itemView);
            rightMsgTextView = itemView.findViewById(R.id.chat_right_msg_text_view);
        }

        void bind(final ChatAppMsgDTO message) {
            rightMsgTextView.setText(message.getMsgContent());
        }
    }

    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView leftMsgTextView;

        ReceivedMessageHolder(View itemView) {
            super(itemView);
            leftMsgTextView = itemView.findViewById(R.id.chat_left_msg_text_view);
        }

        void bind(final ChatAppMsgDTO message) {
            leftMsgTextView.setText(message.getMsgContent());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatAppMsgDTO message = msgDtoList.get(position);

        // This switches on the holder's own type instead of recomputing it from the message. Both
        // come from getItemViewType for the same position, so they agree.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((ChatAppMsgAdapter.SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ChatAppMsgAdapter.ReceivedMessageHolder) holder).bind(message);
        }

    }
    /**
     * Only these two values reach onCreateViewHolder, because getItemViewType returns nothing
     * else.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    public void addMoreItemAtFirst(ChatAppMsgDTO msgDTO) {
        // Duplicates are detected with contains, which uses the DTO's equals, so an equal message
        // is not inserted twice. The notify still runs either way and redraws the whole list.
        if (!msgDtoList.contains(msgDTO)) {
            msgDtoList.add(0, msgDTO);
        }
        notifyDataSetChanged();
    }
}
