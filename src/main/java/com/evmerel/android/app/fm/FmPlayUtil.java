/*
 * Starts, resumes or switches FM playback through BackgroundAudioManager, keeping the static
 * AudioSettings fields (type, index, title, enabled, ready) and EntitiesTable in step with what is
 * played. The list starters follow one order: write the settings, seed EntitiesTable with the
 * chosen audio, ask AudioListLoader for the first page keyed by that audio's id, call playAudio,
 * then show the app-level player. The WithPause variants read the manager's playing and paused
 * state, its stored source url and its current audio id. From these they decide whether to resume
 * what is loaded or restart a list, and they store the title as the source url so later calls can
 * compare against it.
 */
package com.evmerel.android.app.fm;

import android.content.Context;

import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.AudioListLoader;
import com.evmerel.android.app.audioservice.AudioSettings;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.util.LogUtils;

public class FmPlayUtil {
    private static final String TAG = "FmPlayUtil";

    /**
     * Stored as the current index by the three-argument newest-list overload when it is asked to
     * reset the index.
     */
    public static final int NEWEST_SPECIAL_GUID = -1;

    /**
     * Callback that playFmAudioWithPause runs instead of starting playback itself, so the caller
     * supplies the code that actually plays.
     */
    public interface PlayFunctionListener {
        void onPlayFunction();

    }

