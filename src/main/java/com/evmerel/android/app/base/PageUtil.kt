/*
 * Records page-view events: when an activity or fragment is shown, its name and its extras or
 * arguments bundle, turned into JSON, are written to both LogUtils.logTrace and ActionLogger. The
 * singleton holds shared mutable state. logActivityPage and logFragmentPage set currentPageName.
 * Converting a bundle may overwrite guid as a side effect. findBundleValue and findGuid search a
 * bundle by key without logging anything.
 */
package com.evmerel.android.app.base

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.ActionLogger
import com.evmerel.android.app.util.LogUtils
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

object PageUtil {
    /**
     * Holds the name of the last page logged by logActivityPage or logFragmentPage.
     */
    @JvmStatic
    var currentPageName = ""

    /**
     * Can be overwritten by bundleToJson and extractGuid, so it holds whatever matching entry was
     * converted last.
     */
    @JvmStatic
    var guid = ""

    //是否开启子Fragment监听
    private var parentFragmentEnabled = false

    /**
     * 结构曝光入口
     */
    @JvmStatic
    fun logPage(pageName: String, obj: JSONObject) {
        // When the object is empty, the message leaves out the object part, so a page with no
        // extras logs only its name.
        if (obj.length() > 0) {
            LogUtils.logTrace("PageUtil", "pageName:$pageName,object:$obj")
            ActionLogger.log("PageUtil", "pageName:$pageName,object:$obj")
        } else {
            LogUtils.logTrace("PageUtil", "pageName:$pageName")
            ActionLogger.log("PageUtil", "pageName:$pageName")
        }
    }

    /**
     * 结构曝光入口 带params
     */
    @JvmStatic
    fun logPageWithAttrs(pageName: String, vararg params: String) {
        val parameters = JSONObject()
        try {
            // Params are read as alternating key and value, so the count should be even. For
            // example ("a","1","b","") gives {"a":"1"}, because a pair with an empty value is
            // skipped.
            val listParams = listOf(*params)
            var i = 0
            while (i < listParams.size) {
                if (!TextUtils.isEmpty(listParams[i + 1])) {
                    parameters.put(listParams[i], listParams[i + 1])
                }
                i += 2
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Uses the same rule as logPage: an empty result logs only the page name.
        if (parameters.length() > 0) {
            LogUtils.logTrace("PageUtil", "pageName:$pageName,object:$parameters")
            ActionLogger.log("PageUtil", "pageName:$pageName,object:$parameters")
        } else {
            LogUtils.logTrace("PageUtil", "pageName:$pageName")
            ActionLogger.log("PageUtil", "pageName:$pageName")
        }
    }

    /**
     * 根据提供的key值，提取相应的value值返回
     */
    @JvmStatic
    fun findBundleValue(bundle: Bundle?, findKey: String): String? {
        if (null != bundle) {
            val keySet = bundle.keySet()
            // An exact match has no priority over a substring match. The first key in keySet order
            // that matches either way is returned.
            for (key in keySet) {
                try {
                    val value = bundle[key]
                    // A RecommendData value returns its itemId whatever its key is, so a bundle
                    // holding one can give that id for every findKey.
                    if (value is RecommendData) {
                        return value.itemId.toString()
                    } else if (key == findKey) {
                        //完全匹配 key，直接返回 value
                        return value.toString()
                    } else if (key.contains(findKey, ignoreCase = true)) {
                        return value.toString()
                    }
                } catch (e: Exception) {
                    // An entry that throws is skipped and the loop goes on to the next key.
                    e.printStackTrace()
                }
            }
        }
        // Returns null for a null bundle or when no key matches.
        return null
    }

    /**
     * 根据可能的 key 的相对优先级，查找guid
     */
    @JvmStatic
    fun findGuid(bundle: Bundle?): String? {
        // Tries the keys in priority order and returns the first non-null result. For example, a
        // bundle of {"url":"x","stockcode":"600"} returns "600".
        var tmp: String?
        tmp = findBundleValue(bundle, "guid")
        if (null != tmp) {
            return tmp
        }
        tmp = findBundleValue(bundle, "id")
        if (null != tmp) {
            return tmp
        }
        tmp = findBundleValue(bundle, "keyword")
        if (null != tmp) {
            return tmp
        }
        tmp = findBundleValue(bundle, "stockcode")
        if (null != tmp) {
            return tmp
        }
        tmp = findBundleValue(bundle, "url")
        if (null != tmp) {
            return tmp
        }
        return null
    }

    @JvmStatic
    fun logActivityPage(activity: Activity) {
        // The activity's simple class name is both currentPageName and the logged page name.
        // Building the params can also update guid.
        currentPageName = activity.javaClass.simpleName
        logPage(activity.javaClass.simpleName, getActivityParams(activity))
    }

    @JvmStatic
    fun logFragmentPage(fragment: BaseFragment) {
        // currentPageName uses mName, but the logged name depends on the branch. The nested branch
        // logs under mName with the fragment's own class name as "parentFragment" and the params
        // as a JSON string. The other branch logs under the class name.
        currentPageName = fragment.mName
        if (isParentFragmentEnabled && fragment.parentFragment != null) {
            //如果开启父子Fragment监听
            logPageWithAttrs(
                fragment.mName,
                "parentFragment", fragment.javaClass.simpleName,
                "params", getFragmentParams(fragment).toString()
            )
        } else {
            //统计目标fragment名称
            logPage(fragment.javaClass.simpleName, getFragmentParams(fragment))
        }
    }

    @JvmStatic
    fun getActivityParams(activity: Activity?): JSONObject {
        // A null activity or an intent without extras gives an empty JSONObject.
        val intent = activity?.intent
        return bundleToJson(intent?.extras)
    }

    @Throws(JSONException::class)
    fun extractGuid(obj: JSONObject) {
        // Every key containing "guid" (ignoring case) assigns guid, so the last such key in
        // iteration order wins. A JSONException from getString goes to the caller.
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.contains("guid", ignoreCase = true)) {
                guid = obj.getString(key)
            }
        }
    }

