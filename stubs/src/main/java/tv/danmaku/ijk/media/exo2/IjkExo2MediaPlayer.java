// Plain stand-in for GSYVideoPlayer's exo2 media player, for this project: keeps the position, speed and
// play state the app sets and reads back; no media is decoded.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.os.SystemClock;

import androidx.media3.exoplayer.SeekParameters;

/**
 * Simulates playback timing without decoding media: position is basePosition plus elapsed clock
 * time times speed, rebased on pause, seek and speed change.
 */
public class IjkExo2MediaPlayer {
    protected final Context mAppContext;
    private String dataSource;
    private boolean playing;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public IjkExo2MediaPlayer(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
    }

    public void release() {
        playing = false;
        basePosition = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        startedAt = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        if (!playing) return basePosition;
        return basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
    }

    /**
     * Fixed 0 here; the library player reports the media's length.
     */
    public long getDuration() {
        return 0;
    }

    public void setSpeed(float speed, float pitch) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSeekParameter(SeekParameters parameters) {
        seekParameters = parameters;
    }

    public SeekParameters getSeekParameter() {
        return seekParameters;
    }
}
