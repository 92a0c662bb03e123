package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Test support: what the stub backend kept of the app's reports (Store "logs"), by kind. */
public final class StubLogs {
    private StubLogs() {
    }

    public static List<JsonObject> of(String kind) {
        return Routes.db().list("logs").stream().filter(l -> kind.equals(Store.str(l, "kind"))).collect(Collectors.toList());
    }

    /** The last verification code the SMS stand-in sent to a mobile number. */
    public static String code(String mobile) {
        return Routes.db().codes.get(mobile);
    }
}
