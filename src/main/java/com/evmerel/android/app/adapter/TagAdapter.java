/*
 * Feeds a RecyclerView with one tag's page: a header row for the tag, then article, atlas or video
 * rows, then a loading footer. items holds the Tag at index 0 followed by the content objects.
 * getItemViewType maps positions onto that list, with one extra position past its end for the
 * footer. The header's subscribe button gets a TagSubscribeClickListener, whose FocusCallback and
 * UnfocusCallback call back into this adapter's style methods and context. Attaching and detaching
 * holders registers and unregisters the adapter with RecentReadManager.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.recentread.RecentReadManager;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by reference in setList. Index 0 is cast to Tag when the header binds, so the list
     * must start with one.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Read only when items.size() % 10 == 1 at footer binding, so it must be set before such a
     * list is shown.
     */
    RecyclerViewUtil recyclerViewUtil;

    private static final int TYPE_TOP = 0;
    private static final int TYPE_ARTICLE = 1;
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. The style methods and the click listener's callbacks all depend on it.
     */
    Context context;
    int screenWidth;
    int screenHeight;

    private static final int TYPE_FOOTER = 2;
    /**
     * Used at bind time and by UnfocusCallback after a successful unfollow, so the button looks
     * the same either way.
     */
    public void setSubscribeStyle(TextView subscription){
        subscription.setText(context.getResources().getString(R.string.subscription));
        subscription.setBackgroundResource(R.drawable.tag_focus);
        subscription.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
    }

    /**
     * Counterpart for the followed state, also applied by FocusCallback. Its text colour comes
     * from SkinManager rather than ContextCompat.
     */
    public void setSubscribedStyle(TextView subscription){
        subscription.setText(context.getResources().getString(R.string.has_subscription));
        subscription.setBackgroundResource(R.drawable.tag_focused);
        subscription.setTextColor(SkinManager.getInstance().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer once there is content
        if (items.size()>0){
            // With a tag and 10 articles, items.size() is 11 and the count is 12, position 11
            // being the footer.
            return items.size()+1;
        }else {
            // An empty list yields zero rows, so neither header nor footer is shown.
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a list holding only the tag gives position 0 the header
        // and position 1 the footer.
        if(position == 0){
            return TYPE_TOP;
        }
        if (position == items.size()){
            return TYPE_FOOTER;
        }
        return TYPE_ARTICLE;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof TagTopViewHolder){
            TagTopViewHolder viewHolder = (TagTopViewHolder) holder;

            Tag tag = (Tag) items.get(position);

            if( TextUtils.isEmpty(tag.getTagImageUrlStr())){
                viewHolder.photo.setVisibility(View.GONE);

                viewHolder.photoText.setVisibility(View.VISIBLE);

                // Falls back to the first character of the tag name when there is no image URL. An
                // empty name would make charAt(0) throw StringIndexOutOfBoundsException.
                String firstWord = String.valueOf(tag.getTag().charAt(0));
                viewHolder.photoText.setText(firstWord);

            } else {
                viewHolder.photo.setVisibility(View.VISIBLE);
                viewHolder.photo.setCornerRadius(200);
                GlideUtil.loadCirclePic(context, tag.getTagImageUrlStr(), viewHolder.photo);

                viewHolder.photoText.setVisibility(View.GONE);
            }

            viewHolder.name.setText(tag.getTag());
            viewHolder.des.setText(tag.getDescription());
            viewHolder.numFocus.setText(tag.getNumber_of_followers()+" "+context.getResources().getString(R.string.people_has_follow));
            if (tag.isIs_current_user_following()) {
                setSubscribedStyle(viewHolder.subscription);
            } else {
                setSubscribeStyle(viewHolder.subscription);
            }
            // A new listener is set on every bind, so a recycled holder's button always acts on
            // the tag it currently shows.
            viewHolder.subscription.setOnClickListener(new TagSubscribeClickListener(this, tag, viewHolder));



        }else if (holder instanceof ArticleViewHolder){
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            // Objects of any other class are not bound at all.
            Object object = items.get(position);
            if (object instanceof Article) {
                articleViewHolder.bindData((Article) object);
            } else if (object instanceof Atlas) {
                articleViewHolder.bindData((Atlas) object);
            } else if (object instanceof Video) {
                articleViewHolder.bindData((Video) object);
            }

        }else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // Passes true unless items.size() % 10 == 1, in which case it passes
            // getLoadComplete(). For example, 11 items (tag plus 10 rows) pass getLoadComplete(),
            // while 8 items pass true.
            progressBarViewHolder.setLoading( items.size() % 10 != 1 || recyclerViewUtil.getLoadComplete());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        if(viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_tag_item_top,parent,false);

            return new TagAdapter.TagTopViewHolder(view);
        }

        if(viewType == TYPE_ARTICLE){
            return ArticleViewHolder.create(parent);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar,parent,false);
        return new ProgressBarViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registration follows each holder's attach, and unregistration the last holder's detach.
        attachedViewCount++;
        RecentReadManager.registerAdapter(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedViewCount--;
        // Clamping matters because a negative count would undercount later attaches. From -1, two
        // attaches reach only 1, so one detach would unregister while a row is still attached.
        if (attachedViewCount <= 0) {
            attachedViewCount = 0;
            RecentReadManager.unregisterAdapter(this);
        }
    }

    private int attachedViewCount = 0;

    public void setList(List<Object> list) {
        // Keeps the caller's list itself and calls no notify method, so changes show only after a
        // notify call on this adapter.
        items = list;
    }
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Its fields are package-private, which lets the binding class and the subscribe callbacks in
     * this package set and read them.
     */
    public static class TagTopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_photo)
        RoundedImageView photo;
        @BindView(R.id.id_photo_text)
        TextView photoText;
        @BindView(R.id.id_name)
        TextView name;
        @BindView(R.id.id_des)
        TextView des;
        @BindView(R.id.id_num_focus)
        TextView numFocus;
        @BindView(R.id.id_subscription)
        TextView subscription;
        public TagTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
