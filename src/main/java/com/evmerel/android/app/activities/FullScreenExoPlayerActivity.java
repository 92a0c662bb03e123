package com.evmerel.android.app.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Full-screen landscape playback of a video's urls, opened from the list and detail players with a
 * "bundle" extra holding the urls and the position to continue from.
 */
public class FullScreenExoPlayerActivity extends BaseActivity {

    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        if (bundle != null && bundle.getStringArray("urls") != null) {
            for (String url : bundle.getStringArray("urls")) {
                player.addMediaItem(MediaItem.fromUri(url));
            }
            player.seekTo(bundle.getLong("position"));
        }
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
