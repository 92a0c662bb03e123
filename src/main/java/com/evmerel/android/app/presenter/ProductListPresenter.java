/*
 * Feeds a product list screen with sectors, top products and a paged product list, all handed to
 * one adapter that load builds. When a network connection is reported, loadTopProducts starts the
 * sector and top-product requests and then loadProducts. Each successful response is saved to
 * local storage under its own key. With no connection, load shows the last saved copies instead.
 * refresh resets paging and reloads everything, while recyclerViewUtil's refreshing flag and its
 * stop and load-complete calls keep the list widget in step.
 */
package com.evmerel.android.app.presenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.WoZaoAdapter;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Sector;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.rxjava.rxlife.RxLife;
import com.talrovex.base.util.FileProcessUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListPresenter extends BasePresenter<OperatorListView> {
	public WoZaoAdapter adapter;
	RecyclerView recyclerView;
	RecyclerViewUtil recyclerViewUtil;
	List<Sector> sectors = new ArrayList<>();
	List<Product> topProducts = new ArrayList<>();
	/**
	 * One instance, changed in place with clear and addAll; load gives this list to the adapter
	 * once, and later changes reach the screen through notifyDataSetChanged.
	 */
	final List<Product> products = new ArrayList<>();
	public boolean refreshing = true;

	Map<String,String> topParams;
	int pageSize = 10;
	/**
	 * Position of the next product to request: 0 for the first page, then the number of products
	 * held after each page.
	 */
	int offset = 0;

	Map<String,String> listParams;

	@Override
	public void load() {
		// load does nothing while recyclerViewUtil.refreshing is true; loadProducts sets that flag
		// when a page arrives.
		if (recyclerViewUtil.refreshing)
			return;
		super.load();
		// Each load builds a new adapter and wires it to this presenter, the shared product list
		// and the list helper.
		adapter = new WoZaoAdapter(context);
		adapter.setPresenter(this);
		adapter.setProducts(products);
		adapter.setRecyclerViewUtil(recyclerViewUtil);
		if (NetworkUtil2.getInstance().isConnected())
			loadTopProducts();
		else
		{
			// Offline path: no request is made, so refreshing stops at once. Each cache read is
			// null-checked, so a missing entry leaves the current list as it was.
			recyclerViewUtil.stopRefreshing();
			List<Product> cacheTops = (List<Product>) FileProcessUtil.readObject(context, "WOZAO_TOP");
			if (cacheTops != null) {
				topProducts.clear();
				topProducts.addAll(cacheTops);
				adapter.setTopProducts(topProducts);
			}
			List<Product> cacheProducts = (List<Product>) FileProcessUtil.readObject(context, "WOZAO_LIST");
			if (cacheProducts != null) {
				products.clear();
				// Refills the list the adapter already holds, so no setter call is needed here,
				// unlike for top products and sectors.
				products.addAll(cacheProducts);
			}
			List<Sector> cacheSectors = (List<Sector>) FileProcessUtil.readObject(context, "SECTOR");
			if (cacheSectors != null) {
				sectors.clear();
				sectors.addAll(cacheSectors);
				adapter.setSectors(sectors);
			}
		}
	}

	public void loadTopProducts() {
        Map<String, String> sectorMap = new HashMap<>(1);
        // Sectors are requested with have_product set to "true".
        sectorMap.put("have_product", String.valueOf(true));
        Observable<TResultList<Sector>> sectorsObservable = Api.createApi(WoZaoService.class).
				getSectors(sectorMap);
        BaseSubscriber<TResultList<Sector>> subscriber = new BaseSubscriber<TResultList<Sector>>() {
            @Override
            public void onNext(TResultList<Sector> sectorTResultList) {
                super.onNext(sectorTResultList);
                sectors = sectorTResultList.getResultData();
				adapter.setSectors(sectors);
				FileProcessUtil.saveObject(context, sectors, "SECTOR");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                recyclerViewUtil.stopRefreshing();
            }

			@Override
			public void onLoadAll() {
				super.onLoadAll();
				recyclerViewUtil.onLoadComplete();
			}
		};
        sectorsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context)).subscribe(subscriber);

		// Banner height is 11/25 of the screen width with integer division: a width of 1080 gives
		// 11880 / 25 = 475.
		int width = DensityUtil.screenWidth();
		int height = width * 11 / 25;
		topParams = new HashMap<>(3);
		String fields = "logo;score;banner;is_recommend;editor_recommend;news_recommend;attitude";
		topParams.put("fields", fields);
		int size = DensityUtil.dpToPxWithContext(context, DensityUtil.pxToDpWithContext(context, 110));
		// The size is sent as a one-entry array string; a size of 110 gives ["110_110"].
		String logo_image_size = "[\"" + size + "_" + size + "\"]";
		topParams.put("logo_image_size", logo_image_size);
		String banner_image_size = "[\"" + width + "_" + height + "\"]";
		topParams.put("banner_image_size", banner_image_size);
		// This request starts without waiting for the sector request, so either response may
		// arrive first.
		Api.createRX(WoZaoService.class).getTopProductList(topParams).to(RxLife.to((LifecycleOwner) context)).subscribe(new BaseSubscriber<TResultList<Product>>() {
			@Override
			public void onNext(TResultList<Product> tResultList) {
				super.onNext(tResultList);
				topProducts = tResultList.getResultData();
				adapter.setTopProducts(topProducts);
				adapter.notifyDataSetChanged();
				FileProcessUtil.saveObject(context, topProducts, "WOZAO_TOP");
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				recyclerViewUtil.stopRefreshing();
			}

			@Override
			public void onLoadAll() {
				super.onLoadAll();
				recyclerViewUtil.onLoadComplete();
			}
		});
		// The product list is requested straight away, not after top products arrive.
		loadProducts();
	}

	public void loadProducts() {
		refreshing = false;
		listParams = new HashMap<>(6);
		// The first call sends limit 10 and offset 0; later calls use the limit and offset from
		// the last response.
		listParams.put("limit", pageSize + "");
		listParams.put("offset", offset + "");
		listParams.put("fields", "logo;score;is_recommend;is_financing;attitude");
		int textSize = 55;
		int size = DensityUtil.dpToPxWithContext(context, textSize);
		String logo_image_size = DensityUtil.buildPairSpecOf(size, size);
		listParams.put("logo_image_size", logo_image_size);
		String orderByKey = "product_order_by";
		// Sort order and sector filter come from user settings under these two keys.
		String orderBy = UserSettings.getInstance().getStringByKey(orderByKey);
		listParams.put("orderby", orderBy);
		String sectorKey = "spinner_slug";
		String sector = UserSettings.getInstance().getStringByKey(sectorKey);
		listParams.put("sector", sector);
		Api.createRX(WoZaoService.class).getWoZaoList(listParams).to(RxLife.to((LifecycleOwner) context)).subscribe(new BaseSubscriber<TResultList<Product>>()
		{
            @Override
            public void onNext(TResultList<Product> productTResultList) {
                super.onNext(productTResultList);
                // Raising this flag makes later load calls return early.
                recyclerViewUtil.refreshing = true;
                if (refreshing) {
					products.clear();
				}
				// Offset 0 marks the first page, so held products are cleared before this page is
				// appended; after refresh this replaces the list.
				if (offset == 0)
					products.clear();
				products.addAll(productTResultList.getResultData());
				adapter.notifyDataSetChanged();
				pageSize = productTResultList.getLimit();
				// Both values feed the next request: after two pages of 10, the limit is 10 and
				// the offset is 20.
				offset = products.size();
				recyclerViewUtil.stopRefreshing();
				// A page below the limit means the end: with limit 10, a first page of 7 marks
				// loading complete.
				if (productTResultList.getResultData().size() < pageSize)
					recyclerViewUtil.onLoadComplete();
				// The whole accumulated list is saved, not just this page.
				FileProcessUtil.saveObject(context, products, "WOZAO_LIST");
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
                recyclerViewUtil.stopRefreshing();
			}

			@Override
			public void onLoadAll() {
				super.onLoadAll();
				recyclerViewUtil.onLoadComplete();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void refresh() {
		// Resets paging so that the loadProducts call reached through loadTopProducts starts again
		// from the first page.
		refreshing = true;
		pageSize = 10;
		offset = 0;
		loadTopProducts();
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
		this.recyclerViewUtil = recyclerViewUtil;
	}
}
