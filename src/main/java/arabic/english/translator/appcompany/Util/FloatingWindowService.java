/*
 * Keeps one chat-head image in a system overlay window for as long as the service lives. onCreate
 * builds the view and adds it, each onStartCommand rereads the saved size and resizes the same
 * view, and onDestroy removes it. One LayoutParams object is shared by creation and every resize,
 * so a resize keeps the gravity, window type and flags set at creation.
 */
package arabic.english.translator.appcompany.Util;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.imagetranslator.Text_Scan_Translate_Activity;

/**
 * Shows the chat head over other apps at the size saved in "MyPref"/"size". Each start applies the
 * saved size to the head already shown; a tap opens the text translator with the clipboard's text.
 */
public class FloatingWindowService extends Service {
    private WindowManager windowManager;
    private ImageView chatHead;
    private WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        chatHead = new ImageView(this);
        chatHead.setImageResource(R.drawable.icon128);
        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTranslator();
            }
        });
        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for such windows; older versions
        // get TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        int size = savedSize();
        // The window is square, size by size pixels. FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath.
        params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(chatHead, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int size = savedSize();
        params.width = size;
        params.height = size;
        windowManager.updateViewLayout(chatHead, params);
        // START_STICKY asks the system to recreate the service after it is killed. The intent,
        // which may then be null, is not used here.
        return START_STICKY;
    }

    private int savedSize() {
        // Falls back to 150 pixels until a size has been saved.
        return getSharedPreferences("MyPref", MODE_PRIVATE).getInt("size", 150);
    }

    private void openTranslator() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // A missing or empty clip gives an empty string. Otherwise only the first item is used,
        // coerced to text so that a URI or intent item still yields a string.
        String text = clip != null && clip.getItemCount() > 0 ? String.valueOf(clip.getItemAt(0).coerceToText(this)) : "";
        Intent intent = new Intent(this, Text_Scan_Translate_Activity.class);
        intent.putExtra("text", text);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(chatHead);
        super.onDestroy();
    }
}
