// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.scenes.fragments.widget;

import android.util.Pair;
import android.view.View;

import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO;

import java.util.List;

/** The "more" pop-up: lines, quality and play mode; keeps what it is told to show. */
public class PLVECMorePopupView {
    private OnLiveMoreClickListener listener;
    private boolean shown;
    private int playStateVisibility = View.GONE;
    private int playModeVisibility = View.GONE;
    private int[] lines = {1, 0};
    private Pair<List<PolyvDefinitionVO>, Integer> definitions;

    public interface OnLiveMoreClickListener {
        boolean onPlayModeClick(View view);

        int[] onShowLinesClick(View view);

        void onLinesChangeClick(View view, int linesPos);

        Pair<List<PolyvDefinitionVO>, Integer> onShowDefinitionClick(View view);

        void onDefinitionChangeClick(View view, int definitionPos);
    }

    public void showLiveMoreLayout(View anchor, boolean isQualityMode, OnLiveMoreClickListener listener) {
        this.listener = listener;
        shown = true;
        lines = listener.onShowLinesClick(anchor);
        definitions = listener.onShowDefinitionClick(anchor);
    }

    public boolean isShown() {
        return shown;
    }

    public void hide() {
        shown = false;
    }

    public void updatePlayStateView(int visibility) {
        playStateVisibility = visibility;
    }

    public void updatePlayModeView(int visibility) {
        playModeVisibility = visibility;
    }

    public void updateLinesView(int[] lines) {
        this.lines = lines;
    }

    public void updateDefinitionView(Pair<List<PolyvDefinitionVO>, Integer> definitions) {
        this.definitions = definitions;
    }

    public int getPlayStateVisibility() {
        return playStateVisibility;
    }
}
