/*
 * Shows a user's credit history as a list with one header row, one row per CreditsBean and a
 * loading footer. The type string picks the variant: with "TMoney" the header shows coin balance
 * and level with two action buttons, otherwise it shows avatar, name and a progress bar toward the
 * next level, and rows show contribution instead of coin values. Header data comes from
 * UserSettings, not from the list. Rows group entries by calendar day, showing a date line at the
 * first entry of each day and a divider otherwise. onCreateViewHolder stores the context that
 * binding and click handlers later use.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.CreditsBean;
import com.evmerel.android.app.fragment.mine.CreditChargeFragment;
import com.evmerel.android.app.fragment.mine.TMoneyFragment;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.RoundedBitmapTransform;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CreditsAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds: position 0 is TYPE_TOP, the last position is TYPE_FOOTER, every position between
     * holds a list entry.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_USUAL = 1;
    private static final int TYPE_FOOTER = 2;
    private List<CreditsBean> list = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    private Context context;
    /**
     * Compared with "TMoney" both when creating the header holder and when binding rows; any other
     * value, including null, gives the level variant.
     */
    private String type;
    /**
     * Needed only when the footer binds with a list size that is a multiple of 10.
     */
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Rebinds only the header, which reads UserSettings afresh.
     */
    public void refreshTopItem() {
        notifyItemChanged(0);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // top item and footer around the list entries
        if (list.size() > 0) {
            // An empty list shows no rows at all, not even the header or footer; three entries
            // give five rows: header, three entries, footer.
            return list.size() + 2;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_TOP;
        // With three entries the footer is at position 4, which is list.size() + 1.
        if (position == list.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_USUAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TMoneyTopViewHolder) {
            TMoneyTopViewHolder viewHolder = (TMoneyTopViewHolder) holder;
            int wealthIndex = UserSettings.getInstance().getWealthIndex();
            viewHolder.wealthNow.setText("当前钛币: " + NumberFormatUtil.formatCount(wealthIndex));
            viewHolder.levelNow.setText("当前等级: T" + UserSettings.getInstance().getLevel());
        } else if (holder instanceof LevelTopViewHolder) {
            LevelTopViewHolder viewHolder = (LevelTopViewHolder) holder;
            // An empty or null avatar URL falls back to a local image chosen from the last user
            // guid; otherwise Glide loads the URL with rounded corners and a 100 ms cross-fade.
            if (TextUtils.isEmpty(UserSettings.getInstance().getAvatar())) {
                viewHolder.photo.setImageResource(AppCommonUtils
                        .getAvatarResId(UserSettings.getInstance().getLastUserGuid()));
            } else {
                Glide.with(context)
                        .load(UserSettings.getInstance().getAvatar())
                        .apply(new RequestOptions().transform(new RoundedBitmapTransform(context)))
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .into(viewHolder.photo);
            }
            viewHolder.name.setText(UserSettings.getInstance().getUserName());
            viewHolder.level.setText("T" + UserSettings.getInstance().getLevel());
            int nextLevel = UserSettings.getInstance().getLevel() + 1;
            viewHolder.levelDetail.setText("距离升级到T" + nextLevel + "还需要"
                    + UserSettings.getInstance().getCiToNextLevel() + "贡献值");
            // Progress is wealth index as a share of wealth index plus what is still needed:
            // wealth 30 and 70 still to go give 30 * 100 / 100 = 30 percent. A zero sum skips
            // setProgress to avoid division by zero, leaving the bar at its previous value.
            long sum = UserSettings.getInstance().getWealthIndex() + UserSettings.getInstance().getCiToNextLevel();
            if (sum != 0) {
                int progress = (int) (UserSettings.getInstance().getWealthIndex() * 100 / sum);
                viewHolder.progressBar.setProgress(progress);
            }
            viewHolder.levelNow.setText("T" + UserSettings.getInstance().getLevel());
            viewHolder.levelNext.setText("T" + nextLevel);
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 0 is the header, so entry n sits at position n + 1.
            CreditsBean creditsBean = list.get(position - 1);
            // time_created holds seconds as a decimal string; a non-numeric value throws
            // NumberFormatException, and the value is multiplied by 1000 for the millisecond date
            // formatter.
            long timeCreate = Long.parseLong(creditsBean.getTime_created());
            viewHolder.dateTime.setText(DateUtils.formatDateDot(timeCreate * 1000L));
            viewHolder.actionText.setText(creditsBean.getAction());
            if ("TMoney".equals(type)) {
                viewHolder.wealthNum.setText(String.valueOf(creditsBean.getWealth_index()));
                viewHolder.dateText.setText(context.getString(R.string.t_money));
            } else {
                viewHolder.dateText.setText(context.getString(R.string.contribute));
                viewHolder.wealthNum.setText(String.valueOf(creditsBean.getContribution_index()));
            }
            // The first entry always opens with a date line; the creditDetail view appears only
            // there and only in the TMoney variant.
            if (position == 1) {
                if ("TMoney".equals(type)) {
                    viewHolder.creditDetail.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.creditDetail.setVisibility(View.GONE);
                }
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.dateLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.creditDetail.setVisibility(View.GONE);
                // Compares start-of-day seconds of this entry and the one above: entries at 09:00
                // and 18:00 on the same day give equal values, so the lower row shows a divider; a
                // different day shows a new date line.
                CreditsBean beanBefore = list.get(position - 2);
                long timeBefore = DateUtils.dayStartSecondsOf(Long.parseLong(beanBefore.getTime_created()));
                if (DateUtils.dayStartSecondsOf(timeCreate) != timeBefore) {
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.dateLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.dateLine.setVisibility(View.GONE);
                }
            }
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;

            boolean isComplete;
            // A size that is not a multiple of 10, such as 23, counts as complete without
            // consulting recyclerViewUtil; a size such as 20 counts as complete only if
            // recyclerViewUtil reports it, so recyclerViewUtil must be set by then.
            if (list.size() % 10 != 0 || recyclerViewUtil.getLoadComplete()) {
                isComplete = true;
            } else {
                isComplete = false;
            }
            progressBarViewHolder.setLoading(isComplete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for use in onBindViewHolder and the header click handlers, which cast it to an
        // activity type.
        context = parent.getContext();
        if (viewType == TYPE_TOP) {
            // The header variant is fixed when its holder is created; changing type later changes
            // row contents on rebind but not an existing header holder.
            if ("TMoney".equals(type)) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.bt_list_credits_item_top, parent, false);
                return new TMoneyTopViewHolder(view);
            } else {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.bt_list_level_item_top, parent, false);
                return new LevelTopViewHolder(view);
            }
        } else if (viewType == TYPE_USUAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bt_list_credits_item_usually, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    public void setList(List<CreditsBean> list) {
        // The adapter keeps the caller's list object itself and rebinds every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_detail)
        TextView creditDetail;
        @BindView(R.id.dividers)
        TextView divider;
        @BindView(R.id.date_line)
        RelativeLayout dateLine;
        @BindView(R.id.date_time)
        TextView dateTime;
        @BindView(R.id.date_text)
        TextView dateText;
        @BindView(R.id.action_text)
        TextView actionText;
        @BindView(R.id.wealth_num)
        TextView wealthNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not static, because its click handlers use the enclosing adapter's context.
     */
    public class TMoneyTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wealth_now)
        TextView wealthNow;
        @BindView(R.id.level_now)
        TextView levelNow;

        public TMoneyTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.look_level_detail)
        public void lookLevelDetail() {
            // Requires the context to be a BaseActivity; any other host makes this cast throw
            // ClassCastException.
            TMoneyFragment fragment = TMoneyFragment.newInstance("Level");
            ((BaseActivity) context).startFragment(fragment, TMoneyFragment.class.getName());
        }

        @OnClick(R.id.credit_charge)
        public void creditCharge() {
            CreditChargeFragment chargeFragment = new CreditChargeFragment();
            // Shows the charge dialog through the activity's support fragment manager, so the
            // context must be a FragmentActivity.
            chargeFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                    CreditChargeFragment.class.getName());
        }
    }

    public static class LevelTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_photo)
        RoundedImageView photo;
        @BindView(R.id.id_name)
        TextView name;
        @BindView(R.id.id_level)
        TextView level;
        @BindView(R.id.id_level_detail)
        TextView levelDetail;
        @BindView(R.id.id_progress)
        ProgressBar progressBar;
        @BindView(R.id.level_now)
        TextView levelNow;
        @BindView(R.id.level_next)
        TextView levelNext;

        public LevelTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
