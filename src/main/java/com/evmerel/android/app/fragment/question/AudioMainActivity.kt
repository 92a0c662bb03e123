/*
 * Opens an audio player screen. startSelf packs whichever of the audio object, audio id, playback
 * position and single-mode flag are given into intent extras. onCreate reads them back, looks the
 * audio up by id when no serialized object arrived, stores the single-mode flag in a shared
 * holder, and then adds an AudioMainFragment built from these values.
 */
package com.evmerel.android.app.fragment.question

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.databinding.ActivityMainBinding
import java.util.ArrayList

class AudioMainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    var mList: List<AudioInterface> = ArrayList()
    val position = 0
    var currentPosition: Long = 0
    var audio: AudioInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The serialized audio wins, and the id lookup runs only when it is missing.
        audio = intent.getSerializableExtra("audio") as AudioInterface?
        if (audio == null) {
            // With no "audio_guid" extra, the lookup receives 0.
            audio = EntitiesTable.findAudioById(intent.getIntExtra("audio_guid", 0))
        }
        currentPosition = intent.getLongExtra("currentPosition", 0)
        // A missing flag defaults to true. The flag is written to the shared holder before the
        // fragment is built, so the isSingleMode() read below returns this value.
        com.evmerel.android.app.book.audioservice.EntitiesTable.setSingleMode(intent.getBooleanExtra("isSingle", true))
        addMainFragment(
            AudioMainFragment.newInstance(
                audio,
                currentPosition,
                com.evmerel.android.app.book.audioservice.EntitiesTable.isSingleMode()
            )
        )
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun startSelf(
                context: Context,
                audio: AudioInterface? = null,
                audioGuid: Int? = null,
                currentPosition: Long? = null,
                isSingle: Boolean? = null
        ) {
            val intent = Intent(context, AudioMainActivity::class.java)
            val bundle = Bundle()
            // A null argument puts no extra, so onCreate falls back to its defaults: position 0
            // and single mode true.
            if (audio != null) {
                bundle.putSerializable("audio", audio)
            }
            if (audioGuid != null) {
                bundle.putInt("audio_guid", audioGuid)
            }
            if (currentPosition != null) {
                bundle.putLong("currentPosition", currentPosition)
            }
            if (isSingle != null) {
                bundle.putBoolean("isSingle", isSingle)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
