// Plain stand-in for the Domob ad SDK, for this project: a banner view that fetches and shows no ad.
package cn.domob.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String publisherId;
    private final String placementId;
    private String keyword;

    public AdView(Context context, String publisherId, String placementId) {
        super(context);
        this.publisherId = publisherId;
        this.placementId = placementId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
