package app.net.cookie;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.params.HttpAbstractParamBean;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.params.HttpParams;

import java.util.Collection;

/**
 * An adaptor for accessing cookie parameters in {@link HttpParams}.
 */
@Deprecated
public class CookieParams extends HttpAbstractParamBean {
    /**
     * Create a wrapper for accessing cookie parameters in
     * the given HTTP parameter collection.
     *
     * @param params    the parameters to access
     */
    public CookieParams(final HttpParams params) {
        // Reads and writes go to the given params object, so other holders of it see the changes.
        super(params);
    }

    /**
     * Stored as the collection itself under the cookie date-patterns key.
     */
    public void setCookieDatePatterns(final Collection<String> patterns) {
        params.setParameter("http.protocol.cookie-datepatterns", patterns);
    }

    /**
     * Stored as a boolean under the single cookie header key.
     */
    public void setSingleCookieHeader(boolean singleHeader) {
        params.setBooleanParameter(
                "http.protocol.single-cookie-header", singleHeader);
    }
}
