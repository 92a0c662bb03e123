/*
 * Static navigation helpers that each build a fragment and push it onto the BaseActivity passed as
 * context. Every caller must pass such an activity, or the cast throws ClassCastException. The
 * data and report helpers branch on the pro flag from SharedPMananger: pro users get a native
 * fragment, and others get a WebViewFragment on a fixed page chosen by Constants.DEBUG. Three
 * helpers open titled web views whose address is base_url plus a path.
 */
package com.evmerel.android.app.adapter.pro;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.fragment.pro.BookFragment;
import com.evmerel.android.app.fragment.pro.ClassFragment;
import com.evmerel.android.app.fragment.pro.DataFragment;
import com.evmerel.android.app.fragment.pro.NoticeFragment;
import com.evmerel.android.app.fragment.pro.ProBuyFragment;
import com.evmerel.android.app.fragment.pro.ProWebviewFragmentWithTitle;
import com.evmerel.android.app.pro.fragment.ProItemReportFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.util.SharedPMananger;

public class ProPageJumpUtil {
    /**
     * Chosen once, when the class is first loaded. The data and report helpers instead read
     * Constants.DEBUG on every call.
     */
    static String base_url;
    static {
        if(Constants.DEBUG){
            base_url = "http://t2.staging-site.example/pro";
        } else {
            base_url = "http://m.app-site.example/pro";
        }
    }
    public static void openProBuyFragment(Context context) {
        ProBuyFragment fragment = new ProBuyFragment();
        ((BaseActivity) context).startFragment(fragment, "ProBuyFragment");
    }

    /**
     * Passes an empty tag to startFragment, unlike the other helpers, which pass a class name or a
     * fixed string.
     */
    public static void openQuestionMainFragment(Context context) {
        ((BaseActivity) context).startFragment(QuestionListFragment.newInstance(true), "");
    }

    public static void openDataFragment(Context context) {
        // Reads the pro flag at call time, so a change to it takes effect the next time the page
        // is opened.
        if(SharedPMananger.getInstance().getIsPro()) {
            DataFragment fragment = new DataFragment();
            ((BaseActivity) context).startFragment(fragment, DataFragment.class.getName());
        } else {
            // Non-pro users get a web page whose host follows Constants.DEBUG directly, not
            // base_url.
            String url = Constants.DEBUG ? "http://t2.staging-site.example/base/data/product/" : "http://m.app-site.example/base/data/product/";
            WebViewFragment fragment = WebViewFragment.newInstance(url);
            ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
        }

    }

    public static void openReportFragment(Context context) {
        if(SharedPMananger.getInstance().getIsPro()) {
            ProItemReportFragment fragment = new ProItemReportFragment();
            ((BaseActivity) context).startFragment(fragment, ProItemReportFragment.class.getName());
        } else {
            String url = Constants.DEBUG ? "http://t2.staging-site.example/base/data/report/" : "http://m.app-site.example/base/data/report/";
            WebViewFragment fragment = WebViewFragment.newInstance(url);
            ((BaseActivity) context).startFragment(fragment, WebViewFragment.class.getName());
        }
    }

    public static void openClassFragment(Context context) {
        ClassFragment fragment = new ClassFragment();
        ((BaseActivity) context).startFragment(fragment, ClassFragment.class.getName());
    }

    public static void openBookFragment(Context context) {
        BookFragment fragment = new BookFragment();
        ((BaseActivity) context).startFragment(fragment, BookFragment.class.getName());
    }

    static public void openCourseWareFragment(Context context) {
        // The page is base_url followed by /courseware, and the second argument is the title
        // shown.
        ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance( base_url  + "/courseware", "精彩课件");
        ((BaseActivity) context).startFragment(fragment, "courseFragment");
    }

    static public void openExclusiveFragment(Context context) {
        ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(base_url  + "/exclusive", "专业内参");
        ((BaseActivity) context).startFragment(fragment, "exclusiveFragment");
    }

    static public void openEventsFragment(Context context) {
        ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(base_url  + "/events", "线下活动");
        ((BaseActivity) context).startFragment(fragment, "eventFragment");
    }

    static public void openNoticeFragment(Context context) {
        NoticeFragment fragment = new NoticeFragment();
        ((BaseActivity) context).startFragment(fragment, "NoticeFragment");

    }
}
