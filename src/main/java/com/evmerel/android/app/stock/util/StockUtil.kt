/*
 * Provides display helpers for stock badges and keyword highlighting, and manages the "important
 * news" navigation list of BigConceptPlate items stored with FileProcessUtil under
 * "importantNewsNav". The add and delete methods read that stored list, change it, write it back
 * and post an AddOrDeleteNavEvent on the default EventBus. getImportantNewsNavList merges a
 * fetched remote list with the stored one. It uses a second stored snapshot under
 * "remoteImportantNewsNav" to tell plates the remote side added or dropped apart from plates the
 * user added. All state lives in those two stored objects and the "isUserOperateImportantNav"
 * preference.
 */
package com.evmerel.android.app.stock.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.stock.event.AddOrDeleteNavEvent
import com.evmerel.android.app.util.SharedPMananger
import com.talrovex.base.util.FileProcessUtil
import org.greenrobot.eventbus.EventBus

object StockUtil {

    /**
     * Only the five listed market codes change the image; null or any other code leaves the view's
     * current drawable in place.
     */
    fun setBadge(@StockParams.Market market: String?, imageView: ImageView) {
        when (market) {
            "SH" -> {
                imageView.setImageResource(R.drawable.ic_stock_sh)
            }
            "SZ" -> {
                imageView.setImageResource(R.drawable.ic_stock_sz)
            }
            "HK" -> {
                imageView.setImageResource(R.drawable.ic_stock_hk)
            }
            "US" -> {
                imageView.setImageResource(R.drawable.ic_stock_us)
            }
            "BJ" -> {
                imageView.setImageResource(R.drawable.ic_stock_bj)
            }
        }
    }

    /**
     * Unlike setBadge, this always sets an image: null or any type other than "H" and "U" falls
     * back to the hs drawable.
     */
    fun setChineseBadgeTwo(@StockParams.StockType type: String?, imageView: ImageView) {
        when (type) {
            "H" -> {
                imageView.setImageResource(R.drawable.stock_chinese_hk)
            }
            "U" -> {
                imageView.setImageResource(R.drawable.stock_chinese_us)
            }
            else -> {
                imageView.setImageResource(R.drawable.stock_chinese_hs)
            }
        }
    }

    fun setHighLightText(keyword: String?, textView: TextView, content: String, context: Context) {
        if (keyword == null) {
            textView.text = content
        } else {
            // Only the first occurrence is colored; for content "ABAB" and keyword "AB" the span
            // covers indices 0 to 2 only.
            val index = content.indexOf(keyword, 0)
            val style = SpannableStringBuilder(content)
            if (index != -1) {
                style.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    ), index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.text = style
        }
    }

    /**
     * If nothing is stored, the stored object is not a List, or its elements are not
     * BigConceptPlate, those cases are dropped, so the result is never null and may be empty.
     */
    fun getLocalShowNavList(context: Context?): List<BigConceptPlate> {
        val importantNewsNavList: MutableList<BigConceptPlate> = mutableListOf()
        val localList = FileProcessUtil.readObject(
            context,
        "importantNewsNav")

        if (localList is List<*>) {
            localList.forEach {
                if (it is BigConceptPlate) {
                    importantNewsNavList.add(it)
                }
            }
        }
        return importantNewsNavList
    }


    fun deleteBigConceptPlateFromNavList(
        context: Context?,
        bigConceptPlate: BigConceptPlate
    ) {
        val importantNewsNavList: MutableList<BigConceptPlate> = getLocalShowNavList(context).toMutableList()
        var index = 0
        // A manual index loop is used because removing an item shifts the next one into the
        // current slot; continue skips the increment so that item is tested too.
        while (index < importantNewsNavList.size) {
            val plate = importantNewsNavList[index]
            // Every editable plate with a matching guid is removed, but a match with editable
            // false stays.
            if (plate.guid == bigConceptPlate.guid && plate.editable) {
                importantNewsNavList.remove(plate)
                continue
            }
            index++
        }
        //本地文件更新
        FileProcessUtil.saveObject(
            context,
            importantNewsNavList,
            "importantNewsNav"
        )
        // The list is saved and the event is posted even when nothing matched.
        EventBus.getDefault().post(AddOrDeleteNavEvent())
    }

    fun addBigConceptPlateToNavList(
        context: Context?,
        bigConceptPlate: BigConceptPlate
    ) {
        // The passed object is marked editable before the duplicate check, so it changes even when
        // it is not added.
        bigConceptPlate.editable = true
        var isExist = false
        val importantNewsNavList: MutableList<BigConceptPlate> = getLocalShowNavList(context).toMutableList()
        importantNewsNavList.forEach {
            if (it.guid == bigConceptPlate.guid) {
                isExist = true
            }
        }

        // An existing guid skips the save, but the event below is still posted.
        if (!isExist) {
            importantNewsNavList.add(bigConceptPlate)
            //本地文件更新
            FileProcessUtil.saveObject(
                context,
                importantNewsNavList,
                "importantNewsNav"
            )
        }
        EventBus.getDefault().post(AddOrDeleteNavEvent())
    }

