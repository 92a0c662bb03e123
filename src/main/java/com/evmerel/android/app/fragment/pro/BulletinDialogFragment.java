/*
 * Shows one bulletin in a dialog with its title, HTML body, publish time and two buttons.
 * newInstance puts the bulletin into the arguments, onCreate reads it back, and onCreateView fills
 * every view from it, so the dialog has to be created through newInstance. Body links are rebuilt
 * as spans that close the dialog and open the address in the app's web view fragment. One button
 * records the publish time and closes; the other closes and opens login or the notice screen.
 */
package com.evmerel.android.app.fragment.pro;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.pro.Bulletin;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;

public class BulletinDialogFragment extends DialogFragment {
    @BindView(2131362594)
    TextView mTitle;
    @BindView(R.id.main)
    TextView mMain;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.mKnow)
    TextView mKnow;
    @BindView(R.id.mLookAll)
    TextView mLookAll;
    /**
     * This is set in onCreate, which runs before onCreateView, and is read there and by the
     * acknowledge click.
     */
    private Bulletin bulletin;

    public static BulletinDialogFragment newInstance(Bulletin bulletin) {
        BulletinDialogFragment fragment = new BulletinDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("bulletin", bulletin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bulletin = (Bulletin) getArguments().getSerializable("bulletin");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before any content is placed in the dialog, as Android
        // requires for window features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View out = inflater.inflate(2131558514, container, false);
        ButterKnife.bind(this, out);
        mTitle.setText(bulletin.getTitle());
        mMain.setText(HtmlUtil.fromHtml(bulletin.getMain()));
        // Without a link movement method, the spans added below would not respond to taps.
        mMain.setMovementMethod(LinkMovementMethod.getInstance());

        // Replace the URL spans with spans that open links inside the app
        CharSequence text = mMain.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mMain.getText();
            // Links are read from sp before the copy is stripped. The copy has the same
            // characters, so their positions stay valid for it.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Every span is removed from the copy, so only the new link and colour spans remain.
            style.clearSpans();
            for (URLSpan url : urls) {
                LinkClickSpan myURLSpan = new LinkClickSpan(url.getURL());
                // Both new spans reuse the original link's range: a link over characters 5 to 12
                // gets a click span and a colour span over 5 to 12.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), 2131100013)), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mMain.setText(style);
        }

        // time_published holds seconds as text, and a non-numeric value throws
        // NumberFormatException. Multiplying by 1000 gives milliseconds; for example, "60" becomes
        // 60000.
        long timeStamp = Long.parseLong(bulletin.getTime_published());
        mTime.setText(DateUtil.formatDate(timeStamp * 1000));

        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                switch (v.getId()) {
                    case R.id.mKnow:
                        AppPreferences.getInstance().setNewBulletinTime(bulletin.getTime_published());
                        dismiss();
                        break;
                    case R.id.mLookAll:
                        dismiss();
                        // An empty stored user key sends the user to login, with an empty
                        // argument, instead of the notice screen.
                        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                            VerifyLoginUtil.INSTANCE.startVerifyLogin(getContext(), "");
                        } else {
                            NoticeFragment fragment = new NoticeFragment();
                            // The notice screen is told to open on its page at index 1 before it
                            // is started.
                            fragment.setCurrentItem(1);
                            ((BaseActivity) getActivity()).startFragment(fragment, NoticeFragment.class.getName());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mKnow.setOnClickListener(listener);
        mLookAll.setOnClickListener(listener);
        return out;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing happens in onResume, once the dialog window exists. The width is the screen width
        // minus 80 pixels, and the height wraps the content.
        int width = ScreenUtils.getScreenWidth() - 80;
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * This is an inner class, so its click can dismiss this dialog and reach its activity to open
     * the link's address.
     */
    private class LinkClickSpan extends ClickableSpan {
        private String url;

        LinkClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            dismiss();
            WebViewFragment fragment = WebViewFragment.newInstance(url);
            ((BaseActivity) getActivity()).startFragment(fragment, WebViewFragment.class.getName());
        }
    }

}
