/*
 * Builds each view during inflation, swapping a few framework tags for skin-aware classes. It then
 * scans the view's XML attributes for color or drawable references that SkinManager says have a
 * night variant. Each such attribute is set at once to SkinManager's resolved value and, when a
 * handler claims it, stored as a SkinAttr in a SkinItem keyed by the view. apply later walks every
 * stored SkinItem to set the current skin again, while removeSkinView, updateSkinItem and clear
 * keep that map in step with views that go away or change resources. Only views inflated while the
 * shared instance is the LayoutInflater factory get recorded.
 */
package com.solrito.skin

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solrito.cardview.CardView
import com.solrito.skin.widget.SkinImageView

/**
 * Inflation hook that builds each view and records, per view, the color and drawable attributes
 * whose resources have a night variant, so apply can set them again when the skin changes.
 */
class SkinFactory : LayoutInflater.Factory {

    /**
     * Keyed by View, which keeps Object equality, so each inflated instance is its own entry;
     * entries hold the view strongly until removeSkinView or clear.
     */
    private val skinItemMap: MutableMap<View, SkinItem> = HashMap()


    companion object {
        fun getInstance(): SkinFactory? {
            // The first call creates the shared SkinFactory; later calls return the same one, and
            // the result is never null.
            if (instance == null) instance = SkinFactory()
            return instance
        }

        private const val widgetPackage = "com.solrito.skin.widget."
        // Tried in this order for bare tag names missing from systemViewMap; the first package
        // whose lookup yields a view wins, so a name found in both android.widget and android.view
        // resolves to the widget one.
        val systemPackages =
            arrayOf("android.widget.", "android.view.", "android.webkit.")

        // Backing field for getInstance; it stays null until the first call.
        private var instance: SkinFactory? = null
    }

