/*
 * Builds the product list screen as one RecyclerView of four row kinds: a header with a sector
 * filter spinner and a sort spinner at position 0, a row at position 1 that can carry a
 * dismissible hint, product rows after it, and a loading footer at the end. Spinner choices and
 * the hint's closed state are kept in UserSettings, and a changed choice asks the presenter to
 * reload. The context must be both a BaseActivity and a LifecycleOwner.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Sector;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.presenter.ProductListPresenter;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WoZaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; the hint and product kinds share the product_item
     * layout and ViewHolder.
     */
    final int viewTypeTop = 0;
    final int viewTypeHint = 1;
    final int viewTypeProduct = 2;
    final int viewTypeProgress = 3;

    List<Product> topProducts = new ArrayList<>();
    /**
     * Replaced by reference in setProducts; its size decides the row count and the footer
     * position.
     */
    List<Product> products = new ArrayList<>();
    public List<Sector> sectors = new ArrayList<>();
    /**
     * After setSectors, entry 0 is a fixed leading label and entry i for i greater than 0 is the
     * name of sectors.get(i - 1), which the filter listener relies on.
     */
    public final List<String> sectorNames = new ArrayList<>();
    final Context context;

    RecyclerViewUtil recyclerViewUtil;

    int screenWidth;
    int bannerHeight;
    int iconWidth;
    int iconHeight;

    /**
     * Only the first header holder created by this adapter starts the repeating timer; later ones
     * skip it.
     */
    boolean firstLoad = true;
    ProductListPresenter presenter;

    ViewHolder headerHolder;

    public WoZaoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opens the product page in the hosting activity with a fixed source label; the context cast
     * fails unless it is a BaseActivity.
     */
    private void openProduct(Product product, View view) {
        ProductFragment fragment = ProductFragment.newInstance(product);
        fragment.setSourceZhuge("我造首页");
        ((BaseActivity) context).startFragment(fragment, "ProductFragment");
    }

    /**
     * Forwards a tap anywhere on the filter layout to the spinner, which opens its drop-down.
     */
    private static void onFilterClick(TopViewHolder holder, View view) {
        holder.spinner.performClick();
    }

    private static void onSortClick(TopViewHolder holder, View view) {
        holder.spinnerSort.performClick();
    }

    /**
     * Hides the inflated hint, rebinds the row, and stores hint_close so later binds of position 1
     * skip inflating the stub.
     */
    private void onHintCloseClick(RelativeLayout rl, int position, View view) {
        rl.setVisibility(View.GONE);
        notifyItemChanged(position);
        UserSettings.getInstance().putBooleanByKey("hint_close", true);
    }

    public void bindProduct(int position, ViewHolder holder) {
        // Row positions are shifted by one relative to the list: position 1 reads products.get(0),
        // and the last product row, at products.size(), reads the last product.
        Product product = products.get(position - 1);

        GlideUtil.loadPic(context, product.getLogo(), holder.image);

        holder.title.setText(product.getTitle());

        // The short description must be non-null, since trim is called on it directly.
        holder.description.setText(product.getSimple_desc().trim());

        // Creation time arrives in seconds and is multiplied by 1000L, giving a long count of
        // milliseconds for the formatter.
        holder.time.setText(DateUtils.formatRelativeTime(product.getTime_created() * 1000L));

        if (product.is_financing()) {
            holder.financing_intention.setVisibility(View.VISIBLE);
        } else {
            holder.financing_intention.setVisibility(View.GONE);
        }

        holder.number_of_hot.setText(NumberFormatUtil.formatCount(product.getScore()));

        // The listener is replaced on every bind so a recycled row opens the product it now shows.
        holder.itemView.setOnClickListener(view -> openProduct(product, view));

        holder.is_recommend.setVisibility(product.isRecommend()? View.VISIBLE : View.GONE);
    }

    /**
     * A non-empty list gets two extra rows, the header on top and the footer at the bottom, with
     * the first product sharing the hint row; three products give five rows, and an empty list
     * shows the header alone.
     */
    @Override
    public int getItemCount() {
        if (products.size() > 0) {
            return products.size() + 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeTop;
        } else if (position == 1) {
            return viewTypeHint;
        } else if (position == products.size() + 1) {
            return viewTypeProgress;
        }
        return viewTypeProduct;
    }

    // Limits the height of the spinner's drop-down popup through its private "mPopup" field.
    public void setSpinnerHeight(Spinner spinner, int maxHeight) {
        // Any reflection failure is only printed, leaving the spinner's default popup height in
        // place.
        try {
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) field.get(spinner);
            popupWindow.setHeight(maxHeight);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list by reference and rebuilds sectorNames in place, so the final names list
     * object stays the same.
     */
    public void setSectors(List<Sector> sectors) {
        this.sectors = sectors;
        sectorNames.clear();
        sectorNames.add("全部");
        for (Sector sector : sectors) {
            sectorNames.add(sector.getSector_name());
        }
    }

    public void setPresenter(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores the reference without notifying; the caller must trigger a notify for the new rows to
     * appear.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        int type = getItemViewType(position);
        if (type == viewTypeTop) {

            if (topProducts.size() > 0) {
                WoZaoTopRecyclerViewAdapter adapter = new WoZaoTopRecyclerViewAdapter(context);
                adapter.setList(topProducts);
            }

            // The whole spinner setup waits until setSectors has run, because sectorNames is empty
            // before that.
            if (sectorNames.size() > 0) {
                final TopViewHolder holder = (TopViewHolder) h;
                Spinner spinner = holder.productFilterLayout.findViewById(R.id.spinner);
                UiHelper.postDropDownOffset(holder.spinner, context.getResources().getDimensionPixelOffset(R.dimen.dp_10));
                // Caps the drop-down at four fifths of the screen height minus the banner height:
                // a 2000 px tall, 1080 px wide screen gives 1600 - 468 = 1132 px.
                int maxHeight = DensityUtil.screenHeight() * 4 /5 - bannerHeight;
                setSpinnerHeight(holder.spinner, maxHeight);
                StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(context, R.layout.bt_sector_top_spinner_item, R.layout.spinner_item, sectorNames);
                // Adapter and listeners are attached only on the first bind of this spinner, so
                // rebinding the header keeps its current selection and adds no listeners.
                if (spinner.getAdapter() == null) {
                    spinner.setAdapter(stringSpinnerAdapter);
                    int lastSelectPosition = UserSettings.getInstance().getIntByKey("spinner_last_select_position");
                    // Restores the stored choice without animation; the stored index must lie
                    // within sectorNames.
                    spinner.setSelection(lastSelectPosition, false);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The selection is handled in a later message on the spinner's queue
                            // instead of inside the callback.
                            spinner.post(() -> {
                                onSectorSelected(position);
                            });
                        }

                        private void onSectorSelected(int position) {
                            // A report of the position already stored, such as the restored one,
                            // causes no write and no refresh.
                            if (position != UserSettings.getInstance().getIntByKey("spinner_last_select_position")) {
                                if (position == 0) {
                                    UserSettings.getInstance().putStringByKey("spinner_slug", "");
                                    UserSettings.getInstance().putIntByKey("spinner_last_select_position", 0);
                                } else {
                                    // sectorNames has one leading entry that sectors lacks, so
                                    // picking index 3 stores the slug of sectors.get(2).
                                    UserSettings.getInstance().putStringByKey("spinner_slug", sectors.get(position - 1).getSlug());
                                }
                                UserSettings.getInstance().putIntByKey("spinner_last_select_position", position);
                                // setPresenter must have been called by now, or this refresh
                                // throws NullPointerException.
                                presenter.refresh();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    holder.productFilterLayout.setOnClickListener(view -> onFilterClick(holder, view));
                }

                UiHelper.postDropDownOffset(holder.spinnerSort, context.getResources().getDimensionPixelOffset(R.dimen.dp_10));
                ArrayList<String> listSort = new ArrayList<>();
                listSort.add("时间排序");
                listSort.add("热度排序");

                StringSpinnerAdapter stringSpinnerAdapter2 = new StringSpinnerAdapter(context, R.layout.bt_sector_top_spinner_item, R.layout.spinner_item, listSort);
                // Guarded like the filter spinner so the sort adapter and listener are attached
                // once.
                if (holder.spinnerSort.getAdapter() == null) {
                    holder.spinnerSort.setAdapter(stringSpinnerAdapter2);
                    int lastSelectPosition = UserSettings.getInstance().getIntByKey("product_sort_last_position");
                    holder.spinnerSort.setSelection(lastSelectPosition, false);
                    holder.spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                            // Only a change from the stored index rewrites the order key and
                            // reloads.
                            if (position != UserSettings.getInstance().getIntByKey("product_sort_last_position")) {

                                // Index 0 orders by time_created and index 1 by score, following
                                // the order of listSort above.
                                if (position == 0) {
                                    UserSettings.getInstance().putStringByKey("product_order_by", "time_created");
                                } else if (position == 1) {
                                    UserSettings.getInstance().putStringByKey("product_order_by", "score");
                                }
                                UserSettings.getInstance().putIntByKey("product_sort_last_position", position);

                                presenter.refresh();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    holder.sortLayout.setOnClickListener(view -> onSortClick(holder, view));

                }
            }

        } else if (type == viewTypeHint) {
            // The stub is inflated only while the hint has not been closed.
            if (position == 1 && !UserSettings.getInstance().getBooleanByKey("hint_close")) {
                ViewStub vs = h.itemView.findViewById(R.id.hint_viewstub);
                // After inflate the stub leaves the hierarchy, so findViewById returns null on
                // later binds and the hint is inflated at most once per row view.
                if (vs != null) {
                    RelativeLayout rl = (RelativeLayout) vs.inflate();
                    ImageView close = rl.findViewById(R.id.close);
                    // position is captured here and passed to notifyItemChanged when the close
                    // button is tapped.
                    close.setOnClickListener(view -> onHintCloseClick(rl, position, view));
                }
            }
            bindProduct(position, (ViewHolder) h);
        } else if (type == viewTypeProduct) {
            bindProduct(position, (ViewHolder) h);
        } else if (type == viewTypeProgress) {
            ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) h;
            // setRecyclerViewUtil must be called before the footer binds; its load-complete flag
            // is passed to setLoading.
            viewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        }
    }


    // Re-subscribes three seconds after each completion.
    private static ObservableSource delayRepeat(Observable completions) throws Throwable {
        return completions.delay(3, TimeUnit.SECONDS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Banner height keeps a 750:325 width-to-height ratio, so a 1080 px wide screen gives 1080
        // * 325 / 750 = 468 px, rounded down by integer division.
        screenWidth = DensityUtil.screenWidth();
        bannerHeight = (screenWidth * 325 / 750);
        if (viewType == viewTypeTop) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewpager, parent, false);
            TopViewHolder holder = new TopViewHolder(view);
            if (firstLoad) {
                firstLoad = false;
                // Each cycle is a three-second timer plus the three-second delay in delayRepeat,
                // so ticks come about six seconds apart; RxLife ends the subscription with the
                // context's lifecycle, and the cast requires a LifecycleOwner.
                Observable.timer(3, TimeUnit.SECONDS).observeOn(Schedulers.computation()).subscribeOn(AndroidSchedulers.mainThread())
                        .repeatWhen(WoZaoAdapter::delayRepeat)
                        .to(RxLife.to((LifecycleOwner) context))
                        .subscribe(new AbstractSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            return holder;
        } else if (viewType == viewTypeHint || viewType == viewTypeProduct) {
            View view = LayoutInflater.from(context).inflate(R.layout.product_item, parent, false);
            iconWidth = DensityUtil.dpToPxWithContext(context, 55);
            iconHeight = DensityUtil.dpToPxWithContext(context, 55);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else if (viewType == viewTypeProgress) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            ProgressBarViewHolder viewHolder = new ProgressBarViewHolder(view);
            return viewHolder;
        }

        return null;
    }

    public void setTopProducts(List<Product> topProducts) {
        this.topProducts = topProducts;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Holder for product and hint rows; ButterKnife.bind fills the fields below through the
     * generated WoZaoAdapter$ViewHolder_ViewBinding, so those fields must stay non-private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.is_recommend)
        ImageView is_recommend;

        @BindView(R.id.financing_intention)
        TextView financing_intention;

        @BindView(R.id.number_of_hot)
        TextView number_of_hot;

        @BindView(R.id.image)
        RoundedImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Being an inner class gives it access to the adapter's context, used in its constructor; its
     * four views are filled by WoZaoAdapter$TopViewHolder_ViewBinding.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_filter)
        LinearLayout productFilterLayout;

        @BindView(R.id.sort)
        LinearLayout sortLayout;

        @BindView(R.id.spinner)
        Spinner spinner;

        @BindView(R.id.spinner_sort)
        Spinner spinnerSort;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        }
    }
}
