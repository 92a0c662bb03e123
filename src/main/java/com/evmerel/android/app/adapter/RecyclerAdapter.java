/*
 * Shows a grid or list of message images, one card per Message, using the context given at
 * construction for Glide loading. It has no loading row and no click handling. Rows are inflated
 * from item_cardview, and each bind loads the message's URL or clears the image.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Message;
import com.evmerel.android.app.network.glide.GlideUtil;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder>{

    private List<Message> messages;
    private final Context context;

    public RecyclerAdapter(Context context,List<Message> messages){
        this.context=context;
        this.messages=messages;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView mImage;
        public TextView titleText,subtitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 必需重写的函数  onBindViewHolder 绑定每项的view的调用 按照所需显示的view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry clears the image explicitly, so a recycled card never shows another
        // message's picture.
        if (messages.get(position) != null) {
            GlideUtil.loadPic(context,messages.get(position).getUrl(),holder.mImage);
        } else {
            holder.mImage.setImageDrawable(null);
        }
    }

    // 必需重写的函数 创建每项时候进行view的绑定
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only swaps the reference and does not call any notify method, so on-screen rows change only
     * after a separate notify call.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, including null entries, which bind as empty cards.
        return messages.size();
    }

}
