/*
 * Renders a settings row made of text labels, a switch and an optional tag check icon, all
 * configured from XML attributes. The init block reads the attributes once into private fields;
 * bindViews then copies them into the inflated binding, and the binding root is added as this
 * layout's child. Switch changes are forwarded to the listener given to setSwitchListener. Taps on
 * the check icon flip tagChecked through setChecked, which needs a logged-in user and otherwise
 * starts the quick login flow.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.databinding.LayoutSwitchSettingBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.widget.ShSwitchView

class SwitchSettingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {
    private var category: String? = null
    private var title: String? = null
    private var subTitle: String? = null
    private var desc: String? = null
    private var isOn = false
    private var showLeadingIcon = false
    private var paddingEnabled = true

    private var showTagIcon = false

    var tagChecked = false
        set(value) {
            field = value
        }

    private var categoryOutOfContent: String? = null
    /**
     * Initializers run in declaration order before the init block below, so binding already exists
     * when loadAttributes calls bindViews.
     */
    val binding = LayoutSwitchSettingBinding.inflate(LayoutInflater.from(context))
    private var switchListener: ShSwitchView.OnSwitchStateChangeListener? = null

    fun setSwitchListener(listener: ShSwitchView.OnSwitchStateChangeListener?) {
        switchListener = listener
    }
    private var checkListener: OnCheckStateChangeListener? = null

    fun setCheckListener(listener: OnCheckStateChangeListener?) {
        checkListener = listener
    }

    init {
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.SwitchSettingView,
                defStyle,
                0
        )
        // Indices are positions in R.styleable.SwitchSettingView and must follow that array, or
        // fields receive values from the wrong attributes.
        categoryOutOfContent = attributes.getString(5)
        category = attributes.getString(4)
        title = attributes.getString(9)
        subTitle = attributes.getString(7)
        desc = attributes.getString(0)
        isOn = attributes.getBoolean(2, false)
        showTagIcon = attributes.getBoolean(6, false)
        showLeadingIcon = attributes.getBoolean(3, false)
        paddingEnabled = attributes.getBoolean(1, true)

        // Recycled only after every value has been read, because the TypedArray must not be used
        // afterwards.
        attributes.recycle()
        bindViews()

        addView(binding.root)
    }


    private fun handleSwitchStateChange(isOn: Boolean) {
        switchListener?.onSwitchStateChange(isOn)
    }

    private fun handleTagClick(view: View?) {
        setChecked(!tagChecked)
    }


    /**
     * A null string leaves the view as the layout defined it, an empty one hides it, and a
     * non-empty one sets the text and shows it.
     */
    private fun bindText(str: String?, textView: TextView?) {
        str?.let {
            if (!TextUtils.isEmpty(it)) {
                textView?.let { textView ->
                    textView.text = it
                    textView.visibility = VISIBLE
                }
            } else {
                textView?.visibility = GONE
            }
        }
    }

    fun setSwitchEnabled(enabled: Boolean) {
        binding.switchBtn.setIsEnabled(enabled)
    }

    fun bindViews() {
        bindText(categoryOutOfContent, binding.pushCategoryOutOfContent)
        bindText(category, binding.pushCategory)
        bindText(title, binding.title)
        bindText(subTitle, binding.subTitle)
        bindText(desc, binding.desc)

        if (!paddingEnabled) {
            binding.root.setPadding(0, 0, 0, 0)
        }

        binding.switchBtn.apply {
            setOn(isOn)
            // handleSwitchStateChange reads switchListener at the moment the switch changes, so a
            // listener set after construction still receives events.
            setOnSwitchStateChangeListener { handleSwitchStateChange(it) }
        }

        if (showLeadingIcon) {
            binding.divider.visibility = VISIBLE
        } else {
            binding.divider.visibility = GONE
        }

        if (showTagIcon) {
            binding.check.visibility = VISIBLE
        } else {
            binding.check.visibility = GONE
        }

        // Attached even when the icon is GONE, in which case it receives no taps.
        binding.check.setOnClickListener { handleTagClick(it) }
    }

    fun setIsOn(isOn: Boolean) {
        this.isOn = isOn
        binding.switchBtn.setOn(isOn)
    }

    /**
     * Only swaps the drawable; it neither updates tagChecked nor notifies checkListener.
     */
    fun updateTagIcon(checked: Boolean) {
        if (checked) {
            binding.check.setImageResource(R.drawable.ic_tag_checked)
        } else {
            binding.check.setImageResource(R.drawable.ic_tag_uncheck)
        }
    }

    /**
     * Example: with tagChecked false, a tap calls setChecked(true); when logged in, tagChecked
     * becomes true, the checked icon is shown and the listener gets true. When logged out, all
     * three stay unchanged.
     */
    fun setChecked(checked: Boolean) {
        if (AppCommonUtils.isLoggedIn()) {
            tagChecked = checked
            updateTagIcon(checked)
            checkListener?.onCheckStateChange(tagChecked)
        } else {
            VerifyLoginUtil.quickLogin(context)
        }
    }

    interface OnCheckStateChangeListener {
        fun onCheckStateChange(checked: Boolean)
    }
}
