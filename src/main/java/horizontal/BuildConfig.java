package horizontal;

public final class BuildConfig {
    // 生产构建的DEBUG标志
    public static final boolean DEBUG = false;
    
    public static final String LIBRARY_PACKAGE_NAME = "me.dkzwm.widget.srl.ext.horizontal";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 63;
    public static final String VERSION_NAME = "1.6.6.4";
}
