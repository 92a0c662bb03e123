/*
 * Shows a fixed list of five rows, each with an icon, a title, an animated count and a "+N"
 * increment badge read from a DataVariation. setVariation must be called before the RecyclerView
 * creates its holders, because onCreateViewHolder fills the title and picture lists from it and
 * onBindViewHolder indexes those lists by position. Tapping a row opens a WebViewFragment at
 * baseUrl plus paths[position] in the hosting BaseActivity and sends analytics events, with the
 * event names chosen by the from value. Titles, pics, paths and the when branches are indexed by
 * the same position, so each needs at least five entries.
 */
package com.evmerel.android.app.adapter.pro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.pro.DataVariation
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.Analytics
import com.evmerel.android.app.widget.NumberAnimTextView
import org.json.JSONObject

class NumberAdapter(mContext : Context, from:String) : RecyclerView.Adapter<NumberAdapter.ViewHolder>() {


    /**
     * Used for Glide loading and inflation, and cast to BaseActivity on every tap, so a context
     * that is not a BaseActivity throws ClassCastException when a row is clicked.
     */
    private var mContext : Context = mContext
    /**
     * Only the exact value "fromPro" selects the member-section report events; any other value
     * falls through to the data-section events.
     */
    val from = from
    /**
     * These lists stay null until the first onCreateViewHolder call, and onBindViewHolder
     * dereferences them with !!.
     */
    private var titles : MutableList<String>? = null
    private var pics : MutableList<String>? = null

    /**
     * When this is null, binding skips every count branch and the increment view keeps its visible
     * state and its existing text.
     */
    private var variation : DataVariation? = null
    /**
     * The tapped page's URL is this base plus paths[position], so position 1 opens baseUrl +
     * "/investfirm".
     */
    val baseUrl = "http://m.newsportal.example/base/data"
    // one path per item position: company, invest firm, investor, founder, investment
    val paths = arrayOf("/product", "/investfirm", "/investor", "/founder", "/investment")

    fun getMContext(): Context {
        return mContext
    }

    /**
     * Does not notify the adapter, so the caller must refresh it. Titles and pics are copied only
     * when holders are created, so a later variation changes counts on rebind but not titles or
     * icons.
     */
    fun setVariation(variation: DataVariation?) {
        this.variation = variation
    }

    override fun onBindViewHolder(holder: NumberAdapter.ViewHolder, position: Int) {
        GlideUtil.loadPicWithOutPlaceHolder(mContext, pics!![position], holder.icon!!)
        holder.title!!.text = titles!![position]
        holder.number!!.setDuration(500)
        // Reset first because holders are recycled; otherwise a row whose badge was hidden for "0"
        // would stay hidden after rebinding.
        holder.increment!!.visibility = View.VISIBLE
        if (variation != null) {
            when (position) {
                0 -> {
                    // The badge is hidden only when the increment string equals "0". For example,
                    // "12" shows "+12", and "0" hides the view while its text is still set to
                    // "+0".
                    if ("0" != variation?.company_increment) {
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(variation?.company_count)
                    holder.increment!!.text = "+" + variation?.company_increment
                }
                1 -> {
                    if ("0" != variation?.investfirm_increment) {
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(variation?.investfirm_count)
                    holder.increment!!.text = "+" + variation?.investfirm_increment

                }
                2 -> {
                    if ("0" != variation?.investor_increment) {
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(variation?.investor_count)
                    holder.increment!!.text = "+" + variation?.investor_increment

                }
                3 -> {
                    if ("0" != variation?.founder_increment) {
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(variation?.founder_count)
                    holder.increment!!.text = "+" + variation?.founder_increment

                }
                4 -> {
                    // Unlike the other rows, this row reads its increment from the
                    // investment_investment field for both the visibility check and the badge
                    // text.
                    if ("0" != variation?.investment_investment) {
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(variation?.investment_count)
                    holder.increment!!.text = "+" + variation?.investment_investment

                }
            }
        }
        // A new listener is attached on every bind, and it captures that bind's position, which
        // picks both the URL path and the analytics branch.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = WebViewFragment.newInstance(baseUrl + paths[position])
                (mContext as BaseActivity).startFragment(fragment, "WebViewFragment")
                // Each row sends one sendEvent without properties, plus one reportEvent whose name
                // depends on from and whose database-type value names that row.
                when (position) {
                    0 -> {
                        Analytics.getInstance().sendEvent("PRO-查看创业公司", JSONObject())
                        if (from == "fromPro"){
                            Analytics.getInstance().reportEvent("Pro会员-数据库数据点击","数据库类型","创业公司")
                        }else{
                            Analytics.getInstance().reportEvent("数据-数据库数据点击","数据库类型","创业公司")
                        }
                    }
                    1 -> {
                        Analytics.getInstance().sendEvent("PRO-查看投资机构", JSONObject())
                        if (from == "fromPro"){
                            Analytics.getInstance().reportEvent("Pro会员-数据库数据点击","数据库类型","投资机构")
                        }else{
                            Analytics.getInstance().reportEvent("数据-数据库数据点击","数据库类型","投资机构")
                        }
                    }
                    2 -> {
                        Analytics.getInstance().sendEvent("PRO-查看投资人", JSONObject())
                        if (from == "fromPro"){
                            Analytics.getInstance().reportEvent("Pro会员-数据库数据点击","数据库类型","投资人")
                        }else{
                            Analytics.getInstance().reportEvent("数据-数据库数据点击","数据库类型","投资人")
                        }
                    }
                    3 -> {
                        Analytics.getInstance().sendEvent("PRO-查看创业者", JSONObject())
                        if (from == "fromPro"){
                            Analytics.getInstance().reportEvent("Pro会员-数据库数据点击","数据库类型","创业者")
                        }else{
                            Analytics.getInstance().reportEvent("数据-数据库数据点击","数据库类型","创业者")
                        }
                    }
                    4 -> {
                        Analytics.getInstance().sendEvent("PRO-查看投融资事件", JSONObject())
                        if (from == "fromPro"){
                            Analytics.getInstance().reportEvent("Pro会员-数据库数据点击","数据库类型","投融资事件")
                        }else{
                            Analytics.getInstance().reportEvent("数据-数据库数据点击","数据库类型","投融资事件")
                        }
                    }
                }
            }

        })
    }

    /**
     * Throws NullPointerException if setVariation has not supplied a non-null variation before the
     * first holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberAdapter.ViewHolder {
        titles = variation!!.titles()
        pics = variation!!.pics()
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_pro_core_field, parent, false)
        return ViewHolder(view)
    }

    /**
     * Fixed at five to match the length of paths and the when branches, whatever size the
     * variation's lists have.
     */
    override fun getItemCount(): Int {
        return 5
    }


    /**
     * Fields are injected by ButterKnife from the item_pro_core_field layout in init and are null
     * before that call.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.icon)
        @JvmField
        var icon: ImageView? = null
        @BindView(R.id.number)
        @JvmField
        var number: NumberAnimTextView? = null
        @BindView(R.id.title)
        @JvmField
        var title: TextView? = null
        @BindView(R.id.increment)
        @JvmField
        var increment: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }


}
