package viewer;

import org.json.JSONObject;

/** The viewer's extra parameters that the live room hands to the live SDK with the viewer's name. */
public class ViewerSession {
    private static final ViewerSession INSTANCE = new ViewerSession();
    private final JSONObject extraParam = new JSONObject();

    public static ViewerSession getInstance() {
        return INSTANCE;
    }

    public JSONObject getExtraParam() {
        return extraParam;
    }
}
