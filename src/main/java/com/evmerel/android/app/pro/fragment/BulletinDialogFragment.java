/*
 * Shows one announcement in a dialog. newInstance puts the Bulletin into the arguments, onCreate
 * reads it back, and onCreateView fills the title, body and time from it. Links in the body are
 * replaced with accent-coloured spans that close the dialog and open the address in
 * WebViewFragmentNew. Both buttons share one debounced listener: "know" saves the publish time and
 * closes the dialog, while "look all" closes it and then either starts login or opens the notice
 * list. onResume sets the window width each time the dialog resumes.
 */
package com.evmerel.android.app.pro.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.pro.Bulletin;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.DebouncedClickListener;

/**
 * 公告
 */
public class BulletinDialogFragment extends DialogFragment {
    /**
     * Set in onCreate and read in onCreateView and the click handler; if the fragment was not
     * built through newInstance, getArguments() returns null and onCreate throws.
     */
    private Bulletin bulletin;
    @BindView(R.id.id_title)
    TextView mTitle;
    @BindView(R.id.id_main)
    TextView mMain;
    @BindView(R.id.id_time)
    TextView mTime;
    @BindView(R.id.id_know)
    TextView mKnow;
    @BindView(R.id.id_look_all)
    TextView mLookAll;


    /**
     * The key "bulletin" must match the key read in onCreate.
     */
    public static BulletinDialogFragment newInstance(Bulletin bulletin) {
        BulletinDialogFragment fragment = new BulletinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bulletin", bulletin);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bulletin = (Bulletin) getArguments().getSerializable("bulletin");
    }

    /**
     * This is an inner, non-static class, so onClick can call the enclosing fragment's dismiss()
     * and getContext().
     */
    private class LinkSpan extends ClickableSpan {

        private final String url;

        LinkSpan(@NonNull final String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull final View view) {
            dismiss();
            WebViewFragmentNew.newInstance(url).start(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_bulletin, container, false);
        ButterKnife.bind(this, view);

        mTitle.setText(bulletin.getTitle());
        mMain.setText(UiHelper.toSpanned(bulletin.getMain()));
        mMain.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mMain.getText();
        // The links are rebuilt only when the displayed text is a Spannable; otherwise the body
        // keeps its default URL spans.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mMain.getText();
            // Span positions are read from sp, the original text, because clearSpans below removes
            // every span from the copy in style.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // This drops the copied URLSpans and other styling, so each link range ends up with
            // only the LinkSpan and its colour span.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                LinkSpan spa = new LinkSpan(url.getURL());
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the link is not
                // added to the span.
                style.setSpan(spa, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置高亮样式
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorAccent)), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mMain.setText(style);

        }
        // The publish time is a string of seconds, and parseLong throws NumberFormatException if
        // it is null or not numeric; multiplying by 1000 gives milliseconds, so 1500000000 becomes
        // 1500000000000.
        long time_published = Long.parseLong(bulletin.getTime_published());
        mTime.setText(DateUtils.formatDateCn(time_published * 1000));

        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                switch (v.getId()) {
                    case R.id.id_know:
                        // Only this button saves the bulletin's publish time; "look all" closes
                        // the dialog without saving it.
                        UserSettings.getInstance().setNewBulletinTime(bulletin.getTime_published());
                        dismiss();
                        break;

                    case R.id.id_look_all:
                        dismiss();
                        // An empty user key starts login with an empty source; otherwise
                        // ProItemNoticeFragment opens at item 1. This branch requires the host
                        // activity to be a BaseActivity.
                        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                            VerifyLoginUtil.loginWithSource(getContext(),"");
                        } else {
                            ProItemNoticeFragment fragment = new ProItemNoticeFragment();
                            fragment.setCurrentItem(1);
                            ((BaseActivity) getActivity()).startFragment(fragment, ProItemNoticeFragment.class.getName());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mKnow.setOnClickListener(debouncedClickListener);
        mLookAll.setOnClickListener(debouncedClickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume, after the dialog has been shown, so the width applies to the live
        // window: 80 less than the screen width, with the height wrapping the content.
        int screenWidth = DensityUtil.screenWidth() - 80;
        getDialog().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
