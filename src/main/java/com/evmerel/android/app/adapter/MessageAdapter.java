/*
 * Shows notification messages in a RecyclerView, with one extra footer row after them when the
 * list is not empty. getItemCount and getItemViewType treat the position equal to the list size as
 * the footer, and onCreateViewHolder picks the holder class from that view type. For each message
 * row, onBindViewHolder turns the message's data payload into a JSONObject, reads "type" and
 * "subtype", and fills the title, date and unread mark. It then picks a branch by type that sets
 * the comment line and a click handler that opens another screen through the hosting BaseActivity.
 * The footer's state depends on the list size and on the LoadMoreHelper supplied from outside.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.ArticleContentFragment;
import com.evmerel.android.app.fragment.NewCommentListFragment;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.mine.author.AuthorFragment;
import com.evmerel.android.app.fragment.recommend.TalkDetailFragment;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * The footer position is always messages.size(), so this list decides where the footer sits.
     */
    private List<MessageBean> messages = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and later cast to BaseActivity by the click
     * handlers, so the adapter only works inside a BaseActivity.
     */
    private Context context;
    /**
     * These are shared across binds and cleared at the start of each message bind. A row without
     * "type" or "subtype" leaves the value null.
     */
    String messageType = null;
    String messageSubtype = null;
    /**
     * It is read only when the footer is bound and the list size is a multiple of ten, so it must
     * be set before that happens.
     */
    private LoadMoreHelper recyclerViewUtil;


    public MessageAdapter() {

    }


    /**
     * Adds one footer row only when there are messages. For example, 10 messages give 11 items,
     * while an empty list gives 0 rows and no footer.
     */
    @Override
    public int getItemCount() {
        if (messages.size() > 0) {
            return messages.size() + 1;
        } else return messages.size();
    }


    /**
     * Type 1 marks the footer at index messages.size(), and type 0 marks every message. With 10
     * messages, position 10 is type 1 and positions 0 to 9 are type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == messages.size()) {
            return 1;
        } else return 0;
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller has to
     * trigger the refresh.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }


    /**
     * Message rows are matched by holder class rather than by position, and every other holder is
     * treated as the footer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageAdapter.ViewHolder) {
            MessageBean msg = (MessageBean) messages.get(position);
            Object data = msg.getData();
            ViewHolder viewHolder = (ViewHolder) holder;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            JSONObject jsonObject = null;
            // Reset on each bind so that a row without "type" or "subtype" does not inherit the
            // previous row's values.
            messageType = null;
            messageSubtype = null;


            try {
                // Gson serialises the payload to a JSON tree, its string form is parsed again by
                // org.json, and all later fields are read from that JSONObject.
                jsonObject = new JSONObject(String.valueOf(gson.toJsonTree(data).getAsJsonObject()));
                if (jsonObject.has("type")) {
                    messageType = jsonObject.getString("type");
                }
                if (jsonObject.has("subtype")) {
                    messageSubtype = jsonObject.getString("subtype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewHolder.messageTitle.setText(msg.getMessage());
            // The timestamp is a decimal string in seconds and is multiplied by 1000 to get
            // milliseconds. For example, "60" becomes 60000.
            long timeCreated = Long.parseLong(msg.getTimeCreated());
            viewHolder.messageDate.setText(DateUtil.formatDate(timeCreated * 1000));
            // Holders are reused, so both outcomes must set the unread mark explicitly.
            if (msg.isRead()) {
                viewHolder.messageRemind.setVisibility(View.GONE);
            } else {
                viewHolder.messageRemind.setVisibility(View.VISIBLE);
            }
            // Each branch below sets the comment line's visibility and a click listener, even when
            // the listener is empty, so that a recycled row keeps neither the comment nor the
            // navigation of the row it showed before.
            if ("new_post_by_following_tag".equals(messageType)
                    || "new_post_by_following_user".equals(messageType)
                    || "post_approved".equals(messageType)) {
                viewHolder.messageComment.setVisibility(View.GONE);
                // Stays 0 if "post_guid" is absent or not an int, and the click then opens the
                // article with id 0.
                int postGuid = 0;
                try {
                    postGuid = jsonObject.getInt("post_guid");
                    jsonObject.getString("post_title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The lambda needs an effectively final copy of the value read above.
                int postGuidF = postGuid;
                viewHolder.itemView.setOnClickListener(
                        view -> {

                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(postGuidF);
                            ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());

                        });

            } else if ("new_follower".equals(messageType)) {
                viewHolder.messageComment.setVisibility(View.GONE);
                // Stays 0 if "follower_user_guid" is missing, and it is passed on as the string
                // "0".
                int messagePoster = 0;
                try {
                    messagePoster = jsonObject.getInt("follower_user_guid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String followerGuid = String.valueOf(messagePoster);
                viewHolder.itemView.setOnClickListener(
                        view -> {
                            AuthorFragment fragment = AuthorFragment.Companion.newInstance(followerGuid);
                            ((BaseActivity) context).startFragment(fragment, AuthorFragment.class.getName());

                        });
            } else if ("new_comment".equals(messageType)
                    || "new_reply_comment".equals(messageType)
                    || "comment_starred".equals(messageType)
                    || "upvote_comment".equals(messageType)) {
                // If "comment" is missing this stays null, so the comment line is shown with no
                // text.
                String messageComment = null;
                try {
                    messageComment = jsonObject.getString("comment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.messageComment.setVisibility(View.VISIBLE);
                viewHolder.messageComment.setText(messageComment);
                int postGuid = 0;
                try {
                    postGuid = jsonObject.getInt("post_guid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final int postGuidFf = postGuid;
                // the subtype of this row, not of whichever row was bound last
                final String subtypeF = messageSubtype;

                viewHolder.itemView.setOnClickListener(
                        view -> {
                            // A "post" subtype opens the article with the extra true argument, and
                            // any other subtype, including null, opens the comment list for that
                            // id.
                            if ("post".equals(subtypeF)) {
                                ArticleContentFragment fragment = ArticleContentFragment.newInstance(postGuidFf, true);
                                ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
                            } else {
                                NewCommentListFragment fragment = NewCommentListFragment.newInstance(postGuidFf);
                                ((BaseActivity) context).startFragment(fragment, NewCommentListFragment.class.getName());

                            }
                        });
            } else if ("upvote_entity".equals(messageType)) {
                // This branch reads "subtype" straight from the JSON instead of using
                // messageSubtype, so a missing subtype leaves jumpSubtype null.
                int postGuid = 0;
                String jumpSubtype = null;
                try {
                    postGuid = jsonObject.getInt("post_guid");
                    jumpSubtype = jsonObject.getString("subtype");
                    jsonObject.getString("post_title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.messageComment.setVisibility(View.GONE);
                final int postGuidFf = postGuid;
                final String jumpSubtypeF = jumpSubtype;
                viewHolder.itemView.setOnClickListener(
                        view -> {
                            // A subtype other than these three, or null, gives a listener that
                            // does nothing on click.
                            if ("product_show".equals(jumpSubtypeF)) {
                                Product product = new Product();
                                product.setGuid(postGuidFf);
                                ProductFragment fragment = ProductFragment.newInstance(product);
                                ((BaseActivity) context).startFragment(fragment, ProductFragment.class.getName());
                            } else if ("auction_talk".equals(jumpSubtypeF)) {
                                TalkDetailFragment fragment = TalkDetailFragment.newInstance(postGuidFf);
                                ((BaseActivity) context).startFragment(fragment, TalkDetailFragment.class.getName());
                            } else if ("post".equals(jumpSubtypeF)) {
                                ArticleContentFragment fragment = ArticleContentFragment.newInstance(postGuidFf);
                                ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
                            }
                        });
            } else if ("post_rejected".equals(messageType)) {
                // The comment line shows the "text" field here instead of "comment".
                String messageComment = null;
                try {
                    messageComment = jsonObject.getString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.messageComment.setVisibility(View.VISIBLE);
                viewHolder.messageComment.setText(messageComment);
                // The listener is empty but still replaces any handler left by a recycled row.
                viewHolder.itemView.setOnClickListener(
                        view -> {
                        });
            } else if ("event_application_refused".equals(messageType)
                    || "event_application_approved".equals(messageType)) {
                // The event id is read but not kept, and the click does nothing.
                viewHolder.messageComment.setVisibility(View.GONE);
                try {
                    jsonObject.getInt("event_guid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewHolder.itemView.setOnClickListener(
                        view -> {
                        });
            } else if ("apply_test".equals(messageType)
                    || "submit_test_report".equals(messageType)) {
                viewHolder.messageComment.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(
                        view -> {
                        });
            } else {
                // Unknown or missing types show only the title, date and unread mark.
                viewHolder.messageComment.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(
                        view -> {
                        });
            }
        } else {
            // Any holder that is not a message row must be the footer created for view type 1.
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The size check runs first, so recyclerViewUtil is read only when the count is a
            // multiple of ten. For example, 20 messages with loading not ended give false, while
            // 23 messages give true without calling the helper.
            if (messages.size() % 10 == 0 && !recyclerViewUtil.isLoadEnded()) {
                progressBarViewHolder.setLoading(false);
            } else {
                progressBarViewHolder.setLoading(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken again on every create, and later casts rely on the parent living in
        // a BaseActivity.
        context = parent.getContext();
        // View type 0 gets the message row layout bound by ViewHolder, and any other type gets the
        // footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(2131558465, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(2131558864, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign and
     * clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        TextView divider;
        @BindView(R.id.title_line)
        RelativeLayout titleLine;
        @BindView(R.id.message_remind)
        ImageView messageRemind;
        @BindView(R.id.message_title)
        TextView messageTitle;
        @BindView(R.id.message_comment)
        TextView messageComment;
        @BindView(R.id.message_date)
        TextView messageDate;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row view, and an exception is thrown if a
            // required view is missing.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be called before a footer is bound while the message count is a multiple of ten.
     */
    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
