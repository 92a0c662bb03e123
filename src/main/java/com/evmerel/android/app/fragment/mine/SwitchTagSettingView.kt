/*
 * Renders a selectable tag row with a toggle switch, configured from XML attributes of the
 * SwitchSettingView styleable. Construction reads the attributes into public fields, applies them
 * through updateViews, then attaches the inflated layout. Fields changed later take effect only
 * after another updateViews call. Tapping the left content area toggles a checked state, but
 * checking is allowed only for a logged-in user. Every visual check change is reported to the
 * CheckStateListener, and switch flips are forwarded to a separately held switch listener.
 */
package com.evmerel.android.app.fragment.mine

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.LayoutSwitchTagSettingBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.widget.ShSwitchView
import com.solrito.skin.SkinManager

class SwitchTagSettingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs) {

    /**
     * Inflated without a parent; its root becomes this view's only child at the end of
     * initFromAttributes.
     */
    val binding = LayoutSwitchTagSettingBinding.inflate(LayoutInflater.from(context))
    var title: String? = null
    var pushCategory: String? = null
    var pushCategoryOutOfContent: String? = null
    var desc: String? = null
    var subTitle: String? = null
    var switchBtnDesc: String? = null
    private var on: Boolean = false
    private var showBottomDivider: Boolean = false
    var hasHorizontalPadding: Boolean = true
    private var switchListener: ShSwitchView.OnSwitchStateChangeListener? = null

    fun setSwitchListener(listener: ShSwitchView.OnSwitchStateChangeListener?) {
        switchListener = listener
    }
    private var checkStateListener: CheckStateListener? = null

    fun setCheckStateListener(listener: CheckStateListener?) {
        checkStateListener = listener
    }
    /**
     * Null means the tag state was never set, so updateViews leaves the check visuals as the
     * layout defines them; it is still null during construction, so the first updateViews call
     * never touches them.
     */
    var checked: Boolean? = null

    init {
        initFromAttributes(attrs, defStyle)
    }

    /**
     * Also notifies the CheckStateListener, because showChecked and showUnchecked call it.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        if (checked) {
            showChecked()
        } else {
            showUnchecked()
        }
    }
    fun isOn(): Boolean {
        return on
    }

    fun setIsOn(on: Boolean) {
        this.on = on
        binding.switchBtn.setOn(on)
    }

    /**
     * Stores the value only; unlike setIsOn, the switch button is not updated until updateViews
     * runs.
     */
    fun setOn(on: Boolean) {
        this.on = on
    }

    fun isShowBottomDivider(): Boolean {
        return showBottomDivider
    }

    /**
     * The divider reflects this only at the next updateViews call.
     */
    fun setShowBottomDivider(showBottomDivider: Boolean) {
        this.showBottomDivider = showBottomDivider
    }

    private fun showChecked() {
        binding.leftContentView.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.white_solid_red_stroke_9))
        binding.check.setImageResource(R.drawable.ic_tag_checked)
        checkStateListener?.onCheckStateChanged(true)
        binding.pushCategory.setTextColor(Color.parseColor("#FFC5002b"))
        binding.title.setTextColor(Color.parseColor("#FFC5002b"))
    }

    private fun showUnchecked() {
        binding.leftContentView.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.white_solid_ededed_stroke_9))
        binding.check.setImageResource(R.drawable.ic_tag_uncheck)
        checkStateListener?.onCheckStateChanged(false)
        binding.pushCategory.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
    }

    private fun initFromAttributes(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchSettingView, defStyle, 0)
        pushCategoryOutOfContent = a.getString(R.styleable.SwitchSettingView_push_category_out_of_content)
        pushCategory = a.getString(R.styleable.SwitchSettingView_push_category)
        title = a.getString(R.styleable.SwitchSettingView_title)
        subTitle = a.getString(R.styleable.SwitchSettingView_sub_title)
        desc = a.getString(R.styleable.SwitchSettingView_desc)
        switchBtnDesc = a.getString(R.styleable.SwitchSettingView_switch_btn_desc)
        // Attributes missing from the XML default to off, no bottom divider and horizontal padding
        // kept.
        this.on = a.getBoolean(R.styleable.SwitchSettingView_on, false)
        this.showBottomDivider = a.getBoolean(R.styleable.SwitchSettingView_show_bottom_divider, false)
        this.hasHorizontalPadding = a.getBoolean(R.styleable.SwitchSettingView_has_horizontal_padding, true)
        a.recycle()
        updateViews()
        addView(binding.root)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        binding.switchBtn.setIsEnabled(enabled)
    }

    fun updateViews() {
        if (!TextUtils.isEmpty(switchBtnDesc)) {
            binding.switchButtonDesc.text = switchBtnDesc
            binding.switchButtonDesc.visibility = View.VISIBLE
        } else {
            binding.switchButtonDesc.visibility = View.GONE
        }
        checked?.let {
            updateChecked(it)
        }
        // Each call replaces any earlier click listener. Unchecking is always allowed. Checking
        // needs a logged-in user; otherwise login() is requested and the state stays unchecked
        // until a later tap succeeds.
        binding.leftContentView.setOnClickListener {
            if (checked == true) {
                showUnchecked()
                checked = false
            } else {
                if (AppCommonUtils.isLoggedIn()) {
                    checked = true
                    showChecked()
                } else {
                    checkStateListener?.login()
                }
            }
        }
        bindText(pushCategory, binding.pushCategory)
        bindText(title, binding.title)
        // This only removes padding; setting the flag back to true does not restore the layout's
        // original padding.
        if (!hasHorizontalPadding) {
            binding.root.setPadding(0, 0, 0, 0)
        }
        binding.switchBtn.setOn(on)
        // The wrapper reads switchListener at callback time, so a listener set after updateViews
        // still receives flips.
        binding.switchBtn.setOnSwitchStateChangeListener(object : ShSwitchView.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOn: Boolean) {
                switchListener?.onSwitchStateChange(isOn)
            }

        })
        binding.divider.visibility = if (showBottomDivider) View.VISIBLE else View.GONE

    }

    /**
     * A null text leaves the view as it is, while an empty string hides it, so setting a field to
     * null does not hide a label that is already shown.
     */
    fun bindText(text: String?, textView: TextView) {
        text?.let {
            if (!TextUtils.isEmpty(it)) {
                textView.text = it
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }

    }

    /**
     * Gives the same visual update and listener call as setChecked, but does not store the value
     * in checked.
     */
    fun updateChecked(checked: Boolean) {
        when (checked) {
            true -> {
                showChecked()
            }
            false -> {
                showUnchecked()
            }
        }
    }

    interface CheckStateListener {
        fun login()
        fun onCheckStateChanged(isCheck: Boolean)
    }

}
