/*
 * Shows a conversation thread as a list of comments with a trailing loading footer. Each row gets
 * the commenter's avatar, relative time and text. Its author line is the plain name, or the name,
 * a grey reply word and the parent's name when the comment answers another commenter. The footer
 * chooses between loading and done from the comment count and the RecyclerViewUtil set by
 * setRecyclerViewUtil, and setData swaps the list and redraws it.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;
    /**
     * Package-visible list: positions 0 to size-1 are rows and position size is the footer.
     */
    List<Comment> comments=new ArrayList<>();
    private Context context;
    private RecyclerViewUtil recyclerViewUtil;


    @Override
    public int getItemCount() {
        // An empty list has no footer, so the count is 0; otherwise one extra item holds the
        // footer.
        if (comments.size() > 0) {
            return comments.size() + 1;
        }
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == comments.size()) {
            return TYPE_PROGRESS;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Comment comment = comments.get(position);
            // An avatar URL is loaded when present; otherwise a built-in picture is chosen from
            // the user's guid. Rows without a user leave the avatar untouched.
            if (comment.getUser() != null) {
                if (!TextUtils.isEmpty(comment.getUser().getAvatarStr())) {
                    GlideUtil.loadPic(context, comment.getUser().getAvatarStr(), ((ViewHolder) holder).avatar);
                } else {
                    ((ViewHolder) holder).avatar.setImageResource(AppCommonUtils.getAvatarResId(comment.getUser().user_guid));
                }
            }
            ((ViewHolder) holder).time.setText(DateUtils.formatRelativeTime(comment.getTime_created() * 1000L));
            ((ViewHolder) holder).commentContent.setText(comment.getComment());
            String father_commentator_username = comment.getFather_commentator_username();
            // The literal string "null" is treated like an empty name. A comment without a user
            // shows an empty author name.
            if (TextUtils.isEmpty(father_commentator_username)||"null".equals(father_commentator_username)) {
                ((ViewHolder) holder).author.setText(comment.getUser() != null ? comment.getUser().username : "");
            } else {
                // The builder gets the commenter's name, then the grey reply word parsed from
                // HTML, then the parent's name.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                try {
                    // The accent color span covers 0 to the current length, which at this point is
                    // only the commenter's name, so the text appended later keeps its own color.
                    ForegroundColorSpan colorSpannable = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
                    spannableStringBuilder.append((comment.getUser().username));
                    spannableStringBuilder.setSpan(colorSpannable, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // &#160; is a non-breaking space, so the gap before the reply word is not
                    // collapsed.
                    spannableStringBuilder.append(UiHelper.toSpanned("<font color='#B3B3B3'>&#160;回复 </font>"));
                    spannableStringBuilder.append((father_commentator_username));
                }catch (Exception e){
                    // An exception here, such as one from a comment without a user, is printed,
                    // and whatever text was built before it is still shown.
                    e.printStackTrace();
                }
                ((ViewHolder) holder).author.setText(spannableStringBuilder);
            }
        } else {
            // A count not divisible by ten, for example 17, means done without asking
            // recyclerViewUtil; a count of 10 or 20 defers to getLoadComplete.
            boolean allLoaded = comments.size()%10!=0 || recyclerViewUtil.getLoadComplete();
            ((ProgressBarViewHolder) holder).setLoading(allLoaded);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent for the image loads and color lookups during binding.
        context = parent.getContext();
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.conversation_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four fields through the generated binding, which throws if any id is
            // missing from the row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<Comment> comments) {
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    /**
     * Must be set before the footer is bound with a comment count that is a multiple of ten.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
