/*
 * Lays out a screen of a user header, a membership-rights grid, a text block and a course list in
 * one RecyclerView. Each entry is either any object for the header or a List whose first element
 * decides the section. getItemViewType turns the entry into a type number, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder recomputes the type to cast the holder and
 * entry back. The header reads login, profile and membership state from AppPreferences on each
 * bind.
 */
package com.evmerel.android.app.adapter.pro;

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

import com.evmerel.android.app.activities.CopyWritingActivity;
import com.evmerel.android.app.adapter.viewholder.CourseSetVerticalViewHolder;
import com.evmerel.android.app.adapter.viewholder.NoneViewHolder;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.ShadowConstraintLayout;
import com.evmerel.android.app.widget.ShadowTextView2;

import java.util.ArrayList;
import java.util.List;

public class ProBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Object> items = new ArrayList<>();

    public ProBuyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and does not notify, so callers must call a notify method
     * after setting or changing it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns 1 for a ProRight2 list, 2 for a CopyWriting list, 3 for a Course list, and 0 for
     * everything else, including null entries, non-list entries and lists headed by another type.
     * Only element 0 is checked, so an empty list makes get(0) throw.
     */
    @Override
    public int getItemViewType(int position) {

        Object object = items.get(position);
        if (object instanceof List) {
            Object object0 = ((List) object).get(0);
            if (object0 instanceof CopyWriting) {
                return 2;
            }
            if (object0 instanceof Course) {
                return 3;
            }
            if (object0 instanceof ProRight2) {
                return 1;
            }

        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry still gets type 0 and a TopViewHolder, but returning here leaves that
        // holder unrefreshed.
        if (items.get(position) == null) {
            return;
        }

        if (getItemViewType(position) == 0) {
            ((TopViewHolder) holder).refresh();
        } else if (getItemViewType(position) == 1) {
            List<ProRight2> rights = (List<ProRight2>) items.get(position);
            ProRightsViewHolder2 rightsViewHolder = (ProRightsViewHolder2) holder;
            rightsViewHolder.rightsAdapter.setRights(rights);
            // Setting the listener on every bind replaces the previous one, so a recycled holder
            // keeps a single listener.
            rightsViewHolder.seeMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CopyWritingActivity.startCopyWritingActivity(context,"pro_equity_statement");
                }
            });

        } else if (getItemViewType(position) == 2) {
            // The entry must be an ArrayList, not just any List, or this cast throws
            // ClassCastException. Only its first CopyWriting is shown.
            ArrayList<CopyWriting> copyWritings = (ArrayList<CopyWriting>) items.get(position);
            CopyWriting copyWriting = copyWritings.get(0);
            String title = copyWriting.getTitle();
            String main = copyWriting.getMain();
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            serviceViewHolder.bind(title, main);

        } else if (getItemViewType(position) == 3) {
            CourseSetVerticalViewHolder courseSetVerticalViewHolder = (CourseSetVerticalViewHolder) holder;
            List<Course> courses = (List<Course>) items.get(position);
            // Shows the courses under a fixed title and hides the holder's see-more view.
            courseSetVerticalViewHolder.bindCourses("PRO免费课程",courses);
            courseSetVerticalViewHolder.seeMore.setVisibility(View.GONE);

        }

    }

    /**
     * Each type number must match one returned by getItemViewType, and any other number falls
     * through to a NoneViewHolder. Types 1 and 3 inflate the same layout id and differ only in the
     * holder that wraps it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == 0) {
            //top view holder
            view = LayoutInflater.from(context).inflate(2131558751, parent, false);
            return new TopViewHolder(view);

        } else if (viewType == 1) {
            //ProRights view holder
            view = LayoutInflater.from(context).inflate(2131558881, parent, false);
            return new ProRightsViewHolder2(view);

        } else if (viewType == 2) {
            //service view holder
            view = LayoutInflater.from(context).inflate(2131558882, parent, false);
            return new ServiceViewHolder(view);
        } else if (viewType == 3) {
            //course set view holder
            view = LayoutInflater.from(context).inflate(2131558881, parent, false);
            return new CourseSetVerticalViewHolder(context,view);
        }
        view = LayoutInflater.from(context).inflate(2131558713, parent, false);
        return new NoneViewHolder(view);

    }

    /**
     * Non-static so it can use the adapter's context. ButterKnife.bind fills the annotated fields
     * through ProBuyAdapter$TopViewHolder_ViewBinding, which uses the same ids.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363416)
        ImageView vipIcon;
        @BindView(2131362753)
        ShadowConstraintLayout loginLayout;
        @BindView(2131362752)
        ShadowTextView2 loginImmediate;
        @BindView(2131363374)
        TextView userName;
        @BindView(2131361967)
        ImageView avatar;
        @BindView(2131362934)
        TextView phoneNumber;
        @BindView(2131363359)
        TextView unLoginDescription;
        @BindView(2131363418)
        TextView vipTimeEnd;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Acts only when logged in. An empty stored avatar URL falls back to a default image
         * picked from the last user guid; otherwise Glide loads the URL with rounded corners. The
         * argument is cast to TopViewHolder, so it must be one.
         */
        public void loadAvatar(RecyclerView.ViewHolder holder) {
            String userAvatar = AppPreferences.getInstance().getAvatar();
            if (AppPreferences.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(userAvatar)) {
                    ((TopViewHolder) holder).avatar.setImageResource(AvatarUtil.getDefaultAvatar(AppPreferences.getInstance().getLastUserGuid()));
                } else {
                    GlideUtil.loadRoundedRectanglePic(context, userAvatar, ((TopViewHolder) holder).avatar);
                }
            }
        }

        /**
         * Shows either the logged-in panel or the login prompt, making one group visible and
         * hiding the other.
         */
        public void refresh() {

            if (AppPreferences.getInstance().isLoggedIn()) {

                loadAvatar(this);
                userName.setText(AppPreferences.getInstance().getUserName());
                phoneNumber.setText(AvatarUtil.formatPhoneNumber(AppPreferences.getInstance().getMobile()));
                if (AppPreferences.getInstance().isTmtPro()) {
                    // The end time is multiplied by the long literal 1000L, so the product is
                    // computed in long arithmetic; a stored 5 becomes 5000 before formatting.
                    vipTimeEnd.setText("会员有效期至：" + DateUtil.formatDate(AppPreferences.getInstance().getTmtProEndTime() * 1000L));
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipTimeEnd.setText("开通会员免费享受课程");
                    vipIcon.setVisibility(View.GONE);
                }
                loginLayout.setVisibility(View.VISIBLE);
                unLoginDescription.setVisibility(View.GONE);
                loginImmediate.setVisibility(View.GONE);

            } else {
                // Tapping the prompt starts login verification with an empty second argument.
                loginImmediate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VerifyLoginUtil.Companion.startVerifyLogin(context, "");
                    }
                });
                unLoginDescription.setVisibility(View.VISIBLE);
                loginImmediate.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
            }
        }
    }
}
