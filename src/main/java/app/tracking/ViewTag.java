/*
 * Pairs a string tag and optional JSON extras with a view. The view is held only weakly, so the
 * tag does not keep it alive.
 */
package app.tracking;

import android.view.View;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewTag {
    private JSONObject extras;
    private final WeakReference<View> viewRef;
    private final String tag;

    public ViewTag(View view, String tag) {
        this.viewRef = new WeakReference<>(view);
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Returns null once the view has been garbage collected.
     */
    public View getView() {
        return this.viewRef.get();
    }
}
