/*
 * Holds app-wide static state: the package's private shared preferences and an editor over them,
 * both set up when a Utils is constructed, plus public static fields for other code. The
 * constructor also installs a StrictMode VM policy. checkoverlay reports whether the app may draw
 * overlays.
 */
package arabic.english.translator.appcompany.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.provider.Settings;

public class Utils {



    static Context context;


    public static   String recent;

public static String eword;
public static boolean ebool=false;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public Utils(Context context) {
        this.context = context;

        pref = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
        editor = pref.edit();
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    // A builder with no detections enabled gives a policy that replaces any earlier VM policy and
    // checks nothing.
    StrictMode.setVmPolicy(builder.build());

    }

    public static Boolean checkoverlay(Activity activity) {

            // Settings.canDrawOverlays exists only from API level 23.
            return Settings.canDrawOverlays(activity.getApplicationContext());

    }
}
