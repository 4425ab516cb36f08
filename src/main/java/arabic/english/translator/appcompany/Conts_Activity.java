/*
 * Loads native-lib, then fills three static strings from its native methods when the class first
 * initializes.
 */
package arabic.english.translator.appcompany;

public class Conts_Activity {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String stringURLS();

    public static String URLS = stringURLS();

    public static native String hosturl();

    public static String HOST = hosturl();

    public static native String key();

    public static String KEYss = key();
}
