/*
 * Landscape stock-detail screen that shows five chart tabs for one stock code. newInstance stores
 * the code and keguType in the arguments Bundle, onCreate reads them back into fields, and
 * onChildCreateView inflates the layout, binds the tab bar and pager, and builds one chart
 * fragment per tab. The tabs are intraday, five-day, and day, week and month K-line charts, all
 * paged through SimpleFragmentPagerAdapter.
 */
package com.evmerel.android.app.stock.market.fragment.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.stock.market.SimpleFragmentPagerAdapter;
import com.evmerel.android.app.stock.market.fragment.kline.ChartFiveDayFragment;
import com.evmerel.android.app.stock.market.fragment.kline.ChartKLineFragment;
import com.evmerel.android.app.stock.market.fragment.kline.ChartOneDayFragment;
import com.evmerel.android.app.stock.widget.NoTouchScrollViewpager;
import com.google.android.material.tabs.TabLayout;

public class StockDetailLandFragment extends BaseFragment {


    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    NoTouchScrollViewpager viewPager;

    String stockCode;

    String keguType;


    /**
     * The keys "stockcode" and "keguType" must match the ones onCreate reads; passing values
     * through arguments rather than fields lets them be restored when the system recreates the
     * fragment.
     */
    public static StockDetailLandFragment newInstance(String stockCode, String keguType) {
        Bundle bundle = new Bundle();
        bundle.putString("stockcode", stockCode);
        bundle.putString("keguType", keguType);
        StockDetailLandFragment stockDetailLandFragment = new StockDetailLandFragment();
        stockDetailLandFragment.setArguments(bundle);
        return stockDetailLandFragment;
    }

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_stock_detail_land, null);
        ButterKnife.bind(this, view);
        // Each fragment's position must line up with titles below. Only the intraday chart gets
        // keguType; the five-day chart gets null, and the three K-line charts differ only in their
        // period string ("dayqfq", "weekqfq", "monqfq").
        Fragment[] fragments = new Fragment[]{
                ChartOneDayFragment.newInstance(stockCode, keguType, true, true),
                ChartFiveDayFragment.newInstance(stockCode, null, true, true),
                ChartKLineFragment.newInstance("dayqfq", stockCode, true, true),
                ChartKLineFragment.newInstance("weekqfq", stockCode, true, true),
                ChartKLineFragment.newInstance("monqfq", stockCode, true, true)
        };
        String[] titles = new String[]{"分时", "五日", "日K", "周K", "月K"};
        // A limit of 5 covers every other page from any tab, so none of the five chart fragments
        // is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments,
                titles));
        // Tab labels come from the adapter's titles, so this must run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as after a plain constructor call, both fields stay null and are
        // passed to the chart fragments as null.
        if (getArguments() != null) {
            stockCode = getArguments().getString("stockcode");
            keguType = getArguments().getString("keguType");
        }
    }
}
