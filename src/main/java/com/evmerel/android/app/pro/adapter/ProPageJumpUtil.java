/*
 * Static helpers that open screens of the paid section from a Context. The report and data helpers
 * check the pro flag stored in SharedPMananger: a pro user gets a native fragment, and anyone else
 * gets a web page on the main site. The other helpers always push the same fragment, or always
 * open a web page under the shared proUrl base. Helpers that push a fragment cast the Context to
 * BaseActivity, so they throw ClassCastException for any other Context.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.pro.fragment.ProItemBookFragment;
import com.evmerel.android.app.pro.fragment.ProItemClassFragment;
import com.evmerel.android.app.pro.fragment.ProItemDataFragment;
import com.evmerel.android.app.pro.fragment.ProItemNoticeFragment;
import com.evmerel.android.app.pro.fragment.ProItemReportFragment;
import com.evmerel.android.app.util.SharedPMananger;

public class ProPageJumpUtil {

    /**
     * Built once when the class loads, so if Constants later returns a different site URL, these
     * pages keep the old base, while the report and data pages read it again on every call.
     */
    static String proUrl = Constants.getWebSiteUrl()+"pro";
    public static void openReportFragment(Context context) {
        // The flag is read on every call, so a change in pro status takes effect on the next tap
        // without rebuilding anything.
        if (SharedPMananger.getInstance().getIsPro()) {
            ProItemReportFragment fragment = new ProItemReportFragment();
            ((BaseActivity)context).startFragment(fragment, ProItemReportFragment.class.getName());
        } else {
            WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "base/data/report/").start(context);
        }

    }

    public static void openDataFragment(Context context) {
        // Same split as the report screen, with the product data page as the fallback for non-pro
        // users.
        if (SharedPMananger.getInstance().getIsPro()) {
            ProItemDataFragment fragment = new ProItemDataFragment();
            ((BaseActivity)context).startFragment(fragment, ProItemDataFragment.class.getName());
        } else {
            WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "base/data/product/").start(context);
        }
    }

    public static void openClassFragment(Context context) {
        ProItemClassFragment fragment = new ProItemClassFragment();
        ((BaseActivity)context).startFragment(fragment, ProItemClassFragment.class.getName());
    }

    /**
     * 专业内参
     */
    public static void openExclusiveFragment(Context context) {
        // The two true flags and the title go straight to WebViewFragmentNew, which decides what
        // they control.
        WebViewFragmentNew.newInstance( proUrl+ "/exclusive", true, true, "专业内参").start(context);
    }

    /**
     * 精彩课件
     */
    public static void openCourseWareFragment(Context context) {
        WebViewFragmentNew.newInstance( proUrl+ "/courseware", true, true, "精彩课件").start(context);
    }

    public static void openBookFragment(Context context) {
        ProItemBookFragment fragment = new ProItemBookFragment();
        ((BaseActivity)context).startFragment(fragment, ProItemBookFragment.class.getName());
    }

    /**
     * 线下活动
     */
    public static void openEventsFragment(Context context) {
        WebViewFragmentNew.newInstance( proUrl+ "/events", true, true, "线下活动").start(context);
    }

    public static void openNoticeFragment(Context context) {
        ProItemNoticeFragment fragment = new ProItemNoticeFragment();
        ((BaseActivity)context).startFragment(fragment, "NoticeFragment");
    }

    public static void openQuestionMainFragment(Context context){
        // The true argument is handled inside QuestionListFragment, and the fragment is started
        // with an empty tag.
        QuestionListFragment questionMainFragment = QuestionListFragment.newInstance(true);
        ((BaseActivity)context).startFragment(questionMainFragment, "");
    }

    public static void openProBuyFragment(Context context) {
        ProBuyFragment fragment = new ProBuyFragment();
        ((BaseActivity)context).startFragment(fragment, "ProBuyFragment");
    }
}