    /**
     * 重大新闻 select from local future list
     * @param remoteNavList 远端返回的列表
     */
    fun getImportantNewsNavList(
        context: Context?,
        remoteNavList: List<BigConceptPlate>
    ): List<BigConceptPlate> {
        // While the preference is false, the remote list overwrites both stored lists and is
        // returned unchanged.
        if (!SharedPMananger.getInstance()
                .getBoolean("isUserOperateImportantNav")
        ) {

            //远端CMS最新的
            FileProcessUtil.saveObject(
                context,
                remoteNavList,
                "remoteImportantNewsNav"
            )

            //保存本地文件
            FileProcessUtil.saveObject(
                context,
                remoteNavList,
                "importantNewsNav"
            )
            return remoteNavList
        }
        val localNavList = mutableListOf<BigConceptPlate>()
        val remoteLastNavList = mutableListOf<BigConceptPlate>()

        //重大新闻导航保存过（远端CMS最新的）remoteImportantNewsNav
        val savedRemoteList = FileProcessUtil.readObject(
            context,
            "remoteImportantNewsNav"
        )
        // When no snapshot exists yet, the remote list is stored as the snapshot, but
        // remoteLastNavList stays empty for this call, so the first merge branch below runs.
        if (savedRemoteList is List<*>) {
            savedRemoteList.forEach {
                if (it is BigConceptPlate) {
                    remoteLastNavList.add(it)
                }
            }
        } else {
            //远端CMS最新的
            FileProcessUtil.saveObject(
                context,
                remoteNavList,
                "remoteImportantNewsNav"
            )
        }
        val savedLocalList = FileProcessUtil.readObject(
            context,
            "importantNewsNav"
        )
        if (savedLocalList is List<*>) {
            savedLocalList.forEach {
                if (it is BigConceptPlate) {
                    localNavList.add(it)
                }
            }
            //如果远端的数据CMS最新的没有保存过
            if (remoteLastNavList.isEmpty()) {
                //循环判断，如果本地有的，远端没有，本地删除
                val navIterator = localNavList.iterator()
                // Without a snapshot, the local list is simply aligned to the remote one: any
                // entry not contained in the remote list is removed, including plates the user
                // added.
                var isLocalListUpdate = false
                while (navIterator.hasNext()) {
                    val nav = navIterator.next()
                    //远端没有，本地删除
                    if (!remoteNavList.contains(nav)) {
                        navIterator.remove()
                        isLocalListUpdate = true
                    }
                }
                //循环判断，如果远端有的，本地没有，添加
                var isRemoteListUpdate = false
                remoteNavList.forEachIndexed { index, remoteNav ->
                    //远端有的，本地没有，添加
                    if (!localNavList.contains(remoteNav)) {
                        // Each missing remote entry goes in at its remote index; for local [A,B]
                        // and remote [B,C], A is removed to leave [B], then C is inserted at index
                        // 1 to give [B,C].
                        localNavList.add(index, remoteNav)
                        isRemoteListUpdate = true
                    }
                }

                if (isRemoteListUpdate || isLocalListUpdate) {
                    //本地文件更新
                    FileProcessUtil.saveObject(
                        context,
                        localNavList,
                        "importantNewsNav"
                    )
                }
                return localNavList
            } else {
                //循环判断，如果本地有的，远端没有，本地删除
                val localListIterator = remoteLastNavList.iterator()
                var isLocalListUpdate = false
                while (localListIterator.hasNext()) {
                    val nav = localListIterator.next()
                    //远端没有，本地删除
                    if (!remoteNavList.contains(nav)) {
                        // With a snapshot, only entries that were in the snapshot and are gone
                        // from the remote list are removed, from both lists, so plates the user
                        // added survive.
                        localListIterator.remove()
                        localNavList.remove(nav)
                        isLocalListUpdate = true
                    }
                }

                //循环判断，如果远端有的，本地没有，添加
                var isRemoteListUpdate = false
                remoteNavList.forEachIndexed { index, remoteNav ->
                    //远端有的，本地没有，添加
                    if (!remoteLastNavList.contains(remoteNav)) {
                        // A remote entry missing from the snapshot is new and is inserted at its
                        // remote index in both lists; for snapshot [A,B], local [A,B,X] and remote
                        // [A,C], removal leaves [A] and [A,X], then C at index 1 gives local
                        // [A,C,X].
                        remoteLastNavList.add(index, remoteNav)

                        // If the user had already added this plate, the local copy is replaced by
                        // the remote object marked not editable, so
                        // deleteBigConceptPlateFromNavList no longer removes it.
                        if (localNavList.contains(remoteNav)) {
                            remoteNav.editable = false
                            localNavList.remove(remoteNav)
                            localNavList.add(index, remoteNav)
                        } else {
                            //本地没有
                            localNavList.add(index, remoteNav)
                        }

                        isRemoteListUpdate = true
                    }
                }

                // Both lists are saved together so the next call compares against this snapshot.
                if (isRemoteListUpdate || isLocalListUpdate) {
                    //本地文件更新
                    FileProcessUtil.saveObject(
                        context,
                        localNavList,
                        "importantNewsNav"
                    )
                    //远端CMS最新的
                    FileProcessUtil.saveObject(
                        context,
                        remoteLastNavList,
                        "remoteImportantNewsNav"
                    )
                }
                return localNavList
            }
        }
        // Reached when the preference is set but no stored local list could be read, and nothing
        // is saved.
        return remoteNavList
    }

}
