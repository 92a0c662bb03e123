/*
 * Shows a points shop screen in a day or night theme, built from two chained product requests:
 * first a recommended-books request whose result is kept in bookProduct, then a first page of 14
 * general products. setProductItemView splits that page by group into a top card, rows of three, a
 * book gallery and a two-per-row list. Pull-up paging then appends later pages to that list
 * through MyPoductMoreAdapter. pagerIndex, mListview, myPoductMoreAdapter and footView are shared
 * between the request callbacks and the view builders, so the sections must be built before paging
 * adds to them. Every product tap checks the update status and either shows a reused dialog or
 * opens the product detail screen, and returning from login reloads everything from page 0.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ResourceUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.BVMoveCloseLinearLayout;
import com.evmerel.android.app.weight.MyListView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BV_Credits_ShoppingActivity extends Activity {

	private ImageView mRightButton;
	private ImageView mBack;
	private TextView mTitle_text;
	/**
	 * Shared image loader and display options, set up in initView; every product image on this
	 * screen goes through them and shows the same default drawable while loading and on failure.
	 */
	private ImageLoader instance;
	private DisplayImageOptions options;
	private LinearLayout mView;

	// 点击事件处理
	private View.OnClickListener mListener;

	/**
	 * Pull-down reloads from page 0 and pull-up loads the next page; getProducts widens the mode
	 * to BOTH after a non-empty first page, and getMoreProduct narrows it to PULL_FROM_START once
	 * a short page arrives.
	 */
	private PullToRefreshScrollView mPullScrollView;
	private RelativeLayout mLoading_layout;
	private ImageView mLoading_img;

	/**
	 * Per-group buckets that setProductItemView recreates on each first-page load; bookProduct
	 * instead comes from its own request and keeps its last value when that request fails.
	 */
	private List<BVProduct> moreProduct;
	private List<BVProduct> miaoProduct;
	private List<BVProduct> hotProduct;
	private List<BVProduct> newsProduct;
	private List<BVProduct> bookProduct;

	/**
	 * Set by getMoreView and cleared by setProductItemView; getMoreProduct treats null as no list
	 * yet and builds an empty one before appending.
	 */
	private MyListView mListview;
	private MyPoductMoreAdapter myPoductMoreAdapter;
	private Context mContext;
	/**
	 * Created on the first blocked tap and reused for every later one, whichever section the tap
	 * came from.
	 */
	private Dialog cannotDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The content layout is chosen once per creation, while each section builder and adapter
		// reads the same flag again whenever it inflates a view.
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_activity_credits_shopp);
		} else {
			setContentView(R.layout.bv_activity_credits_shopp_night);
		}
		// initView must run first, because fillDate starts a refresh on mPullScrollView and
		// initListener attaches to mBack and mRightButton, all of which are looked up there.
		initView();
		fillDate();
		initListener();
	}

	/**
	 * Number of 14-item pages counted so far; 0 means the next successful first-page load makes it
	 * 1, and getMoreProduct derives its offset from it.
	 */
	private int pagerIndex = 0;
	private PullToRefreshScrollView scrollView;
	private TextView footView;

	private void initView() {
		instance = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_256_200)
				.showStubImage(R.drawable.default_256_200).cacheInMemory(true)
				.cacheOnDisc(true).build();

		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mLoading_img = (ImageView) findViewById(R.id.bv_title_rightloading_image);
		// The title-bar spinner rotates until the book request ends, when its animation is cleared
		// and the right button, hidden just below, is shown.
		Animation anim = AnimationUtils.loadAnimation(BV_Credits_ShoppingActivity.this, R.anim.bv_loading_rotate);
		mLoading_img.setAnimation(anim);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);

		mRightButton = (ImageView) findViewById(R.id.bv_title_right_image);
		mRightButton.setVisibility(View.GONE);

		mView = (LinearLayout) findViewById(R.id.bv_ll_creadit);

		if (SharedPMananger.getInstance(mContext).getDayMode()) {

			mRightButton.setImageDrawable(getResources().getDrawable(
					R.drawable.bv_selector_title_shopp_right_icon));
		} else {
			mRightButton.setImageDrawable(getResources().getDrawable(
					R.drawable.title_shopp_right_icon_night));
		}
		// Initial footer; getMoreView replaces it with a theme-matched one each time it builds a
		// list.
		footView=(TextView) View.inflate(this, R.layout.bv_listview_foot, null);

		mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.bv_pull_scrollView);
		mPullScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Resetting before the request makes the increment in getProducts land on 1, so
				// the next pull-up starts from the first page's offset again.
				pagerIndex=0;
				getProductsBook();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
				// Pull-up is enabled by getProducts setting Mode.BOTH and is turned off again when
				// a page shorter than 14 arrives.
				getMoreProduct();
			}
		});

	}

	private void fillDate() {

		// mContext is assigned here, after initView; the click listeners, the adapters and
		// getDivider read it later.
		mContext = BV_Credits_ShoppingActivity.this;
		mTitle_text.setText("积分商城");

		// Shows the refreshing indicator for the first load; the request callbacks call
		// onRefreshComplete to hide it.
		mPullScrollView.setRefreshing();
		getProductsBook();
		
	}

	/**
	 * Loads the first page with offset 0, count 14 and no filter. A non-empty result enables
	 * pull-up, counts the page and rebuilds every section. A null or empty list leaves the
	 * existing views, mode and pagerIndex as they were.
	 */
	private void getProducts() {
	
		Type tp = new TypeToken<BvData<BVProduct>>() {
		}.getType();
		BVApplication.getInstance()
				.getAPIControl()
				.getProduct(
						0,
						14,
						null,
						new BvHttpRequset<BvData<BVProduct>>(tp,
								new HttpAsyncListene<BvData<BVProduct>>() {

									@Override
									public void onStart() {

									}

									@Override
									public void onSuccess(
											BvData<BVProduct> t) {
										mPullScrollView.onRefreshComplete();
										List<BVProduct> items = t.getItems();
										if (items != null && items.size() > 0) {
											// Pull-up becomes available here, after a non-empty
											// first page.
											mPullScrollView
													.setMode(Mode.BOTH);
											pagerIndex++;
											// A full page of 14 is cut to 13 before display, and
											// the next pull-up asks for offset 13. With 14
											// returned, items 0 to 12 are shown here.
											if(items.size()==14){
												items.remove(items.size()-1);
											}
											setProductItemView(items);
										}
									}

									@Override
									public void onFinish() {
										mPullScrollView.onRefreshComplete();
									
									}

									@Override
									public void onFailure(ErrorObject e) {

										// This toast appears only for first-page failures; book
										// failures go straight on, and pull-up failures fall back
										// to reloading.
										ApplicationUtil.showToastInLogin("网络不给力");
										mPullScrollView.onRefreshComplete();
									}
								}));

	}

	/**
	 * 获取最热强书
	 */
	private void getProductsBook() {

		Type tp = new TypeToken<BvData<BVProduct>>() {
		}.getType();
		// Requests 15 items at offset 0 with the "recommend_books" filter. Both onSuccess and
		// onFailure go on to getProducts, so the sections are built only after bookProduct has
		// been updated or, on failure, left at its previous value.
		BVApplication.getInstance()
				.getAPIControl()
				.getProduct(
						0,
						15,
						"recommend_books",
						new BvHttpRequset<BvData<BVProduct>>(tp,
								new HttpAsyncListene<BvData<BVProduct>>() {

									@Override
									public void onStart() {

									}

									@Override
									public void onSuccess(
											BvData<BVProduct> t) {

										// A null items list is stored as it is; setProductItemView
										// skips the book section when bookProduct is null or
										// empty.
										bookProduct = t.getItems();
										mLoading_img.clearAnimation();
										mRightButton.setVisibility(View.VISIBLE);
										getProducts();

									}

									@Override
									public void onFinish() {
										
									}

									@Override
									public void onFailure(ErrorObject e) {
										// No toast is shown here; on the first load bookProduct is
										// still null, so the page is built without a book section.
										getProducts();
										mLoading_img.clearAnimation();
										mRightButton.setVisibility(View.VISIBLE);
									}
								}));

	}

	private void getMoreProduct() {
	
		Type tp = new TypeToken<BvData<BVProduct>>() {
		}.getType();
		// Worked offsets: after the first page pagerIndex is 1, so this asks for 14 items from
		// 1*14-1 = 13. After that succeeds pagerIndex is 2, and the next call starts at 27.
		BVApplication.getInstance()
				.getAPIControl()
				.getProduct(
						pagerIndex * 14 - 1,
						14,
						null,
						new BvHttpRequset<BvData<BVProduct>>(tp,
								new HttpAsyncListene<BvData<BVProduct>>() {

									@Override
									public void onStart() {
										// A footer added for an earlier short page is removed
										// before the request, so it is added back only if this
										// page is short too.
										if(mListview!=null&&mListview.getFooterViewsCount()>0){
											mListview.removeFooterView(footView);
										}
										
									}

									@Override
									public void onSuccess(
											BvData<BVProduct> t) {
										mPullScrollView.onRefreshComplete();
										List<BVProduct> items = t.getItems();
										if (items != null) {
											// If the first page had no "more" items there is no
											// list yet. An empty one is built and appended after
											// the other sections, and building it sets mListview
											// and myPoductMoreAdapter, which the lines below rely
											// on.
											if (mListview == null) {
												mView.addView(getMoreView(new ArrayList<BVProduct>()));
											}
											pagerIndex++;
											// Fewer than 14 items marks the end: the footer is
											// added under the list and the mode is limited to
											// pulling from the start. Example: 9 items arrive, so
											// they are appended, the footer appears and only
											// pull-down remains.
											if (items.size() < 14) {
												footView.setVisibility(View.VISIBLE);
												mListview.addFooterView(footView);
												mPullScrollView.setMode(Mode.PULL_FROM_START);
											}
											// The adapter appends and notifies, so new rows appear
											// after the existing ones.
											myPoductMoreAdapter.addProduct(items);
										}

									}

									@Override
									public void onFailure(ErrorObject e) {
										// On failure paging restarts with a fresh first-page
										// request, which rebuilds every section; the book list is
										// not requested again.
										pagerIndex=0;
										getProducts();
									}

									@Override
									public void onFinish() {
										mPullScrollView.onRefreshComplete();
									}
								}));

	}

	private void setProductItemView(List<BVProduct> items) {
		// Rebuilds all sections from scratch. Clearing mListview is what tells getMoreProduct to
		// build a new list when this page has no "more" items. Products whose group matches none
		// of the four names are dropped.
		mView.removeAllViews();
		mListview = null;
		miaoProduct = new ArrayList<BVProduct>();
		hotProduct = new ArrayList<BVProduct>();
		moreProduct = new ArrayList<BVProduct>();
		newsProduct = new ArrayList<BVProduct>();

		for (BVProduct bvProduct : items) {
			String group = bvProduct.getGroup();
			if ("more".equals(group)) {
				moreProduct.add(bvProduct);
			} else if ("hottest".equals(group)) {
				hotProduct.add(bvProduct);
			} else if ("newest".equals(group)) {
				newsProduct.add(bvProduct);
			} else if ("top".equals(group)) {
				miaoProduct.add(bvProduct);
			}
		}

		// 秒没好东西
		if (miaoProduct.size() > 0) {
			// Only the first top product is shown; any others in that group are ignored.
			mView.addView(getTopView());
			mView.addView(getDivider());
		}

		// 新品上市
		if (newsProduct.size() >= 3) {
			// A row of three needs at least three products; with two or fewer the section is
			// skipped, and beyond three only the first three are shown.
			mView.addView(getThreeView(newsProduct,
					ResourceUtil.getString(R.string.product_new)));
			mView.addView(getDivider());
		}
		// 最热强书
		if (bookProduct!=null&&bookProduct.size() > 0) {
			// The book section sits between the new and hot rows and comes from the separate book
			// request, not from this page.
			mView.addView(getBookView(bookProduct));
			mView.addView(getDivider());
		}

		// 热销推荐
		if (hotProduct.size() >= 3) {
			mView.addView(getThreeView(hotProduct,
					ResourceUtil.getString(R.string.product_hot)));
			mView.addView(getDivider());
		}
		// 更多礼品
		if (moreProduct.size() > 0) {
			// The list is the last section and has no divider after it; getMoreProduct appends
			// later pages to this same adapter.
			mView.addView(getMoreView(moreProduct));
		}

	}

	/**
	 * Called after each section except the final list.
	 */
	private View getDivider() {

		View view = new View(this);
		// The divider is full width and 8dp high, with its colour chosen by
		// day or night mode.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenSizeUtil.Dp2Px(this, 8.0F)));
		if (SharedPMananger.getInstance(mContext)
				.getDayMode()) {
			view.setBackgroundColor(ResourceUtil
					.getColor(R.color.c_248_248_248));
		} else {
			view.setBackgroundColor(ResourceUtil.getColor(R.color.c_34_34_34));
		}
		return view;
	}

	/**
	 * 最顶部的那条商品的View
	 */
	private View getTopView() {

		// Builds the top card from the first top product. A category_en of "lottery" shows the
		// lottery layout with a draw button, and any other value shows the layout with name,
		// credits, value and sku text. In both cases a tap on the whole card goes through the
		// update-status check to the detail screen.
		final BVProduct bvProduct = miaoProduct.get(0);

		View inflate=null;
		if(SharedPMananger.getInstance(this).getDayMode()){
			inflate = View.inflate(this, R.layout.bv_view_itme_product_miao,null);
		}else{
			inflate = View.inflate(this, R.layout.bv_view_item_product_miao_night,null);
		}
		LinearLayout miao_layout = (LinearLayout) inflate
				.findViewById(R.id.bv_product_miao_layout);
		LinearLayout lottery_layout = (LinearLayout) inflate
				.findViewById(R.id.bv_product_lottery_layout);

		ImageView image = (ImageView) inflate
				.findViewById(R.id.bv_view_item_product_image);
		TextView product_title = (TextView) inflate
				.findViewById(R.id.bv_view_item_search_title);

		if (bvProduct.getCategory_en().equals("lottery")) {
			miao_layout.setVisibility(View.GONE);
			lottery_layout.setVisibility(View.VISIBLE);
			product_title.setText("积分抽奖");
			TextView lottery_title = (TextView) inflate
					.findViewById(R.id.bv_product_lottery_titletext);
			TextView content_text = (TextView) inflate
					.findViewById(R.id.bv_product_lottery_contenttext);
			Button lottery_btn = (Button) inflate
					.findViewById(R.id.bv_product_lottery_btn);
			// An is_draw of "1" relabels the button; the click handler reads the flag again,
			// treating "0" as not yet drawn and any other value as drawn.
			if (bvProduct.getIs_draw().equals("1")) {
				lottery_btn.setText("已抽奖");
			}
			// With update status 1 the draw button is hidden but keeps its space, because
			// INVISIBLE is used rather than GONE.
			if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

				lottery_btn.setVisibility(View.INVISIBLE);
			}
			lottery_title.setText(bvProduct.getProduct_name());
			content_text.setText("抽奖所需积分：" + bvProduct.getDraw_price());
			lottery_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (bvProduct.getIs_draw().equals("0")) {
						// Logged-in users go to the confirm screen with the whole product and
						// isLottery set to true. Others go to login with request code 20005, and
						// onActivityResult reloads the page on return.
						if (SharedPMananger.getInstance(mContext).hasLogin()) {
							Intent intent = new Intent(mContext,
									BV_AffirmUserMessage_Activity.class);
							intent.putExtra("isLottery", true);
							intent.putExtra("product", bvProduct);
							startActivity(intent);
						} else {
							startActivityForResult(new Intent(mContext,
									BV_Login_Activity.class), 20005);
						}
					} else {
						ApplicationUtil.showToastInLogin("你已经抽过该商品");
					}

				}
			});

		} else {

			lottery_layout.setVisibility(View.GONE);
			miao_layout.setVisibility(View.VISIBLE);
			product_title.setText("秒没好商品");
			TextView title = (TextView) inflate
					.findViewById(R.id.bv_view_item_product_title);
			TextView credits = (TextView) inflate
					.findViewById(R.id.bv_view_item_product_credits);
			TextView value = (TextView) inflate
					.findViewById(R.id.bv_view_item_product_value);
			TextView yu = (TextView) inflate
					.findViewById(R.id.bv_view_item_product_yu);

			title.setText(bvProduct.getProduct_name());
			credits.setText(String.format(
					ResourceUtil.getString(R.string.product_info_credits),
					bvProduct.getCredit_price()));
			value.setText(String.format(
					ResourceUtil.getString(R.string.product_info_value),
					bvProduct.getProduct_price()));
			yu.setText(String.format(
					ResourceUtil.getString(R.string.product_info_yu),
					bvProduct.getProduct_sku()));
		}
		instance.displayImage(bvProduct.getProduct_image(), image, options);
		inflate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Update status 1 blocks every product tap on this screen: this handler, the
				// gallery, the three-item rows and the list rows all show the shared dialog
				// instead of opening details.
				if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

					if (cannotDialog == null) {
						cannotDialog = DialogUtil.getNoExchangeDialog(mContext);
					}
					cannotDialog.show();
				} else {

					Intent intent = new Intent();
					intent.setClass(BV_Credits_ShoppingActivity.this,
							BV_Integral_Detials_Activity.class);
					intent.putExtra("product_guid",
							bvProduct.getProduct_guid());
					startActivity(intent);
				}

			}
		});
		return inflate;
	}

	private View getBookView(List<BVProduct> products) {

		// moveView is found in the activity layout, not in the view inflated below, and is handed
		// the gallery through setAdsView.
		BVMoveCloseLinearLayout moveView = (BVMoveCloseLinearLayout) findViewById(R.id.bv_view_move_close);

		View view = null;
		if (SharedPMananger.getInstance(this).getDayMode()) {
			view = View.inflate(this, R.layout.bv_view_product_book, null);
		} else {
			view = View.inflate(this, R.layout.bv_view_product_book_night, null);
		}

		final ImageView left = (ImageView) view
				.findViewById(R.id.bv_product_layout_button_left);
		final ImageView right = (ImageView) view
				.findViewById(R.id.bv_product_layout_button_right);
		final Gallery gallery = (Gallery) view
				.findViewById(R.id.bv_product_gallery);
		moveView.setAdsView(gallery);
		gallery.setSpacing(20);
		final PruductBookAdapter adapte = new PruductBookAdapter();
		gallery.setAdapter(adapte);
		// With two or more books the gallery opens on the second one. Both arrows are hidden below
		// three items; for example, two books give selection 1 and no arrows.
		if (products.size() >= 2) {
			gallery.setSelection(1);
		}

		if (products.size() < 3) {
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
		// Products are added after setAdapter and setSelection; the adapter adds them to its own
		// list and notifies the gallery.
		adapte.addProduct(products);
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

					if (cannotDialog == null) {
						cannotDialog = DialogUtil.getNoExchangeDialog(mContext);
					}
					cannotDialog.show();
				} else {
					// The method's own list is indexed here; its positions match the adapter's,
					// because the adapter was filled from that same list starting empty.
					BVProduct bvProduct = products.get(position);
					Intent intent = new Intent();
					intent.setClass(BV_Credits_ShoppingActivity.this,
							BV_Integral_Detials_Activity.class);
					intent.putExtra("product_guid",
							bvProduct.getProduct_guid());
					startActivity(intent);
				}

			}
		});
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				boolean dayMode = SharedPMananger.getInstance(mContext)
						.getDayMode();

				// Position 0 changes only the left arrow to its _d drawable, and the last position
				// changes only the right one. Any middle position resets both arrows to their
				// plain drawables. With a single item, position 0 matches the first branch.
				if (position == 0) {

					if (dayMode) {
						left.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.left_goodbook_d));
					} else {
						left.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.left_goodbook_d_night));
					}
				} else if (position == adapte.getCount() - 1) {

					if (dayMode) {
						right.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.right_goodbook_d));
					} else {
						right.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.right_goodbook_d_night));
					}

				} else if (position > 0 && position < adapte.getCount() - 1) {

					if (dayMode) {
						left.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.left_goodbook));
						right.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.right_goodbook));
					} else {
						left.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.left_goodbook_night));
						right.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.right_goodbook_night));
					}

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapte.getCount() > 0) {
					// Example with 4 books: from selection 2 the gallery moves to 3, while from 3
					// the target 4 exceeds count-1 = 3, so nothing moves.
					int selectedItemId = gallery.getSelectedItemPosition();
					selectedItemId += 1;
					if (selectedItemId <= adapte.getCount() - 1) {
						gallery.setSelection(selectedItemId);
					}
				}

			}
		});
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapte.getCount() > 0) {
					// The left arrow stops at 0 in the same way: from 0 the target is -1 and the
					// selection stays.
					int selectedItemId = gallery.getSelectedItemPosition();
					selectedItemId -= 1;
					if (selectedItemId >= 0)
						gallery.setSelection(selectedItemId);
				}

			}
		});
		return view;
	}

	private void initPoint(LinearLayout viewGroup, int length) {
		// Inflates length radio-button dots, each 5dp square, and adds them to viewGroup in order;
		// a length of 0 adds none.
		int px2Dp = ScreenSizeUtil.Dp2Px(this, 5.0F);
		int px2Dp1 = ScreenSizeUtil.Dp2Px(this, 3.0F);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				px2Dp, px2Dp);
		for (int i = 0; i < length; i++) {
			RadioButton radiobutton = (RadioButton) View.inflate(this,
					R.layout.bv_view_point_radiobuton, null);
			if (i == 0) {
				layoutParams.leftMargin = 0;
			} else {
				layoutParams.leftMargin = px2Dp1;
			}
			radiobutton.setLayoutParams(layoutParams);
			viewGroup.addView(radiobutton);
		}

	}

	private LinearLayout viewGroup;

	/**
	 * Checks the dot at currentItem and unchecks the rest, so an index outside 0 to count-1 leaves
	 * every dot unchecked. It works on the viewGroup field, not on a parameter.
	 */
	private void changeCircle(int currentItem) {
		// 得到当前点的个数，以便选中哪个计数
		int count = viewGroup.getChildCount();

		for (int i = 0; i < count; i++) {
			RadioButton button = (RadioButton) viewGroup.getChildAt(i);
			if (i == (currentItem)) {
				button.setChecked(true);
			} else {
				button.setChecked(false);
			}
		}
	}

	private View getThreeView(List<BVProduct> products, String type) {

		// Fills three fixed slots from products 0 to 2 and sets the given section title; the
		// caller has already required at least three items. One listener serves all three slots
		// and picks the product by the id of the clicked layout.
		BVProduct bvProduct1 = products.get(0);
		BVProduct bvProduct2 = products.get(1);
		BVProduct bvProduct3 = products.get(2);

		View inflate=null;
		if(SharedPMananger.getInstance(this).getDayMode()){
			inflate = View.inflate(this, R.layout.bv_view_itme_product_three,
					null);
		}else{
			inflate = View.inflate(this, R.layout.bv_view_item_product_three_night,
					null);
		}
		TextView typetitle = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_type);
		typetitle.setText(type);

		ImageView image1 = (ImageView) inflate
				.findViewById(R.id.bv_view_item_product_image1);
		TextView title1 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_title1);
		TextView credits1 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_credits1);
		TextView yu1 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_yu1);

		ImageView image2 = (ImageView) inflate
				.findViewById(R.id.bv_view_item_product_image2);
		TextView title2 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_title2);
		TextView credits2 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_credits2);
		TextView yu2 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_yu2);

		ImageView image3 = (ImageView) inflate
				.findViewById(R.id.bv_view_item_product_image3);
		TextView title3 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_title3);
		TextView credits3 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_credits3);
		TextView yu3 = (TextView) inflate
				.findViewById(R.id.bv_view_item_product_yu3);

		title1.setText(bvProduct1.getProduct_name());
		credits1.setText(String.format(
				ResourceUtil.getString(R.string.product_info_credits),
				bvProduct1.getCredit_price()));
		yu1.setText(String.format(
				ResourceUtil.getString(R.string.product_info_yu),
				bvProduct1.getProduct_sku()));
		instance.displayImage(bvProduct1.getProduct_image(), image1, options);

		title2.setText(bvProduct2.getProduct_name());
		credits2.setText(String.format(
				ResourceUtil.getString(R.string.product_info_credits),
				bvProduct2.getCredit_price()));
		yu2.setText(String.format(
				ResourceUtil.getString(R.string.product_info_yu),
				bvProduct2.getProduct_sku()));
		instance.displayImage(bvProduct2.getProduct_image(), image2, options);

		title3.setText(bvProduct3.getProduct_name());
		credits3.setText(String.format(
				ResourceUtil.getString(R.string.product_info_credits),
				bvProduct3.getCredit_price()));
		yu3.setText(String.format(
				ResourceUtil.getString(R.string.product_info_yu),
				bvProduct3.getProduct_sku()));
		instance.displayImage(bvProduct3.getProduct_image(), image3, options);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

					if (cannotDialog == null) {
						cannotDialog = DialogUtil.getNoExchangeDialog(mContext);
					}
					cannotDialog.show();
				} else {

					switch (v.getId()) {
					case R.id.bv_view_item_product_layout1:
						Intent intent = new Intent();
						intent.setClass(BV_Credits_ShoppingActivity.this,
								BV_Integral_Detials_Activity.class);
						intent.putExtra("product_guid",
								bvProduct1.getProduct_guid());
						startActivity(intent);
						break;
					case R.id.bv_view_item_product_layout2:
						Intent intent1 = new Intent();
						intent1.setClass(BV_Credits_ShoppingActivity.this,
								BV_Integral_Detials_Activity.class);
						intent1.putExtra("product_guid",
								bvProduct2.getProduct_guid());
						startActivity(intent1);
						break;
					case R.id.bv_view_item_product_layout3:
						Intent intent2 = new Intent();
						intent2.setClass(BV_Credits_ShoppingActivity.this,
								BV_Integral_Detials_Activity.class);
						intent2.putExtra("product_guid",
								bvProduct3.getProduct_guid());
						startActivity(intent2);
						break;

					default:
						break;
					}
				}

			}
		};
		inflate.findViewById(R.id.bv_view_item_product_layout1)
				.setOnClickListener(listener);
		inflate.findViewById(R.id.bv_view_item_product_layout2)
				.setOnClickListener(listener);
		inflate.findViewById(R.id.bv_view_item_product_layout3)
				.setOnClickListener(listener);

		return inflate;
	}

	/**
	 * Builds the list section with a fresh adapter and footer on each call and stores both in
	 * fields that getMoreProduct uses. The list passed in may be empty when paging is what creates
	 * the list.
	 */
	private View getMoreView(List<BVProduct> products) {
		
		View inflate=null;
		if(SharedPMananger.getInstance(this).getDayMode()){
			inflate = View.inflate(this,
					R.layout.bv_view_listview_shopp_product, null);
		}else{
			inflate = View.inflate(this,
					R.layout.bv_view_listview_shopp_product_night, null);
		}
		mListview = (MyListView) inflate
				.findViewById(R.id.bv_view_item_product_listview);
		if (SharedPMananger.getInstance(mContext)
				.getDayMode()) {

			// The new footer replaces the one from initView, so later addFooterView and
			// removeFooterView calls act on this instance.
			footView = (TextView) View.inflate(this, R.layout.bv_listview_foot, null);
		}else{
			footView = (TextView) View.inflate(this, R.layout.bv_listview_foot_night, null);
		}
		myPoductMoreAdapter = new MyPoductMoreAdapter();
		mListview.setAdapter(myPoductMoreAdapter);

		myPoductMoreAdapter.addProduct(products);

		return inflate;
	}

	private void initListener() {

		// One listener handles the back arrow and the title's right button, switched on the view
		// id.
		mListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_title_right_image:

					// When not logged in, a toast is shown and the login screen opens with request
					// code 20005 instead of the points screen; the return skips the rest of the
					// case.
					if (!SharedPMananger.getInstance(mContext).hasLogin()) {
						ApplicationUtil.showToastInLogin("您还未登录");
						Intent intent = new Intent();
						intent.setClass(mContext, BV_Login_Activity.class);
						startActivityForResult(intent, 20005);
						return;
					}
					Intent toUser_intent = new Intent();
					toUser_intent.setClass(mContext,
							BV_UserIntegral_Activity.class);
					startActivity(toUser_intent);

					break;

				default:
					break;
				}

			}
		};

		mBack.setOnClickListener(mListener);
		mRightButton.setOnClickListener(mListener);

	}

	/**
	 * List adapter that shows two products per row, so row r uses products 2r and 2r+1. Its list
	 * only grows; a new first page replaces the whole adapter through getMoreView rather than
	 * clearing this one.
	 */
	class MyPoductMoreAdapter extends BaseAdapter {

		List<BVProduct> products = new ArrayList<BVProduct>();

		public void addProduct(List<BVProduct> more) {

			products.addAll(more);
			notifyDataSetChanged();

		}

		// 每行显示两件商品
		@Override
		public int getCount() {

			// Rows round up: 5 products give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row holds
			// only index 4.
			return products.size() / 2 + products.size() % 2;
		}

		@Override
		public Object getItem(int position) {

			// Returns the row index itself, not a product.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ProdcutHodler viewholder;
			// Each row is inflated and its views looked up once, then reused through the tag; the
			// theme is read only when a row is inflated.
			if (convertView == null) {
				viewholder = new ProdcutHodler();
				if (SharedPMananger.getInstance(mContext)
						.getDayMode()) {

					convertView = View.inflate(BV_Credits_ShoppingActivity.this,
							R.layout.bv_view_itme_product_more, null);
				}else{
					convertView = View.inflate(BV_Credits_ShoppingActivity.this,
							R.layout.bv_view_item_product_more_night, null);
				}
				viewholder.layout1 = (LinearLayout) convertView
						.findViewById(R.id.bv_view_item_morePro_layout1);
				viewholder.layout2 = (LinearLayout) convertView
						.findViewById(R.id.bv_view_item_morePro_layout2);

				viewholder.image1 = (ImageView) convertView
						.findViewById(R.id.bv_view_item_product_image1);
				viewholder.title1 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_title1);
				viewholder.credits1 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_credits1);
				viewholder.yu1 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_yu1);

				viewholder.image2 = (ImageView) convertView
						.findViewById(R.id.bv_view_item_product_image2);
				viewholder.title2 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_title2);
				viewholder.credits2 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_credits2);
				viewholder.yu2 = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_yu2);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ProdcutHodler) convertView.getTag();
			}
			final BVProduct bvProduct1 = products.get(position * 2);
			viewholder.title1.setText(bvProduct1.getProduct_name());
			viewholder.credits1.setText(String.format(
					ResourceUtil.getString(R.string.product_info_credits),
					bvProduct1.getCredit_price()));
			viewholder.yu1.setText(String.format(
					ResourceUtil.getString(R.string.product_info_yu),
					bvProduct1.getProduct_sku()));
			instance.displayImage(bvProduct1.getProduct_image(),
					viewholder.image1, options);

			// Listeners are set on every bind, not only at inflation, so a recycled row opens the
			// product it now shows.
			viewholder.layout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

						if (cannotDialog == null) {
							cannotDialog = DialogUtil
									.getNoExchangeDialog(mContext);
						}
						cannotDialog.show();
					} else {

						Intent intent = new Intent();
						intent.setClass(BV_Credits_ShoppingActivity.this,
								BV_Integral_Detials_Activity.class);
						intent.putExtra("product_guid",
								bvProduct1.getProduct_guid());
						startActivity(intent);
					}

				}

			});
			// 奇数个商品时最后一行没有第二件，越界后隐藏右侧
			try {
				final BVProduct bvProduct2 = products.get(position * 2 + 1);
				viewholder.title2.setText(bvProduct2.getProduct_name());
				viewholder.credits2.setText(String.format(
						ResourceUtil.getString(R.string.product_info_credits),
						bvProduct2.getCredit_price()));
				viewholder.yu2.setText(String.format(
						ResourceUtil.getString(R.string.product_info_yu),
						bvProduct2.getProduct_sku()));
				instance.displayImage(bvProduct2.getProduct_image(),
						viewholder.image2, options);
				// Visibility is restored here because a recycled row may have been hidden by the
				// catch below while it showed an odd last row.
				viewholder.layout2.setVisibility(View.VISIBLE);

				viewholder.layout2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {

							if (cannotDialog == null) {
								cannotDialog = DialogUtil
										.getNoExchangeDialog(mContext);
							}
							cannotDialog.show();
						} else {

							Intent intent = new Intent();
							intent.setClass(BV_Credits_ShoppingActivity.this,
									BV_Integral_Detials_Activity.class);
							intent.putExtra("product_guid",
									bvProduct2.getProduct_guid());
							startActivity(intent);
						}

					}
				});
			} catch (Exception e) {

				viewholder.layout2.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		/**
		 * Cached views of one list row: the layout, image, title, credits and sku text for each of
		 * its two slots.
		 */
		class ProdcutHodler {
			LinearLayout layout1;
			LinearLayout layout2;
			ImageView image1;
			TextView title1;
			TextView credits1;
			TextView yu1;
			ImageView image2;
			TextView title2;
			TextView credits2;
			TextView yu2;
		}
	}

	/**
	 * Gallery adapter with one book per item; getItem returns the product, and getView shows its
	 * image, name and credit price.
	 */
	class PruductBookAdapter extends BaseAdapter {

		List<BVProduct> products = new ArrayList<BVProduct>();

		public void addProduct(List<BVProduct> more) {

			products.addAll(more);
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {

			return products.size();
		}

		@Override
		public BVProduct getItem(int position) {

			return products.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			BookViewHolder viewholder;
			// Gallery items are inflated once with mContext and reused through the tag, in the
			// same way as the list rows.
			if (convertView == null) {
				viewholder = new BookViewHolder();
				if (SharedPMananger.getInstance(mContext)
						.getDayMode()) {

					convertView = View.inflate(mContext,
							R.layout.bv_view_itme_product_book, null);
				}else{
					convertView = View.inflate(mContext,
							R.layout.bv_view_item_product_book_night, null);
				}
				viewholder.image = (ImageView) convertView
						.findViewById(R.id.bv_view_item_product_image);
				viewholder.title = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_title);
				viewholder.value = (TextView) convertView
						.findViewById(R.id.bv_view_item_product_value);
				convertView.setTag(viewholder);
			} else {
				viewholder = (BookViewHolder) convertView.getTag();
			}
			BVProduct bt = products.get(position);
			instance.displayImage(bt.getProduct_image(), viewholder.image,
					options);
			viewholder.title.setText(bt.getProduct_name());
			viewholder.value.setText(String.format(
					ResourceUtil.getString(R.string.product_info_credits),
					bt.getCredit_price()));

			return convertView;
		}

	}

	/**
	 * Cached image, title and credit views of one gallery item, stored as that item's tag.
	 */
	class BookViewHolder {
		ImageView image;
		TextView title;
		TextView value;
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// When isZhendian() holds, the current time is saved and set as the start time before the
		// analytics page starts. onPause ends the page under the same name.
		if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("CreditsShoppingActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Records the current time as the article read time each time the screen pauses.
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("CreditsShoppingActivity");
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 20005, used by both login launches, is handled here. resultCode is not
		// checked, so any return from login reloads the books and the first page from page 0.
		if (requestCode == 20005) {
			pagerIndex=0;
			getProductsBook();
		}
	}

}
