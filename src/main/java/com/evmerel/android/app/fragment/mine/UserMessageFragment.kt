/*
 * Lets the signed-in user edit their avatar, username and signature, with fields first filled from
 * UserSettings. onChildCreateView builds the view, attaches the presenter and wires clicks, so
 * every later action depends on it having run. save() checks the edited fields against the stored
 * ones and sends only the changed ones to the presenter. Results come back through onSuccess,
 * which broadcasts an ActionEvent, shows a toast and closes the fragment.
 */
package com.evmerel.android.app.fragment.mine

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentUserMessageBinding
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.presenter.mine.UserProfilePresenter
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import org.greenrobot.eventbus.EventBus

@SuppressLint("ValidFragment")
class UserMessageFragment : BaseFragment(), View.OnClickListener, OperatorView {

    private val presenter by lifecycleLazy { UserProfilePresenter() }

    private lateinit var binding: FragmentUserMessageBinding
    /**
     * Set only by the picture picker callback. It stays null until the user picks an image, and a
     * non-null value on its own makes save() upload a photo and count the form as changed.
     */
    private var avatarUri: Uri? = null

    /**
     * The cast assumes the host is a BaseActivity, and the !! throws if the fragment is no longer
     * attached. Both the back button and every success path close the screen through here.
     */
    private fun dismissLastFragment() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    private fun showPicturePicker() {
        SoftInputUtils.hideSoftInput(binding.root)
        // The keyboard is hidden first so it does not cover the sheet. Cropping is fixed at 1:1,
        // and the output width is 70dp converted to pixels for this device.
        SelectPictureBottomDialogFragment.Creator()
            .withCrop(true)
            .withAspectX(1)
            .withAspectY(1)
            .withOutputX(DensityUtil.dpToPx(70f))
            .withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener {
                override fun getSelectPictureUri(uri: Uri?) {
                    avatarUri = uri
                    binding.photo.setImageURI(avatarUri)
                }
            })
            .build()
            .show(childFragmentManager, SelectPictureBottomDialogFragment::class.java.name)
    }

    private fun initListeners() {
        binding.photo.setOnClickListener(this)
        binding.titleBar.back.setOnClickListener(this)
        binding.titleBar.idRightText.setOnClickListener(this)
    }

    fun back() {
        dismissLastFragment()
    }

    override fun initView() {}

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserMessageBinding.inflate(inflater, container, false)

        // The presenter is attached before initListeners() runs at the end of this method, so no
        // click can reach save() before the presenter has its view.
        presenter.attachView(this, activity)
        binding.titleBar.title.setText(R.string.user_message)

        binding.titleBar.idRightText.setText(R.string.save)
        binding.titleBar.idRightText.visibility = View.VISIBLE
        context?.let {
            binding.titleBar.idRightText.setTextColor(ContextCompat.getColor(it, R.color.colorAccent))
        }

        val avatar = UserSettings.getInstance().avatar
        // The literal string "null" is handled like an empty value, so both cases fall back to a
        // local drawable picked from lastUserGuid instead of a Glide load.
        if (!TextUtils.isEmpty(avatar) && "null" != avatar) {
            GlideUtil.loadCirclePic(context, avatar, binding.photo)
        } else {
            binding.photo.setImageResource(AppCommonUtils.getAvatarResId(UserSettings.getInstance().lastUserGuid))
        }

        binding.usernameEdit.setText(UserSettings.getInstance().userName)
        // An empty signature shows the placeholder text inside the editable field. save()
        // therefore has to tell that placeholder apart from a real signature.
        if (TextUtils.isEmpty(UserSettings.getInstance().signature)) {
            binding.sigEdit.setText(resources.getString(R.string.no_description))
        } else {
            binding.sigEdit.setText(UserSettings.getInstance().signature)
        }

        initListeners()

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> back()
            R.id.id_photo -> showPicturePicker()
            R.id.id_right_text -> save()
        }
    }

    override fun onSuccess(obj: Any) {
        // Only the two signature and username strings are matched. Any other result is treated as
        // an avatar success, and each branch closes this fragment.
        if (obj == "change_sig_success") {
            EventBus.getDefault().post(ActionEvent("change_sig_success"))
            ToastUtils2.showShortText2(resources.getString(R.string.change_sig_success))
            dismissLastFragment()
        } else if (obj == "change_username_success") {
            EventBus.getDefault().post(ActionEvent("change_username_success"))
            ToastUtils2.showShortText2(resources.getString(R.string.change_username_success))
            dismissLastFragment()
        } else {
            ToastUtils2.showShortText2(resources.getString(R.string.change_avatar_success))
            EventBus.getDefault().post(ActionEvent("change_avatar_success"))
            dismissLastFragment()
        }
    }

    fun save() {
        SoftInputUtils.hideSoftInput(binding.root)
        // Trimming with it <= ' ' strips spaces and ASCII control characters from both ends, so
        // input that is only whitespace counts as empty below.
        val newSignature = binding.sigEdit.text.toString().trim { it <= ' ' }
        val newUsername = binding.usernameEdit.text.toString().trim { it <= ' ' }
        val oldSignature = UserSettings.getInstance().signatureChecked
        val oldUsername = UserSettings.getInstance().userName
        if (TextUtils.isEmpty(newSignature)) {
            ToastUtils2.showShortText2(resources.getString(R.string.change_sig_null))
        } else if (TextUtils.isEmpty(newUsername)) {
            ToastUtils2.showShortText2(resources.getString(R.string.change_username_null))
        } else {
            // Something changed, and it is not only the placeholder signature
            val isSaveAble = (oldSignature != newSignature || oldUsername != newUsername || null != avatarUri) &&
                    (newSignature != activity?.resources?.getString(R.string.no_description) || oldUsername != newUsername || null != avatarUri)
            if (isSaveAble) {
                // Each changed value gets its own presenter call. Editing the username and picking
                // a photo therefore starts two separate requests.
                if (oldSignature != newSignature && newSignature != activity?.resources?.getString(R.string.no_description)) {
                    presenter.changeSignature(newSignature)
                }
                if (oldUsername != newUsername) {
                    presenter.changeUsername(newUsername)
                }
                avatarUri?.let {
                    presenter.uploadPhoto(it)
                }
            } else {
                ToastUtils2.showShortText2(resources.getString(R.string.no_change))
            }

        }
    }
}
