/*
 * Static entry points that open each Pro section from a Context. Some push a native fragment
 * through BaseActivity.startFragment under a tag. Others build a WebViewFragmentNew for a page
 * under the site's pro path and start it. openReport and openData choose between the two by the
 * user's isTmtpro flag, so non-members land on a web page under base/data instead. The only state
 * kept is the base URL, computed once.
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
import com.evmerel.android.app.util.UserSettings;

public class ProNavigator {
    /**
     * Computed once when the class is initialized, so a later change to the site URL is not seen.
     * The string is joined without a separator, so each path such as "/events" supplies its own
     * slash after pro.
     */
    static String proBaseUrl = Constants.getWebSiteUrl() + "pro";

    /**
     * Casts the context to BaseActivity, so a Context of any other kind throws ClassCastException.
     * The same holds for every method here that calls startFragment.
     */
    public static void openQuestionList(Context context) {
        ((BaseActivity) context).startFragment(QuestionListFragment.newInstance(true), "");
    }

    public static void openOfflineEvents(Context context) {
        WebViewFragmentNew.newInstance(proBaseUrl + "/events", true, true,"线下活动")
                .start(context);
    }

    public static void openNotice(Context context) {
        ProItemNoticeFragment fragment = new ProItemNoticeFragment();
        ((BaseActivity) context).startFragment(fragment, "NoticeFragment");
    }

    public static void openProBuy(Context context) {
        ProBuyFragment fragment = new ProBuyFragment();
        ((BaseActivity) context).startFragment(fragment, "ProBuyFragment");
    }

    public static void openBook(Context context) {
        ProItemBookFragment fragment = new ProItemBookFragment();
        ((BaseActivity) context).startFragment(fragment, ProItemBookFragment.class.getName());
    }


    public static void openReport(Context context) {
        // Members get the native report list; everyone else gets the web report page at the bare
        // report path, with no GUID appended.
        if (UserSettings.getInstance().isTmtpro()) {
            ProItemReportFragment fragment = new ProItemReportFragment();
            ((BaseActivity) context).startFragment(fragment, ProItemReportFragment.class.getName());
        } else {
            WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "base/data/report/")
                    .start(context);
        }
    }

    public static void openExclusive(Context context) {
        WebViewFragmentNew.newInstance(proBaseUrl + "/exclusive",true, true,"专业内参")
                .start(context);
    }

    public static void openClass(Context context) {
        ProItemClassFragment fragment = new ProItemClassFragment();
        ((BaseActivity) context).startFragment(fragment, ProItemClassFragment.class.getName());
    }

    public static void openCourseware(Context context) {
        WebViewFragmentNew.newInstance(proBaseUrl + "/courseware",true, true,"精彩课件")
                .start(context);
    }

    public static void openData(Context context) {
        // Same membership split as openReport, falling back to the web product page.
        if (UserSettings.getInstance().isTmtpro()) {
            ProItemDataFragment fragment = new ProItemDataFragment();
            ((BaseActivity) context).startFragment(fragment, ProItemDataFragment.class.getName());
        } else {
            WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "base/data/product/")
                    .start(context);
        }
    }
}
