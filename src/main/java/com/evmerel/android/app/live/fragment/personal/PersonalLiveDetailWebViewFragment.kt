/*
 * Shows the detail page of a personal live session. newInstance stores the session in the
 * arguments, and onCreateView reads it back to fill the header and the subscribe control. It then
 * writes the description, followed by the address when one is present, into a text view as plain
 * text.
 */
package com.evmerel.android.app.live.fragment.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.live.getTimeStartTillEnd
import com.evmerel.android.app.databinding.FragmentPersonalLiveDetailBinding

class PersonalLiveDetailWebViewFragment : Fragment() {

    var personalLive: PersonalLive? = null
    var description: String? = null

    private lateinit var binding: FragmentPersonalLiveDetailBinding

    companion object {
        @JvmStatic
        fun newInstance(personalLive: PersonalLive?): PersonalLiveDetailWebViewFragment {
            val bundle = Bundle()
            // Uses the key "personal_live", which onCreateView reads back under the same name.
            bundle.putSerializable("personal_live", personalLive)
            val fragment = PersonalLiveDetailWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalLiveDetailBinding.inflate(inflater, container, false)
        // Not a safe cast: the argument must be a PersonalLive or absent. When it is absent the
        // result is null, and the header and subscribe control stay as inflated.
        personalLive = arguments?.getSerializable("personal_live") as PersonalLive?
        personalLive?.let { it ->
            binding.subscribe.setLiveData(it)
            binding.layoutTop.title.text = it.title
            binding.layoutTop.time.text = it.getTimeStartTillEnd()
        }
        // Starts from the description, or from an empty string when the session or its description
        // is null.
        val builder = StringBuilder(personalLive?.description ?: "")
        val address = personalLive?.address
        // A null or empty address adds nothing; otherwise a fixed prefix and the address are
        // appended straight after the description, with no separator between them.
        if (!address.isNullOrEmpty()) {
           builder.append("来自" + address)
        }
        binding.textView.setText(builder)
        configure()
        return binding.root
    }
    
    private fun configure() {
    }

}