    /**
     * Besides building the JSON, entries may overwrite guid. After the loop it holds the value
     * from the last RecommendData entry or guid key.
     */
    private fun bundleToJson(bundle: Bundle?): JSONObject {
        val obj = JSONObject()
        if (null != bundle) {
            val keySet = bundle.keySet()
            for (key in keySet) {
                try {
                    val value = bundle[key]
                    // Serializable values such as strings, numbers and RecommendData are stored as
                    // toString() text.
                    if (value is Serializable) {
                        if (value is RecommendData) {
                            obj.put(key, value.toString())
                            guid = value.itemId.toString()
                        } else {
                            obj.put(key, value.toString())
                            if (key.contains("guid", ignoreCase = true)) {
                                guid = value.toString()
                            }
                        }
                    } else {
                        // A non-Serializable value is put as the object itself, and guid is read
                        // back from it through getString.
                        obj.put(key, value)
                        //ArrayList,Parcelable等
                        if (key.contains("guid", ignoreCase = true)) {
                            guid = obj.getString(key)
                        }
                    }
                } catch (e: Exception) {
                    // One failing entry is skipped without stopping the rest of the conversion.
                    e.printStackTrace()
                }
            }
        }
        return obj
    }

    @JvmStatic
    fun getFragmentParams(fragment: Fragment): JSONObject {
        // Null arguments give an empty JSONObject.
        val bundle = fragment.arguments
        return bundleToJson(bundle)
    }

    /**
     * Turns on the nested-fragment branch in logFragmentPage. It is false unless set.
     */
    var isParentFragmentEnabled: Boolean
        get() = parentFragmentEnabled
        set(enable) {
            parentFragmentEnabled = enable
        }
}
