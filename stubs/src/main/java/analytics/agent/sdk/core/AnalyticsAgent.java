// Plain stand-in for the analytics agent SDK, for this project: events are logged, never sent.
package analytics.agent.sdk.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();
    private Context context;

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setUserProfile(Context context, String user, JSONObject profile) {
        Log.d("AnalyticsAgent", "profile " + user + " " + profile);
    }

    public void track(Context context, String eventId, JSONObject properties) {
        Log.d("AnalyticsAgent", "track " + eventId + " " + properties);
    }
}
