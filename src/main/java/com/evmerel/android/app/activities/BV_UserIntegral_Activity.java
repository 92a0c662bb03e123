/*
 * Shows the signed-in user's points screen: the stored score, phone and address, up to three
 * images each for past exchanges, lottery records and exchangeable goods, plus a recharge dialog
 * that submits a code. onCreate picks a day or night layout, binds views, wires one shared click
 * listener, loads data and registers a receiver. The receiver's mode-change callback repeats the
 * layout, bind, listen and load steps so every view field points at the new layout. Loading is
 * asynchronous: the exchange-record callback starts the lottery-record request, while the
 * exchangeable-goods request runs on its own. The two boolean flags set by those responses are
 * forwarded to the record screen when its row is tapped.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.BvData;
import com.evmerel.android.api.bean.ExchangeLotteryRecord;
import com.evmerel.android.api.bean.basis.ExchangeAbleGood;
import com.evmerel.android.api.bean.basis.ExchangeRecord;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.api.request.BvHttpRequset;
import com.evmerel.android.app.R;
import com.evmerel.android.app.service.MyReceiver;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.util.TextParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人积分Activity
 */
public class BV_UserIntegral_Activity extends Activity {

    /**
     * Set to this activity in onCreate before initView runs, because initGoodShow measures the
     * screen width through it.
     */
    private Context mContext;


    private ImageLoader mImageLoader;

    // title
    private ImageView mBack;
    private TextView mTitle_text;

    // 个人积分
    private TextView mUserIntegral_text;
    private TextView mGetIntegral_text;
    private TextView mIntegralPay_text;

    //兑换记录
    private LinearLayout mExchangeRec_linear;
    private LinearLayout mLotteryRec_linear;
    private LinearLayout mExchangeRec_layout;
    private LinearLayout mLotteryRec_layout;
    private TextView mExchangeRec_count;
    private TextView mLotteryRec_count;
    /**
     * Becomes true only when an exchange-record response reports a total other than "0". It is
     * sent as the "record" extra when the exchange row is tapped, so a tap before the response
     * arrives sends false. A failed request leaves the previous value.
     */
    private boolean ishaveExRec = false;
    /**
     * Same role for lottery records, set from the lottery-record response and sent along with flag
     * 1.
     */
    private boolean ishaveLotteryExRec = false;

    //可兑换商品
    private LinearLayout mExchangeAble_linear;
    private TextView mExchangeAble_text;

    //电话和收货地址
    private TextView mPhone_text;
    private TextView mAddress_text;

    //抽奖记录
    private ImageView mLotteryRec_img;
    private TextView mLottery_notext;

    //兑换记录
    private ImageView mRxchangeRec_img;
    private TextView mExchangeRec_notext;

    //兑换记录的三张图
    private ImageView mER_img1;
    private ImageView mER_img2;
    private ImageView mER_img3;
    /**
     * Holds the three exchange-record slots in display order; changeExchangeRecord indexes it by
     * response position and stops at three.
     */
    private List<ImageView> mER_lists;

    //可兑换商品的三张图
    private ImageView mEA_img1;
    private ImageView mEA_img2;
    private ImageView mEA_img3;
    /**
     * Holds the three exchangeable-goods slots; changeExchangeAbleGood indexes it by response
     * position.
     */
    private List<ImageView> mEA_lists;

    //抽奖记录的三张图
    private ImageView mLR_img1;
    private ImageView mLR_img2;
    private ImageView mLR_img3;
    /**
     * Holds the three lottery-record slots; changeExChangeLotteryGood bounds its loop by this
     * list's size.
     */
    private List<ImageView> mLR_lists;

    //充值Dialog
    private Dialog dialog;

    /**
     * Registered in initMyReciver and unregistered in onDestroy, so each registration is matched
     * by one unregistration.
     */
    private MyReceiver mReceiver;

