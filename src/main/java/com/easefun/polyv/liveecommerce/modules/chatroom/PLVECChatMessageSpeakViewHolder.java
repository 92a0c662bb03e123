/*
 * Binds a plain chat message by appending the message body to the sender prefix span inherited
 * from the base holder, with links in the text made tappable.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.liveecommerce.R;

public class PLVECChatMessageSpeakViewHolder extends PLVECChatMessageCommonViewHolder<PLVBaseViewData, PLVECChatMessageAdapter> {

    private TextView chatMsgTv;

    public PLVECChatMessageSpeakViewHolder(View itemView, final PLVECChatMessageAdapter adapter) {
        super(itemView, adapter);
        chatMsgTv = findViewById(R.id.chat_msg_tv);

        // Without this movement method, clickable spans in the message text would not respond to
        // taps.
        chatMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void processData(PLVBaseViewData viewData, final int position) {
        super.processData(viewData, position);

        // When nickSpan is null, the view keeps whatever text it showed before.
        if (nickSpan != null) {
            chatMsgTv.setText(nickSpan.append(speakMsg));
        }
    }
}
