/*
 * Shows the user's recently read article records from VoteStore, with a placeholder item when
 * there are none, and lets the user clear them. onChildCreateView binds the views, reads all
 * records and sets the layout manager at once. It builds the items and the adapter in a runnable
 * posted to the root view, so they exist only after that runnable runs. clearRecent empties both
 * the store and the list and shows the placeholder again.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.models.article.ArticleAdapter2;
import com.evmerel.android.app.adapter.models.article.RecentArticleModel;
import com.evmerel.android.app.adapter.recyclerview.AutoTypedRecyclerAdapter;
import com.evmerel.android.app.adapter.recyclerview.TypedItem;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.prefs.ArticleRecord;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 最近浏览
 *
 */

public class RecentReadFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightImg)
    ImageView rightImg;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView listview;

    private LinearLayoutManager mLayoutManager;
    //适配器
    private AutoTypedRecyclerAdapter mAdapter;
    /**
     * Items given to the adapter: either one model per record or a single ArticleAdapter2
     * placeholder.
     */
    private List<TypedItem> mDataList = new ArrayList<>();
    /**
     * Records read from VoteStore at view creation; each becomes one RecentArticleModel.
     */
    List<ArticleRecord> mList = new ArrayList<>();

    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnClick(R.id.rightText)
    public void clearRecent() {
        // Clears the stored records, then shows only the placeholder; mAdapter must already exist,
        // which holds once the posted runnable in onChildCreateView has run.
        VoteStore.from(getContext()).clear();
        mList = new ArrayList<>();
        mDataList.clear();
        ArticleAdapter2 item = new ArticleAdapter2();
        mDataList.add(item);
        mAdapter.notifyDataSetChanged();
        // Sends an analytics event with an empty property object.
        Analytics.getInstance().sendEvent("首页－清空最近阅读", new JSONObject());
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recent_read, container, false);
        ButterKnife.bind(this, root);
        initView();
        mList = VoteStore.from(getContext()).getAll();
        // Item building and adapter setup run later on the UI thread through the root view's
        // message queue, after this method has set the layout manager.
        root.post(new Runnable() {
            @Override
            public void run() {
                mDataList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    RecentArticleModel articleModel = new RecentArticleModel();
                    articleModel.setContext(getContext());
                    articleModel.setItem(mList.get(i));
                    mDataList.add(articleModel);
                }
                // An empty record list shows one placeholder item instead of a blank list.
                if (mDataList.size() == 0) {
                    ArticleAdapter2 item = new ArticleAdapter2();
                    mDataList.add(item);
                }
                mAdapter = new AutoTypedRecyclerAdapter(getContext(), mDataList);
                //加载适配器
                listview.setAdapter(mAdapter);
                listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);

        // Pull-to-refresh is off; the list changes only on creation and on clear.
        swipeRefreshLayout.setEnabled(false);
        return root;
    }

    /**
     * Sets up the title bar: back arrow and red clear text visible, right image hidden.
     */
    public void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText(getActivity().getResources().getString(R.string.nearly_read));
        title.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.clear));
        rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.halfRed));
        rightText.setVisibility(View.VISIBLE);
    }
}
