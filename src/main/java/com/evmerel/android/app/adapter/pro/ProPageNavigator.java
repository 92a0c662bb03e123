/*
 * Opens the pages of the pro section by building a fragment and handing it, with a tag, to the
 * calling BaseActivity's startFragment. The data and report pages depend on the pro membership
 * flag: members get native fragments, while others get a web page whose host is picked from the
 * debug flag at call time. The three titled web pages instead build their address from baseUrl,
 * which is fixed once when the class loads. Every method casts the given context to BaseActivity,
 * so it must be passed an activity of that type, or the cast throws.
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
import com.evmerel.android.app.util.Preferences;

/** pro 页面不同页面间的跳转 */
public class ProPageNavigator {
  /**
   * Root address for the titled web pages. The static block sets it on first use of the class and
   * nothing changes it afterwards, so toggling debug mode later does not move these pages to the
   * other host.
   */
  static String baseUrl;

  static {
    if (Preferences.getInstance().isDebugMode()) {
        baseUrl="http://test.newsportal.example/pro";
    } else {
        baseUrl="http://m.newsportal.example/pro";
    }
}

  public static void openBook(Context context) {
    BookFragment bookFragment = new BookFragment();
    ((BaseActivity) context).startFragment(bookFragment, BookFragment.class.getName());
  }

  public static void openProBuy(Context context) {
    ProBuyFragment proBuyFragment = new ProBuyFragment();
    ((BaseActivity) context).startFragment(proBuyFragment, "ProBuyFragment");
  }
  public static void openNotice(Context context) {
    NoticeFragment noticeFragment = new NoticeFragment();
    ((BaseActivity) context).startFragment(noticeFragment, "NoticeFragment");
  }

  /**
   * Unlike baseUrl, the host here is read on every call, so it follows the current debug flag;
   * non-members land on the web page at the data/product path.
   */
  public static void openData(Context context) {
    if (Preferences.getInstance().isTmtPro()) {
      DataFragment dataFragment = new DataFragment();
      ((BaseActivity) context).startFragment(dataFragment, DataFragment.class.getName());
    } else {
    String url;
    if (Preferences.getInstance().isDebugMode()) {
      url = "http://test.newsportal.example/base/data/product/";
    } else {
      url = "http://m.newsportal.example/base/data/product/";
    }
    WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
    ((BaseActivity) context).startFragment(webViewFragment, WebViewFragment.class.getName());
    }
  }

  public static void openClass(Context context) {
    ClassFragment classFragment = new ClassFragment();
    ((BaseActivity) context).startFragment(classFragment, ClassFragment.class.getName());
  }

  /**
   * Same split as openData, except that the web fallback points at the report path.
   */
  public static void openReport(Context context) {
    if (Preferences.getInstance().isTmtPro()) {
      ProItemReportFragment reportFragment = new ProItemReportFragment();
      ((BaseActivity) context).startFragment(reportFragment, ProItemReportFragment.class.getName());

    } else {
      String url;
      if (Preferences.getInstance().isDebugMode()) {
        url = "http://test.newsportal.example/base/data/report/";
      } else {
        url = "http://m.newsportal.example/base/data/report/";
      }

      WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
      ((BaseActivity) context).startFragment(webViewFragment, WebViewFragment.class.getName());
    }
  }

  /**
   * Passes true to QuestionListFragment.newInstance and tags the fragment with an empty string,
   * unlike the other methods, which use a name.
   */
  public static void openQuestionList(Context context) {
    ((BaseActivity) context).startFragment(QuestionListFragment.newInstance(true), "");
  }

  /**
   * The address is baseUrl plus a fixed path, so in production it is the production root followed
   * by /courseware; the second argument is the page title shown above it, here "Featured
   * courseware", and the two methods below do the same for "Offline events" and "Professional
   * insider".
   */
  public static void openCourseware(Context context) {
    ProWebviewFragmentWithTitle proWebviewFragmentWithTitle =
        ProWebviewFragmentWithTitle.newInstance(baseUrl+"/courseware", "精彩课件");
    ((BaseActivity) context).startFragment(proWebviewFragmentWithTitle, "courseFragment");
  }

  public static void openEvents(Context context) {
    ProWebviewFragmentWithTitle proWebviewFragmentWithTitle =
            ProWebviewFragmentWithTitle.newInstance(baseUrl+"/events", "线下活动");
    ((BaseActivity) context).startFragment(proWebviewFragmentWithTitle, "eventFragment");
  }

  public static void openExclusive(Context context) {
    ProWebviewFragmentWithTitle proWebviewFragmentWithTitle =
            ProWebviewFragmentWithTitle.newInstance(baseUrl+"/exclusive", "专业内参");
    ((BaseActivity) context).startFragment(proWebviewFragmentWithTitle, "exclusiveFragment");
  }
}
