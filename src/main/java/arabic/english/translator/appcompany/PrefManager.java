package arabic.english.translator.appcompany;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the "ads removed" purchase flag. It is false until the remove-ads product is bought.
 */
public class PrefManager {
    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";
    private static final String PREF_NAME = "pref_purchase";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getvalue() {
        return pref.getBoolean(KEY_ADS_REMOVED, false);
    }

    public void setvalue(boolean value) {
        pref.edit().putBoolean(KEY_ADS_REMOVED, value).apply();
    }
}