    /**
     * The order matters: initView must bind the view fields before initListener and fillDate use
     * them, and mContext must be set before initView sizes the images.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The saved day-mode preference picks between two layouts that must declare the same view
        // ids, since initView looks them up by id in either.
        if (SharedPMananger.getInstance(this).getDayMode()) {
            setContentView(R.layout.bv_userintegral_activity);
        } else {
            setContentView(R.layout.bv_userintegral_activity_night);
        }
        initView();
        initListener();
        fillDate();
        initMyReciver();
    }

    /**
     * Creates the mode-change receiver and registers it with the filter the receiver supplies.
     */
    public void initMyReciver() {
        mReceiver = new MyReceiver();
        mReceiver.setOnModeChangeListener(new MyReceiver.ModeChangeListener() {
            @Override
            public void doInModeChangeCallBack() {
                // Re-reading the preference here lets the screen switch theme without restarting.
                // Every view field, listener and dialog is rebuilt, and all three network requests
                // are sent again.
                if (SharedPMananger.getInstance(BV_UserIntegral_Activity.this).getDayMode()) {
                    setContentView(R.layout.bv_userintegral_activity);
                } else {
                    setContentView(R.layout.bv_userintegral_activity_night);
                }
                initView();
                initListener();
                fillDate();
            }
        });
        registerReceiver(mReceiver, mReceiver.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mReceiver);
    }

    /**
     * Looks up every view of the current layout; it must run again after each setContentView
     * because the old references point at the replaced views.
     */
    private void initView() {
        mImageLoader = ImageLoader.getInstance();

        mBack = (ImageView) findViewById(R.id.bv_title_back);
        mTitle_text = (TextView) findViewById(R.id.bv_title_text);

        mUserIntegral_text = (TextView) findViewById(R.id.bv_userIntegral_textview);
        mGetIntegral_text = (TextView) findViewById(R.id.bv_userIntegral_getIntegral_textview);
        mIntegralPay_text = (TextView) findViewById(R.id.bv_userIntegralPay_textview);
        mExchangeRec_linear = (LinearLayout) findViewById(R.id.bv_exchangeRecord_linearlayout);
        mLotteryRec_linear = (LinearLayout) findViewById(R.id.bv_userLotteryRec_linearlayout);
        mExchangeRec_layout = (LinearLayout) findViewById(R.id.bv_userExchangeRecord_layout);
        mLotteryRec_layout = (LinearLayout) findViewById(R.id.bv_userLotteryRecord_layout);
        mExchangeAble_linear = (LinearLayout) findViewById(R.id.bv_userExchangeable_layout);
        mExchangeAble_text = (TextView) findViewById(R.id.bv_userIntegral_exchangeTextView);
        mExchangeRec_notext = (TextView) findViewById(R.id.bv_nouserExchangeRecord_textview);
        mLottery_notext = (TextView) findViewById(R.id.bv_nouserLotteryRecord_textview);
        mExchangeRec_count = (TextView) findViewById(R.id.bv_exchangeRec_counttext);
        mPhone_text = (TextView) findViewById(R.id.bv_userPhone_textview);
        mAddress_text = (TextView) findViewById(R.id.bv_userAddress_textview);
        mLotteryRec_count = (TextView) findViewById(R.id.bv_LotteryRec_counttext);

        mRxchangeRec_img = (ImageView) findViewById(R.id.bv_exchangeRec_img);
        mLotteryRec_img = (ImageView) findViewById(R.id.bv_lotteryRec_img);

        // Also sizes the image slots, so slot sizing follows every layout change.
        initGoodShow();
    }

    /**
     * Starts the data load. The exchange-record request chains into the lottery request, and the
     * pay dialog is rebuilt here so it uses the current day or night layout.
     */
    private void fillDate() {
        // mContext is assigned in onCreate and again here.
        mContext = this;
        mTitle_text.setText("我的积分");
        addUserMessage();
        getexchangeRecord();
        initPayDialog();
        getExchangeAbleProduct();
    }

