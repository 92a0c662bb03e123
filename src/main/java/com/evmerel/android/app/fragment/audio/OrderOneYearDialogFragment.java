/*
 * Dialog for the yearly subscription to an audio column, built from the AudioItemData that
 * newInstance puts into arguments and onCreate reads back. onCreateView binds the views, shows the
 * notes and calls updatePriceText. That method assembles one styled line holding the current
 * price, the struck-through original price and a tag showing the difference. Paying starts login
 * when no user key is stored; otherwise it buys the column guid and closes the dialog.
 */
package com.evmerel.android.app.fragment.audio;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.question.AudioItemData;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.RoundedTagSpan;

public class OrderOneYearDialogFragment extends DialogFragment {
    AudioItemData audioItem;

    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.continue_to_pay)
    TextView continueToPay;
    Unbinder unbinder;
    View rootView;


    public static OrderOneYearDialogFragment newInstance(AudioItemData audioItem) {
        OrderOneYearDialogFragment newCompoundFragment = new OrderOneYearDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio", audioItem);
        newCompoundFragment.setArguments(bundle);
        return newCompoundFragment;
    }

    /**
     * 更新价格
     */
    public void updatePriceText() {
        // Builds the line piece by piece and records start offsets, so each span covers only its
        // own segment. Example with isTmtpro, pro price 99.0 and original 199.0: 包年99.0元   199.0
        // 下单立减100.0元. Here 99.0 is red, 199.0 is struck through, and the last segment is drawn as
        // a red tag with white text. It needs price bound and an attached activity for the colors,
        // which is why onCreateView calls it after ButterKnife.bind.
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append("包年");
        //记住这个位置(下面现价着色会用到)
        int curPosition = str.length();
        float curPrice ;
        if(UserSettings.getInstance().isTmtpro()){
             curPrice =  audioItem.getAudio_column_pro_price();
        }else{
             curPrice =  audioItem.getAudio_column_general_price();
        }

        str.append(String.valueOf(curPrice));
        // EXCLUSIVE_EXCLUSIVE keeps the red from spreading onto text appended right after the
        // price.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getActivity(), R.color.red)), curPosition, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append("元   ");
        //记住这个位置(划线里面用), 从划线开始位置到划线结束位置, 划上横线
        curPosition = str.length();


        str.append(String.valueOf(audioItem.getAudio_column_original_price())).append(" ");
        // The end is length - 1, so the trailing space is not struck through.
        str.setSpan(new StrikethroughSpan(), curPosition, str.length() - 1, 0);
        str.append("   ");
        curPosition = str.length();

        str.append("下单立减");
        // The saving is computed in float as original minus current, for example 199.0 - 99.0
        // gives 100.0.
        str.append(String.valueOf(audioItem.getAudio_column_original_price() - curPrice));
        str.append("元");

        int bgColor = ContextCompat.getColor(this.getActivity(), R.color.red);
        str.setSpan(new RoundedTagSpan(bgColor, Color.WHITE, 26), curPosition, str.length(), 0);
        this.price.setText(str);
    }
    @OnClick(R.id.close)
    public void close(){
        this.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from newInstance; without them this line throws.
        audioItem = (AudioItemData) getArguments().getSerializable("audio");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_fragment_order_one_year_audio, container, false);
        unbinder = ButterKnife.bind(OrderOneYearDialogFragment.this, rootView);
        note.setText(this.audioItem.getNotes());
        updatePriceText();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the screen width minus 100 and height is -2 (WRAP_CONTENT), set once the window
        // is showing.
        int width = DensityUtil.screenWidth() - 100;
        getDialog().getWindow().setLayout(width,-2);
    }

    @OnClick(R.id.continue_to_pay)
    public void pay(){
        if(TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())){
            VerifyLoginUtil.loginWithSource(getContext(), "");
        }else{
            // The int column guid is turned into a string for buyCourse.
            BuyUtil.buyCourse(getActivity(), ""+ audioItem.getAudio_column_guid(), "", "");
            this.dismiss();
        }
    }
}