    /**
     * 系统的view要转化成替换库中的View
     */
    private val systemViewMap: Map<String, (context: Context,attrs: AttributeSet) -> View> = mapOf(
        "TextView" to {
            // Only TextView, ImageView and RelativeLayout are swapped for skin widget classes; the
            // other entries build the framework class of the same name, which skips the package
            // search in createView.
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "com.solrito.skin.widget.SkinTextView",
            context,
            attrs
        )
        },
        "ImageView" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "com.solrito.skin.widget.SkinImageView",
            context,
            attrs
        )
        },
        "RelativeLayout" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "com.solrito.skin.widget.SkinRelativeLayout",
            context,
            attrs
        )
        },
        "LinearLayout" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.widget.LinearLayout",
            context,
            attrs
        )
        },
        "FrameLayout" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.widget.FrameLayout",
            context,
            attrs
        )
        },
        "ConstraintLayout" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "androidx.constraintlayout.widget.ConstraintLayout",
            context,
            attrs
        )
        },
        "EditText" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.widget.EditText",
            context,
            attrs
        )
        },
        "View" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.view.View",
            context,
            attrs
        )
        },
        "ViewGroup" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.view.ViewGroup",
            context,
            attrs
        )
        },
        "ViewStub" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.view.ViewStub",
            context,
            attrs
        )
        },
        "WebView" to {
            context: Context,attrs: AttributeSet-> SkinUtils.createView(
            "android.webkit.WebView",
            context,
            attrs
        )
        }
    )

    /**
     * Handlers for TextView attributes, looked up by attribute name in parseViewAttr and also
     * returned by getTextViewMap; each sets the value SkinManager resolves for the resource id and
     * returns true so the attribute is recorded.
     */
    private val textViewMap:Map<String, (textView:TextView,value:Int) -> Boolean> = mapOf(
        "textColor" to {
            // setTextColor with a single int replaces any color state list, so pressed or disabled
            // colors from the XML are not kept.
            textView:TextView,value:Int-> textView.setTextColor(SkinManager.getInstance().getColor(value));true
        },
        "textColorHint" to {
            textView:TextView,value:Int-> textView.setHintTextColor(SkinManager.getInstance().getColor(value));true
        },
        "drawableLeft" to {
            // Each drawable entry keeps the current drawables on the other three sides, and
            // drawableStart and drawableEnd fill the left and right slots.
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                SkinManager.getInstance().getDrawableByType(value, "drawable"),
                textView.compoundDrawables[1],
                textView.compoundDrawables[2],
                textView.compoundDrawables[3]
            );true
        },
        "drawableStart" to {
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                SkinManager.getInstance().getDrawableByType(value, "drawable"),
                textView.compoundDrawables[1],
                textView.compoundDrawables[2],
                textView.compoundDrawables[3]
            );true
        },
        "drawableRight" to {
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the slot
            // replaced here while the other three are read back and kept.
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                textView.compoundDrawables[0],
                textView.compoundDrawables[1],
                SkinManager.getInstance().getDrawableByType(value, "drawable"),
                textView.compoundDrawables[3]
            );true
        },
        "drawableEnd" to {
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                textView.compoundDrawables[0],
                textView.compoundDrawables[1],
                SkinManager.getInstance().getDrawableByType(value, "drawable"),
                textView.compoundDrawables[3]
            );true
        },
        "drawableTop" to {
            // Index 1 is the top slot, and index 3 is the bottom slot used by drawableBottom.
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                textView.compoundDrawables[0],
                SkinManager.getInstance().getDrawableByType(value, "drawable"),
                textView.compoundDrawables[2],
                textView.compoundDrawables[3]
            );true
        },
        "drawableBottom" to {
            textView:TextView,value:Int->
            textView.setCompoundDrawablesWithIntrinsicBounds(
                textView.compoundDrawables[0],
                textView.compoundDrawables[1],
                textView.compoundDrawables[2],
                SkinManager.getInstance().getDrawableByType(value, "drawable")
            );true
        }
    )


    /**
     * Names with a dot are taken as full class names, and bare names use systemViewMap when
     * listed, otherwise each prefix in systemPackages. The result is null when nothing could be
     * built, and onCreateView then returns that null to LayoutInflater.
     */
    private fun createView(name:String ,context: Context, attrs: AttributeSet):View?{
        var view: View? = null
        if (name.contains(".")) {
            view = SkinUtils.createView(name, context, attrs)
        } else {
            //系统控件
            if (!systemViewMap.containsKey(name)) {
                //替换对象任然是系统的控件，需要遍历android的各个包
                for (systemPackage in systemPackages) {
                    // For example, tag SurfaceView tries android.widget.SurfaceView first; if that
                    // yields null, the loop goes on to android.view.SurfaceView.
                    view = SkinUtils.createView(systemPackage + name, context, attrs)
                    if (view != null) {
                        break
                    }
                }
            } else {
                // The ?. only satisfies the nullable lookup type; containsKey has already found
                // the entry.
                view = systemViewMap[name]?.invoke(context,attrs)
            }
        }

        return view
    }

    /**
     * Reads every attribute of the newly created view, sets the current skin's value for each
     * eligible reference and collects a SkinAttr for those a handler claimed; it also measures and
     * logs its own run time.
     */
    private fun parseViewAttr(
        view: View,
        context: Context,
        attrs: AttributeSet
    ) {
        val t = System.currentTimeMillis()
        val skinAttrs: MutableList<SkinAttr> = ArrayList()
        //属性个数
        val attributeCount = attrs.attributeCount
        //AttributeSet 获取属性
        for (i in 0 until attributeCount) {
            val attributeName = attrs.getAttributeName(i)
            val attributeValue = attrs.getAttributeValue(i)
            // References in a compiled layout come back as @ followed by the decimal resource id,
            // so dropping the @ and parsing the rest gives the id; literal values such as sizes or
            // hex colors do not start with @ and are skipped.
            if (attributeValue.startsWith("@")) {
                val idText = attributeValue.substring(1)
                val resId = idText.toInt()
                try {
                    // getResourceTypeName throws Resources.NotFoundException for an id these
                    // resources do not know; the catch at the end drops that attribute and the
                    // loop moves on to the next.
                    val resourceTypeName = context.resources.getResourceTypeName(resId)
                    // Only color and drawable references are considered; ids of other types, such
                    // as string or dimen, fall through untouched.
                    if (resourceTypeName == "color" || resourceTypeName == "drawable") {
                        val resourceEntryName = context.resources.getResourceEntryName(resId)
                        // An attribute is handled only when SkinManager reports a night variant
                        // for this exact id; a color without one stays as inflated and is never
                        // recorded.
                        val isColorRes =
                            resourceTypeName == "color" && SkinManager.getInstance()
                                .hasNightColor(resId)
                        val isDrawableRes =
                            resourceTypeName == "drawable" && SkinManager.getInstance()
                                .hasNightDrawable(resId)
                        if (isColorRes || isDrawableRes) {
                            // Each matching branch below sets the resolved value on the view and
                            // flags the attribute for recording; one that no branch claims is not
                            // stored, even if its resource has a night variant.
                            var isReplace = false
                            when(attributeName){
                            "background" -> {
                                if (resourceTypeName == "color") {
                                    view.setBackgroundColor(
                                        SkinManager.getInstance().getColor(resId)
                                    )
                                } else {
                                    view.background = SkinManager.getInstance().getDrawableByType(
                                        resId,
                                        resourceTypeName
                                    )
                                }
                                isReplace = true
                            }
                            "backgroundTint" -> {
                                // backgroundTint and tintColor wrap one resolved color in a
                                // ColorStateList, so every view state gets the same tint.
                                view.backgroundTintList = ColorStateList.valueOf(
                                    SkinManager.getInstance().getColor(resId)
                                )
                                isReplace = true
                            }
                           "tintColor"-> {
                                view.foregroundTintList = ColorStateList.valueOf(
                                    SkinManager.getInstance().getColor(resId)
                                )
                                isReplace = true
                            }
                           }

                            // For a TextView the handler's result replaces isReplace; an attribute
                            // missing from textViewMap keeps what the when block decided, so a
                            // TextView background is still recorded.
                            if (view is TextView) {
                                val function = textViewMap[attributeName]
                                if(function != null){
                                    isReplace = function(view,resId)
                                }
                            }

                            // These type checks are separate ifs rather than else branches, so
                            // every type the view matches gets a chance to handle the same
                            // attribute.
                            if (view is AppCompatSeekBar) {
                                //thumb
                                if (attributeName == "thumb") {
                                    view.setThumb(
                                        SkinManager.getInstance()
                                            .getDrawableByType(resId, resourceTypeName)
                                    )
                                    isReplace = true
                                }
                            }

                            if (view is SkinImageView) {
                                // src is passed to setImageResource as the raw id, leaving
                                // resolution to SkinImageView, while tint takes SkinManager's
                                // color directly.
                                if (attributeName == "src") {
                                    view.setImageResource(resId)
                                    isReplace = true
                                }
                                else if (attributeName == "tint") {
                                    view.setImageTintList(
                                        ColorStateList.valueOf(
                                            SkinManager.getInstance().getColor(resId)
                                        )
                                    )
                                    isReplace = true
                                }
                            }

                            if (view is ProgressBar) {
                                if (attributeName == "tint") {
                                    //API：21
                                    view.setProgressTintList(
                                        ColorStateList.valueOf(
                                            SkinManager.getInstance().getColor(resId)
                                        )
                                    )
                                    isReplace = true
                                } else if(attributeName == "progressDrawable"){
                                    view.setProgressDrawable(SkinManager.getInstance()
                                        .getDrawableByType(resId, resourceTypeName))
                                    isReplace = true
                                }
                            }

                            if(view is CollapsingToolbarLayout){
                                // contentScrim is set as a ColorDrawable built from the resolved
                                // color.
                                if (attributeName == "contentScrim") {
                                    view.setContentScrim(
                                        ColorDrawable(
                                            SkinManager.getInstance().getColor(resId)
                                        )
                                    )
                                    isReplace = true
                                }
                            }

                            if(view is CardView){
                                if (attributeName == "cardBackgroundColor") {
                                    view.setCardBackgroundColor(
                                       SkinManager.getInstance().getColor(resId)
                                    )
                                    isReplace = true
                                }
                            }

                            // isReplace is set after the when for every attribute reaching this
                            // branch, including names it does not handle, so any color or drawable
                            // attribute with a night variant on this CardView is recorded.
                            if(view is androidx.cardview.widget.CardView){
                                when(attributeName){
                                    "outlineAmbientShadowColor" -> {
                                        // Outline shadow colors exist from API 28 (P); on older
                                        // devices nothing is set here, yet the attribute is still
                                        // recorded.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                            view.outlineAmbientShadowColor = SkinManager.getInstance().getColor(resId)
                                        }
                                    }
                                    "cardBackgroundColor" -> {
                                        view.setCardBackgroundColor(
                                            SkinManager.getInstance().getColor(resId)
                                        )
                                    }
                                    "outlineSpotShadowColor" -> {
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                            view.outlineSpotShadowColor = SkinManager.getInstance().getColor(resId)
                                        }
                                    }
                                }
                                isReplace = true
                            }

                            if(isReplace) {
                                // The SkinAttr keeps the id, attribute name, resource type and
                                // entry name together, so the same attribute can be set again when
                                // the skin changes.
                                skinAttrs.add(
                                    SkinAttr(
                                        resId,
                                        attributeName,
                                        resourceTypeName,
                                        resourceEntryName
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Resources.NotFoundException) {
                }
            }
        }
        // A view with no recorded attribute gets no SkinItem and is not touched by apply.
        if (skinAttrs.size > 0) {
            // A view parsed again replaces its earlier SkinItem, since the map holds one entry per
            // view.
            val skinItem = SkinItem(view, skinAttrs)
            skinItemMap[view] = skinItem
            if (SkinUtils.debugEnabled) {
                if (view is TextView) {
                    Log.i(
                        "skin",
                        "mSkinItemMap.put($view,${skinAttrs.size},${view.text}"
                    )
                } else {
                    Log.i("skin", "mSkinItemMap.put($view,${skinAttrs.size},")
                }
                skinItem.printAttributes()
            }
        }
        // A parse slower than 3 ms is logged under skin_costTime whether or not debug logging is
        // on; for a TextView the log also shows its text to help find the slow view.
        val ts = System.currentTimeMillis() - t
        if (ts > 3) {
            if (view is TextView) {
                Log.i(
                    "skin_costTime",
                    "parseViewAttr:view:${view.javaClass.simpleName},text:${view.text}${
                        (",时间：${ts}")
                    }"
                )
            } else {
                Log.i(
                    "skin_costTime",
                    "parseViewAttr:view:${view.javaClass.simpleName},${
                        (",时间：${ts}")
                    }"
                )
            }
        }
    }

    /**
     * Sets the current skin again on every recorded view by delegating to each SkinItem; views
     * never recorded, or already removed, are not touched. Iteration follows HashMap order, so
     * views are updated in no fixed order.
     */
    fun apply() {
        if (SkinUtils.debugEnabled) Log.d(
            "skin",
            "apply() skinItems个数:" + skinItemMap.size
        )
        for (view in skinItemMap.keys) {
            if (view == null) continue
            val skinItem = skinItemMap[view]
            // The key came from the map's own key set, so the lookup finds its item as long as the
            // map is not changed during the loop.
            skinItem!!.apply()
        }
    }

    /**
     * Drops every recorded view and with it the strong references; a later apply does nothing
     * until new views are inflated through this factory.
     */
    fun clear() {
        skinItemMap.clear()
    }

    /**
     * Returns null for a view that was never recorded or has been removed.
     */
    fun getSkinItem(view: View): SkinItem? {
        return skinItemMap[view]
    }



    /**
     * Exposes the same TextView handler table used during parsing, so other code can set a
     * TextView attribute by name.
     */
    fun getTextViewMap(): Map<String, (textView:TextView,value:Int) -> Boolean>{
        return textViewMap
    }


    /**
     * Forgets the view so later apply calls skip it; removing an unknown view changes nothing and
     * only logs a warning in debug mode.
     */
    fun removeSkinView(view: View) {
        val skinItem = skinItemMap.remove(view)
        if (SkinUtils.debugEnabled) {
            if (skinItem != null) {
                Log.i("skin", "removeSkinView mSkinItemMap.remove:$view")
                Log.w(
                    "skin",
                    "removeSkinView() skinItems个数:" + skinItemMap.size
                )
            } else {
                Log.w("skin", "removeSkinView() 不存在")
            }
        }
    }

    /**
     * 更改view的skinItem ，以至于换肤的时候用到最新的资源文件
     * @param view
     * @param attrName
     * @param attrValueResId
     */
    fun updateSkinItem(
        view: View,
        attrName: String?,
        attrValueResId: Int
    ) {
        // A view without a SkinItem is ignored, so this cannot add skinning to a view that had no
        // recorded attribute at inflation.
        val skinItem: SkinItem? = getSkinItem(view)
        if (skinItem != null) {
            skinItem.updateEntry(attrName, attrValueResId)
        }
    }

    /**
     * LayoutInflater calls this for each tag; attributes are parsed only when this factory built
     * the view, and a null return lets the inflater create the view its own way, unrecorded.
     */
    override fun onCreateView(
        name: String,
        context: Context,
        attributeSet: AttributeSet
    ): View? {
        val view = createView(name, context, attributeSet)
        if (view != null) {
            parseViewAttr(view, context, attributeSet)
        }
        return view
    }

}
