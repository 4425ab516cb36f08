/*
 * Follows the app's start-up chain on a simulated device. Each loop pass builds and fully sets up
 * the activity named by the current intent, advances the main looper six seconds so that delayed
 * work runs, and takes the next activity that screen started. The loop stops at the first screen
 * that starts nothing, and the text of every visible, non-empty TextView on it is then printed.
 */
package arabic.english.translator.appcompany;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command's runner (start.sh), not a test: launches the manifest's LAUNCHER activity as a
 * device would, lets the splash time pass, follows the screens it opens and prints the one now
 * showing with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Done before the first activity is built, so any provider it touches at start-up already
        // exists.
        AppTestBase.installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = null;
        while (intent != null) {
            showing = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(showing).getNextStartedActivity();
        }
        StringBuilder out = new StringBuilder("Showing: " + showing.getClass().getName() + "\n");
        printTexts(showing.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void printTexts(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, since isShown is false for every
        // descendant of a view that is not shown.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
