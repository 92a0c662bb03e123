/*
 * Shows a focusable popup with four fixed playback speeds, sized from ScreenUtils2 with its width
 * and height taken crosswise for a landscape player. On construction it checks whether the speed
 * is marked global, takes either the stored speed or the current GSYVideoManager player's speed,
 * and checks the matching button. Choosing a speed or flipping the switch runs applySpeed, which
 * stores the preference, sets the speed on the video manager and notifies the listener. Showing
 * dims the host Activity window and dismissing restores it and clears
 * MainActivity.isPopWindowShowing. The constructor is private, so instances come from Builder.
 */
package com.evmerel.android.app.widget.player

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.databinding.PopWindowSpeedHorizontalBinding
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.TIjkExo2MediaPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager

class HorizontalSpeedPopWindow private constructor(
    context: Context,
    private var speedListener: VerticalSpeedPopWindow.ChangeSpeedListener? = null
) :
    PopupWindow(context), View.OnClickListener {
    private val binding: PopWindowSpeedHorizontalBinding
    /**
     * Set once in init and not changed by button clicks, so toggling the switch reapplies the
     * speed from when the window opened.
     */
    private var currentSpeed: Float
    override fun onClick(v: View?) {
        // Each of the four ids applies its fixed speed and then closes the popup; any other id
        // does nothing.
        when (v?.id) {
            R.id.speed_0_75 -> {
                applySpeed(0.75f)
                dismiss()
            }
            R.id.speed_1 -> {
                applySpeed(1f)
                dismiss()
            }
            R.id.speed_1_5 -> {
                applySpeed(1.5f)
                dismiss()
            }
            R.id.speed_2 -> {
                applySpeed(2f)
                dismiss()
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Dimming only happens when the parent's context is an Activity; otherwise the popup still
        // shows but nothing is dimmed.
        setWindowAlpha(parent?.context, 0.75f)
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun setWindowAlpha(context: Context?, alpha: Float) {
        // The attributes object is changed and then assigned back, because the new alpha only
        // takes effect once the attributes are set on the window.
        val lp = (context as? Activity)?.window?.attributes
        lp?.alpha = alpha
        (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as? Activity)?.window?.attributes = lp
    }

    private fun applySpeed(speed: Float) {
        // Example: with the switch on, choosing 1.5 stores 1.5 with global true; with it off, the
        // stored speed is 1 and global is false, but the player still plays at 1.5.
        if (binding.switchLayout.isChecked) {
            AppPreferences.getInstance().setVideoSpeed(speed)
        } else {
            AppPreferences.getInstance().setVideoSpeed(1f)
        }
        AppPreferences.getInstance().setSpeedGlobal(binding.switchLayout.isChecked)
        GSYVideoManager.instance().setSpeed(speed,true)
        speedListener?.changeSpeed(speed)
    }

    class Builder(private val context: Context) {
        private var speedListener: VerticalSpeedPopWindow.ChangeSpeedListener? = null
        fun setSpeedListener(speedListener: VerticalSpeedPopWindow.ChangeSpeedListener?): Builder {
            this.speedListener = speedListener
            return this
        }

        fun build(): HorizontalSpeedPopWindow {
            return HorizontalSpeedPopWindow(context, speedListener)
        }

    }

    init {
        width = ScreenUtils2.SCREEN_HEIGHT / 2
        height = ScreenUtils2.SCREEN_WIDTH
        isClippingEnabled = false
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        binding = PopWindowSpeedHorizontalBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val rootView = binding.root
        contentView = rootView
        if(AppPreferences.getInstance().isSpeedGlobal()) {
            binding.switchLayout.isChecked = true
            currentSpeed = AppPreferences.getInstance().getVideoTopicVideoSpeed()
        } else {
            binding.switchLayout.isChecked = false
            // When the player is not a TIjkExo2MediaPlayer its speed can't be read, so 1 is
            // assumed.
            val mediaPlayer = GSYVideoManager.instance().curPlayerManager.mediaPlayer
            currentSpeed = if(mediaPlayer is TIjkExo2MediaPlayer) mediaPlayer.speed else 1f
        }

        // This is an exact float comparison, so a speed other than these four leaves every button
        // unchecked.
        if (currentSpeed == 0.75f) {
            binding.speed075Button.isChecked = true
        } else if (currentSpeed == 1f) {
            binding.speed1Button.isChecked = true
        } else if (currentSpeed == 1.5f) {
            binding.speed15Button.isChecked = true
        } else if (currentSpeed == 2f) {
            binding.speed2Button.isChecked = true
        }
        // Restores full window opacity and clears the shared showing flag however the popup was
        // closed.
        setOnDismissListener {
            setWindowAlpha(context, 1.0f)
            MainActivity.isPopWindowShowing = false
            dismiss()
        }
        animationStyle = R.style.PopWindowRight
        binding.speed075Button.setOnClickListener(this)
        binding.speed1Button.setOnClickListener(this)
        binding.speed15Button.setOnClickListener(this)
        binding.speed2Button.setOnClickListener(this)
        // Reapplying the speed makes the stored preference follow the switch's new state straight
        // away.
        binding.switchLayout.setOnCheckedChangeListener { buttonView, isChecked ->
           applySpeed(currentSpeed)
        }
    }
}
