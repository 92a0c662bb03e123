/*
 * Shows five fixed database tiles, each with an icon, a title, an animated count and a "+N"
 * increment, and opens a web page for the tapped tile while sending analytics events. The caller
 * must set dataVariation before the list is laid out. onCreateViewHolder copies titles and pics
 * from it, and onBindViewHolder then reads those lists along with the count and increment fields
 * for each position. Position i indexes titles, pics, paths and the when branches together, so all
 * of them must cover indices 0 to 4. from decides which analytics event name a click sends.
 */
package com.evmerel.android.app.pro.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.pro.DataVariation
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.widget.NumberAnimTextView
import com.evmerel.android.app.zhuge.ZhugeUtil
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * from is compared only with FROM_PRO in openItemPage; any other value, FROM_DATA included, takes
 * the data-page event names.
 */
class NumberAdapter(var mContext: Context, @From var from: String) : RecyclerView.Adapter<NumberAdapter.ViewHolder>() {

    private val baseUrl: String = "http://m.datasite.example/base/data"

    /**
     * Indexed by adapter position; for example, position 1 opens baseUrl followed by
     * "/investfirm".
     */
    var paths = arrayOf("/product", "/investfirm", "/investor", "/founder", "/investment")

    /**
     * Filled in onCreateViewHolder from dataVariation, so any value set here from outside is
     * replaced when a holder is created.
     */
    var titles : List<String>? = null
    var pics : List<String>? = null
    /**
     * Must be non-null by the time RecyclerView creates the first holder, or onCreateViewHolder
     * throws; if it is null at bind time, only the icon and title are refreshed.
     */
    var dataVariation : DataVariation? = null
    var handler: Handler? = null

    /**
     * Runtime retention only tags the from parameter; it lists no allowed values, so nothing
     * checks that from is FROM_PRO or FROM_DATA.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class From

    companion object {
        const val FROM_PRO = "fromPro"
        const val FROM_DATA = "fromData"
    }

    /**
     * view!! throws on a null view; ButterKnife.bind in init then assigns the four nullable fields
     * through NumberAdapter$ViewHolder_ViewBinding.
     */
    inner class ViewHolder(view: View?): RecyclerView.ViewHolder(view!!){
        @JvmField @BindView(R.id.icon) var icon : ImageView? = null
        @JvmField @BindView(R.id.number) var number : NumberAnimTextView? = null
        @JvmField @BindView(R.id.title) var title : TextView? = null
        @JvmField @BindView(R.id.increment) var increment : TextView? = null

        init { ButterKnife.bind(this, view!!) }
    }

    override fun getItemCount(): Int {
        // Fixed count, independent of the sizes of titles and pics; both lists need at least five
        // entries or binding throws IndexOutOfBoundsException.
        return 5
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {

        // pics and titles are set only in onCreateViewHolder, which RecyclerView runs before any
        // bind, so these !! depend on that order.
        GlideUtil.loadPicWithOutPlaceHolder(mContext, pics!![i], holder.icon!!)

        holder.title!!.setText(titles!![i])
        holder.number!!.setDuration(500)
        // Default visibility; every branch below may hide it again, and when dataVariation is null
        // it stays visible.
        holder.increment!!.visibility = View.VISIBLE

        if (dataVariation != null) {

            // Each branch hides the increment when its value is exactly the string "0" and
            // otherwise shows it with a "+" prefix, so "12" becomes "+12"; the count string goes
            // to the animated number view.
            when (i) {
                0 -> {
                    if("0" != dataVariation!!.company_increment){
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(dataVariation!!.company_count)
                    holder.increment!!.text = "+" + dataVariation!!.company_increment
                }
                1 -> {
                    if("0" != dataVariation!!.investfirm_increment){
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(dataVariation!!.investfirm_count)
                    holder.increment!!.text = "+" + dataVariation!!.investfirm_increment
                }
                2 -> {
                    if("0" != dataVariation!!.investor_increment){
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(dataVariation!!.investor_count)
                    holder.increment!!.text = "+" + dataVariation!!.investor_increment
                }
                3 -> {
                    if("0" != dataVariation!!.founder_increment){
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(dataVariation!!.founder_count)
                    holder.increment!!.text = "+" + dataVariation!!.founder_increment
                }
                4 -> {
                    // Position 4 reads investment_investment for the increment and
                    // investment_count for the total.
                    if("0" != dataVariation!!.investment_investment){
                        holder.increment!!.visibility = View.VISIBLE
                    } else {
                        holder.increment!!.visibility = View.GONE
                    }
                    holder.number!!.setNumberString(dataVariation!!.investment_count)
                    holder.increment!!.text = "+" + dataVariation!!.investment_investment
                }
            }


        }


        // The listener captures the position i from bind time, so a tap opens the page for the
        // tile as it was last bound.
        holder.itemView.setOnClickListener {
            openItemPage(i, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Re-read on every holder creation, so the lists follow whichever dataVariation is current
        // at that moment.
        this.titles = dataVariation!!.titles()
        this.pics = dataVariation!!.pics()

        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pro_item_number, parent, false))
    }

    /**
     * Starts the web page first, then sends one plain event and one event with an attribute for
     * the tile; an index outside 0 to 4 fails on paths[i] before reaching the when.
     */
    private fun openItemPage(i: Int, view: View) {
        WebViewFragmentNew.newInstanceFull(baseUrl + paths[i]).start(mContext)
        when (i) {
            0 -> {
                ZhugeUtil.getInstance().sendEvent("PRO-查看创业公司", JSONObject())
                // Only an exact FROM_PRO match uses the Pro event name; every other value sends
                // the data-page name with the same attribute.
                if (from == FROM_PRO)
                    ZhugeUtil.getInstance().trackWithAttrs("Pro会员-数据库数据点击", "数据库类型", "创业公司")
                else
                    ZhugeUtil.getInstance().trackWithAttrs("数据-数据库数据点击", "数据库类型", "创业公司")
            }
            1 -> {
                ZhugeUtil.getInstance().sendEvent("PRO-查看投资机构", JSONObject())
                if (from == FROM_PRO)
                    ZhugeUtil.getInstance().trackWithAttrs("Pro会员-数据库数据点击", "数据库类型", "投资机构")
                else
                    ZhugeUtil.getInstance().trackWithAttrs("数据-数据库数据点击", "数据库类型", "投资机构")
            }
            2 -> {
                ZhugeUtil.getInstance().sendEvent("PRO-查看投资人", JSONObject())
                if (from == FROM_PRO)
                    ZhugeUtil.getInstance().trackWithAttrs("Pro会员-数据库数据点击", "数据库类型", "投资人")
                else
                    ZhugeUtil.getInstance().trackWithAttrs("数据-数据库数据点击", "数据库类型", "投资人")
            }
            3 -> {
                ZhugeUtil.getInstance().sendEvent("PRO-查看创业者", JSONObject())
                if (from == FROM_PRO)
                    ZhugeUtil.getInstance().trackWithAttrs("Pro会员-数据库数据点击", "数据库类型", "创业者")
                else
                    ZhugeUtil.getInstance().trackWithAttrs("数据-数据库数据点击", "数据库类型", "创业者")
            }
            4 -> {
                ZhugeUtil.getInstance().sendEvent("PRO-查看投融资事件", JSONObject())
                if (from == FROM_PRO)
                    ZhugeUtil.getInstance().trackWithAttrs("Pro会员-数据库数据点击", "数据库类型", "投融资事件")
                else
                    ZhugeUtil.getInstance().trackWithAttrs("数据-数据库数据点击", "数据库类型", "投融资事件")
            }
        }
    }
}
