/*
 * Shows a list of tags as rows the user can toggle, and keeps each tag's follow state in step with
 * the server. onCreateViewHolder captures the parent's context, which later calls use both for
 * colors and as the LifecycleOwner that scopes requests, so that context must be a LifecycleOwner.
 * onBindViewHolder paints a row from the tag's following flag and sets a debounced click that
 * sends a follow or unfollow request. On success it updates the row and the flag, adjusts a stored
 * feed count, and posts an "update_num_feeds" event. followRandomTags does the same for three tags
 * at once.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.TickView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class InterestedTagAdapter extends RecyclerView.Adapter {

    /**
     * setList stores the caller's list itself, so later changes to that list show up here only
     * after a notify call.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Stays null until the first row holder is created.
     */
    Context context;

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final Tag tag = this.tags.get(position);
        viewHolder.mText.setText(tag.getTag());

        // Both branches set visibility, text color and background, so a recycled holder does not
        // keep the previous tag's look.
        if (tag.isIs_current_user_following()) {
            viewHolder.mImg.setVisibility(View.VISIBLE);
            // Binding passes 0 here, while the click path passes 300 after a successful follow.
            viewHolder.mImg.playTick(0);
            viewHolder.mText.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
            viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.interested_item_selected));

        } else {
            viewHolder.mImg.setVisibility(View.GONE);
            viewHolder.mText.setTextColor(ContextCompat.getColor(context,R.color.text_gray));

            viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.interested_item));
        }

        // A new listener replaces the old one on each bind and captures this tag and holder.
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {

                // The flag is read at click time, not at bind time, so a click after a successful
                // follow sends the unfollow request.
                if (!tag.isIs_current_user_following()) {

                    HashMap<String, String> params = new HashMap<>(1);
                    Api.createRX(TagService.class).tagGuidFollow(String.valueOf(tag.getTag_guid()), params)
                            .to(RxLife.to(((LifecycleOwner) context)))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> tResult) {
                                    super.onNext(tResult);
                                    // By the time the response arrives, the holder may have been
                                    // recycled or its row removed. The view is repainted only if
                                    // the holder still shows this exact tag object, while the
                                    // tag's flag below is updated either way.
                                    int p = viewHolder.getAdapterPosition();
                                    if (p != RecyclerView.NO_POSITION && tags.get(p) == tag) {
                                        viewHolder.mImg.setVisibility(View.VISIBLE);
                                        viewHolder.mImg.playTick(300);
                                        viewHolder.mText.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
                                        viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.interested_item_selected));
                                    }
                                    tag.setIs_current_user_following(true);

                                    // A negative stored count counts as 0 before one is added, so
                                    // -2 is saved as 1.
                                    int m = AppPreferences.getInstance().getFeedsCount();
                                    if (m < 0)
                                        m = 0;
                                    int numFeeds = m + 1;
                                    AppPreferences.getInstance().setNumberOfFeeds(numFeeds);

                                    ActionEvent action = new ActionEvent("update_num_feeds");
                                    EventBus.getDefault().post(action);

                                }
                            });

                } else {

                    HashMap<String, String> params = new HashMap<>(1);
                    Api.createRX(TagService.class).cancelGuidTagFollow(String.valueOf(tag.getTag_guid()), params)
                            .to(RxLife.to(((LifecycleOwner) context)))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> tResult) {
                                    super.onNext(tResult);
                                    int p = viewHolder.getAdapterPosition();
                                    if (p != RecyclerView.NO_POSITION && tags.get(p) == tag) {
                                        viewHolder.mImg.setVisibility(View.GONE);

                                        viewHolder.mText.setTextColor(ContextCompat.getColor(context,R.color.text_gray));
                                        viewHolder.mLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.interested_item));
                                    }
                                    tag.setIs_current_user_following(false);

                                    // Subtracting from a stored 0 gives -1, which is clamped to 0.
                                    int m = AppPreferences.getInstance().getFeedsCount() - 1;
                                    int numFeeds = m >= 0 ? m : 0;
                                    AppPreferences.getInstance().setNumberOfFeeds(numFeeds);

                                    ActionEvent action = new ActionEvent("update_num_feeds");
                                    EventBus.getDefault().post(action);

                                }
                            });
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each created holder overwrites this with its parent's context.
        context = parent.getContext();
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.interested_recycler_item, parent, false);
        return new ViewHolder(mView);
    }

    /**
     * The whole list is swapped and every row is redrawn.
     */
    public void setList(List<Tag> list) {
        this.tags = list;
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_text)
        TextView mText;
        @BindView(R.id.image)
        TickView mImg;
        @BindView(R.id.id_layout)
        RelativeLayout mLayout;
        public ViewHolder(View view) {
            super(view);
            // Fills the three bound fields from the row's view, using the id lookups in the
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares Throwable so it can be called inside the flatMap lambda, whose function type allows
     * checked throws. The request carries an empty parameter map.
     */
    private static Observable<TResult<Object>> followTag(String guid) throws Throwable {
        HashMap<String, String> params = new HashMap<>(1);
        return Api.createApi(TagService.class)
                .tagGuidFollow(guid, params);
    }

    // Follows one random tag from each of the first three groups of four tags.
    public void followRandomTags(){
        // Requires at least 12 tags. With fewer, the get calls below throw
        // IndexOutOfBoundsException.
        Random random = new Random();
        final int f = random.nextInt(4); // 0~3
        final int s = random.nextInt(4) + 4; // 4~7
        final int t = random.nextInt(4) + 8; // 8~11

        // For example, f=2, s=5 and t=9 pick the guids of the tags at positions 2, 5 and 9.
        List<String> ss = new ArrayList<>();
        ss.add(String.valueOf(tags.get(f).getTag_guid()));
        ss.add(String.valueOf(tags.get(s).getTag_guid()));
        ss.add(String.valueOf(tags.get(t).getTag_guid()));
        // Synchronized because doOnNext adds entries on io threads while onNext reads the set on
        // the main thread.
        final Set<String> followed = Collections.synchronizedSet(new HashSet<>());


        // The three requests start on io threads and flatMap merges them, so responses can arrive
        // in any order. observeOn moves the handling to the main thread for the UI work. The
        // lifecycle scope ends delivery with the owner.
        Observable
                .fromIterable(ss)
                .subscribeOn(Schedulers.io())
                .flatMap(guid -> followTag(guid).doOnNext(r -> followed.add(guid)))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(((LifecycleOwner) context)))
                .subscribe(new BaseSubscriber<TResult<Object>>(){
                    @Override
                    public void onNext(TResult<Object> tResult) {
                        super.onNext(tResult);

                        // Runs once per successful response, so up to three times. Each run marks
                        // the tags whose requests have succeeded so far as followed.
                        for (int i : new int[]{f, s, t}) {
                            // Matching is by guid string, so a tag is marked only after its own
                            // request has succeeded.
                            if (followed.contains(String.valueOf(tags.get(i).getTag_guid())))
                                tags.get(i).setIs_current_user_following(true);
                        }

                        // Redraws every row so the newly marked tags show as selected.
                        notifyDataSetChanged();

                        // The count goes up once per successful response, so three successes add
                        // three. A negative stored value is first treated as 0.
                        int m = AppPreferences.getInstance().getFeedsCount();
                        if (m < 0)
                            m = 0;
                        int numFeeds = m + 1;
                        AppPreferences.getInstance().setNumberOfFeeds(numFeeds);
                        // This flag is set again on every successful response.
                        AppPreferences.getInstance().setDefaultFlag(true);

                        ActionEvent action = new ActionEvent("update_num_feeds");
                        EventBus.getDefault().post(action);

                    }
                });
    }

}
