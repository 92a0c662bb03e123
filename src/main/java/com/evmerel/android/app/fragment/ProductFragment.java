/*
 * Shows one product's page: a title bar, a paged list driven by ProductPresenter, and buttons for
 * back, upvote, bookmark, share and comment. onCreate reads the serialized Product from the
 * arguments. onChildCreateView then binds the views, registers for events, sets up and starts the
 * presenter, and only after that calls initView, which needs both the product and the bound views.
 * The presenter reports back through onSuccess, setRefreshing and setEnableRefresh. Upvote and
 * bookmark requests change the icon, the product and local state only after the server replies,
 * and comment events make the presenter reload comments from offset zero.
 */
package com.evmerel.android.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.presenter.ProductPresenter;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.LoadingDialogHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.BtShareProductPopWindow;
import com.evmerel.android.app.widget.searchlistview.SearchListViewNoText;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProductFragment extends BaseFragment implements OperatorListView, View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listview)
    public SearchListViewNoText listView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.like)
    public ImageView bookmark;
    @BindView(R.id.thumb_up)
    ImageView thumbUp;
    /**
     * Guid of the shown product, copied from it in onCreate and sent with the upvote, bookmark and
     * comment requests.
     */
    int entityGuid;
    public String pageTitle;
    /**
     * Being static, this flag is shared by every ProductFragment instance and lasts beyond any one
     * of them. The detail load sets it, and onSuccess copies it into this page's product.
     */
    public static boolean bookmarked;
    /**
     * Created per view in onChildCreateView; it owns the list adapter and does the loading behind
     * refresh and load-more.
     */
    ProductPresenter presenter;
    View rootView;
    Dialog loadingDialog;
    /**
     * Product read from the arguments; initView and onClick dereference it, so the fragment has to
     * be made through newInstance or otherwise given a product argument.
     */
    Product product;
    boolean refreshing = false;
    /**
     * Decides between upvote and cancelUpvote on a tap; set from the product's attitude in
     * onCreate and changed only after a successful reply.
     */
    boolean upvoted = false;
    /**
     * Page length that onSuccess compares a list page against to decide whether it was the last
     * page.
     */
    final int pageSize = 10;

    private void refreshData() {
        presenter.reset();
    }

    private void loadMoreData() {
        presenter.loadMore();
    }

    /**
     * Stores the product as a serializable argument so onCreate can read it back, also when the
     * fragment is recreated from its arguments.
     */
    public static ProductFragment newInstance(Product product) {
        ProductFragment productFragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        productFragment.setArguments(bundle);
        return productFragment;
    }

    /**
     * On success resets the icon, sets the product's attitude to downvote, clears upvoted and
     * removes the guid from the local upvote table, which initView reads for logged-out users.
     */
    public void cancelUpvote(){
        Api.createRX(WoZaoService.class).notLookGood(entityGuid).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> success) {
                super.onNext(success);
                ToastUtils2.showShortCharSequence("取消点赞");
                thumbUp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumb_up));
                product.setAttitude("downvote");
                upvoted = false;
                DBManager.getInstance(getContext()).deleteByGuid("upvote", "" + product.getGuid());
            }
        });
    }

    public void updateTitle(String title)
    {
        this.title.setText(title);
    }

    /**
     * Needs onCreate's product and the bound views, so it runs at the end of onChildCreateView.
     */
    @Override
    public void initView() {
        title.setText(pageTitle);
        listView.setDivider(null);
        listView.setShowFooter(false);
        listView.setAutoFetchMore(true);
        listView.setOnRefreshListener(this::refreshData);
        listView.setOnLastItemVisibleListener(this::loadMoreData);
        if (product.isIf_current_user_bookmarked())
            bookmark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collected));
        else
            bookmark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect));
        back.setOnClickListener(this);
        thumbUp.setOnClickListener(this);
        bookmark.setOnClickListener(this);
        share.setOnClickListener(this);
        comment.setOnClickListener(this);
        // Share starts disabled here; the presenter holds this same view through setFavoriteView.
        share.setEnabled(false);
        loadingDialog = LoadingDialogHelper.createLoadingDialog(getContext());
        // A logged-in user's upvote state comes from the product's attitude field; a logged-out
        // user's from whether the guid is in the local upvote table.
        if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
            if(!"upvote".equals(product.getAttitude()))
            {
                thumbUp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumb_up));
            }
            else{
                thumbUp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
            }
        } else {
            // Not logged in: upvote state is kept in the local database
            if (!DBManager.getInstance(getContext()).existsGuid("upvote", "" + product.getGuid())) {
                thumbUp.setImageResource(R.drawable.thumb_up);
            } else {
                thumbUp.setImageResource(R.drawable.thumbed_up);
            }
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the fragment's view and is also the
        // anchor for the share pop-up.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_product_layout, null);
        ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        presenter = new ProductPresenter();
        presenter.setFragment(this);
        // These setters run before load, so the first request is made with the fragment and
        // product id already set.
        presenter.setProductId(entityGuid);
        presenter.attachView(this, getContext());
        presenter.setFavoriteView(share);
        presenter.load();
        // The list shows the presenter's own adapter, so whatever the presenter loads into it
        // appears here.
        listView.setAdapter(presenter.adapter);
        // A source is passed on only when setSourceZhuge was called before the view was created.
        if (!TextUtils.isEmpty(sourceZhuge)) {
            presenter.setSource(sourceZhuge);
        }

        initView();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logged-out users are sent to login instead; otherwise a CommentFragment opens with
            // this product's guid under entity_guid.
            case R.id.comment:
                if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.loginWithSource(getContext(), "评论时");
                } else {
                    CommentFragment commentFragment = new CommentFragment();
                    Bundle data = new Bundle();
                    data.putInt("entity_guid", entityGuid);
                    commentFragment.setArguments(data);
                    ((BaseActivity) getContext()).startFragment(commentFragment, "comment_fragment");
                }

                break;
            case R.id.share:
                // Shares the adapter's first item cast to Product, so the list must hold at least
                // one item, with a Product at position 0.
                BtShareProductPopWindow popWindow = new BtShareProductPopWindow(getContext(), (Product) presenter.adapter.getItem(0));
                popWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.like:
                // Chooses add or delete from the product's own bookmark field.
                if (!product.isIf_current_user_bookmarked()) {
                    Api.createRX(UsuallyService.class).postBookmark(String.valueOf(entityGuid)).to(RxLife.to(this))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> success) {
                                    super.onNext(success);
                                    ToastUtils2.showShortCharSequence("收藏成功");
                                    bookmark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collected));
                                    // Both the product and the static flag are updated, so a later
                                    // product_detail callback copies back the same value.
                                    product.setIf_current_user_bookmarked(true);
                                    bookmarked = true;
                                }
                            });
                } else {
                    Api.createRX(UsuallyService.class).deleteBookmark(String.valueOf(entityGuid)).to(RxLife.to(this))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> success) {
                                    super.onNext(success);
                                    ToastUtils2.showShortCharSequence("取消收藏");
                                    bookmark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect));
                                    product.setIf_current_user_bookmarked(false);
                                    bookmarked = false;
                                }
                            });
                }
                break;
            case R.id.back:
                dismiss();
                break;
            case R.id.thumb_up:
                // The choice rests on upvoted, which only a successful reply changes, so taps
                // before a reply arrives send the same request again.
                if(!upvoted)
                    upvote();
                else
                    cancelUpvote();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // product, entityGuid and pageTitle are set only from the arguments; without them they
        // keep their defaults.
        if (getArguments() != null) {
            product = (Product) getArguments().getSerializable("product");
            entityGuid = product.getGuid();
            pageTitle = product.getTitle();
            // Any attitude other than the exact string upvote, null included, counts as not
            // upvoted.
            upvoted = "upvote".equals(product.getAttitude());
        }
    }

    /**
     * Runs for each CommentEvent posted while this fragment is registered; offset is reset to 0
     * before loadComments so comments reload from the first page.
     */
    @Subscribe
    public void onEventComment(CommentEvent commentEvent){
        presenter.offset = 0;
        presenter.loadComments();
    }

    @Override
    public void onSuccess(Object data) {
        // The "product_detail" marker takes the bookmark state the presenter has just set from
        // this product's detail and closes the loading dialog. Any other data is a page list.
        if ("product_detail".equals(data)) {
            product.setIf_current_user_bookmarked(bookmarked);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                return;
            }
        }
        // List pages arrive as a raw List; with pageSize 10, a page of 3 items makes the list show
        // that everything is loaded, while a page of 10 leaves load-more active.
        List list = (List) data;
        if (list.size() < pageSize) listView.showLoadAll();
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        listView.setEnableRefresh(enable);
    }

    /**
     * Takes effect only if called before the view is created, since onChildCreateView reads the
     * field once.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    private String sourceZhuge = null;

    /**
     * Ends the list's refresh animation and clears the flag, whatever value is passed.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        listView.onRefreshComplete();
        this.refreshing = false;
    }

    /**
     * On success shows the filled icon, sets the attitude to upvote, sets upvoted and adds the
     * guid to the local upvote table if it is not there yet, which initView reads for logged-out
     * users.
     */
    public void upvote() {
        Api.createRX(WoZaoService.class).lookGood(entityGuid).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> success) {
                super.onNext(success);

                ToastUtils2.showShortCharSequence("点赞成功");
                thumbUp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
                product.setAttitude("upvote");
                upvoted = true;
                DBManager.getInstance(getContext()).addIfAbsent("upvote", "" + product.getGuid());
            }
        });
    }
}
