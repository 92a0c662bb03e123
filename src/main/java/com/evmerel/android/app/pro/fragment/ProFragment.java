/*
 * Builds the professional-section home screen: a two-column grid of eight feature entries, a
 * one-line ticker that flips through recent dynamics, and a title bar styled by whether the screen
 * is a tab. The isTab argument read in onCreate and the showTitleBar setter must both be settled
 * before onChildCreateView runs, because that method and setStatusBar read them. After binding
 * views, onChildCreateView starts two independent requests. loadDynamics fills the shared dynamics
 * list and hands it to startMarquee, while loadLatestBulletin may open a bulletin dialog. Both
 * subscriptions are tied to this fragment's lifecycle through RxLife.
 */
package com.evmerel.android.app.pro.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.pro.Bulletin;
import com.evmerel.android.app.bean.pro.Dynamic;
import com.evmerel.android.app.fragment.mine.CreditChargeFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.pro.adapter.ProAdapter;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.widget.DividerGridItemDecoration;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_bar)
    ConstraintLayout mTitleBar;

    @BindView(R.id.id_viewflipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.id_notice_layout)
    LinearLayout mNoticeLayout;

    ProAdapter adapter;

    /**
     * Shared by the network callback and the flipper's animation listener, which reads it by index
     * on every flip; loadDynamics clears and refills it in place, so the list object stays the
     * same.
     */
    final List<Dynamic> dynamics = new ArrayList<>();

    /**
     * Set from the isTab argument in onCreate. When true, the title bar uses the tab background,
     * shows "PRO" and hides the back button.
     */
    private boolean tabMode = false;

    /**
     * Defaults to true and only has an effect if setShowTitleBar is called before the view is
     * created. When false, the title bar is hidden and setStatusBar skips the base styling.
     */
    private boolean showTitleBar = true;

    /**
     * Parallel to icons: entry i of titles labels entry i of icons, so both arrays must keep the
     * same length and order. They hold eight entries each, which fills four rows of the two-column
     * grid.
     */
    final String[] titles = {"创投数据", "前沿书库", "精彩课件", "在线课堂", "线下活动", "研究报告", "专业内参", "敬请期待"};
    final int[] icons = {R.drawable.icon_pro_data, R.drawable.icon_pro_book, R.drawable.icon_pro_file,
            R.drawable.icon_pro_class, R.drawable.icon_pro_event, R.drawable.icon_pro_report,
            R.drawable.icon_pro_reference, R.drawable.icon_pro_more};

    /**
     * Stores the flag under "isTab", where onCreate reads it back. A fragment built without this
     * factory has no arguments, and getArguments() would be null there.
     */
    public static ProFragment newInstance(boolean isTab) {
        ProFragment proFragment = new ProFragment();
        Bundle args = new Bundle();
        args.putSerializable("isTab", isTab);
        proFragment.setArguments(args);
        return proFragment;
    }

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root of fragment_pro are not
        // applied against the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro, null);
        ButterKnife.bind(this, view);

        // Three outcomes: a tab-style bar, a page-style bar with a back button, or no bar at all.
        if (showTitleBar) {
            if (tabMode) {
                mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_background));
                title.setText("PRO");
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mBack.setVisibility(View.GONE);
            } else {
                mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                title.setText("专业版");
                mBack.setVisibility(View.VISIBLE);
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));

        adapter = new ProAdapter(getContext(), icons, titles);
        mRecyclerView.setAdapter(adapter);

        // The two requests run independently, and neither waits for the other.
        loadDynamics();
        loadLatestBulletin();

        mNoticeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // With no stored user key, the login flow opens instead of the notice list.
                if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.loginWithSource(getContext(), "");
                } else {
                    // The push goes through BaseActivity, so the hosting context must be a
                    // BaseActivity or the cast fails.
                    ProItemNoticeFragment itemNoticeFragment = new ProItemNoticeFragment();
                    ((BaseActivity) getContext()).startFragment(itemNoticeFragment, ProItemNoticeFragment.class.getName());
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; the Boolean stored with putSerializable is read
        // back as a plain boolean.
        tabMode = getArguments().getBoolean("isTab");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called through the listener set in ProFragment_ViewBinding. It dismisses whatever fragment
     * BaseActivity reports as last.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    @Override
    protected void setStatusBar() {
        // A hidden title bar leaves the status bar to the host, so the base styling only runs when
        // the bar is shown.
        if (showTitleBar) {
            super.setStatusBar();
        }
    }

    // 加载动态数据
    public void loadDynamics() {
        // Requests the first page of up to ten dynamics, and the ticker cycles through however
        // many come back.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("offset", "0");
        params.put("limit", "10");
        Api.createRX(ProService.class).getDynamicList(params).to(RxLife.to(this)).subscribe(
                new BaseSubscriber<TResultList<Dynamic>>() {
                    @Override
                    public void onNext(TResultList<Dynamic> list) {
                        super.onNext(list);
                        // Clearing before adding keeps only the latest response in the list the
                        // marquee listener indexes into.
                        dynamics.clear();
                        dynamics.addAll(list.getResultData());
                        startMarquee(dynamics);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failure handling is left to BaseSubscriber, and the ticker is not
                        // started.
                        super.onError(t);
                    }
                });
    }

    /**
     * Shows nothing for an empty list; a single dynamic fills both children. Exactly two
     * children are added. The listener relies on that count when it alternates with (i + 1) % 2.
     */
    private void startMarquee(List<Dynamic> dynamics) {
        if (dynamics.isEmpty()) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.item_viewflipper, null);
        TextView textView = view.findViewById(R.id.id_text);
        textView.setText(buildMarqueeText(dynamics.get(0)));
        mViewFlipper.addView(view);
        View view2 = View.inflate(getActivity(), R.layout.item_viewflipper, null);
        TextView textView2 = view2.findViewById(R.id.id_text);
        textView2.setText(buildMarqueeText(dynamics.get(1 % dynamics.size())));
        mViewFlipper.addView(view2);

        // A one-element array so the anonymous listener can change it. It starts at 1 because
        // dynamics 0 and 1 are already in the two children.
        final int[] index = {1};
        // 设置循环播放
        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_marquee_in);
        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_marquee_out);

        mViewFlipper.setInAnimation(inAnimation);
        mViewFlipper.setOutAnimation(outAnimation);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Read after the in-animation ends, so this is the child that just came into view.
                final int i = mViewFlipper.getDisplayedChild();
                //更新另一个（下一个将要显示的）子视图的文字，并不是当前显示的
                index[0]++;
                // With exactly two children, (i + 1) % 2 picks the hidden child: displayed 1 gives
                // child 0, and displayed 0 gives child 1.
                TextView textView = mViewFlipper.getChildAt((i + 1) % 2).findViewById(R.id.id_text);
                // Trace with three dynamics: the children start as d0 and d1. After the first
                // flip, index is 2 and child 0 gets d2. After the next flip, index is 3 and child
                // 1 gets 3 % 3 = d0.
                textView.setText(buildMarqueeText(dynamics.get(index[0] % dynamics.size())));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds "column-title" from the first column's title and the dynamic's title. For example,
     * column "AI" and title "News" give "AI-News" with length 7: bold and the
     * product_description_black color cover [0,2), and black covers [2,7). The end,
     * columnName.length() + title.length() + 1, counts the dash, so the black span runs to the end
     * of the text.
     */
    private SpannableStringBuilder buildMarqueeText(Dynamic dynamic) {
        String columnName = dynamic.getColumn().get(0).getColumn_title();
        String title = dynamic.getTitle();

        SpannableStringBuilder builder = new SpannableStringBuilder(columnName + "-" + title);
        ForegroundColorSpan nameForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.product_description_black));
        ForegroundColorSpan titleForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black));

        StyleSpan nameBoldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(nameBoldSpan, 0, columnName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(nameForegroundColorSpan, 0, columnName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(titleForegroundColorSpan, columnName.length(), columnName.length() + title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Must be called before the view is created, since onChildCreateView and setStatusBar read the
     * flag.
     */
    public void setShowTitleBar(boolean show) {
        this.showTitleBar = show;
    }

    // 加载最近的一期内参
    private void loadLatestBulletin() {
        // Steps back seven calendar days from now; Calendar rolls across month and year
        // boundaries.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date lastDate = calendar.getTime();

        Map<String, String> params = new HashMap<>(3);
        // Sends DateUtils.dayStartSeconds for the date seven days back, asking for one bulletin
        // from offset 0.
        params.put("time_start", String.valueOf(DateUtils.dayStartSeconds(lastDate)));
        params.put("offset", String.valueOf(0));
        params.put("limit", String.valueOf(1));

        Api.createRX(ProService.class).getBulletinList(params).to(RxLife.to(this)).subscribe(
                new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> tResult) {
                        super.onNext(tResult);
                        // The result data is untyped, so it is serialised back to JSON text and
                        // parsed as an array. An empty object "{}" is treated as having no
                        // bulletin.
                        String jsonData = JsonUtil.toJson(tResult.getResultData());
                        if(!"{}".equals(jsonData)){
                            Gson gson = GsonFactory.getSingletonGson();
                            JSONArray jsonArray = null;
                            Bulletin bulletin = null;
                            try {
                                //将字符串数据转换为JSONarray类型。
                                jsonArray = new JSONArray(jsonData);
                                //根据角标获取JSONObject
                                JSONObject jsonObject= (JSONObject) jsonArray.get(0);
                                bulletin = gson.fromJson(jsonObject.toString(), Bulletin.class);

                                // The dialog is skipped only when the last user guid joined with
                                // this bulletin's publish time equals the stored newBulletinTime
                                // value.
                                if(!(UserSettings.getInstance().getLastUserGuid() + bulletin.getTime_published()).equals(UserSettings.getInstance().getNewBulletinTime())) {
                                    BulletinDialogFragment bulletinDialogFragment = BulletinDialogFragment.newInstance(bulletin);
                                    // Shown through the activity's support fragment manager, so
                                    // the context must be a FragmentActivity. The tag is
                                    // CreditChargeFragment's class name.
                                    bulletinDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), CreditChargeFragment.class.getName());
                                }
                            } catch (JSONException e) {
                                // Parse failures are only printed, and no dialog appears.
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }


}