    /**
     * Compares the audio's id with audio_guid, not with the manager's current id. When they match,
     * a playing manager gets play(), a paused one gets resume(), and any other state is stopped
     * before the callback runs; when they differ, active playback is stopped first. In both
     * fresh-start paths the listener is registered after the callback, and only if it is not
     * already present, so repeated calls do not add it twice. Example: id 7, audio_guid 7, manager
     * paused: only resume() is called, with no callback.
     */
    public static void playFmAudioWithPause(final FmAudio audio, int
            audio_guid, Context context, BackgroundAudioManager.AudioListener audioListener, String title, final PlayFunctionListener playFunctionListener) {
        LogUtils.logDebug(TAG, "playFmAudioWithPause:" + audio.getAudioName());
        AudioSettings.ready = false;
        AudioSettings.setCurrentTitle(title);
        if (audio.getAudioId() == audio_guid) {
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                BackgroundAudioManager.getInstance(context).play();
            } else if (BackgroundAudioManager.getInstance(context).isPaused()) {
                BackgroundAudioManager.getInstance(context).resume();
            } else {
                BackgroundAudioManager.getInstance(context).stop();
                if (playFunctionListener != null) {
                    playFunctionListener.onPlayFunction();
                }
                if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
                }
            }
        } else {
            if (BackgroundAudioManager.getInstance(context).isPlaying() || BackgroundAudioManager.getInstance(context).isPaused()) {
                BackgroundAudioManager.getInstance(context).stop();
            }
            if (playFunctionListener != null) {
                playFunctionListener.onPlayFunction();
            }
            if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
            }
        }
    }

    public static void playFmAudio(AudioInterface audio, Context context, String title) {
        LogUtils.logDebug(TAG, "playFmAudio:" + audio.getAudioName());
        // Does nothing when the manager already holds this audio id, so a repeated call for the
        // current item does not restart it; the title also serves as the source url stored on the
        // manager.
        if (BackgroundAudioManager.getInstance(context).getCurrentAudioId() != audio.getAudioId()) {
            AudioSettings.setCurrentTitle(title);
            BackgroundAudioManager.getInstance(context).setSourceUrl(title);
            // Seeds EntitiesTable only when it has no entries, leaving an existing list in place;
            // no list page is loaded here.
            if (EntitiesTable.isEmpty()) {
                EntitiesTable.setSingleAudio(audio);
            }
            BackgroundAudioManager.getInstance(context).playAudio(audio);
            AppLevelViewUtil.showAudioPlayer(context);
        }
    }

    public static void playSingleFmAudio(AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playSingleFmAudio:" + audio.getAudioName());
        // These settings are written even when the audio is already current and the play call
        // below is skipped.
        AudioSettings.ready = false;
        AudioSettings.setEnabled(false);
        AudioSettings.setCurrentType("single");
        if (BackgroundAudioManager.getInstance(context).getCurrentAudioId() != audio.getAudioId()) {
            EntitiesTable.setSingleAudio(audio);
            BackgroundAudioManager.getInstance(context).playAudio(audio);
            AppLevelViewUtil.showAudioPlayer(context);
        }
    }

    public static void playAlbumFmAudioList(AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playAlbumFmAudioList:" + audio.getAudioName());
        AudioSettings.ready = false;
        AudioSettings.setCurrentType("special");
        // The current index comes from the audio's parent id. There is no current-id check, so
        // calling this for the audio already playing restarts it.
        AudioSettings.setCurrentIndex(audio.getAudioParentId());
        AudioSettings.setEnabled(true);
        EntitiesTable.setSingleAudio(audio);
        AudioListLoader.getInstance().loadFirstPage(context, audio.getAudioId());
        BackgroundAudioManager.getInstance(context).playAudio(audio);
        AppLevelViewUtil.showAudioPlayer(context);
    }

    public static void playUserFmAudioList(String url, AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playUserFmAudioList:" + audio.getAudioName());
        // Unlike the album, newest and bookmark starters, this one leaves AudioSettings.ready
        // unchanged; the tag starter below does the same but stores its url in lastUrl.
        AudioSettings.setCurrentType("user");
        AudioSettings.lastTitle = url;
        AudioSettings.setEnabled(true);
        EntitiesTable.setSingleAudio(audio);
        AudioListLoader.getInstance().loadFirstPage(context, audio.getAudioId());
        BackgroundAudioManager.getInstance(context).playAudio(audio);
        AppLevelViewUtil.showAudioPlayer(context);
    }

    public static void playTagFmAudioList(String url, AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playTagFmAudioList:" + audio.getAudioName());
        AudioSettings.setCurrentType("tag");
        AudioSettings.lastUrl = url;
        AudioSettings.setEnabled(true);
        EntitiesTable.setSingleAudio(audio);
        AudioListLoader.getInstance().loadFirstPage(context, audio.getAudioId());
        BackgroundAudioManager.getInstance(context).playAudio(audio);
        AppLevelViewUtil.showAudioPlayer(context);
    }

    /**
     * reset_current_index is unboxed, so a null value throws NullPointerException. When it is
     * false the previous current index is kept, and when it is true the index becomes -1. The
     * two-argument overload then repeats the ready and enabled writes and sets the type to newest.
     */
    public static void playNewestFmAudioList(FmAudio audio, Context context, Boolean reset_current_index) {
        LogUtils.logDebug(TAG, "playNewestFmAudioList:" + audio.getAudioName());
        AudioSettings.ready = false;
        AudioSettings.setEnabled(true);
        if (reset_current_index) {
            AudioSettings.setCurrentIndex(NEWEST_SPECIAL_GUID);
        }
        playNewestFmAudioList(audio, context);
    }

    public static void playNewestFmAudioList(AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playNewestFmAudioList:" + audio.getAudioName());
        AudioSettings.setCurrentType("newest");
        AudioSettings.ready = false;
        AudioSettings.setEnabled(true);
        EntitiesTable.setSingleAudio(audio);
        AudioListLoader.getInstance().loadFirstPage(context, audio.getAudioId());
        BackgroundAudioManager.getInstance(context).playAudio(audio);
        AppLevelViewUtil.showAudioPlayer(context);
    }

    public static void playBookmarkFmAudioList(AudioInterface audio, Context context) {
        LogUtils.logDebug(TAG, "playBookmarkFmAudioList:" + audio.getAudioName());
        AudioSettings.ready = false;
        AudioSettings.setCurrentType("bookmark");
        AudioSettings.setEnabled(true);
        EntitiesTable.setSingleAudio(audio);
        AudioListLoader.getInstance().loadFirstPage(context, audio.getAudioId());
        BackgroundAudioManager.getInstance(context).playAudio(audio);
        AppLevelViewUtil.showAudioPlayer(context);
    }

    public static void playAlbumFmAudioListWithPause(AudioInterface audio, Context context, String title) {
        LogUtils.logDebug(TAG, "playAlbumFmAudioListWithPause:" + audio.getAudioName());
        // Example: manager paused, stored source url "A", current id 5. Title "A" with audio id 5
        // resumes; title "A" with id 6, or title "B", rewrites the title and source url and
        // restarts the album list from the given audio. When the manager is idle, the restart path
        // is taken directly. title is dereferenced with equals while playing or paused, so it must
        // be non-null then.
        BackgroundAudioManager bfm = BackgroundAudioManager.getInstance(context);
        if (bfm.isPlaying() || bfm.isPaused()) {
            if (title.equals(BackgroundAudioManager.getInstance(context).getSourceUrl())) {//same source_url
                if (BackgroundAudioManager.getInstance(context).getCurrentAudioId() == audio.getAudioId()) {
                    if (BackgroundAudioManager.getInstance(context).isPaused()) {
                        BackgroundAudioManager.getInstance(context).resume();
                    } else {
                        BackgroundAudioManager.getInstance(context).play();
                    }
                } else {
                    AudioSettings.setCurrentTitle(title);
                    BackgroundAudioManager.getInstance(context).setSourceUrl(title);
                    playAlbumFmAudioList(audio, context);
                }
            } else { //not the same source_url
                AudioSettings.setCurrentTitle(title);
                bfm.setSourceUrl(title);
                playAlbumFmAudioList(audio, context);
            }
        } else {
            AudioSettings.setCurrentTitle(title);
            bfm.setSourceUrl(title);
            playAlbumFmAudioList(audio, context);
        }
    }

    /**
     * Same decision tree as the album variant. url is passed only to playTagFmAudioList on the
     * restart path, and the comparison still uses title.
     */
    public static void playTagFmAudioListWithPause(AudioInterface audio, Context context, String title, String url) {
        LogUtils.logDebug(TAG, "playTagFmAudioListWithPause:" + audio.getAudioName());
        BackgroundAudioManager bfm = BackgroundAudioManager.getInstance(context);
        if (bfm.isPlaying() || bfm.isPaused()) {
            if (title.equals(BackgroundAudioManager.getInstance(context).getSourceUrl())) {//same source_url
                if (BackgroundAudioManager.getInstance(context).getCurrentAudioId() == audio.getAudioId()) {
                    if (BackgroundAudioManager.getInstance(context).isPaused()) {
                        BackgroundAudioManager.getInstance(context).resume();
                    } else {
                        BackgroundAudioManager.getInstance(context).play();
                    }
                } else {
                    AudioSettings.setCurrentTitle(title);
                    bfm.setSourceUrl(title);
                    playTagFmAudioList(url, audio, context);
                }
            } else { //not the same source_url
                AudioSettings.setCurrentTitle(title);
                bfm.setSourceUrl(title);
                playTagFmAudioList(url, audio, context);
            }
        } else {
            AudioSettings.setCurrentTitle(title);
            bfm.setSourceUrl(title);
            playTagFmAudioList(url, audio, context);
        }
    }
}
