/*
 * Shows a titled list built from one MineService.getRules() request. onChildCreateView inflates
 * the layout, binds the views and installs an empty HowGetWealthAdapter, then fills the adapter
 * when the response arrives. The back button dismisses the host activity's last fragment.
 */
package com.evmerel.android.app.fragment.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.HowGetWealthAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.WealthFigureInfo;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HowGetWealthFragment extends BaseFragment {


  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView  title;

  private HowGetWealthAdapter adapter;

  /**
   * Assumes the host activity is a BaseActivity; any other host makes this cast throw
   * ClassCastException.
   */
  @OnClick(R.id.back)
  public void back() {
    ((BaseActivity) getActivity()).getLastFragment().dismiss();
  }

  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null parent means the XML layout parameters of the root are not applied,
    // and the root must be a LinearLayout for the cast to succeed.
    LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bt_fragment_how_to_get_wealth, null);
    ButterKnife.bind(this, view);
    title.setText(getResources().getString(R.string.how_get_wealth));
    ListView list = view.findViewById(R.id.list);
    adapter = new HowGetWealthAdapter();
    list.setAdapter(adapter);
    // RxLife.to(this) ties the subscription to this fragment's lifecycle, so the callback is
    // dropped once the fragment is gone.
    Api.createRX(MineService.class)
        .getRules()
        .to(RxLife.to(this))
        .subscribe(new BaseSubscriber<TResult<WealthFigureInfo>>() {
          @Override
          public void onNext(TResult<WealthFigureInfo> wealthFigureInfoTResult) {
            super.onNext(wealthFigureInfoTResult);
            // Text entries come first and rules follow, so index text.size() is the first rule.
            // For example, 2 texts and 4 rules give 6 rows with position 2 selected. The result
            // data and both of its lists must be non-null.
            List<Object> datalist = new ArrayList<>();
            WealthFigureInfo info = wealthFigureInfoTResult.getResultData();
            datalist.addAll(info.getText());
            datalist.addAll(info.getRules());
            adapter.setSelectedPosition(info.getText().size());
            adapter.setItems(datalist);
          }
        });
    return view;
  }
}
