// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemMsg;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;
import com.pelrinex.socket.event.chat.PLVChatEmotionEvent;
import com.pelrinex.socket.event.chat.PLVChatImgEvent;
import com.pelrinex.socket.event.chat.PLVSpeakEvent;

import java.util.ArrayList;
import java.util.List;

/** The chat lines of the vertical live room, one text row each; a picture row opens the picture on tap. */
public class PLVECChatMessageAdapter extends RecyclerView.Adapter<PLVECChatMessageAdapter.LineHolder> {
    private final List<PLVBaseViewData> dataList = new ArrayList<>();
    private OnViewActionListener onViewActionListener;
    private int msgIndex;

    public interface OnViewActionListener {
        void onChatImgClick(View view, String imgUrl);
    }

    public void setOnViewActionListener(OnViewActionListener listener) {
        onViewActionListener = listener;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }

    public List<PLVBaseViewData> getDataList() {
        return dataList;
    }

    public boolean addDataListChanged(List<? extends PLVBaseViewData> list) {
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
        return true;
    }

    public boolean addDataListChangedAtFirst(List<? extends PLVBaseViewData> list) {
        dataList.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
        return true;
    }

    public void removeAllDataChanged() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Removes the line whose message has this id. */
    public void removeDataChanged(String id) {
        if (id == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i).getData();
            String dataId = data instanceof PLVSpeakEvent ? ((PLVSpeakEvent) data).getId()
                    : data instanceof PLVChatImgEvent ? ((PLVChatImgEvent) data).getId()
                    : data instanceof PLVChatEmotionEvent ? ((PLVChatEmotionEvent) data).getId() : null;
            if (id.equals(dataId)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same bare white TextView in this stub, and each message is
        // shown as one line of text, whereas the SDK adapter builds a styled item view for each
        // kind of message.
        TextView tv = new TextView(parent.getContext());
        tv.setTextColor(0xFFFFFFFF);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(tv);
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        Object data = dataList.get(position).getData();
        TextView tv = (TextView) holder.itemView;
        tv.setOnClickListener(null);
        if (data instanceof PLVLocalMessage) {
            tv.setText(((PLVLocalMessage) data).getSpeakMessage());
        } else if (data instanceof PLVSpeakEvent) {
            PLVSpeakEvent speak = (PLVSpeakEvent) data;
            String nick = speak.getUser() == null ? "" : speak.getUser().getNick() + ": ";
            tv.setText(nick + (speak.getObjects() != null ? speak.getObjects() : speak.getContent()));
        } else if (data instanceof PLVChatImgEvent) {
            final PLVChatImgEvent img = (PLVChatImgEvent) data;
            tv.setText((img.getUser() == null ? "" : img.getUser().getNick() + ": ") + "[图片]");
            tv.setOnClickListener(v -> {
                if (onViewActionListener != null && img.getContent() != null) {
                    onViewActionListener.onChatImgClick(v, img.getContent().getUploadImgUrl());
                }
            });
        } else if (data instanceof ChatSystemMsg) {
            ChatSystemMsg msg = (ChatSystemMsg) data;
            tv.setText(msg.username + " " + msg.action);
        } else {
            tv.setText(String.valueOf(data));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        LineHolder(View itemView) {
            super(itemView);
        }
    }
}
