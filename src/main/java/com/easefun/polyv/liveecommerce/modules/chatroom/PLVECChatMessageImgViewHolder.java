/*
 * Binds an image chat message to a list row: the picture is sized and loaded from a URL, and the
 * sender's nickname text goes in a text view whose links can be tapped. Taps on the picture are
 * passed to the adapter with the bound image URL; binding reads inherited fields only after
 * super.processData has run.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.livecommon.module.modules.chatroom.holder.PLVChatMessageBaseViewHolder;
import com.easefun.polyv.livecommon.module.utils.imageloader.PLVImageLoader;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.liveecommerce.R;

/**
 * 聊天室消息 图片消息 ViewHolder
 */
public class PLVECChatMessageImgViewHolder extends PLVECChatMessageCommonViewHolder<PLVBaseViewData, PLVECChatMessageAdapter> {

    private ImageView chatImgIv;
    private TextView chatMsgTv;

    public PLVECChatMessageImgViewHolder(View itemView, PLVECChatMessageAdapter adapter) {
        super(itemView, adapter);
        this.chatImgIv = findViewById(R.id.chat_img_iv);
        this.chatImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chatImgUrl is read when the tap happens, not when the listener is built, so a
                // reused holder reports the URL of the item it currently shows.
                adapter.callOnChatImgClick(v, chatImgUrl);
            }
        });
        this.chatMsgTv = findViewById(R.id.chat_msg_tv);
        // Without LinkMovementMethod, clickable spans in nickSpan would not respond to taps.
        this.chatMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void processData(PLVBaseViewData data, int position) {
        super.processData(data, position);

        // The view is resized from the inherited image width and height before the load starts.
        PLVChatMessageBaseViewHolder.fitChatImgWH(chatImgWidth, chatImgHeight, chatImgIv, 64, 36);

        // The same site drawable is passed for both drawable arguments.
        PLVImageLoader.getInstance().loadImage(itemView.getContext(), chatImgUrl, R.drawable.plvec_img_site, R.drawable.plvec_img_site, chatImgIv);
        chatMsgTv.setText(nickSpan);
    }
}