    /**
     * Writes a two-part styled label, a grey caption at 15dp followed by the score at 18dp, then
     * fills phone and address from the stored user info.
     */
    private void addUserMessage() {
        TextParser textParser = new TextParser();
        textParser.append("积分   ", ScreenSizeUtil.Dp2Px(mContext, 15), getResources().getColor(R.color.c_86_86_86));
        // The stored score is a string; a value that does not parse as a float throws
        // NumberFormatException here.
        float x = Float.parseFloat(SharedUserInfoManager.getInstance(mContext).getUserTotalScore());
        // The cast truncates toward zero, so a stored "123.9" is shown as 123.
        int x1 = (int) x;
        textParser.append(x1 + "", ScreenSizeUtil.Dp2Px(mContext, 18), getResources().getColor(R.color.c_246_97_104));
        textParser.parse(mUserIntegral_text);
        mPhone_text.setText(SharedUserInfoManager.getInstance(mContext).getUserMobie_Login());
        mAddress_text.setText(SharedUserInfoManager.getInstance(mContext).getUserAddress());
    }

    /**
     * One listener instance serves all seven clickable views and dispatches on the clicked view's
     * id.
     */
    private OnClickListener mListener;

    private void initListener() {

        mListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bv_title_back:
                        finish();
                        break;
                    case R.id.bv_userIntegral_textview:
                        Intent to_subIntent = new Intent();
                        to_subIntent.setClass(mContext,
                                BV_Integral_Subsidiary_Activity.class);
                        startActivity(to_subIntent);
                        break;
                    case R.id.bv_userIntegral_getIntegral_textview:
                        Intent toRule_intent = new Intent();
                        toRule_intent.setClass(mContext, BV_IntegralRule_Activity.class);
                        startActivity(toRule_intent);
                        break;
                    case R.id.bv_userExchangeable_layout:
                        startActivity(new Intent(mContext,BV_ExchangeAble_Activity.class));
                        break;
                    case R.id.bv_exchangeRecord_linearlayout:
                        Intent toExRec_intent = new Intent();
                        toExRec_intent.setClass(mContext, BV_ExchangeRecord_Activity.class);
                        // Flag 0 with the exchange flag and flag 1 with the lottery flag open the
                        // same record activity in its two modes.
                        toExRec_intent.putExtra("flag", 0);
                        toExRec_intent.putExtra("record", ishaveExRec);
                        toExRec_intent.putExtra("title", "兑换记录");
                        startActivity(toExRec_intent);
                        break;
                    case R.id.bv_userLotteryRec_linearlayout:
                        Intent toLoRec_intent = new Intent();
                        toLoRec_intent.setClass(mContext, BV_ExchangeRecord_Activity.class);
                        toLoRec_intent.putExtra("flag", 1);
                        Log.e("ishaveLotteryExRec", ishaveLotteryExRec + "");
                        toLoRec_intent.putExtra("record", ishaveLotteryExRec);
                        toLoRec_intent.putExtra("title", "抽奖记录");
                        startActivity(toLoRec_intent);
                        break;
                    case R.id.bv_userIntegralPay_textview:
                        //点击充值
                        MobclickAgent.onEvent(mContext,"recharge_put_6_0");
                        // The dialog always exists here, because fillDate calls initPayDialog
                        // before the user can tap.
                        dialog.show();
                        break;
                    default:
                        break;
                }

            }
        };
        // These calls attach the listener to the views that initView just bound, so after a mode
        // change the new views get it.
        mBack.setOnClickListener(mListener);
        mUserIntegral_text.setOnClickListener(mListener);
        mGetIntegral_text.setOnClickListener(mListener);
        mExchangeRec_linear.setOnClickListener(mListener);
        mLotteryRec_linear.setOnClickListener(mListener);
        mIntegralPay_text.setOnClickListener(mListener);
        mExchangeAble_linear.setOnClickListener(mListener);
    }

    /**
     * 初始化商品轮廓
     */
    private void initGoodShow() {
        // Binds the nine thumbnail slots of the three groups.
        mER_img1 = (ImageView) findViewById(R.id.bv_exchangeRec_img1);
        mER_img2 = (ImageView) findViewById(R.id.bv_exchangeRec_img2);
        mER_img3 = (ImageView) findViewById(R.id.bv_exchangeRec_img3);
        mLR_img1 = (ImageView) findViewById(R.id.bv_LotteryRec_img1);
        mLR_img2 = (ImageView) findViewById(R.id.bv_LotteryRec_img2);
        mLR_img3 = (ImageView) findViewById(R.id.bv_LotteryRec_img3);
        mEA_img1 = (ImageView) findViewById(R.id.bv_exchangeable_img1);
        mEA_img2 = (ImageView) findViewById(R.id.bv_exchangeable_img2);
        mEA_img3 = (ImageView) findViewById(R.id.bv_exchangeable_img3);

        // Fresh lists are built on each call so they hold only the current layout's views.
        mER_lists = new ArrayList<ImageView>();
        mEA_lists = new ArrayList<ImageView>();
        mLR_lists = new ArrayList<ImageView>();

        mER_lists.add(mER_img1);
        mER_lists.add(mER_img2);
        mER_lists.add(mER_img3);
        mEA_lists.add(mEA_img1);
        mEA_lists.add(mEA_img2);
        mEA_lists.add(mEA_img3);
        mLR_lists.add(mLR_img1);
        mLR_lists.add(mLR_img2);
        mLR_lists.add(mLR_img3);

        for (int pos = 0; pos < mER_lists.size(); pos++) {
            ImageView img = mER_lists.get(pos);
            // The cast assumes each slot's parent is a LinearLayout; other parents would make it
            // throw ClassCastException.
            LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) img.getLayoutParams();
            // Each slot becomes a square a quarter of the screen wide, for example 270 by 270
            // pixels on a 1080-pixel-wide screen.
            pa.width = ScreenSizeUtil.getScreenWidth(mContext) / 4;
            pa.height = pa.width;
            img.setLayoutParams(pa);
        }
        for (int pos = 0; pos < mEA_lists.size(); pos++) {
            ImageView img = mEA_lists.get(pos);
            LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) img.getLayoutParams();
            pa.width = ScreenSizeUtil.getScreenWidth(mContext) / 4;
            pa.height = pa.width;
            img.setLayoutParams(pa);
        }
        for (int pos = 0; pos < mLR_lists.size(); pos++) {
            ImageView img = mLR_lists.get(pos);
            LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) img.getLayoutParams();
            pa.width = ScreenSizeUtil.getScreenWidth(mContext) / 4;
            pa.height = pa.width;
            img.setLayoutParams(pa);
        }
    }

    /**
     * 是否当前商品含有兑换记录
     *
     * @param t
     */
    private void changeExchangeRecord(BvData<ExchangeRecord> t) {
        // The total comes from the server's row count as a string and can exceed the returned item
        // count. For example, a total of "7" with three items shows "已兑换过7个商品" and fills the three
        // slots.
        String item_count = t.getItem_total_rows();
        List<ExchangeRecord> items = t.getItems();
        // The parsed value is discarded, but a group id that is not an integer throws here, before
        // the records are shown and before the lottery request starts.
        Integer.parseInt(SharedUserInfoManager
                .getInstance(mContext).getUserGroupId());
        // Only the exact string "0" counts as empty; any other text, such as "00", is treated as
        // having records.
        if (!item_count.equals("0")) {
            ishaveExRec = true;
            mExchangeRec_notext.setVisibility(View.INVISIBLE);
            mRxchangeRec_img.setVisibility(View.VISIBLE);
            mExchangeRec_layout.setVisibility(View.VISIBLE);
            mExchangeRec_count.setText("已兑换过" + item_count + "个商品");
            for (int pos = 0; pos < items.size(); pos++) {
                // Only the first three items are shown, one per slot.
                if (pos == 3)
                    break;
                ExchangeRecord er = items.get(pos);
                ImageView img = mER_lists.get(pos);
                img.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(er.getProduct_image(), img);
            }
        } else {
            ishaveExRec = false;
        }
        // Runs after the exchange rows are drawn, so the lottery request starts only once the
        // exchange response has been handled.
        getLotteryRecord();
    }

    /**
     * 有无抽奖记录
     */
    private void changeLotteryRecord() {
        // Takes its count from the user's group id and changes nothing when that id is 0; a
        // non-integer id throws NumberFormatException.
        int count = Integer.parseInt(SharedUserInfoManager
                .getInstance(mContext).getUserGroupId());
        if (count != 0) {
            mLottery_notext.setVisibility(View.INVISIBLE);
            mLotteryRec_img.setVisibility(View.VISIBLE);
            mLotteryRec_layout.setVisibility(View.VISIBLE);
            mLotteryRec_count.setText("有" + count + "个抽奖记录");
        }
    }

    /**
     * 初始化充值dialog
     */
    private void initPayDialog() {
        // Builds a new recharge dialog from the day or night layout. Its buttons capture this
        // dialog and this edit field, so each rebuild replaces them together.
        View view;
        if (SharedPMananger.getInstance(mContext).getDayMode()) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.bv_integralpay_dialog, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.bv_integralpay_dialog_night, null);
        }
        // Uses the AsyncTaskDialog style from resources.
        dialog = new Dialog(mContext, R.style.AsyncTaskDialog);
        dialog.setContentView(view);

        final EditText num_edit = (EditText) view
                .findViewById(R.id.bv_integralpay_edit);
        Button pay_btn = (Button) view.findViewById(R.id.bv_integralpay_btn);
        Button cancle_btn = (Button) view
                .findViewById(R.id.bv_integralpaycancle_btn);
        pay_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the request only when the field is non-empty; whitespace alone still
                // counts as a value.
                if (isHaveValueforPassword(num_edit)) {
                    ApplicationUtil.showToastInLogin("正在充值，请稍候..");
                    BVHttpAPIControl.newInstance().getCredits_recharge(
                            num_edit.getText().toString(),
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onFailure(Throwable error, String content) {
                                    super.onFailure(error, content);
                                    // A failure whose content is exactly "connection timed out"
                                    // keeps the dialog open with no toast. Any other failure shows
                                    // the parsed error message and closes the dialog.
                                    if (!"connection timed out".equals(content))  {
                                        ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
                                        dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    // On success the dialog closes and the field is cleared, so
                                    // the next opening starts empty, then the user data refresh is
                                    // requested.
                                    dialog.dismiss();
                                    num_edit.setText("");
                                    ApplicationUtil.showToastInLogin("充值成功");
                                    ApplicationUtil.updateUserMessage();
                                }
                            });
                } else {
                    ApplicationUtil.showToastInLogin("请输入充值码");
                }
            }
        });
        cancle_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when the editable text is non-null and its string form is not empty.
     */
    private boolean isHaveValueforPassword(EditText eidt) {
        boolean isHave = false;
        if (eidt.getText() != null) {
            if (!eidt.getText().toString().equals("")) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * 获取用户拥有的新的兑换记录
     */
    private void getexchangeRecord() {

        // The anonymous TypeToken subclass keeps the full generic type BvData<ExchangeRecord> for
        // Gson, which a plain class literal would lose.
        Type tp = new TypeToken<BvData<ExchangeRecord>>() {
        }.getType();

        // Asks for exchange records with argument 0; the listener hands the parsed result to
        // changeExchangeRecord.
        BVHttpAPIControl.newInstance().getExchangeRecord(0,
                new BvHttpRequset<BvData<ExchangeRecord>>(tp,
                        new HttpAsyncListene<BvData<ExchangeRecord>>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(BvData<ExchangeRecord> t) {
                                changeExchangeRecord(t);
                            }

                            // On failure the lottery request is still sent, so lottery rows can
                            // load even when exchange records fail.
                            @Override
                            public void onFailure(ErrorObject e) {
                                // 请求失败
                                getLotteryRecord();
                            }

                            @Override
                            public void onFinish() {
                            }
                        }));
    }

    /**
     * 获取可兑换的商品
     */
    private void getExchangeAbleProduct() {
        // Keeps the generic type for parsing the goods response, as in getexchangeRecord.
        Type tp = new TypeToken<BvData<ExchangeAbleGood>>() {
        }.getType();

        // Passes 0 and 3. Its result fills slots by index, and failures are ignored, so the goods
        // row then stays in its layout state.
        BVHttpAPIControl.newInstance().getExchangeAbleGood(
                0,
                3,
                new BvHttpRequset<BvData<ExchangeAbleGood>>(tp,
                        new HttpAsyncListene<BvData<ExchangeAbleGood>>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(BvData<ExchangeAbleGood> t) {
                                changeExchangeAbleGood(t);
                            }

                            @Override
                            public void onFailure(ErrorObject e) {
                            }

                            @Override
                            public void onFinish() {
                            }
                        }));
    }

    /**
     * 改变可兑换商品的图片轮廓
     * @param t
     */
    private void changeExchangeAbleGood(BvData<ExchangeAbleGood> t) {
        String item_count = t.getItem_total_rows();
        List<ExchangeAbleGood> items = t.getItems();
        // A nonempty result changes the caption and shows the goods row; an empty one leaves both
        // as the layout defines them.
        if (!item_count.equals("0")) {
            mExchangeAble_text.setText("当前可兑换商品");
            mExchangeAble_linear.setVisibility(View.VISIBLE);
            // The loop indexes the three-slot list with no cap of its own, so it needs the
            // response to hold at most three items.
            for (int pos = 0; pos < items.size(); pos++) {
                ExchangeAbleGood ea = items.get(pos);
                ImageView img = mEA_lists.get(pos);
                img.setVisibility(View.VISIBLE);
                String url = ea.getProduct_image();
                // A null or empty image URL leaves the slot visible but does not load an image
                // into it.
                if (url != null) {
                    if (!url.equals("")) {
                        mImageLoader.displayImage(url, img);
                    }
                }
            }
        }
    }

    /**
     * 改变抽奖记录的图片轮廓
     * @param t
     */
    private void changeExChangeLotteryGood(BvData<ExchangeLotteryRecord> t) {
        // Same flow as the exchange case, but the item count in the label comes from this
        // response's total.
        String item_count = t.getItem_total_rows();
        List<ExchangeLotteryRecord> items = t.getItems();
        if (!item_count.equals("0")) {
            ishaveLotteryExRec = true;
            // Uses GONE, which frees the placeholder's space, where the exchange placeholder uses
            // INVISIBLE and keeps it.
            mLottery_notext.setVisibility(View.GONE);
            mLotteryRec_img.setVisibility(View.VISIBLE);
            mLotteryRec_layout.setVisibility(View.VISIBLE);
            mLotteryRec_count.setText("有" + item_count + "个抽奖记录");
            // Stops at whichever is shorter, the items or the three slots.
            for (int pos = 0; pos < items.size() && pos < mLR_lists.size(); pos++) {
                ExchangeLotteryRecord er = items.get(pos);
                ImageView img = mLR_lists.get(pos);
                img.setVisibility(View.VISIBLE);
                String url = er.getImageUrl();
                if (url != null) {
                    if (!url.equals("")) {
                        mImageLoader.displayImage(url, img);
                    }
                }
            }
        } else {
            ishaveLotteryExRec = false;
        }
    }

    /**
     * 获取抽奖记录
     */
    private void getLotteryRecord() {
        // Called only from the exchange-record callbacks, so this request always follows the
        // exchange one.
        Type tp = new TypeToken<BvData<ExchangeLotteryRecord>>() {
        }.getType();

        // Only a successful response changes the lottery rows and flag; on failure they keep their
        // current state.
        BVHttpAPIControl.newInstance().getLotteryRecord(0,
                new BvHttpRequset<BvData<ExchangeLotteryRecord>>(tp,
                        new HttpAsyncListene<BvData<ExchangeLotteryRecord>>() {
                            @Override
                            public void onSuccess(
                                    BvData<ExchangeLotteryRecord> t) {
                                changeExChangeLotteryGood(t);
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(ErrorObject e) {
                            }

                            @Override
                            public void onFinish() {
                            }

                        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isZhendian is true, the current time is stored both as the saved time and as the
        // start time.
        if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(
                    System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext())
                    .setStart_time(System.currentTimeMillis());
        }
        // The page name must match the one passed to onPageEnd in onPause so analytics pairs the
        // two calls.
        MobclickAgent.onPageStart("UserIntegralActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current time as the article read time each time the screen leaves the
        // foreground.
        SharedReadManager.getInstance(this).setArticleReadTime(
                System.currentTimeMillis());
        MobclickAgent.onPageEnd("UserIntegralActivity");
        MobclickAgent.onPause(this);
    }
}
