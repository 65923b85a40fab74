package unnamed;

/**
 * The app's own identity: the package name it is published under (the manifest package).
 */
public class AppIdentity {

    private static final String PACKAGE_NAME = "com.elevateandroid.server.ctsdenou";

    public static String getPackageName() {
        return PACKAGE_NAME;
    }
}
