/*
 * Full-screen form for posting a discussion text against an auction identified by entityGuid.
 * newInstance stores the guid in arguments and onCreate reads it back. onChildCreateView inflates
 * the layout and wires the back and send buttons, and onResume focuses the text box and brings up
 * the keyboard. Sending posts auction_guid and talk to AuctionService.newTalk. Success announces
 * the change with a StateEvent(0) on EventBus and closes the form; failure may report the text
 * under sourceZhuge.
 */
package com.evmerel.android.app.fragment.auction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.event.StateEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.SoftInputUtils;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CreateTalkFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.comment_content)
    EditText commentContent;
    /**
     * Kept so the keyboard can be hidden against it when leaving.
     */
    View rootView;
    /**
     * Does nothing; registering it on rootView makes the root clickable, so taps on blank areas
     * stop here rather than reaching views underneath.
     */
    private static void consumeClick(View v) {
    }
    /**
     * Sent as auction_guid; stays 0 if the fragment was created without arguments.
     */
    int entityGuid;

    public static CreateTalkFragment newInstance(int entityGuid) {
        CreateTalkFragment fragment = new CreateTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", entityGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_talk, null);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(v -> consumeClick(v));
        back.setOnClickListener(CreateTalkFragment.this);
        idRightText.setOnClickListener(CreateTalkFragment.this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            SoftInputUtils.hideSoftInput(rootView);
            dismiss();
        }
        else if (i == R.id.id_right_text) {
            // The send button stays disabled until the request answers, so repeated taps don't
            // post twice; both onNext and onError enable it again.
            idRightText.setClickable(false);
            Map<String,String> map = new HashMap<>(2);
            map.put("auction_guid",String.valueOf(entityGuid));
            // The text is sent as typed, including when it is empty.
            map.put("talk",commentContent.getText().toString());

            Api.createRX(AuctionService.class).newTalk(map).to(RxLife.to(this)).subscribe(new BaseSubscriber<TResult<Object>>() {
                @Override
                public void onNext(TResult<Object> objectTResult) {
                    super.onNext(objectTResult);
                    idRightText.setClickable(true);
                    ToastUtils2.showShortText2("发布讨论成功");
                    SoftInputUtils.hideSoftInput(rootView);
                    // Posting StateEvent(0) on the default EventBus notifies any subscriber to
                    // that event of the new discussion.
                    EventBus.getDefault().post(new StateEvent(0));
                    dismiss();
                    ZhugeUtil.getInstance().sendEvent("文章－讨论发布成功", new JSONObject());
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Reported only when a source was given through setSourceZhuge; null or empty
                    // skips it.
                    if (!TextUtils.isEmpty(sourceZhuge)){
                        ZhugeUtil.getInstance().trackWithAttrs(sourceZhuge,"发布讨论",commentContent.getText().toString());
                    }

                    idRightText.setClickable(true);
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entityGuid = getArguments().getInt("entity_guid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // toggleSoftInput flips the keyboard state, so with the keyboard hidden on arrival this
        // shows it for commentContent, which has just taken focus.
        commentContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) commentContent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Optional label set by the opener; read only on the send-failure path.
     */
    private String sourceZhuge = null;

    public void setSourceZhuge(String source) {
        sourceZhuge = source;
    }
}
