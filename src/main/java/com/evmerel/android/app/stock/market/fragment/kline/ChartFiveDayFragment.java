/*
 * Shows a five-day intraday chart for one code. newInstance packs the code, type string,
 * orientation and stock-or-index flag into arguments, and onCreate reads them back. When the view
 * is built, the chart is bound and set up for the orientation, and the data request is sent. Each
 * reply is converted from the response object to a JSONObject through Gson and org.json, parsed
 * into the shared TimeDataManage and pushed to the chart. RxLife ties every request to this
 * fragment's lifecycle.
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
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.stock.network.StockService;
import com.evmerel.android.app.stock.network.base.StockApi;
import com.evmerel.android.app.stock.network.base.StockResult;
import com.evmerel.android.app.stock.network.base.StockSubscriber;
import com.github.mikephil.charting.stockChart.FiveDayChart;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.google.gson.JsonElement;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

public class ChartFiveDayFragment extends BaseNoStatusBarFragment {


    /**
     * Set by ChartFiveDayFragment_ViewBinding when ButterKnife binds, and set back to null by
     * unbind, so it must not be used after onDestroyView.
     */
    @BindView(R.id.chart)
    FiveDayChart chart;
    boolean isStockNotIndex = true;
    /**
     * A single holder reused for every reply, so each load parses into the same object.
     */
    private final TimeDataManage chartData = new TimeDataManage();
    private boolean landscape;
    String stockCode;
    private String keguType;
    Unbinder unbinder;

    /**
     * onCreate reads all four arguments unconditionally, so the fragment has to be created here or
     * given the same keys; a missing boolean reads as false.
     */
    public static ChartFiveDayFragment newInstance(String stockcode, String keguType, boolean landscape, boolean isStockNotIndex) {
        ChartFiveDayFragment fragment = new ChartFiveDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stockcode", stockcode);
        bundle.putString("keguType", keguType);
        bundle.putBoolean("landscape", landscape);
        bundle.putBoolean("isStockNotIndex", isStockNotIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stocks and indexes use different endpoints, which take the type and the code in opposite
     * order. The stock reply nests the data under the code as key, while the index reply is the
     * data object itself. Any parse failure is printed and the chart keeps what it already showed.
     */
    void loadKLineData() {
        if (isStockNotIndex) {
            StockApi.create(StockService.class)
                    .getKLineDetail("fday", stockCode)
                    .to(RxLife.to(ChartFiveDayFragment.this))
                    .subscribe(new StockSubscriber<StockResult<Object>>() {
                        @Override
                        public void onNext(StockResult<Object> objectStockResult) {
                            super.onNext(objectStockResult);
                            try {
                                // getAsJsonObject throws when the result data is not a JSON
                                // object, and the catch below handles that case too.
                                JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(objectStockResult.getResultData()).getAsJsonObject();
                                JSONObject obj = new JSONObject(jsonElement.toString()).getJSONObject(stockCode);
                                chartData.type = keguType;
                                chartData.parseTimeData(obj, stockCode, 0.0);
                                chart.setDataToChart(chartData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            StockApi.create(StockService.class).getKLineHome(stockCode, "fday")
                    .to(RxLife.to(ChartFiveDayFragment.this))
                    .subscribe(new StockSubscriber<StockResult<Object>>() {
                        @Override
                        public void onNext(StockResult<Object> objectStockResult) {
                            super.onNext(objectStockResult);
                            try {
                                JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(objectStockResult.getResultData()).getAsJsonObject();
                                JSONObject obj = new JSONObject(jsonElement.toString());
                                chartData.type = keguType;
                                chartData.parseTimeData(obj, stockCode, 0.0);
                                chart.setDataToChart(chartData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

        }

    }

    public void initChart(View view) {

        // The chart is set up for the orientation before the request goes out, so the reply always
        // lands on a configured chart.
        chart.initChart(landscape);

        loadKLineData();
    }

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_five_day, null);
        ButterKnife.bind(this, root);
        initChart(root);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landscape = getArguments().getBoolean("landscape");
        stockCode = getArguments().getString("stockcode");
        keguType = getArguments().getString("keguType");
        isStockNotIndex = getArguments().getBoolean("isStockNotIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The root from the base class is bound again here to keep the Unbinder that onDestroyView
        // releases.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears chart and throws if it is called a second time.
        unbinder.unbind();
    }
}
