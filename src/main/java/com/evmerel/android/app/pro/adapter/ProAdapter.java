/*
 * Shows a fixed list of PRO navigation entries built from parallel icon and title arrays. Tapping
 * an entry sends a logged-out user to login. Otherwise it opens the destination tied to that
 * position: 0, 1, 3 and 5 start native fragments through the host BaseActivity, and 2, 4 and 6
 * open web pages under baseUrl. baseUrl is set in onCreateViewHolder, so it is filled before any
 * bound row can be clicked.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.pro.fragment.ProItemBookFragment;
import com.evmerel.android.app.pro.fragment.ProItemClassFragment;
import com.evmerel.android.app.pro.fragment.ProItemDataFragment;
import com.evmerel.android.app.pro.fragment.ProItemReportFragment;
import com.evmerel.android.app.util.AppPreferences;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ProAdapter.ViewHolder holder, int position) {
        // Both arrays are indexed by the same position, and the row count comes from titles, so
        // icons must be at least as long as titles.
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        holder.itemView.setOnClickListener( v -> {
            // An empty or missing user key counts as logged out, and login starts with an empty
            // source string.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())){
                VerifyLoginUtil.loginWithSource(context, "");
            }else {
                // The position captured at bind time picks the destination, and any position above
                // 6 does nothing.
                switch (position) {
                    case 0:
                        // The cast needs the adapter's context to be a BaseActivity. Each tap
                        // creates a new fragment, tagged with its class name.
                        ProItemDataFragment proItemDataFragment = new ProItemDataFragment();
                        ((BaseActivity) context).startFragment(proItemDataFragment, ProItemDataFragment.class.getName());
                        break;
                    case 1:
                        ProItemBookFragment itemBookFragment = new ProItemBookFragment();
                        ((BaseActivity) context).startFragment(itemBookFragment,ProItemBookFragment.class.getName());
                        break;
                    case 2:
                        // Web entries open under baseUrl with a fixed page title each.
                        WebViewFragmentNew.newInstance(baseUrl + "/courseware", true,true,"精彩课件").start(context);
                        break;
                    case 3:
                        ProItemClassFragment proItemClassFragment = new ProItemClassFragment();
                        ((BaseActivity) context).startFragment(proItemClassFragment, ProItemClassFragment.class.getName());
                        break;
                    case 4:
                        WebViewFragmentNew.newInstance(baseUrl + "/events",true,true,"线下活动").start(context);
                        break;
                    case 5:
                        ProItemReportFragment proItemReportFragment = new ProItemReportFragment();
                        ((BaseActivity) context).startFragment(proItemReportFragment, ProItemReportFragment.class.getName());
                        break;
                    case 6:
                        WebViewFragmentNew.newInstance(baseUrl + "/exclusive",true,true,"专业内参").start(context);
                        break;
                    default:break;
                }
            }
        });
    }

    @Override
    public ProAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        final View mView = LayoutInflater.from(context).inflate(R.layout.item_pro_nav, parent, false);
        ProAdapter.ViewHolder viewHolder = new ProAdapter.ViewHolder(mView);
        // "pro" is appended directly to the site URL, so the pages load as <site>pro/courseware,
        // <site>pro/events and <site>pro/exclusive. The value is recomputed for each new holder.
        baseUrl = Constants.getWebSiteUrl() + "pro";
        return viewHolder;
    }
    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        public ViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);
        }
    }
    /**
     * Row i shows titles[i] with icons[i].
     */
    final String[] titles;
    final int[] icons;
    String baseUrl;
    final Context context;

    public ProAdapter(Context context, int[] icons, String[] titles) {
        super();
        // The arrays are kept as passed in.
        this.context = context;
        this.icons = icons;
        this.titles = titles;
    }

}
