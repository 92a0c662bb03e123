/*
 * Shows the about screen: it binds the title and version labels when the view is built, and turns
 * each tapped row into a web page in WebViewFragmentNew. Four rows build their address from
 * Constants.getWebSiteUrl() plus a path and a no_nav=1 query, and all of them go through
 * openWebPage. The record row uses a fixed absolute address instead, and the back button dismisses
 * the host activity's lastFragment.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.AppContextHolder

class AboutUsFragment : BaseFragment() {
    @BindView(R.id.title)
    lateinit var mTitle: TextView

    @BindView(R.id.about_version)
    lateinit var mVersion: TextView

    /**
     * Passes the url first and the title last, with the flags true and false between them, and
     * starts the page on the hosting activity.
     */
    private fun openWebPage(pageTitle: String, pageUrl: String) {
        WebViewFragmentNew.newInstance(pageUrl, true, false, pageTitle).start(activity)
    }

    @OnClick(R.id.advertising)
    fun advertising() {
        val url = Constants.getWebSiteUrl() + "about/ads" + "?no_nav=1"
        val title = resources.getString(R.string.about_advertising)
        openWebPage(title, url)
    }

    @OnClick(R.id.btn_open_or_close)
    fun clickBack() {
        // Casts the host to BaseActivity, so hosting this fragment in any other activity type
        // throws ClassCastException on tap.
        val activity = activity as BaseActivity
        activity.lastFragment.dismiss()
    }

    @OnClick(R.id.introduce)
    fun introduce() {
        val url = Constants.getWebSiteUrl() + "about/examplecorp" + "?no_nav=1"
        val title = resources.getString(R.string.introduce_us)
        openWebPage(title, url)
    }

    @OnClick(R.id.join_us)
    fun joinUs() {
        val url = Constants.getWebSiteUrl() + "about/jobs" + "?no_nav=1"
        val title = resources.getString(R.string.about_join_us)
        openWebPage(title, url)
    }

    @OnClick(R.id.notice)
    fun notice() {
        val url = Constants.getWebSiteUrl() + "about/notificaitons" + "?no_nav=1"
        val title = resources.getString(R.string.about_notice)
        openWebPage(title, url)
    }

    override fun onChildCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_about_us, container, false)
        // Binding must run before mTitle and mVersion are touched below, because both are lateinit
        // and would throw if still unset.
        ButterKnife.bind(this, view)
        mTitle.text = context?.resources?.getString(R.string.about_us)
        // app_version serves as a format pattern that the version name fills in; when context is
        // null, the version label keeps its layout text.
        context?.resources?.let {
            mVersion.text = String.format(
                it.getString(R.string.app_version),
                AppContextHolder.getVersionName()
            )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatusBar()
    }

    @OnClick(R.id.put_on_record)
    fun putOnRecode() {
        // Unlike the other rows, this one uses newInstanceFull with a complete address and starts
        // on context rather than activity.
        WebViewFragmentNew.newInstanceFull("https://beian.miit.gov.cn/#/home").start(context)
    }
}
