/*
 * Shows a help screen where tapping the phone label opens the dialer and the id_known button
 * closes the screen. start opens it from any context.
 */
package com.evmerel.android.app.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.R

class AskHelpActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ask_help)

    findViewById<TextView>(R.id.id_phone).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // ACTION_DIAL only puts the number into the dialer, so the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+86-010-12345678"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
      }
    })

    findViewById<Button>(R.id.id_known).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        finish()
      }
    })

  }

  companion object {

    /**
     * Uses a plain explicit intent with no extras or flags.
     */
    fun start(context: Context) {
      context.startActivity(Intent(context, AskHelpActivity::class.java))
    }
  }
}
