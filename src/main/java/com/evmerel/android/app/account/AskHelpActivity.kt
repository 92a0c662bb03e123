/*
 * Shows a help screen where the phone entry opens the dialer with a support number and the other
 * button closes the screen. Any Context can launch it through start().
 */
package com.evmerel.android.app.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.evmerel.android.app.databinding.FragmentAskForHelpBinding

class AskHelpActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AskHelpActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun onCallClick(view: View) {
        // ACTION_DIAL only fills the number into the dialer and needs no call permission, so the
        // user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+86-010-12345678"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated through view binding and set as content before listeners are
        // attached to its views.
        val binding = FragmentAskForHelpBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.idPhone.setOnClickListener { onCallClick(it) }
        binding.idKnown.setOnClickListener { onBackClick(it) }
    }
}
