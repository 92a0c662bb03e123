/*
 * Hosts the login flow in a LoginFragment built from three intent extras, and sends activity
 * results either to that fragment or to the Weibo platform. startLoginActivity writes the extras
 * under the same keys that onCreate reads.
 */
package com.evmerel.android.app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.LoginFragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity() {

    private var isCheckAgreement: Boolean = false
    private var isLoginAccount: Boolean = false
    private var loginSourceZhuge: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The fallback is the field's initial false, so a missing extra leaves the flag unset.
        isCheckAgreement = intent.getBooleanExtra("isCheckAgreement", isCheckAgreement)
        isLoginAccount = intent.getBooleanExtra("isLoginAccount", isLoginAccount)
        loginSourceZhuge = intent.getStringExtra("loginSourceZhuge")

        addMainFragment(LoginFragment.createInstance(isLoginAccount, isCheckAgreement, loginSourceZhuge))
    }

    /**
     * The isRegistered check stops unregister from being called on an activity that never
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When BaseActivity reports no main fragment at pause time, the activity closes itself instead
     * of staying empty.
     */
    override fun onPause() {
        super.onPause()
        if(mainFragment == null) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 11101 goes to the fragment only if the last fragment is a
        // LoginFragment. Any other result goes to Weibo, but only while
        // WeiboSharePlatform.authorizing is set.
        if (requestCode == 11101 && lastFragment is LoginFragment) {
            lastFragment.onActivityResult(requestCode, resultCode, data)
        } else if (WeiboSharePlatform.authorizing) {
            SocialComm.getPlatform(this, WeiboSharePlatform::class.java).handleAuthResult(requestCode, resultCode, data)
        }
    }

    companion object {

        @JvmStatic
        fun startLoginActivity(context: Context?, isLoginAccount: Boolean = false, isCheckAgreement:Boolean = false, loginSourceZhuge:String ?= null) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("isLoginAccount", isLoginAccount)
            intent.putExtra("isCheckAgreement", isCheckAgreement)
            intent.putExtra("loginSourceZhuge", loginSourceZhuge)
            context?.startActivity(intent)
        }

    }
}
