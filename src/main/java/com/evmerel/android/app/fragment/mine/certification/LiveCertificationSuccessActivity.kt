/*
 * Shows the finished state of the live certification: a fixed title, a back button that closes the
 * screen, the current user's avatar, and the stored real name and ID card number. The name and ID
 * are read from UserSettings and passed through AppCommonUtils helpers before display.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.os.Bundle
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentLiveCertificationSuccessBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.UserSettings
import com.makeramen.roundedimageview.RoundedImageView

class LiveCertificationSuccessActivity:BaseActivity() {
    lateinit var binding: FragmentLiveCertificationSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentLiveCertificationSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.title.text = "直播认证"

        binding.titleBar.back.setOnClickListener {
            finish()
        }

        val avatar: RoundedImageView = binding.idPhoto
        AvatarLoader.loadCurrentUserAvatar(avatar,this)

        // The values are read once in onCreate, so changes made to UserSettings later are not
        // shown until the screen is recreated.
        binding.name.rightTextView.text = AppCommonUtils.maskAllButFirst(UserSettings.getInstance().getStringByKey("my_real_name"))
        val idCard = UserSettings.getInstance().getStringByKey("my_id_card")
        binding.idCard.rightTextView.text = AppCommonUtils.maskPhone(idCard)

    }
}
