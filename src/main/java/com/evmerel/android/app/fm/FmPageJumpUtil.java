/*
 * Opens FM screens from any caller that holds a Context. Each fragment method builds its target
 * through the fragment's newInstance factory and hands it to the activity's startFragment with a
 * tag. The home page is instead started through FmHomePageFragment's own static starter. For the
 * fragment methods the context must be a BaseActivity, because it is cast before use.
 */
package com.evmerel.android.app.fm;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fm.view.FmHomePageFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class FmPageJumpUtil {

    /**
     * Tags the album fragment with its fully qualified class name, while the audio methods below
     * use the plain literal "FmAudioDetailFragment" as their tag.
     */
    public static void gotoAlbumDetailFragment(String album_guid, Context context) {
        Reference<Context> wr = new WeakReference<>(context);
        if (wr.get() != null) {
            FmAlbumDetailFragment fragment = FmAlbumDetailFragment.newInstance(album_guid);
            ((BaseActivity) wr.get()).startFragment(fragment, FmAlbumDetailFragment.class.getName());
        }
    }

    public static void gotoAudioDetailFragment(String audio_guid, Context context, String source_url) {
        Reference<Context> wr = new WeakReference<>(context);
        if (wr.get() != null) {
            FmAudioDetailFragment fragment = FmAudioDetailFragment.newInstance(audio_guid, source_url);
            ((BaseActivity) wr.get()).startFragment(fragment, "FmAudioDetailFragment");
        }
    }

    public static void gotoAudioDetailFragmentAutoPlay(String audio_guid, Context context, String source_url) {
        Reference<Context> wr = new WeakReference<>(context);
        if (wr.get() != null) {
            // Passes true as the extra newInstance argument; the guid, source url and tag are the
            // same as in gotoAudioDetailFragment.
            FmAudioDetailFragment fragment = FmAudioDetailFragment.newInstance(audio_guid, source_url, true);
            ((BaseActivity) wr.get()).startFragment(fragment, "FmAudioDetailFragment");
        }
    }

    public static void gotoFmHomeFragment(Context context) {
        Reference<Context> wr = new WeakReference<>(context);
        if (wr.get() != null) {
            FmHomePageFragment.startFragment(wr.get(), true);
        }
    }
}
