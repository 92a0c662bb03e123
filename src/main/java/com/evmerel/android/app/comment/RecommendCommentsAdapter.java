/*
 * Shows server-supplied quick-comment keywords as a strip of text chips. Tapping a chip passes its
 * keyword to the registered listener when the user is logged in; otherwise it opens the login
 * flow. The owner fills the public keywords list directly and then attaches or re-attaches the
 * adapter, since nothing here notifies about changes.
 */
package com.evmerel.android.app.comment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.livedatabridge.LiveDataManager;
import com.easefun.polyv.liveecommerce.scenes.KeyWord;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommentsAdapter extends RecyclerView.Adapter<RecommendCommentsAdapter.WordViewHolder> {

    /**
     * Mutated directly by the owner, which clears and refills it before setting the adapter.
     */
    public List<KeyWord> keywords = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        KeyWord keyword = keywords.get(position);

        // The cast relies on the item layout's root view being a TextView.
        TextView view = (TextView) holder.itemView;
        view.setText(keyword.getKeyword());
        // The listener is reassigned on every bind, so a recycled view always acts on its current
        // keyword.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("login", "LiveDataManager.isLogin：" + AppCommonUtils.isLoggedIn());
                if (AppCommonUtils.isLoggedIn()) {
                    if (sendMsgListener != null) {
                        sendMsgListener.sendMsg(keyword.getKeyword());
                    }
                } else {
                    VerifyLoginUtil.login(holder.itemView.getContext());
                }
            }
        });


    }

    /**
     * When null, taps by a logged-in user do nothing.
     */
    SendMsgListener sendMsgListener;

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_comment, parent, false);
        return new WordViewHolder(view);
    }

    public void setSendMsgListener(SendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public interface SendMsgListener {
        void sendMsg(String msg);
    }

    /**
     * Holds no references; onBindViewHolder works on itemView directly.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
