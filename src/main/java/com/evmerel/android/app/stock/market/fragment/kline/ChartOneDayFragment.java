/*
 * Displays the one-day minute chart for one code and, for a stock only, a trades panel fed by live
 * quotes. Whether the code is a stock or an index decides which endpoint is called, how its
 * response is unwrapped, and whether the panel is shown at all. onChildCreateView binds both views
 * before calling initChart, because initChart uses the chart and the trades panel. initChart
 * configures the chart, starts the request and, for a stock, subscribes quoteListener to the
 * shared background quote manager. onDestroyView removes that subscription.
 */
package com.evmerel.android.app.stock.market.fragment.kline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.databinding.FragmentOneDayBinding;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.read.widget.BackgroundStockManagerWithMarket;
import com.evmerel.android.app.stock.market.widget.TransactionDataLayout;
import com.evmerel.android.app.stock.network.StockService;
import com.evmerel.android.app.stock.network.base.StockApi;
import com.evmerel.android.app.stock.network.base.StockResult;
import com.evmerel.android.app.stock.network.base.StockSubscriber;
import com.github.mikephil.charting.stockChart.OneDayChart;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

/**
 * Shows the one-day (minute) time chart for one code, around the previous close, and for a stock
 * its trades panel. Arguments are read in onCreate, and the chart is set up and loaded in
 * onChildCreateView.
 */
public class ChartOneDayFragment extends BaseNoStatusBarFragment {


    @BindView(R.id.chart)
    OneDayChart chart;
    private TransactionDataLayout transactionLayout;
    /**
     * Defaults to true but is always overwritten from the arguments in onCreate. It selects the
     * request branch in loadKLineData and whether initChart subscribes to quotes or hides the
     * panel.
     */
    boolean isStockNotIndex = true;
    /**
     * One data holder for the fragment's life: each response sets its type and re-parses into it
     * before it is handed to the chart again.
     */
    private final TimeDataManage chartData = new TimeDataManage();
    private boolean landscape;
    String stockCode;
    private String keguType;
    /**
     * Set by the binding in onCreateView; the binding in onChildCreateView keeps no Unbinder.
     */
    Unbinder unbinder;
    /** Feeds the trades panel from each polled quote of the stock (its order book and latest trades). */
    private final BackgroundStockManagerWithMarket.NotifyListener quoteListener = stock -> {
        // A quote can lack either part, and each part is pushed only when present, so a quote
        // without an order book leaves the last one on screen.
        if (stock.getBuy5_sell5() != null) {
            transactionLayout.setBuySaleData(stock.getBuy5_sell5(), stock);
        }
        if (stock.getFenshi() != null) {
            transactionLayout.setFenshiData(stock.getFenshi());
        }
    };

    /**
     * The keys written here are the ones onCreate reads back, so a key renamed on one side must be
     * renamed on the other.
     */
    public static ChartOneDayFragment newInstance(String stockcode, String keguType, boolean landscape, boolean isStockNotIndex) {
        ChartOneDayFragment fragment = new ChartOneDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stockcode", stockcode);
        bundle.putString("keguType", keguType);
        bundle.putBoolean("landscape", landscape);
        bundle.putBoolean("isStockNotIndex", isStockNotIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    void loadKLineData() {
        // As in the five-day chart: the stock response is keyed by stockCode, the index one is not.
        if (isStockNotIndex) {
            // RxLife.to ties the request to this fragment's lifecycle, so a response arriving
            // after the fragment is gone is not delivered to it.
            StockApi.create(StockService.class)
                    .getKLineDetail("min", stockCode)
                    .to(RxLife.to(ChartOneDayFragment.this))
                    .subscribe(new StockSubscriber<StockResult<Object>>() {
                        @Override
                        public void onNext(StockResult<Object> objectStockResult) {
                            super.onNext(objectStockResult);
                            try {
                                JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(objectStockResult.getResultData()).getAsJsonObject();
                                // For a stock the result is an object keyed by the code, so the
                                // data for "SH600000" sits under resultData["SH600000"]. A missing
                                // key throws here and lands in the catch, leaving the chart as it
                                // was.
                                JSONObject obj = new JSONObject(jsonElement.toString()).getJSONObject(stockCode);
                                chartData.type = keguType;
                                // The previous close is the baseline the time data is parsed
                                // against; a response without yesClose gives 0.0.
                                chartData.parseTimeData(obj, stockCode, obj.optDouble("yesClose", 0.0));
                                chart.setDataToChart(chartData);
                            } catch (Exception e) {
                                // Any parse or data error is only logged; the chart keeps whatever
                                // it showed before.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            StockApi.create(StockService.class).getKLineHome(stockCode, "min")
                    .to(RxLife.to(ChartOneDayFragment.this))
                    .subscribe(new StockSubscriber<StockResult<Object>>() {
                        @Override
                        public void onNext(StockResult<Object> objectStockResult) {
                            super.onNext(objectStockResult);
                            try {
                                JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(objectStockResult.getResultData()).getAsJsonObject();
                                // For an index the result object itself holds the data, with no
                                // code key in between.
                                JSONObject obj = new JSONObject(jsonElement.toString());
                                chartData.type = keguType;
                                chartData.parseTimeData(obj, stockCode, obj.optDouble("yesClose", 0.0));
                                chart.setDataToChart(chartData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

        }

    }

    public void initChart(View view) {

        // The chart is configured for the orientation before loading starts, so setDataToChart
        // always finds it initialised.
        chart.initChart(landscape);

        loadKLineData();
        // a stock's order book and trades come with its polled quote; an index has none
        if (isStockNotIndex) {
            // The manager is given a Stock built from JSON carrying only the stock code.
            JsonObject key = new JsonObject();
            key.addProperty("stockcode", stockCode);
            BackgroundStockManagerWithMarket.INSTANCE.register(GsonFactory.getSingletonGson().fromJson(key, Stock.class), quoteListener);
        } else {
            // An index has no order book or trades, so the panel is removed from the layout.
            transactionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_one_day, null);
        ButterKnife.bind(this, root);
        // The chart comes from ButterKnife and the trades panel from view binding, both on the
        // same root.
        transactionLayout = FragmentOneDayBinding.bind(root).transactionLayout;
        initChart(root);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read unguarded, so the fragment must be created through newInstance.
        landscape = getArguments().getBoolean("landscape");
        stockCode = getArguments().getString("stockcode");
        keguType = getArguments().getString("keguType");
        isStockNotIndex = getArguments().getBoolean("isStockNotIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the base class is bound again, and this Unbinder is the one
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes stops later quotes from reaching transactionLayout
        // after its view is destroyed.
        BackgroundStockManagerWithMarket.INSTANCE.unRegister(quoteListener);
        super.onDestroyView();
        unbinder.unbind();
    }
}
