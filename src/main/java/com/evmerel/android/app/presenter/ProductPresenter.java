/*
 * Drives a product detail screen: the product itself, its comments page by page and related
 * articles, all shown through one ProductAdapter. load builds the adapter and calls refresh, which
 * starts all three requests. loadMore moves the comment offset one page ahead and reloads comments
 * and related posts, and reset returns to the first page. Callers set the product id, fragment and
 * favorite view before load, since the detail callback uses all three. The detail result also sets
 * the bookmark icon and the fragment's static bookmarked flag.
 */
package com.evmerel.android.app.presenter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.ProductAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultFunc;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.DensityUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPresenter extends BasePresenter<OperatorListView> {
	public ProductAdapter adapter;
	public ImageView favoriteView;
	int productId;
	Product product;
	ProductFragment fragment;
	/**
	 * Given to the adapter once in load and changed only in place, so the adapter keeps seeing the
	 * current comments.
	 */
	final List<Comment> comments = new ArrayList<>();
	private String source = null;
	int pageSize = 10;
	public int offset = 0;
	/**
	 * Raised when a comment page arrives and lowered when that request completes or fails; load
	 * returns early while it is set.
	 */
	boolean loading = false;

	@Override
	public void load() {
		if (loading)
			return;
		super.load();
		// Each load builds a new adapter around the shared comments list.
		adapter = new ProductAdapter(context);
		adapter.setComments(comments);
		refresh();
	}

	public void loadComments() {
		Map<String, String> map = new HashMap<>(5);
		map.put("limit", pageSize + "");
		map.put("offset", offset + "");
		map.put("orderby", "time_created");
		map.put("if_starred_only", "");
		map.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;"
				+ "is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
		int textSize = 60;
		// Avatar size goes out as a one-entry array string, for example ["60_60"] for a size of
		// 60.
		int size = DensityUtil.dpToPxWithContext(context, DensityUtil.pxToDpWithContext(context, textSize));
		String avatar_size = "[\"" + size + "_" + size + "\"]";
		map.put("avatar_size", avatar_size);
		Observable<TResultList<Comment>> o = Api.createApi(CommentService.class).
				getCommentList(productId, map);
		BaseSubscriber<TResultList<Comment>> subscriber = new BaseSubscriber<TResultList<Comment>>() {
			@Override
			public void onNext(TResultList<Comment> commentTResultList) {
				super.onNext(commentTResultList);
				loading = true;
				// Offset 0 means the first page, so earlier comments are cleared and not
				// duplicated after reset.
				if (offset == 0) {
					comments.clear();
				}
				comments.addAll(commentTResultList.getResultData());
				adapter.notifyDataSetChanged();
				pageSize = commentTResultList.getLimit();
				// The offset comes back from the server: after a first page with offset 0 and
				// limit 10, loadMore asks for offset 10.
				offset = commentTResultList.getOffset();
				//最后一页加载完成后disable
				if (offset + pageSize >= commentTResultList.getTotal()) {
					// With offset 20, limit 10 and total 27, 30 >= 27, so pull-to-refresh is
					// turned off and the view gets this page's data.
					view.setEnableRefresh(false);
					view.onSuccess(commentTResultList.getResultData());
				}
			}

			@Override
			public void onComplete() {
				super.onComplete();
				view.setRefreshing(false);
				loading = false;
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// On failure the view still gets onSuccess, with an empty list.
				view.onSuccess(new ArrayList<>());
				loading = false;
			}
		};
		o.filter(new ResultFunc<List<Comment>>() {
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context)).subscribe(subscriber);
	}

	public void refresh() {
		loadProductDetail();
		loadComments();
		loadRelatedPosts();
	}

	public void loadMore() {
		offset = offset + pageSize;
		// loadMore reloads related posts as well as the next comment page.
		loadComments();
		loadRelatedPosts();
	}

	public void loadProductDetail() {
		Map<String, String> map = new HashMap<>(2);
		String fields = "introduction;logo;is_recommend;images;tags;product_tmt_link;founder;stage;score;"
				+ "if_current_user_bookmarked;product_url;is_financing";
		map.put("fields", fields);
		// Images are asked for at screen width minus 60 plus the original: a width of 1080 gives
		// ["1020_","origin"].
		String images_size = "[\"" + (DensityUtil.screenWidth() - 60) + "_\",\"origin\"]";
		map.put("images_size", images_size);
		int textSize = 55;
		int size = DensityUtil.dpToPxWithContext(context, textSize);
		String logo_image_size = DensityUtil.buildPairSpecOf(size, size);
		map.put("logo_image_size", logo_image_size);
		Observable<TResult<Product>> o = Api.createApi(WoZaoService.class).
				getProductDetail(productId, map);
		BaseSubscriber<TResult<Product>> subscriber = new BaseSubscriber<TResult<Product>>() {
			@Override
			public void onNext(TResult<Product> productTResult) {
				super.onNext(productTResult);
				// The favorite view is enabled only once detail has loaded, so the bookmark state
				// is known before it can be tapped.
				favoriteView.setEnabled(true);
				if (productTResult.getResultData().isIf_current_user_bookmarked())
				{
					fragment.bookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.collected));
					// The bookmarked flag is static on ProductFragment, so it is shared by all of
					// its instances.
					ProductFragment.bookmarked = true;
				}
				else
				{
					fragment.bookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.collect));
					ProductFragment.bookmarked = false;
				}
				adapter.setProduct(productTResult.getResultData());
				adapter.notifyDataSetChanged();
				view.setRefreshing(false);
				// The string "product_detail" tells the view this success is the detail load, not
				// a comment page.
				view.onSuccess("product_detail");
				if (!TextUtils.isEmpty(source)) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("产品名称", productTResult.getResultData().getTitle());
						jsonObject.put("来源", source);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context)).subscribe(subscriber);
	}

	public void loadRelatedPosts() {
		Map<String, String> map = new HashMap<>(1);
		map.put("limit", "0");
		Observable<TResultList<Article>> o = Api.createApi(WoZaoService.class).
				getRelatedPost(productId, map);
		BaseSubscriber<TResultList<Article>> subscriber = new BaseSubscriber<TResultList<Article>>() {
			@Override
			public void onNext(TResultList<Article> articleTResultList) {
				super.onNext(articleTResultList);
				adapter.setArticles(articleTResultList.getResultData());
				adapter.notifyDataSetChanged();
				view.setRefreshing(false);
			}
		};
		o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context)).subscribe(subscriber);
	}

	public void reset() {
		// Returns paging to the first page before refresh, so loadComments clears the old
		// comments.
		pageSize = 10;
		offset = 0;
		refresh();
	}

	public void setFragment(ProductFragment productFragment) {
		this.fragment = productFragment;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setFavoriteView(ImageView favoriteView) {
		this.favoriteView = favoriteView;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
