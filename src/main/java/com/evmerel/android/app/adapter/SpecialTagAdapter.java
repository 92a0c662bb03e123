/*
 * Feeds a RecyclerView for one special-topic page whose list holds a TagSpecial header at index 0,
 * then Article, Video or Atlas items, plus a trailing progress row once there is more than one
 * element. The header row shows the topic and a subscribe button that, for a logged-in user, calls
 * the follow or unfollow service and, on success, updates the TagSpecial in place and rebinds it.
 * A user who is not logged in is sent to a login screen instead. Item rows open a detail fragment
 * chosen by the item's runtime class. Clicks cast mContext to BaseActivity, and
 * setRecyclerViewUtil must be called before a progress row is bound.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.VideoDetailFragment;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Index 0 is read as the TagSpecial header and every later index as a content item; the
     * adapter keeps the caller's list object itself rather than its own copy.
     */
    List<Object> mData = new ArrayList<>();
    RecyclerViewUtil recyclerViewUtil;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    int TYPE_TOP = 0;
    int TYPE_LIST = 1;
    int TYPE_PROGRESSBAR = 2;


    public SpecialTagAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to trigger a
     * refresh.
     */
    public void setData(List<Object> list) {
        this.mData = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the data is the footer; e.g. with 5 elements getItemCount is 6 and
        // position 5 becomes the progress row.
        if (position == mData.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            if (position == 0) {
                return TYPE_TOP;
            } else {
                return TYPE_LIST;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A footer row is added only when there is more than the header: 1 element gives a count
        // of 1 with no progress row, 0 gives 0, and 4 give 5.
        return mData.size() > 1 ? mData.size() + 1 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_special_tag, parent, false);
            TopViewHolder holder = new TopViewHolder(view);
            // The listener is attached once per holder, so the position is read at click time;
            // getAdapterPosition can be -1 while a layout is pending, which the range check
            // rejects.
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData != null && mData.size() > 0) {
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && position < mData.size()) {
                            TagSpecial tagSpecial = (TagSpecial) mData.get(position);
                            // An empty unique user key counts as logged out and opens
                            // LoginFragment instead of calling the service.
                            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                                // The button toggles on the cached flag: not following sends a
                                // follow and logs a subscription event, while following sends an
                                // unfollow and logs nothing.
                                if (!tagSpecial.isIs_current_user_following()){
                                    tagFollow(tagSpecial,position);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("专题名称",tagSpecial.getTitle());
                                        jsonObject.put("来源","专题页");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The analytics event is sent as soon as the request is
                                    // issued, before the server has answered.
                                    ZhugeUtil.getInstance().usualEvent("用户－订阅专题",jsonObject);
                                }else {
                                    tagUnFollow(tagSpecial,position);

                                }
                            }else {
                                ((BaseActivity)mContext).startFragment(new LoginFragment(),"LoginFragment");
                            }
                        }
                    }
                }
            });
            return holder;
        } else if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
            ArticleViewHolder articleViewHolder = new ArticleViewHolder(view);
            articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData != null && mData.size() > 0) {
                        int position = articleViewHolder.getAdapterPosition();
                        if (position >= 0 && position < mData.size()) {
                            // The item's runtime class picks the destination: Article opens the
                            // article screen by post guid, Video the video detail by its guid as a
                            // string, and Atlas the atlas detail by guid and title.
                            Object object = mData.get(position);
                            if (object instanceof Article) {
                                ArticleContentFragment fragment = ArticleContentFragment.newInstance(((Article)mData.get(position)).getPostGuid());
                                fragment.setSourceZhuge("专题页");
                                ((BaseActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());
                            } else if (object instanceof Video) {
                                Video video = (Video)mData.get(position);
                                VideoDetailFragment videoDetailFragment = VideoDetailFragment.newInstance(String.valueOf(video.getGuid()));
                                ((BaseActivity) mContext).startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
                                // Video and atlas view events take the topic name from the header
                                // element at index 0.
                                TagSpecial tagSpecial = (TagSpecial)mData.get(0);
                                if (tagSpecial != null){
                                    ZhugeUtil.getInstance().threeElementObject("用户-查看视频","来源","专题","专题名称",tagSpecial.getTag(),"视频标题",video.getTitle());
                                }
                            }else if (object instanceof Atlas) {
                                Atlas atlas = (Atlas) object;
                                AtlasDetailParentFragment atlasDetailParentFragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(),atlas.getTitle());
                                ((BaseActivity) mContext).startFragment(atlasDetailParentFragment, AtlasDetailParentFragment.class.getName());
                                TagSpecial tagSpecial = (TagSpecial)mData.get(0);
                                if (tagSpecial != null){
                                    ZhugeUtil.getInstance().threeElementObject("用户-查看图集","来源","专题","专题名称",tagSpecial.getTag(),"图集标题",atlas.getTitle());
                                }
                            }
                        }
                    }
                }
            });
            return articleViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            ProgressBarViewHolder holder = new ProgressBarViewHolder(view);
            return holder;
        }
    }

    /**
     * Style for a subscribed topic: the has_subscription label, the tag_focused background and
     * white text.
     */
    public void setFocusedState(TextView focus){
        focus.setText(mContext.getResources().getString(R.string.has_subscription));
        focus.setBackgroundResource(R.drawable.tag_focused);
        focus.setTextColor(ContextCompat.getColor(mContext,R.color.white));
    }

    /**
     * Style for an unsubscribed topic: the subscription label, the tag_focus background and green
     * text.
     */
    public void setFocusState(TextView focus){
        focus.setText(mContext.getResources().getString(R.string.subscription));
        focus.setBackgroundResource(R.drawable.tag_focus);
        focus.setTextColor(ContextCompat.getColor(mContext,R.color.text_green));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            TagSpecial tagSpecial = (TagSpecial) mData.get(position);
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.specialTopTitle.setText(tagSpecial.getTag());
            // The publish time is scaled from seconds to milliseconds with a long factor, so a
            // value such as 2,000,000,000 becomes 2,000,000,000,000 without overflowing int.
            topViewHolder.specialTopTime.setText(TimeUtil.newTimeDisparity(tagSpecial.getTime_post_published() * 1000L));
            // Visibility is set in both branches because recycled holders may still carry the
            // previous state.
            if (TextUtils.isEmpty(tagSpecial.getDescription())) {
                topViewHolder.specialTopDescription.setVisibility(View.GONE);
            } else {
                topViewHolder.specialTopDescription.setText(tagSpecial.getDescription());
                topViewHolder.specialTopDescription.setVisibility(View.VISIBLE);
            }
            topViewHolder.numberOfFocus.setText(String.valueOf(tagSpecial.getNumber_of_followers()));
            GlideUtil.loadPic(mContext, tagSpecial.getTagSpecialBackgroundImage(), topViewHolder.specialTopBackground);
            // The button style follows the flag on every bind, so notifyItemChanged after a follow
            // or unfollow redraws it in its new state.
            if (tagSpecial.isIs_current_user_following()){
                setFocusedState(topViewHolder.focus);
            }else {
                setFocusState(topViewHolder.focus);
            }

        } else if (holder instanceof ArticleViewHolder) {
            Object object = mData.get(position);
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            if (object instanceof Article) {
                articleViewHolder.bindStickData((Article)object);
            }else if (object instanceof Atlas){
                articleViewHolder.bindStickData((Atlas)object);
            }else if (object instanceof Video){
                articleViewHolder.bindStickData((Video) object);
            }

        } else if (holder instanceof ProgressBarViewHolder) {
            // The footer's loading state mirrors the load-complete flag of the shared
            // RecyclerViewUtil, which has to be set by then.
            if (recyclerViewUtil.getLoadComplete()) {
                ((ProgressBarViewHolder) holder).setLoading(true);
            } else {
                ((ProgressBarViewHolder) holder).setLoading(false);
            }
        }

    }


    /**
     * Views for the header row, filled by ButterKnife.bind through the matching binding class.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.special_top_background)
        ImageView specialTopBackground;
        @BindView(R.id.special_top_title)
        TextView specialTopTitle;
        @BindView(R.id.special_top_time)
        TextView specialTopTime;
        @BindView(R.id.special_top_description)
        TextView specialTopDescription;
        @BindView(R.id.number_of_focus)
        TextView numberOfFocus;
        @BindView(R.id.text_focus)
        TextView textFocus;
        @BindView(R.id.focus)
        TextView focus;

        TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends an unfollow for this topic with follow_type special_report. Only a successful onNext
     * changes local state: the header object is modified in place, its row is rebound and other
     * listeners are told the feed count changed.
     */
    private void tagUnFollow(TagSpecial tagSpecial,int position){
        Map<String,String> queries = new HashMap<>(1);
        queries.put("follow_type","special_report");
        Api.createRX(TagService.class)
                .cancelGuidTagFollow(tagSpecial.getGuid(),queries)
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        tagSpecial.setIs_current_user_following(false);
                        // The follower count drops by one but never below zero: 5 becomes 4, 0
                        // stays 0.
                        int num = tagSpecial.getNumber_of_followers() - 1 < 0 ? 0 : tagSpecial.getNumber_of_followers() - 1;
                        tagSpecial.setNumber_of_followers(num);
                        // Rebinds the position captured at click time, which redraws the button
                        // and the follower number.
                        notifyItemChanged(position);
                        // The stored feed count is lowered by one, and the update_num_feeds event
                        // lets other screens reread it.
                        SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() - 1);
                        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
                    }
                });
    }

    /**
     * Mirror of tagUnFollow: on success it sets the following flag, adds a follower, rebinds the
     * row, raises the stored feed count by one and posts the same update event.
     */
    private void tagFollow(TagSpecial tagSpecial,int position){
        Map<String,String> queries = new HashMap<>(1);
        queries.put("follow_type","special_report");

        Api.createRX(TagService.class)
                .tagGuidFollow(tagSpecial.getGuid(),queries)
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        tagSpecial.setIs_current_user_following(true);
                        // A negative count is treated as zero before adding one: -2 becomes 1,
                        // while 5 becomes 6.
                        int num = tagSpecial.getNumber_of_followers() < 0 ? 0 : tagSpecial.getNumber_of_followers();
                        tagSpecial.setNumber_of_followers(num + 1);
                        notifyItemChanged(position);
                        SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() + 1);
                        EventBus.getDefault().post(new ActionEvent("update_num_feeds"));
                    }
                });
    }

}
