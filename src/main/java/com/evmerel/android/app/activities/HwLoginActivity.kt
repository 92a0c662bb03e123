/*
 * Signs the user in with a Huawei account, passes the resulting authorization code to
 * LoginPresenter, and reports the outcome to the rest of the app through EventBus. onCreate first
 * tries a silent sign-in, which needs no user interaction; if that succeeds, the code goes
 * straight to the presenter. If it fails with an ApiException, the interactive sign-in screen
 * opens through signInLauncher, and its result is parsed in onSignInResult. The presenter answers
 * through onSuccess, which closes the activity and posts "hw_login_success" or "hw_login_error".
 */
package com.evmerel.android.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.evmerel.android.app.databinding.ActivityMainBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.presenter.account.LoginPresenter
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.solrito.skin.SkinActivity

import kotlin.Lazy

import org.greenrobot.eventbus.EventBus

class HwLoginActivity : SkinActivity(), OperatorView {

    private var binding: ActivityMainBinding? = null

    /**
     * The presenter is built on first use of the presenter getter, which happens when initView
     * runs during onCreate.
     */
    private val presenterLazy: Lazy<LoginPresenter> = lifecycleAwareLazy { LoginPresenter() }

    /**
     * Registered as a field initializer, so the launcher already exists before the activity
     * starts, as registerForActivityResult requires.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSignInResult(it)
        }

    private fun loginWithAuthAccount(account: AuthAccount) {
        Log.i("BaseFragment", "authorization code received")
        presenter.huaweiLoginFromCode(account.authorizationCode)
    }


    private val presenter: LoginPresenter
        get() = presenterLazy.value

    private fun onSilentSignInSuccess(account: AuthAccount) {
        loginWithAuthAccount(account)
    }

    /**
     * Only an ApiException opens the interactive screen; any other failure leaves the activity
     * open without posting an event.
     */
    private fun launchSignInIntent(service: AccountAuthService, e: Exception) {
        if (e is ApiException) {
            val signInIntent = service.signInIntent
            signInIntent.putExtra("intent.extra.isfullscreen", true)
            signInLauncher.launch(signInIntent)
        }
    }

    /**
     * A RESULT_OK whose task is not successful posts an error event and finishes the
     * activity.
     */
    private fun onSignInResult(result: ActivityResult) {
        // A result other than RESULT_OK, such as the user backing out of the sign-in screen, takes
        // the error branch.
        if (result.resultCode == Activity.RESULT_OK) {
            // 登录成功
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(result.data)
            if (authAccountTask.isSuccessful) {
                val authAccount = authAccountTask.result
                loginWithAuthAccount(authAccount)
            } else {
                finish()
                EventBus.getDefault().post(ActionEvent("hw_login_error"))
            }
        } else {
            finish()
            EventBus.getDefault().post(ActionEvent("hw_login_error"))
        }
    }

     override fun initView() {
        presenter.attachView(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        // The window fills the screen with a transparent root, so none of this activity's own
        // layout shows while sign-in runs.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.rootLayout?.setBackgroundColor(resources.getColor(android.R.color.transparent))

        // Requesting an authorization code here is what fills account.authorizationCode, which
        // loginWithAuthAccount sends to the presenter.
        val params = AccountAuthParamsHelper(
            AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
        )
            .setAuthorizationCode()
            .createParams()
        val service = AccountAuthManager.getService(this, params)
        val task = service.silentSignIn()
        task.addOnSuccessListener {
            onSilentSignInSuccess(it)
        }
        task.addOnFailureListener {
            launchSignInIntent(service, it as Exception)
        }

        initView()

    }

    /**
     * The presenter result is matched as a string; any value other than the two handled ones is
     * ignored and the activity stays open.
     */
    override fun onSuccess(t: Any?) {
        if (t == "login_success") {
            finish()
            EventBus.getDefault().post(ActionEvent("hw_login_success"))
        } else if (t == "login_error") {
            finish()
            EventBus.getDefault().post(ActionEvent("hw_login_error"))
        }
    }

}
