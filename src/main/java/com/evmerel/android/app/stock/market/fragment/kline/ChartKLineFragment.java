/*
 * Shows a K-line chart for one code, with a lower panel that can be switched between modes.
 * onCreate reads the arguments from newInstance. Building the view binds the chart, registers for
 * EventBus events and runs initChart to create the data holder and set up the chart. loadKLine
 * then fetches either the stock or the index endpoint. Each reply becomes a JSONObject, and
 * KLineDataManage parses it and returns yesClose, which setDataToChart takes with the data. In
 * landscape, a tap cycles the panel through modes 1 to 5, and a RefreshKLineEvent changes the
 * minute interval and reloads.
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
import com.evmerel.android.app.event.RefreshKLineEvent;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.stock.network.StockService;
import com.evmerel.android.app.stock.network.base.StockApi;
import com.evmerel.android.app.stock.network.base.StockResult;
import com.evmerel.android.app.stock.network.base.StockSubscriber;
import com.evmerel.android.app.util.EventBusHelper;
import com.github.mikephil.charting.stockChart.KLineChart;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;
import com.google.gson.JsonElement;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChartKLineFragment extends BaseNoStatusBarFragment {


    @BindView(R.id.combinedchart)
    KLineChart combinedchart;
    boolean isStockNotIndex = true;
    /**
     * Current lower-panel mode, starting at 1 and kept between 1 and 5 by advancePeriod.
     */
    private int period = 1;
    private KLineDataManage dataManage;
    private boolean landscape;
    private String stockCode;
    private String type;
    Unbinder unbinder;


    /**
     * Portrait ignores taps. In landscape the mode wraps, so 3 becomes 4 and 5 becomes 1.
     */
    private void advancePeriod() {
        if (landscape) {
            applyPeriod(period < 5 ? period + 1 : 1);
        }
    }

    /**
     * period is stored before the switch so the chart receives the new mode. Modes 2 to 5 first
     * run their init method on dataManage, mode 1 only switches, and any other number updates
     * period without doing anything else.
     */
    private void applyPeriod(int nextPeriod) {
        period = nextPeriod;
        switch (nextPeriod) {
            case 1:
                combinedchart.doBarChartSwitch(period);
                break;
            case 2:
                dataManage.initMACD();
                combinedchart.doBarChartSwitch(period);
                break;
            case 3:
                dataManage.initKDJ();
                combinedchart.doBarChartSwitch(period);
                break;
            case 4:
                dataManage.initBOLL();
                combinedchart.doBarChartSwitch(period);
                break;
            case 5:
                dataManage.initRSI();
                combinedchart.doBarChartSwitch(period);
                break;
        }
    }

    /**
     * Kept so refreshKLine can hand the same root to initChart.
     */
    View rootView;

    public static ChartKLineFragment newInstance(String type, String stockcode, boolean landscape, boolean isStockNotIndex) {
        ChartKLineFragment fragment = new ChartKLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("stockcode", stockcode);
        bundle.putBoolean("landscape", landscape);
        bundle.putBoolean("isStockNotIndex", isStockNotIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The index reply is parsed as a whole object, unlike loadKLineDetail, which first picks the
     * entry keyed by the code.
     */
    void loadKLineHome() {
        StockApi.create(StockService.class)
                .getKLineHome(stockCode, type)
                .to(RxLife.to(ChartKLineFragment.this))
                .subscribe(new StockSubscriber<StockResult<Object>>() {
                    @Override
                    public void onNext(StockResult<Object> objectStockResult) {
                        super.onNext(objectStockResult);
                        try {
                            JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(objectStockResult.getResultData()).getAsJsonObject();
                            JSONObject jsonObject = new JSONObject(jsonElement.toString());
                            // parseKlineData fills dataManage and returns the value that
                            // setDataToChart needs. Any exception leaves the chart as it was.
                            double yesClose = dataManage.parseKlineData(jsonObject, stockCode, landscape);
                            combinedchart.setDataToChart(dataManage, yesClose);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    void loadKLine() {
        if (isStockNotIndex) {
            loadKLineDetail();
        } else {
            loadKLineHome();
        }
    }

    void loadKLineDetail() {
        StockApi.create(StockService.class)
                .getKLineDetail(type, stockCode).to(RxLife.to(ChartKLineFragment.this))
                .subscribe(new StockSubscriber<StockResult<Object>>() {
                    @Override
                    public void onNext(StockResult<Object> klineModeResult) {
                        super.onNext(klineModeResult);
                        try {
                            JsonElement jsonElement = GsonFactory.getSingletonGson().toJsonTree(klineModeResult.getResultData()).getAsJsonObject();
                            // getJSONObject throws JSONException when the reply has no entry for
                            // this code; the catch prints it and nothing is drawn.
                            JSONObject obj = new JSONObject(jsonElement.toString()).getJSONObject(stockCode);
                            double yesClose = dataManage.parseKlineData(obj, stockCode, landscape);
                            combinedchart.setDataToChart(dataManage, yesClose);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                });
    }

    /**
     * Builds a fresh KLineDataManage on every call, so a refresh never reuses data from an earlier
     * load. The reply callbacks read dataManage, so this must run before any load.
     */
    protected void initChart(View view) {
        dataManage = new KLineDataManage(getActivity());
        combinedchart.initChart(landscape);
        combinedchart.setStockNotIndex(isStockNotIndex);
        combinedchart.getGestureListenerBar().setOnTapListener(() -> advancePeriod());
    }

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_kline, null);
        // Binding comes first because initChart uses combinedchart, and initChart comes before
        // loadKLine because the load callbacks use the dataManage it creates.
        ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        initChart(rootView);
        loadKLine();
        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        stockCode = getArguments().getString("stockcode");
        landscape = getArguments().getBoolean("landscape");
        isStockNotIndex = getArguments().getBoolean("isStockNotIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tap listener is cleared while combinedchart is still bound, before unbind nulls it,
        // so taps no longer reach this fragment.
        combinedchart.getGestureListenerBar().setOnTapListener(null);
        unbinder.unbind();
    }

    /**
     * Acts only when the current type contains minute, so other types ignore the event. Example:
     * type minute5qfq with the event value thirty_minute becomes minute30qfq. An unknown value
     * keeps the type, but the chart is still rebuilt and reloaded.
     */
    @Subscribe
    public void refreshKLine(RefreshKLineEvent event) {
        if (type.contains("minute")) {
            switch (event.getEventValue()) {
                case "one_minute":
                    type = "minute1qfq";
                    break;
                case "five_minute":
                    type = "minute5qfq";
                    break;
                case "fifteen_minute":
                    type = "minute15qfq";
                    break;
                case "thirty_minute":
                    type = "minute30qfq";
                    break;
                case "sixty_minute":
                    type = "minute60qfq";
                    break;
            }
            combinedchart.isFirst = true;
            initChart(rootView);
            // loadKLine picks the detail or home endpoint according to isStockNotIndex.
            loadKLine();
        }
    }
}
