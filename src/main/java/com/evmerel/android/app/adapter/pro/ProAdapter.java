/*
 * Fills dashboard rows from parallel icon and title arrays and opens a screen for the tapped row.
 * Each tap first checks for a stored user key and starts login when it is empty. Otherwise the row
 * position picks a fragment, which the hosting BaseActivity starts. Three entries are web pages
 * whose address is built from baseUrl, which onCreateViewHolder chooses from the debug setting.
 */
package com.evmerel.android.app.adapter.pro;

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
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.pro.BookFragment;
import com.evmerel.android.app.fragment.pro.ClassFragment;
import com.evmerel.android.app.fragment.pro.DataFragment;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.pro.fragment.ProItemReportFragment;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.VerifyLoginUtil;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> {

    /**
     * Must be a BaseActivity, because taps cast it to start fragments. It is also used to inflate
     * rows.
     */
    Context context;

    /**
     * icons and titles are matched by index. icons must be at least as long as titles, since
     * getItemCount uses titles.length.
     */
    int[] icons;
    String[] titles;
    /**
     * Set in every onCreateViewHolder, so it already holds a value before any row can be tapped.
     */
    String baseUrl;

    public ProAdapter(Context context, int[] icons, String[] titles) {
        this.context = context;
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is checked at tap time, not at bind time, so a login made after binding
                // counts on the next tap.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.instance.startVerifyLogin(context, "");
                } else {
                    // The position captured at bind time picks the screen, so the array order must
                    // match these cases: 0 data, 1 book, 2 courseware page, 3 class, 4 events
                    // page, 5 report, 6 exclusive page. Any other position does nothing.
                    switch (position) {
                        case 0:
                            DataFragment dataFragment = new DataFragment();
                            ((BaseActivity) context).startFragment(dataFragment, DataFragment.class.getName());
                            break;

                        case 1:
                            BookFragment bookListFragment = new BookFragment();
                            ((BaseActivity) context).startFragment(bookListFragment, BookFragment.class.getName());
                            break;

                        case 2:
                            // Web entries join baseUrl with a path, such as baseUrl plus
                            // /courseware, and pass a fixed title.
                            ProWebviewFragmentWithTitle courseFragment = ProWebviewFragmentWithTitle.newInstance(baseUrl + "/courseware", "精彩课件");
                            ((BaseActivity) context).startFragment(courseFragment, "courseFragment");
                            break;

                        case 3:
                            ClassFragment classFragment = new ClassFragment();
                            ((BaseActivity) context).startFragment(classFragment, ClassFragment.class.getName());
                            break;

                        case 4:
                            ProWebviewFragmentWithTitle activityFragment = ProWebviewFragmentWithTitle.newInstance(baseUrl + "/events", "线下活动");
                            ((BaseActivity) context).startFragment(activityFragment, "activityFragment");
                            break;

                        case 5:
                            ProItemReportFragment reportFragment = new ProItemReportFragment();
                            ((BaseActivity) context).startFragment(reportFragment, ProItemReportFragment.class.getName());
                            break;

                        case 6:
                            ProWebviewFragmentWithTitle exclusiveFragment = ProWebviewFragmentWithTitle.newInstance(baseUrl + "/exclusive", "专业内参");
                            ((BaseActivity) context).startFragment(exclusiveFragment, "activityFragment");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pro_dashboard, parent, false);

        ProAdapter.ViewHolder proViewHolder = new ProAdapter.ViewHolder(view);

        // The debug setting is read each time a row view is created, so a change to it reaches
        // taps only after another row is created.
        if (AppPreferences.getInstance().isDebugMode()) {
            baseUrl = "http://t2.staging-host.example/pro";
        } else {
            baseUrl = "http://m.portal.example/pro";
        }

        return proViewHolder;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;

    }

}
