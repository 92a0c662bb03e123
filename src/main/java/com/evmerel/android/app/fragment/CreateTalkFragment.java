/*
 * Lets the user write and post a discussion text on an auction entity. newInstance stores
 * entity_guid and onCreate restores it. onResume focuses the input and brings up the keyboard.
 * Tapping the right-hand text disables it and sends auction_guid and the text through
 * AuctionService.newTalk. On success it re-enables the button, shows a toast, hides the keyboard,
 * posts a TYPE_TALK CommentChangeEvent on EventBus, dismisses and sends a statistics event; on
 * failure it sends a failure event only if sourceZhuge is non-empty and re-enables the button.
 * Back hides the keyboard and dismisses.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;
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
import com.evmerel.android.app.event.CommentChangeEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.KeyboardUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CreateTalkFragment extends BaseFragment implements  View.OnClickListener {
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.title)
    TextView title;
    /**
     * Kept so the keyboard can be hidden from the request callback and from the back handler.
     */
    View view;

    /**
     * Optional label for failure statistics; while it is null or empty, no failure event is sent.
     */
    private String sourceZhuge = null;

    /**
     * Sent as auction_guid; stays 0 if no arguments were set.
     */
    int entity_guid;

    public static CreateTalkFragment newInstance(int entity_guid) {
        CreateTalkFragment fragment = new CreateTalkFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_talk, null);
        ButterKnife.bind(this, view);
        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(this);
        idRightText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_right_text:
                // Disabling the send text until the request ends blocks duplicate posts from
                // repeated taps; both onNext and onError turn it back on.
                idRightText.setClickable(false);
                Map<String, String> params = new HashMap<>(2);
                params.put("auction_guid", String.valueOf(entity_guid));
                params.put("talk", commentContent.getText().toString());
                Api.createRX(AuctionService.class).newTalk(params)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (!TextUtils.isEmpty(sourceZhuge)) {
                                    StatisticsReporter.getInstance().sendFailureEvent(sourceZhuge, "发布讨论", commentContent.getText().toString());
                                }
                                idRightText.setClickable(true);
                            }

                            @Override
                            public void onNext(Result<Object> object) {
                                super.onNext(object);
                                idRightText.setClickable(true);
                                ToastUtils.showShortToast("发布讨论成功");
                                // The onClick parameter is also named view, so the field is
                                // reached through the outer instance.
                                KeyboardUtil.hideSoftInput(CreateTalkFragment.this.view);
                                EventBus.getDefault().post(new CommentChangeEvent(CommentChangeEvent.TYPE_TALK));
                                dismiss();
                                StatisticsReporter.getInstance().sendEvent("文章－讨论发布成功", new JSONObject());
                            }
                        });
                break;
            case R.id.back:
                // this.view picks the field over the parameter of the same name.
                KeyboardUtil.hideSoftInput(this.view);
                dismiss();
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            entity_guid = arguments.getInt("entity_guid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested first so the keyboard attaches to this input.
        commentContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentContent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, which shows the keyboard when it is
        // hidden on resume.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Must be called before a request fails for its failure event to be sent.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
