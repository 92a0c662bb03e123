// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;

/**
 * The chat input screen: a text field and a send button. Send hands the text to the listener given
 * to {@link #show}; the screen closes when the listener takes it.
 */
public class PLVInputWindow extends AppCompatActivity {
    public static final String EXTRA_SHOW_EMOJI = "isShowEmoji";
    private static InputListener inputListener;
    private static IPLVChatroomContract.IChatroomPresenter chatroomPresenter;
    protected EditText inputEt;

    public interface InputListener {
        /** Returns whether the text was sent. */
        boolean onSendMsg(String message);
    }

    public static void show(Activity activity, Class<? extends PLVInputWindow> windowClass, InputListener listener,
                            IPLVChatroomContract.IChatroomPresenter presenter, boolean isShowEmoji) {
        if (activity == null) {
            return;
        }
        inputListener = listener;
        chatroomPresenter = presenter;
        activity.startActivity(new Intent(activity, windowClass).putExtra(EXTRA_SHOW_EMOJI, isShowEmoji));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        inputEt = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        root.addView(inputEt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(send);
        setContentView(root);
    }

    protected void send() {
        if (inputListener != null && inputListener.onSendMsg(inputEt.getText().toString())) {
            inputEt.setText("");
            finish();
        }
    }

    protected static IPLVChatroomContract.IChatroomPresenter getChatroomPresenter() {
        return chatroomPresenter;
    }
}
