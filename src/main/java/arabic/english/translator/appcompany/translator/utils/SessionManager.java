package arabic.english.translator.appcompany.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the translator display settings: the text size in sp and whether the keyboard opens with
 * the screen.
 */
public class SessionManager {
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("translator_settings", Context.MODE_PRIVATE);
    }

    public int getFontSize() {
        return pref.getInt("font_size", 18);
    }

    public boolean isShowKeyboard() {
        return pref.getBoolean("show_keyboard", false);
    }
}
