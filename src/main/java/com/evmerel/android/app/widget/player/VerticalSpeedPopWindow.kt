/*
 * Shows a popup for choosing a playback speed of 0.75, 1, 1.5 or 2 for the GSY video player, with
 * a switch that decides whether the choice is kept as the global speed. On creation it takes the
 * starting speed either from AppPreferences or from the current media player, checks the matching
 * button and wires the buttons and the switch. Every speed change goes through applySpeed, which
 * writes the preferences, sets the speed on GSYVideoManager and then informs the optional
 * ChangeSpeedListener.
 */
package com.evmerel.android.app.widget.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.PopWindowSpeedVerticalBinding
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.video.TIjkExo2MediaPlayer
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.shuyu.gsyvideoplayer.GSYVideoManager

class VerticalSpeedPopWindow constructor(
    context: Context,
    speedListener: ChangeSpeedListener? = null
) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Collects an optional listener before building; withListener returns the builder for
     * chaining, setListener stores the same value without returning it.
     */
    class Builder(private val context: Context) {
        private var listener: ChangeSpeedListener? = null


        fun build() = VerticalSpeedPopWindow(context, listener)

        /**
         * @see ChangeSpeedListener
         */
        fun withListener(listener: ChangeSpeedListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * @see ChangeSpeedListener
         */
        fun setListener(listener: ChangeSpeedListener?) {
            this.listener = listener
        }

        /**
         * @see ChangeSpeedListener
         */
        fun getListener() = listener
    }


    /**
     * Receives each speed passed to applySpeed, after the preferences and the player have been
     * updated.
     */
    fun interface ChangeSpeedListener {
        fun changeSpeed(speed: Float)
    }

    private var speedListener: ChangeSpeedListener? = null
    private val binding =
        PopWindowSpeedVerticalBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * Read once at creation; button clicks never update it, so toggling the switch reapplies this
     * starting value.
     */
    private var currentSpeed = 0f

    init {
        setContentView(binding.root)
        this.speedListener = speedListener
        val isGlobal = AppPreferences.getInstance().isSpeedGlobal()
        binding.switchLayout.isChecked = isGlobal
        currentSpeed = if (isGlobal) {
            AppPreferences.getInstance().getVideoTopicVideoSpeed()
        } else {
            // Falls back to 1 when the active player is not a TIjkExo2MediaPlayer.
            val mediaPlayer = GSYVideoManager.instance().curPlayerManager.mediaPlayer
            if(mediaPlayer is TIjkExo2MediaPlayer){
                mediaPlayer.speed
            }else{
                1f
            }
        }
        // Exact float comparison; a starting speed outside these four values leaves no button
        // checked.
        if (currentSpeed == 0.75f) {
            binding.speed075Button.isChecked = true
        } else if (currentSpeed == 1f) {
            binding.speed1Button.isChecked = true
        } else if (currentSpeed == 1.5f) {
            binding.speed15Button.isChecked = true
        } else if (currentSpeed == 2f) {
            binding.speed2Button.isChecked = true
        }
        // Tapping the root view outside the buttons dismisses the popup without changing the
        // speed.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.speed075Button.setOnClickListener(this)
        binding.speed1Button.setOnClickListener(this)
        binding.speed15Button.setOnClickListener(this)
        binding.speed2Button.setOnClickListener(this)
        binding.cancelText.setOnClickListener(this)
        // Reapplies currentSpeed so the stored speed and the global flag follow the new switch
        // state at once.
        binding.switchLayout.setOnCheckedChangeListener { buttonView, isChecked ->
            applySpeed(currentSpeed)
        }
    }

    private fun applySpeed(speed: Float) {

        // With the switch off the stored speed is reset to 1 while the player still gets the
        // chosen speed; for example, switch off and 2 tapped stores 1 but plays at 2.
        if (binding.switchLayout.isChecked) AppPreferences.getInstance()
            .setVideoSpeed(speed) else AppPreferences.getInstance().setVideoSpeed(1f)
        AppPreferences.getInstance().setSpeedGlobal(binding.switchLayout.isChecked)
        GSYVideoManager.instance().setSpeed(speed,true)
        speedListener?.changeSpeed(speed)
    }

    override fun onClick(v: View?) {
        // Each speed button applies its value and then closes the popup; cancel only closes it.
        when (v?.id) {
            R.id.speed_0_75 -> {
                applySpeed(0.75f)
                this.dismiss()
            }
            R.id.speed_1 -> {
                applySpeed(1.0f)
                this.dismiss()
            }
            R.id.speed_1_5 -> {
                applySpeed(1.5f)
                this.dismiss()
            }
            R.id.speed_2 -> {
                applySpeed(2.0f)
                this.dismiss()
            }
            R.id.cancel -> {
                this.dismiss()
            }
        }
    }


}
