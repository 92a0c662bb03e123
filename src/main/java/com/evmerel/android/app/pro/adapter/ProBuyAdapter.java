/*
 * Builds the mixed PRO purchase page. The page has a header showing login and membership state,
 * plus sections for rights, an ad, a service note and free courses. The type of each entry in
 * items picks its row type: a List is typed by the class of its first element, an OpenAd is an ad,
 * and anything else, null included, is the header. onCreateViewHolder maps each type to a layout
 * and holder class. onBindViewHolder then casts the entry back to the shape its type implies.
 * setList swaps in a new list without any notify call.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.CopyWritingActivity;
import com.evmerel.android.app.adapter.viewholder.CourseSetVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.NoneViewHolder;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.widget.ShadowConstraintLayout;
import com.evmerel.android.app.widget.ShadowTextView2;

import java.util.ArrayList;
import java.util.List;

public class ProBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public final static int TYPE_TOP = 0;
    public final static int TYPE_RIGHTS = 1;
    public final static int TYPE_AD = 2;
    public final static int TYPE_SERVICE = 3;
    public final static int TYPE_COURSE = 4;

    /**
     * Holds entries of mixed kinds; getItemViewType decides what each one is.
     */
    List<Object> items = new ArrayList<>();

    final Context context;

    public ProBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof List){
            // Only the first element is checked. A List starting with a Course gives TYPE_COURSE,
            // and a list of any other class falls through to TYPE_TOP.
            Object o1 = ((List)o).get(0);
            if (o1 instanceof CopyWriting){
                return TYPE_SERVICE;
            }else if (o1 instanceof Course){
                return TYPE_COURSE;
            } else if (o1 instanceof ProRight2){
                return TYPE_RIGHTS;
            }
        }else if (o instanceof OpenAd){
            return TYPE_AD;
        }
        // Also reached for null entries and unmatched lists, which are then created as header
        // holders.
        return TYPE_TOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is created as a header but left unbound, so the recycled holder keeps
        // whatever it showed before.
        if (items.get(position) == null) return;
        if (getItemViewType(position) == TYPE_TOP){
            ((TopViewHolder) holder).refresh();
        }else if (getItemViewType(position) == TYPE_RIGHTS){
            List<ProRight2> list = (List<ProRight2>) items.get(position);
            ProRightsViewHolder2 proRightsViewHolder = (ProRightsViewHolder2) holder;
            proRightsViewHolder.adapter.setList(list);
            // "See more" opens the equity statement copy-writing screen.
            proRightsViewHolder.seeMore.setOnClickListener(this::openEquityStatement);
        }else if (getItemViewType(position) == TYPE_AD){
            OpenAd ad = (OpenAd) items.get(position);
            ((AdViewHolder)holder).bindAd(ad);
        } else if (getItemViewType(position) == TYPE_SERVICE){
            // The cast requires a TYPE_SERVICE entry to be an ArrayList, not just any List. Only
            // the first CopyWriting's title and main text are shown.
            ArrayList<CopyWriting> list = (ArrayList<CopyWriting>) items.get(position);
            String title = list.get(0).getTitle();
            String content = list.get(0).getMain();
            ((ServiceViewHolder)holder).bind(title, content);
        } else if (getItemViewType(position) == TYPE_COURSE){
            List<Course> courses = (List<Course>) items.get(position);
            CourseSetVerticalViewHolder courseSetVerticalViewHolder = (CourseSetVerticalViewHolder) holder;
            // Course rows reuse the shared vertical course-set holder with a fixed section title
            // and hide its own see-more link.
            courseSetVerticalViewHolder.bindCourses("PRO免费课程", courses);
            courseSetVerticalViewHolder.seeMore.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP){
            final View mView = LayoutInflater.from(context).inflate(R.layout.item_vip_header, parent, false);
            return new  TopViewHolder(mView);
        }else if (viewType == TYPE_RIGHTS) {
            // Rights rows and course rows inflate the same layout but wrap it in different holder
            // classes.
            final View mView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set_golden, parent, false);
            return new ProRightsViewHolder2(mView);
        } else if(viewType == TYPE_AD){
            final View mView = LayoutInflater.from(context).inflate(R.layout.item_pro_ad, parent, false);
            return new AdViewHolder(mView);
        } else if(viewType == TYPE_SERVICE){
            final View mView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set_golden_word, parent, false);
            return new ServiceViewHolder(mView);
        } else if(viewType == TYPE_COURSE){
            final View mView = LayoutInflater.from(context).inflate(R.layout.recommend_item_set_golden, parent, false);
            return new CourseSetVerticalViewHolder(context, mView);
        }else {
            // Fallback for any type not matched above: an empty placeholder row.
            final View mView = LayoutInflater.from(context).inflate(R.layout.item_none, parent, false);
            return new NoneViewHolder(mView);
        }
    }

    /**
     * Non-static so it can use the adapter's context for login, image loading and avatar lookup.
     */
    class TopViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.login_immediate)
        ShadowTextView2 loginImmediate;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.phone_number)
        TextView phoneNumber;
        @BindView(R.id.unlogin_description)
        TextView unLoginDescription;
        @BindView(R.id.vip_time_end)
        TextView vipTimeEnd;
        @BindView(R.id.login_layout)
        ShadowConstraintLayout loginLayout;
        @BindView(R.id.vip_icon)
        ImageView vipIcon;

        public TopViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);
        }

        private void onLoginClick(View view) {
            VerifyLoginUtil.loginWithSource(context, "");
        }

        /**
         * Does nothing when logged out. With no saved avatar URL it shows a built-in avatar picked
         * from the last user GUID; otherwise Glide loads the URL. The pro badge state is applied
         * after either choice. refresh passes this holder itself.
         */
        public void updateAvatar(RecyclerView.ViewHolder holder) {
                String avatarUrl = AppPreferences.getInstance().getAvatar();
                if (AppPreferences.getInstance().isLoggedIn()) {
                    if (TextUtils.isEmpty(avatarUrl)) {
                        ((TopViewHolder) holder).avatar.setImageResource(AppCommonUtils.getAvatarResId(AppPreferences.getInstance().getLastUserGuid()));
                    } else {
                        GlideUtil.loadPic(context, avatarUrl, (((TopViewHolder) holder).avatar));
                    }
                    VerifiedBadgeUtil.applyProBadgeState(((TopViewHolder) holder).avatar);
                }
        }

        public void refresh(){
            if (AppPreferences.getInstance().isLoggedIn()){
                updateAvatar(this);
                VerifiedBadgeUtil.applyCurrentUserName(userName);
                // The mobile number is shown only after maskSegment processes it.
                phoneNumber.setText(AppCommonUtils.maskSegment(AppPreferences.getInstance().getMobile()));
                if (AppPreferences.getInstance().isTmtpro()){
                    // The end time is in seconds and is cast to long before multiplying by 1000,
                    // so the millisecond value is computed in long; for example, 3600 becomes
                    // 3,600,000.
                    vipTimeEnd.setText("会员有效期至：" + com.evmerel.android.app.util.DateUtils.formatIsoDate((long) AppPreferences.getInstance().getTmtproEndTime() * 1000));
                    vipIcon.setVisibility(View.VISIBLE);
                }else {
                    vipTimeEnd.setText("开通会员免费享受课程");
                    vipIcon.setVisibility(View.GONE);
                }
                // Visibilities are set explicitly in both branches because a reused header may
                // have been shown in the other login state.
                loginLayout.setVisibility(View.VISIBLE);
                unLoginDescription.setVisibility(View.GONE);
                loginImmediate.setVisibility(View.GONE);
            }else {
                // Logged out: the button starts login and the member block is hidden.
                loginImmediate.setOnClickListener(this::onLoginClick);
                unLoginDescription.setVisibility(View.VISIBLE);
                loginImmediate.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
            }
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image)
        ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onAdClick(OpenAd openAd, View view) {
            AdToDetail.toAdDetail(context, openAd);
        }

        public void bindAd(OpenAd ad) {
            GlideUtil.loadPic(context, ad.getAdImgUrl(), imageView);
            // The click lambda captures this ad, so rebinding a recycled holder replaces the old
            // target.
            imageView.setOnClickListener(v -> onAdClick(ad, v));
        }
    }

    private void openEquityStatement(View v) {
        // Opens the copy-writing screen for a fixed content key.
        CopyWritingActivity.startCopyWritingActivity(context, "pro_equity_statement");
    }

    public void setList(List<Object> list){
        // Only the reference changes; the RecyclerView is not told about the new data by this
        // method.
        this.items = list;
    }
}
