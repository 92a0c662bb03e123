/*
 * Lists special tags in a RecyclerView. Each row has a background image, a name and a follow
 * toggle, and one loading row follows when the list is not empty. The list is given at
 * construction and read on every count and bind. onCreateViewHolder records the context, which is
 * then used for image loading, the login prompt, the lifecycle-bound network calls and fragment
 * navigation. A toggle tap sends a follow or unfollow request chosen by the tag's current flag. On
 * success the flag is updated, and the icon changes only if isShowing confirms the holder still
 * shows that tag.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;

public class ProjectAdapter  extends RecyclerView.Adapter{
    private Context context;
    /**
     * The caller's own list object is used, so the caller's later changes to it appear once the
     * adapter is notified.
     */
    private final List<TagSpecial> tags;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Tag rows use type 0. getItemViewType returns 1 for the loading row, and onCreateViewHolder
     * treats any non-zero type as the loading row.
     */
    private final int itemType = 0;

    public ProjectAdapter(List<TagSpecial> tags) {
        this.tags = tags;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subscribe)
        ImageView subscribe;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private void openTagPage(TagSpecial tagSpecial,View v) {
        AllTagFragment fragment = AllTagFragment.createForGuid(tagSpecial.getTag_guid(),"","specialTag");
        ((BaseActivity) context).startFragment(fragment,AllTagFragment.class.getName());
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Guards late network callbacks against recycled holders. The check uses ==, so it passes only
     * for the same TagSpecial object. For example, a holder rebound from position 3 to position 7
     * fails the check. The icon is then left alone, but the tag's flag is still set, so the next
     * bind shows the new state.
     */
    private boolean isShowing(RecyclerView.ViewHolder holder, TagSpecial tagSpecial) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < tags.size() && tags.get(pos) == tagSpecial;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows. Four tags give five rows, and the fifth is the loading
        // row.
        if (tags.size()>0){
            return tags.size()+1;
        }else {
            return tags.size();
        }
    }

    @Override
    public int getItemViewType ( int position){
        return (position == tags.size()) ? 1 : itemType;
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder,int position){
        // Tag rows are filled from the list by position. The loading row's setLoading receives
        // recyclerViewUtil.getLoadComplete() directly, unlike the article adapter, which also
        // checks the item count.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            TagSpecial tagSpecial = tags.get(position);
            String special = tagSpecial.getTagSpecialBackgroundImageUrl();
            // A tag without a background URL gets the shape_out colour resource, so a recycled row
            // does not keep the previous tag's image.
            if (special != null) {
                GlideUtil.loadPic(context, special.toString(), viewHolder.image);
            } else {
                GlideUtil.loadPic(context, R.color.shape_out, viewHolder.image);
            }
            viewHolder.title.setText(tagSpecial.getTag());
            if (tagSpecial.isIs_current_user_following()) {
                viewHolder.subscribe.setImageResource(R.drawable.ic_subscribed);
            } else {
                viewHolder.subscribe.setImageResource(R.drawable.ic_subscribe);
            }
            viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored user key, a tap only opens the login flow and sends no
                    // request.
                    if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                        VerifyLoginUtil.loginWithSource(context, "");
                    } else {
                        if (!tagSpecial.isIs_current_user_following()) {
                            // The request body is an empty map. RxLife ties the subscription to
                            // the context's lifecycle, so the context must also be a
                            // LifecycleOwner.
                            HashMap<String, String> hashMap = new HashMap<>(1);
                            ((ObservableLife) Api.createRX(TagService.class).tagGuidFollow(String.valueOf(tagSpecial.getTag_guid()), hashMap)
                                    .to(RxLife.to((LifecycleOwner) context))).subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> objectTResult) {
                                    super.onNext(objectTResult);
                                    // The flag changes only in onNext. A failed request leaves
                                    // both the flag and the icon as they were, so the next tap
                                    // retries the same action.
                                    tagSpecial.setIs_current_user_following(true);
                                    if (isShowing(holder, tagSpecial)) {
                                        ((ViewHolder) holder).subscribe.setImageResource(R.drawable.ic_subscribed);
                                    }
                                }
                            });
                        } else {
                            // Same flow as the follow branch, but it calls the cancel endpoint and
                            // sets the flag back to false.
                            HashMap<String, String> hashMap = new HashMap<>(1);
                            ((ObservableLife) Api.createRX(TagService.class).cancelGuidTagFollow(String.valueOf(tagSpecial.getTag_guid()), hashMap)
                                    .to(RxLife.to((LifecycleOwner) context))).subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> objectTResult) {
                                    super.onNext(objectTResult);
                                    tagSpecial.setIs_current_user_following(false);
                                    if (isShowing(holder, tagSpecial)) {
                                        ((ViewHolder) holder).subscribe.setImageResource(R.drawable.ic_subscribe);
                                    }
                                }
                            });
                        }
                    }
                }

            });
            holder.itemView.setOnClickListener(v -> openTagPage(tagSpecial, v));
        }else if (holder instanceof ProgressBarViewHolder){
            ((ProgressBarViewHolder) holder).setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent,int viewType){
        // Recorded here and then read by bind, the click handlers and openTagPage. Binding
        // therefore depends on a holder having been created first.
        context = parent.getContext();
        if (viewType==itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }

    }
}
