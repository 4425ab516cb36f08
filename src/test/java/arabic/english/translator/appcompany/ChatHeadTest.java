/*
 * Drives the chat-head settings screen and the floating window service together on a simulated
 * device. Overlay heads are found by scanning the window manager's views for ImageViews, and
 * service starts and stops are drained from the application shadow's queues. Size and on/off state
 * are read back from the "MyPref" preferences that the screen and the service share. Robolectric
 * only records a service start, so each test builds and starts FloatingWindowService itself to
 * make a head appear.
 */
package arabic.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import arabic.english.translator.appcompany.Activity.ChatHeadEnableActivity;
import arabic.english.translator.appcompany.Util.FloatingWindowService;
import arabic.english.translator.appcompany.imagetranslator.Text_Scan_Translate_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class ChatHeadTest extends AppTestBase {

    /**
     * Only ImageViews count, so other windows are ignored, and an empty list means no head is
     * shown.
     */
    private static List<View> heads() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<View> heads = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof ImageView) {
                heads.add(v);
            }
        }
        return heads;
    }

    /** Class names of the services started (or stopped) since the last call, Firebase's included. */
    private static List<String> services(boolean started) {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = started ? shadowOf((Application) context()).getNextStartedService()
                : shadowOf((Application) context()).getNextStoppedService()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static final String SERVICE = FloatingWindowService.class.getName();

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @Test
    public void switchAndSeekBarDriveTheFloatingHead() {
        // With overlay permission granted beforehand, opening the screen shows no permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        ChatHeadEnableActivity screen = open(ChatHeadEnableActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        SwitchCompat toggle = screen.findViewById(R.id.chat_head_on);
        SeekBar bar = screen.findViewById(R.id.sb_size);
        TextView onOff = screen.findViewById(R.id.txt_onoff);

        toggle.performClick();
        assertTrue(services(true).contains(SERVICE));
        // The toggle only asks for a start. Building the service here runs onCreate and
        // onStartCommand, so a head is actually added.
        ServiceController<FloatingWindowService> service =
                Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
        assertEquals(1, prefs().getInt("chathead", 0));
        assertTrue(bar.isEnabled());
        assertEquals("Chat Head On", onOff.getText().toString());
        assertEquals(1, heads().size());
        // 150 is the service's default size, because nothing has written "size" yet in this test.
        assertEquals(150, heads().get(0).getLayoutParams().width);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) heads().get(0).getLayoutParams()).type);

        // Moving the bar saves 200 and asks for another start, but the existing head keeps 150
        // until startCommand runs again.
        bar.setProgress(200);
        assertEquals(200, prefs().getInt("size", 0));
        assertEquals(200, screen.findViewById(R.id.chathead_size).getLayoutParams().width);
        assertTrue(services(true).contains(SERVICE));
        // A second start command resizes the same head rather than adding one, so the count stays
        // at one and the height becomes the saved 200.
        service.startCommand(0, 2);
        assertEquals(1, heads().size());
        assertEquals(200, heads().get(0).getLayoutParams().height);

        // Switching off only asks for a stop. The head leaves the window manager only when destroy
        // runs onDestroy.
        toggle.performClick();
        assertTrue(services(false).contains(SERVICE));
        service.destroy();
        assertTrue(heads().isEmpty());
        assertEquals(0, prefs().getInt("chathead", 1));
        assertEquals("Chat Head Off", onOff.getText().toString());
        assertFalse(bar.isEnabled());
    }

    @Test
    public void tappingTheHeadOpensTextTranslatorWithClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The service reads this clip's first item when the head is tapped.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        ServiceController<FloatingWindowService> service =
                Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
        heads().get(0).performClick();
        Intent next = shadowOf((Application) context()).getNextStartedActivity();
        // The activity is started from a service context, so the new-task flag must be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Text_Scan_Translate_Activity translator = open(Text_Scan_Translate_Activity.class, next);
        assertEquals("hello", ((EditText) translator.findViewById(R.id.etInput)).getText().toString());
        service.destroy();
    }

    @Test
    public void permissionDialogAndRestoredState() {
        // No overlay permission has been granted in this test, so the screen shows the permission
        // dialog as soon as it opens.
        ChatHeadEnableActivity screen = open(ChatHeadEnableActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_ok).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings intent points at this package through a package: URI, so the system page
        // opens for this app.
        assertEquals("package:" + context().getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());

        open(ChatHeadEnableActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lin_no).performClick();
        assertFalse(dialog.isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // commit writes synchronously, so the screen opened next reads chathead 1 and size 220 in
        // its onCreate.
        prefs().edit().putInt("chathead", 1).putInt("size", 220).commit();
        screen = open(ChatHeadEnableActivity.class);
        SeekBar bar = screen.findViewById(R.id.sb_size);
        assertTrue(((SwitchCompat) screen.findViewById(R.id.chat_head_on)).isChecked());
        assertTrue(bar.isEnabled());
        assertEquals(220, bar.getProgress());
        // Restoring the on state from the preferences neither starts nor stops the service.
        assertFalse(services(true).contains(SERVICE));
        assertFalse(services(false).contains(SERVICE));
    }
}
