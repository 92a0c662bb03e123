/*
 * Dialog offering one audio item. It shows the item's discount notes and its per-issue price,
 * using the pro price when UserSettings reports isTmtpro and the general price otherwise. The
 * Audio arrives through the arguments set by newInstance and is read in onCreate, before
 * onCreateView fills in the texts. Paying either sends the user to login or starts a purchase of
 * the item's guid. The yearly option copies the item's column data into an AudioItemData and hands
 * off to OrderOneYearDialogFragment.
 */
package com.evmerel.android.app.fragment.audio;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.AudioItemData;
import com.evmerel.android.app.util.BuyUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DensityUtil;

public class OrderAudioDialogFragment extends DialogFragment {
    public static OrderAudioDialogFragment newInstance(Audio audioItem) {
        OrderAudioDialogFragment newCompoundFragment = new OrderAudioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audio", audioItem);
        newCompoundFragment.setArguments(bundle);
        return newCompoundFragment;
    }

    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.continue_to_pay)
    TextView continueToPay;
    @BindView(R.id.order_one_year)
    TextView orderOneYear;
    private Unbinder unbinder;
    private Audio audio;
    @OnClick(R.id.close)
    public void close(){
        this.dismiss();
    }
    /**
     * Any exception here, such as a non-numeric column guid in parseInt or a context that is not a
     * FragmentActivity, is printed and swallowed. This dialog is dismissed either way, since
     * dismiss comes after the try block.
     */
    @OnClick(R.id.order_one_year)
    public void setOrderOneYear(){
        try{
            AudioItemData item = new AudioItemData();
            item.setAudio_column_guid(Integer.parseInt(audio.getAudio_column_guid()));
            item.setNotes(audio.getAudio_column().getNotes());
            item.setAudio_column_pro_price(audio.getAudio_column().getPro_price());
            item.setAudio_column_general_price(audio.getAudio_column().getGeneral_price());
            item.setAudio_column_original_price(audio.getAudio_column().getOriginal_price());
            OrderOneYearDialogFragment newCompoundFragment = OrderOneYearDialogFragment.newInstance(item);
            FragmentManager fm =((FragmentActivity) getContext()).getSupportFragmentManager();
            // The yearly dialog is shown on the activity's fragment manager, tagged with this
            // class's name.
            newCompoundFragment.show(fm, OrderAudioDialogFragment.class.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
        this.dismiss();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on creation through newInstance; without arguments getArguments() is null and
        // this line throws.
        audio = (Audio) getArguments().getSerializable("audio");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The missing title and transparent background let the inflated layout define the dialog's
        // whole look; requestWindowFeature has to run before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_fragment_order_audio, container, false);
        unbinder = ButterKnife.bind(OrderAudioDialogFragment.this, rootView);
        note.setText(audio.getDiscount_notes());
        if(UserSettings.getInstance().isTmtpro()){
            // Shows whatever getProPrice returns followed by 元/期; the general branch below does
            // the same.
            price.setText(audio.getProPrice()+"元/期");
        }else{
            price.setText(audio.getGeneralPrice()+"元/期");

        }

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
        // Width is the screen width minus 100 and height is -2 (WRAP_CONTENT); this is applied in
        // onResume, once the dialog window is showing.
        int width = DensityUtil.screenWidth() - 100;
        getDialog().getWindow().setLayout(width,-2);
    }

    @OnClick(R.id.continue_to_pay)
    public void pay(){
        if(TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())){
            // When no user key is stored, login starts and this dialog stays open; otherwise the
            // purchase starts and the dialog closes.
            VerifyLoginUtil.loginWithSource(getContext(), "");
        }else{
            BuyUtil.buyCourse(getActivity(), this.audio.getGuid(), "", "");
            this.dismiss();
        }
    }
}
