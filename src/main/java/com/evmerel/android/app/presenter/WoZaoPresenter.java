/*
 * Loads a product listing with a sector spinner and a top-products header, using the network when
 * connected and cached objects otherwise. initData builds the adapter over the shared mData list,
 * then either reads the three cached lists or calls loadData. loadData starts the sector and
 * top-product requests and then requests the first page through loadMore. Each successful response
 * writes its list back to the cache under the same key the offline path reads ("SECTOR",
 * "WOZAO_TOP", "WOZAO_LIST"). refresh resets paging before calling loadData, and loadMore pages by
 * offset, which tracks how many items are held.
 */
package com.evmerel.android.app.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.WoZaoAdapter;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Sector;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultFunc;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.IOManager;
import com.evmerel.android.app.util.NetWorkCheckUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WoZaoPresenter extends BasePresenter<OperatorListView> {
    List<Sector> sectors = new ArrayList<>();
    public WoZaoAdapter mAdapter;
    List<Product> mTopData = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so page results are added to it in place rather
     * than by passing a new list.
     */
    List<Product> mData = new ArrayList<>();
    RecyclerView listView;
    RecyclerViewUtil recyclerViewUtil;
    public boolean isPull = true;
    Map<String, String> topParams;
    /**
     * Page size sent to the server; it is replaced by the limit the server returns with each page.
     */
    int limit = 10;
    /**
     * Index of the next item to request; it equals mData.size() after each page arrives.
     */
    int offset = 0;

    Map<String, String> params;

    /**
     * Must be set before initData, which reads this object's refreshing flag first.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    @Override
    public void initData() {
        // Skips building a new adapter while the refreshing flag is set; loadMore's onNext sets
        // that flag each time a page arrives.
        if (recyclerViewUtil.refreshing){
            return;
        }
        super.initData();

        mAdapter = new WoZaoAdapter(context);
        mAdapter.setWoZaoPresenter(this);
        mAdapter.setmData(mData);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        // When offline, cached lists are appended to the current lists; a missing cache entry
        // (null) leaves that list as it is.
        if (!NetWorkCheckUtil.getInstance().checkNet()){
            // offline: show the cached lists
            recyclerViewUtil.stopRefreshing();
            List<Product> top = (List<Product>) IOManager.getManager().readObject("WOZAO_TOP");
            if (top != null){
                mTopData.addAll(top);
                mAdapter.setmTopProduct(mTopData);
            }
            List<Product> woZaoList = (List<Product>) IOManager.getManager().readObject("WOZAO_LIST");
            if (woZaoList != null){
                mData.addAll(woZaoList);
            }
            // This local variable shadows the field, so the field is reached through this.sectors.
            List<Sector> sectors = (List<Sector>) IOManager.getManager().readObject("SECTOR");
            if (sectors != null){
                this.sectors.addAll(sectors);
                mAdapter.setSpinnerList(this.sectors);
            }
        }else {
        loadData();
        }
    }


    public void loadData() {
        Map<String, String> params = new HashMap<>(1);
        // The flag is sent as the string "true".
        params.put("have_product", String.valueOf(true));
        Observable<ResultList<Sector>> myobservableSector = Api.createApi(WoZaoService.class).getSectors(params);
        BaseSubscriber<ResultList<Sector>> sectorBaseSubscriber = new BaseSubscriber<ResultList<Sector>>() {
            @Override
            public void onNext(ResultList<Sector> sectorResultList) {
                super.onNext(sectorResultList);
                // Replaces the field with the response list, so entries added from the cache are
                // dropped.
                sectors = sectorResultList.getResultData();
                mAdapter.setSpinnerList(sectors);
                IOManager.getManager().writeObject(sectors,"SECTOR");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewUtil.stopRefreshing();
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.onLoadComplete();
            }
        };
        myobservableSector.filter(new ResultFunc<List<Sector>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sectorBaseSubscriber);
        int screenWidth = ScreenSizeUtil.getScreenWidth();
        // Multiplying before dividing keeps integer precision, e.g. width 1080 gives 11880 / 25 =
        // 475.
        int bannerHeight = screenWidth * 11 / 25;
        topParams = new HashMap<>(3);
        topParams.put("fields", "logo;score;banner;is_recommend;editor_recommend;news_recommend;attitude");
        // Passes 110 (55 * 2) through Px2Dp and then back through Dp2Px.
        int imageSizeScale = ScreenSizeUtil.Dp2Px(context, ScreenSizeUtil.Px2Dp(context, 55 * 2));
        // Builds a one-element array string, e.g. 110 becomes ["110_110"].
        String logoSize = "[\"" + imageSizeScale + "_" + imageSizeScale + "\"]";
        topParams.put("logo_image_size", logoSize);
        // For a 1080-wide screen this is ["1080_475"].
        String bannerSize = "[\"" + screenWidth + "_" + bannerHeight + "\"]";
        topParams.put("banner_image_size", bannerSize);
        Api.createRX(WoZaoService.class).getTopProductList(topParams)
                .subscribe(new BaseSubscriber<ResultList<Product>>() {
                    @Override
                    public void onNext(ResultList<Product> listResultList) {
                        super.onNext(listResultList);
                        mTopData = listResultList.getResultData();
                        mAdapter.setmTopProduct(mTopData);
                        mAdapter.notifyDataSetChanged();
                        IOManager.getManager().writeObject(mTopData,"WOZAO_TOP");
                    }
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                    }
                });
        // The first page is requested right away, without waiting for the sector or top-product
        // responses.
        loadMore();
    }

    /**
     * Resets paging so that the first page returned clears the list before adding its items.
     */
    public void refresh() {
        isPull = true;
        limit = 10;
        offset = 0;
        loadData();
    }

    /**
     * Builds the request from the current limit and offset, plus the sort order and sector slug
     * stored in shared preferences.
     */
    public void loadMore() {
        isPull = false;
        params = new HashMap<>(6);
        params.put("limit", limit + "");
        params.put("offset", offset + "");
        params.put("fields", "logo;score;is_recommend;is_financing;attitude");
        int logoSize = ScreenSizeUtil.Dp2Px(context, 55);
        params.put("logo_image_size", ScreenSizeUtil.getImageSize(logoSize, logoSize));
        String orderby = SharedPMananger.getInstance().getString("product_order_by");
        params.put("orderby", orderby);
        String slug = SharedPMananger.getInstance().getString("spinner_slug");
        params.put("sector", slug);
        Api.createRX(WoZaoService.class).getWoZaoList(params).subscribe(new BaseSubscriber<ResultList<Product>>() {
            @Override
            public void onNext(ResultList<Product> productResultList) {
                super.onNext(productResultList);
                recyclerViewUtil.refreshing = true;
                if (isPull) {
                    mData.clear();
                }
                // An offset of 0 means this is the first page, so stale or cached items are
                // cleared before the new ones are added.
                if (offset == 0){
                    mData.clear();
                }
                mData.addAll(productResultList.getResultData());
                mAdapter.notifyDataSetChanged();
                limit = productResultList.getLimit();
                // The next request starts after every item now held, e.g. 10 after the first page
                // and 20 after the second.
                offset = mData.size();
                recyclerViewUtil.stopRefreshing();
                // Compares this page, not the whole list, with the server limit. Fewer items than
                // one page means everything has loaded, e.g. limit 10 with 7 items.
                if (productResultList.getResultData().size() < limit) {
                    recyclerViewUtil.onLoadComplete();
                }
                // The whole accumulated list is cached, so an offline start shows every page
                // loaded so far.
                IOManager.getManager().writeObject(mData,"WOZAO_LIST");
            }
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.onLoadComplete();
                // Redraws the list once the server reports that all items have loaded.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the refresh indicator stops; the items already shown stay in
                // place.
                recyclerViewUtil.stopRefreshing();
            }
        });
    }
}
