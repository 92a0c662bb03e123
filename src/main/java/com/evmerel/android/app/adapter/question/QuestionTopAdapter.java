/*
 * Shows a mixed list of questions, audios, reports, audio specials and ads as full-width image
 * banners in a RecyclerView, and tapping a banner opens that item's own detail screen.
 * getItemViewType maps each item's runtime class to a type code. onBindViewHolder uses that code
 * to cast the item, load its image with GlideUtil and attach a click handler. Each open method
 * starts a screen through the context and logs the click with BannerTracker under one shared
 * banner label. Every type uses one layout, and the fragment-opening paths need the context to be
 * a BaseActivity.
 */
package com.evmerel.android.app.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.AudioSpecial;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Question;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.zhuge.BannerTracker;

import java.util.ArrayList;
import java.util.List;

public class QuestionTopAdapter extends RecyclerView.Adapter<QuestionTopAdapter.ViewHolder> {
    /**
     * Raw list of mixed item objects. setList swaps the reference without notifying, so the caller
     * has to call notifyDataSetChanged afterwards.
     */
    List<Object> items = new ArrayList();
    /**
     * Type codes returned by getItemViewType. Only onBindViewHolder branches on them, since
     * onCreateViewHolder inflates the same layout for every type.
     */
    final int typeQuestion = 0;
    final int typeReport = 1;
    final int typeAudio = 2;
    final int typeAd = 3;
    final int typeAudioSpecial = 4;

    final Context context;
    public QuestionTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The classes are checked in this order, and any object matching none of the four falls
        // through to typeAd. onBindViewHolder then casts it to Ad, so the list may hold only these
        // five kinds of item.
        Object item = items.get(position);
        if (item instanceof Question) return typeQuestion;
        if (item instanceof Audio) return typeAudio;
        if (item instanceof Report) return typeReport;
        if (item instanceof AudioSpecial) return typeAudioSpecial;
        return typeAd;
    }

    private void openQuestionDetail(Question question, View view) {
        CourseDetailFragment fragmentNew = CourseDetailFragment.newInstance(question.getGuid());
        ((BaseActivity)context).startFragment(fragmentNew, "TopicDetailFragment");
        BannerTracker.trackBannerClick("72问首页顶部banner", question);
    }

    /**
     * The screen is chosen by own_type: audio_column opens the column audio detail and topic opens
     * the section detail. Any other value opens nothing, although the click is still tracked
     * below.
     */
    private void openAudioDetail(Audio audio, View view) {
        if ("audio_column".equals(audio.getOwn_type())) {
            ColumnAudioDetailFragment fragment = ColumnAudioDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
            ((BaseActivity)context).startFragment(fragment, ColumnAudioDetailFragment.class.getName());
        } else if ("topic".equals(audio.getOwn_type())) {
            SectionDetailFragment fragment = SectionDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
            ((BaseActivity)context).startFragment(fragment, SectionDetailFragment.class.getName());
        }
        BannerTracker.trackBannerClick("72问首页顶部banner", audio);
    }

    private void openReportDetail(Report report, View view) {
        // The report is shown as a web page: the site root, then this path, then the report guid,
        // loaded in a WebView fragment started from the context.
        String url =  Constants.getWebSiteUrl() + "base/data/report/";
        WebViewFragmentNew.newInstance(url+report.getGuid()).start(context);
        BannerTracker.trackBannerClick("72问首页顶部banner", report);
    }

    private void openAlbumDetail(AudioSpecial audioSpecial, View view) {
        // The guid is turned into text with String.valueOf before the album list fragment receives
        // it.
        AlbumlistFragment albumlistFragment = AlbumlistFragment.newInstance(String.valueOf(audioSpecial.getGuid()));
        ((BaseActivity)context).startFragment(albumlistFragment, AlbumlistFragment.class.getName());
        BannerTracker.trackBannerClick("72问首页顶部banner", audioSpecial);
    }

    private void openAdDetail(Ad ad, View view) {
       // AdToDetail decides where the ad leads; only the tracking call is shared with the other
       // item types.
       AdToDetail.toAdDetail(context, ad);
        BannerTracker.trackBannerClick("72问首页顶部banner", ad);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each branch sets a new listener on every bind, so a recycled holder never keeps the
        // previous item's click target.
        if (getItemViewType(position)==typeQuestion) {
            Question question = (Question) items.get(position);
            GlideUtil.loadPic(context, question.getTopicImageUrl(), holder.image);
            holder.itemView.setOnClickListener(view -> openQuestionDetail(question, view));
        }else if (getItemViewType(position)==typeAudio) {
            Audio audio = (Audio) items.get(position);
            GlideUtil.loadPic(context, audio.getAudio_image(), holder.image);
            holder.itemView.setOnClickListener(view -> openAudioDetail(audio, view));
        }else if (getItemViewType(position)==typeReport) {
            Report report = (Report) items.get(position);
            GlideUtil.loadPic(context, report.getReportImage(), holder.image);
            holder.itemView.setOnClickListener(view -> openReportDetail(report, view));
        }else if (getItemViewType(position)==typeAudioSpecial) {
            AudioSpecial audioSpecial = (AudioSpecial) items.get(position);
            GlideUtil.loadPic(context, audioSpecial.getAudio_special_image(), holder.image);
            holder.itemView.setOnClickListener(view -> openAlbumDetail(audioSpecial, view));
        } else {
            Ad ad = (Ad) items.get(position);
            GlideUtil.loadPic(context, ad.getAdImageUrl(), holder.image);
            holder.itemView.setOnClickListener(view -> openAdDetail(ad, view));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because all banners share this image layout, and the size is set
        // once per holder rather than on each bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_top, parent, false);
        int screenWidth = ScreenUtils2.screenWidth();
        // Height is nine sixteenths of the screen width using integer division: a 1080 px wide
        // screen gives 9720 / 16 = 607 px, a 16:9 banner.
        int itemHeight = (screenWidth * 9) / 16;
        view.setLayoutParams(new AbsListView.LayoutParams(screenWidth, itemHeight));
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setList(List<Object> list) {
        items = list;
    }

    /**
     * Holds only the banner image, which ButterKnife fills from the layout in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
