/*
 * Shows one user's certification details in a full-screen dialog. The User arrives through the
 * "user" argument that newInstance writes and onCreate reads, so onCreate must run before
 * onCreateView uses it. onCreateView fills the avatar, badge, certification name and three
 * optional summary sections. It also asks NetworkUtil for the disclaimer text, which is filled in
 * later through a callback.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.DialogFragmentAuthorCertBinding
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment

class AuthorCertDialogFragment : BaseFullScreenDialogFragment() {
    /**
     * Assigned in onCreateView and kept in the fragment after that.
     */
    private var binding: DialogFragmentAuthorCertBinding? = null
    private var user: User? = null

    /**
     * Called from the NetworkUtil callback. A null copyWriting or a null main clears the
     * disclaimer text.
     */
    private fun setDisclaimerText(binding: DialogFragmentAuthorCertBinding, copyWriting: CopyWriting?) {
        binding.document.text = copyWriting?.main
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and later the typed getSerializable is used. Older releases use the untyped
        // call with a safe cast, so a value of another type becomes null instead of throwing.
        user = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val user = arguments?.getSerializable("user")
            user as? User
        } else {
            arguments?.getSerializable("user", User::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dialog_fragment_author_cert, container, false)
        val binding: DialogFragmentAuthorCertBinding? =
            DialogFragmentAuthorCertBinding.bind(view)
        this.binding = binding
        if (binding != null) {
            // The request returns asynchronously, and the callback writes through the binding
            // captured here.
            NetworkUtil.getCopyWriting("auth_disclaimer") { copyWriting ->
                this.setDisclaimerText(binding, copyWriting)
            }
            // A null user or null username gives an empty name in front of the fixed label.
            binding.authorName.text = (user?.username ?: "") + "的" + "认证说明"
            AvatarLoader.loadUserAvatar(binding.avatar, user, context)
            // A resource id of 0 means there is no badge, so the icon keeps whatever the layout
            // defines.
            if (VerifiedBadgeUtil.getBadgeResId(user) != 0) {
                binding.certIcon.setImageResource(VerifiedBadgeUtil.getBadgeResId(user))
            }

            // Personally or organizationally certified users show certification_name, and any
            // other user shows typeOfVerificationString.
            val certName =
                if (user?.is_personal_certification == true || user?.is_organization_certification == true)
                    user?.certification_name else user?.typeOfVerificationString
            binding.certName.text = certName

            //认证信息
            val qualificationStatement = user?.creative_certification_summary?.qualification_statement
            // TextUtils.isEmpty counts null as empty, so a missing summary or field hides its
            // section. The same rule applies to the next two sections.
            if (!TextUtils.isEmpty(qualificationStatement)) {
                binding.qualificationStatementLayout.visibility = View.VISIBLE
                binding.qualificationStatementText.text = qualificationStatement

            } else {
                binding.qualificationStatementLayout.visibility = View.GONE
            }

            val interest_areas_text = user?.creative_certification_summary?.interest_areas_text
            if (!TextUtils.isEmpty(interest_areas_text)) {
                binding.interestAreasLayout.visibility = View.VISIBLE
                binding.interestAreasText.text = interest_areas_text

            } else {
                binding.interestAreasLayout.visibility = View.GONE
            }

            val organization_name_text = user?.creative_certification_summary?.organization_name_text
            if (!TextUtils.isEmpty(organization_name_text)) {
                binding.organizationNameLayout.visibility = View.VISIBLE
                binding.organizationNameText.text = organization_name_text
            } else {
                binding.organizationNameLayout.visibility = View.GONE
            }

            binding.close.setOnClickListener { it: View ->
                this.onCloseClicked(
                    it
                )
            }
        }
        return view
    }

    companion object {
        /**
         * The user, which may be null, is stored under the same "user" key that onCreate reads.
         */
        fun newInstance(user: User?): AuthorCertDialogFragment {
            val arg = Bundle()
            arg.putSerializable("user", user)
            val fragment = AuthorCertDialogFragment()
            fragment.arguments = arg
            return fragment
        }
    }
}
