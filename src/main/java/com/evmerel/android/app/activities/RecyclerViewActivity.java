/*
 * Shows a swipe-to-refresh list of messages held by a MessagePresenter and loads more pages as the
 * user scrolls to the end. onCreate binds the views, attaches this activity to the presenter,
 * starts the first load and then wires up the list in initView. The presenter keeps both the
 * adapter and the message list, and the activity only reads them. A pull to refresh runs
 * presenter.refresh on a new thread. Scroll callbacks track the last visible row, so a scroll that
 * stops on the final row asks the presenter for the next page.
 */
package com.evmerel.android.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.RecyclerAdapter;
import com.evmerel.android.app.presenter.MessagePresenter;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

public class RecyclerViewActivity extends AppCompatActivity implements OperatorListView {
    private MessagePresenter presenter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;
    
    /**
     * Last visible adapter position, updated by onScrolled and compared with the item count when
     * scrolling settles.
     */
    int lastVisiblePosition = 0;
    
    private void loadData() {
        presenter.refresh();
    }
    
    private void refreshData() {
        // The presenter's refresh runs off the main thread, so the refresh listener itself returns
        // at once.
        new Thread(this::loadData).start();
    }
    
    @Override
    public void onSuccess(Object object) {
    }
    
    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }
    
    @Override
    public void setEnableRefresh(boolean isEnable) {
    }
    
    @Override
    public void initView() {
        layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built once and stored on the presenter around the presenter's own message
        // list, so the rows shown are the list the presenter fills.
        if (presenter.adapter == null) {
            presenter.adapter = new RecyclerAdapter(this, presenter.messages);
            recyclerView.setAdapter(presenter.adapter);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.color_blue);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the last item is visible: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == presenter.adapter.getItemCount()) {
                    // With 20 items, the request fires only when scrolling stops while position 19
                    // is the last visible one.
                    presenter.loadNextPage();
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        // Binding must come before initView, which uses recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this);
        presenter = new MessagePresenter();
        // The presenter is created and attached before initView, which reads presenter.adapter and
        // presenter.messages.
        presenter.attachView(this, this);
        presenter.load();
        initView();
    }
}
