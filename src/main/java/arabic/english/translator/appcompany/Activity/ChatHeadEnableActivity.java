/*
 * Lets the user switch a floating chat head on or off and choose its size, saving both in the
 * "MyPref" preferences under "chathead" (0 or 1) and "size" and starting or stopping
 * FloatingWindowService to match. onCreate sets up the pref and editor fields and the toolbar
 * before initializeView attaches the switch and seek bar listeners, which write through that
 * editor. Every onResume checks overlay permission through Utils.checkoverlay and, when it is
 * missing, shows a dialog that can open the system overlay settings. The options menu handles up
 * navigation, sharing, rating, contacting support and the privacy policy screen.
 */
package arabic.english.translator.appcompany.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import arabic.english.translator.appcompany.Privacy_Policy_activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.FloatingWindowService;
import arabic.english.translator.appcompany.Util.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;

public class ChatHeadEnableActivity extends AppCompatActivity {

    ImageView img_chathead_size;
    Context context;
    /**
     * Copy of the stored "chathead" flag read once in initializeView; 0 means off, anything else
     * is treated as on.
     */
    int chatheadvalue;
    SwitchCompat switchCompatChatHead;
    TextView txt_onoff, txt_size;
    /**
     * pref and editor are shared by every listener in this screen, so they must be assigned before
     * initializeView runs.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SeekBar seekBar;
    /**
     * Result of the most recent overlay check, refreshed in onResume and when the dialog is built.
     */
    boolean isOverlay;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chathead_main_activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a screen-open analytics event carrying the fixed id 9.
        Bundle bundle = new Bundle();
        bundle.putInt("ArEnTranOpenChatHeadScreenId", 9);
        mFirebaseAnalytics.logEvent("ArEnTranOpenChatHeadScreen", bundle);


        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        // Kept so the menu handlers can build store links from the package name.
        context = this;
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Showing the home-as-up arrow makes taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initializeView();
    }

    /**
     * Builds a non-cancelable permission dialog, so back or outside taps cannot dismiss it and the
     * user must press either button.
     */
    public void displayPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        isOverlay = Utils.checkoverlay(ChatHeadEnableActivity.this);

        LinearLayout btn_ok = dialog.findViewById(R.id.lin_ok);
        LinearLayout btn_no = dialog.findViewById(R.id.lin_no);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 13 is passed through to startActivityForResult when the settings
                // screen is launched.
                getOverlayPermission(ChatHeadEnableActivity.this, 13);
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the system overlay settings only on API 23 or newer and only when
     * Settings.canDrawOverlays reports no permission; below API 23 overlays are allowed without
     * this screen, so nothing is launched.
     */
    public static void getOverlayPermission(Activity activity, int code) {
        Boolean isEnabled = false;


        Context context = activity.getApplicationContext();

        // Android API 23+ requires special permission for ACTION_MANAGE_OVERLAY_PERMISSION
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isEnabled = true;
        } else if (!Settings.canDrawOverlays(context)) {
            isEnabled = false;
            // The "package:" URI makes the settings screen open directly on this app's own entry.
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(myIntent, code);
        } else {
            isEnabled = true;
        }
    }

    private void initializeView() {
        img_chathead_size = findViewById(R.id.chathead_size);
        switchCompatChatHead = findViewById(R.id.chat_head_on);
        txt_onoff = findViewById(R.id.txt_onoff);
        txt_size = findViewById(R.id.txt_size);
        seekBar = findViewById(R.id.sb_size);
        seekBar.setEnabled(false);

        // Defaults to 0 when the key was never saved, so a fresh install starts with the chat head
        // off and the seek bar disabled.
        chatheadvalue = pref.getInt("chathead", 0);
        if (chatheadvalue == 0) {
            switchCompatChatHead.setChecked(false);
            txt_onoff.setText("Chat Head Off");
            seekBar.setEnabled(false);

        } else {
            switchCompatChatHead.setChecked(true);
            txt_onoff.setText("Chat Head On");
            seekBar.setEnabled(true);
        }

        // The listener is attached after the initial setChecked calls above, so restoring the
        // saved state does not start or stop the service.
        switchCompatChatHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    // Starts the service and then stores 1; commit writes synchronously, so the
                    // seek bar listener reading "chathead" right after sees the new value.
                    startService(new Intent(ChatHeadEnableActivity.this, FloatingWindowService.class));
                    switchCompatChatHead.setChecked(true);
                    editor.putInt("chathead", 1);
                    editor.commit();
                    txt_onoff.setText("Chat Head On");
                    seekBar.setEnabled(true);

                } else {
                    // Stops the service and stores 0, which also makes later size changes show the
                    // hint toast instead of restarting the service.
                    stopService(new Intent(ChatHeadEnableActivity.this, FloatingWindowService.class));
                    switchCompatChatHead.setChecked(false);
                    editor.putInt("chathead", 0);
                    editor.commit();
                    txt_onoff.setText("Chat Head Off");
                    seekBar.setEnabled(false);
                }
            }
        });


        // Progress runs 0 to 300 and is used directly as the preview's width and height in pixels;
        // with the default 150 the preview is 150 by 150.
        seekBar.setMax(300);
        int size = pref.getInt("size", 150);
        // setProgress runs before the change listener is attached, so loading the saved size
        // neither rewrites it nor touches the service.
        seekBar.setProgress(size);
        img_chathead_size.getLayoutParams().height = size;
        img_chathead_size.getLayoutParams().width = size;
        img_chathead_size.requestLayout();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                               @Override
                                               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                   img_chathead_size.getLayoutParams().height = progress;
                                                   img_chathead_size.getLayoutParams().width = progress;

                                                   img_chathead_size.requestLayout();

                                                   // Every progress step is saved at once, so the
                                                   // stored size always equals the last position shown.
                                                   editor.putInt("size", progress);
                                                   editor.commit();

                                                   // While enabled, startService is called again on
                                                   // each change; for a service that is already running
                                                   // Android delivers another onStartCommand rather
                                                   // than a second instance.
                                                   if (pref.getInt("chathead", 0) == 1) {
                                                       startService(new Intent(ChatHeadEnableActivity.this, FloatingWindowService.class));
                                                   } else {
                                                       Toast toast = Toast.makeText(getApplicationContext(), "Enable chathead... ", Toast.LENGTH_SHORT);
                                                       toast.setGravity(Gravity.CENTER, 0, 0);
                                                       toast.show();
                                                   }
                                               }

                                               @Override
                                               public void onStartTrackingTouch(SeekBar seekBar) {
                                               }

                                               @Override
                                               public void onStopTrackingTouch(SeekBar seekBar) {
                                               }
                                           }
        );
    }

    /**
     * Reads a static int field named variableName from resourceClass by reflection; the argument
     * to getInt is ignored for static fields. A null class throws IllegalArgumentException, while
     * a missing or unreadable field is logged and -1 is returned.
     */
    private int getResId(Class<?> resourceClass, String variableName) {
        if (resourceClass == null) {
            Log.i("ContentValues", "getRes(null," + variableName + ")");
            throw new IllegalArgumentException("ResClass is not initialized. "
                    + "Please make sure you have added neccessary resources."
                    + " Also make sure you have " + this.getPackageName() + ".R$* configured "
                    + "in obfuscation. field=" + variableName);
        }
        try {
            Field idField = resourceClass.getField(variableName);
            return idField.getInt(variableName);
        } catch (final Exception e) {
            Log.i("ContentValues", "getRes(" + resourceClass.getName() + ", " + variableName + ")");
            Log.i("ContentValues", "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
            Log.i("ContentValues", e.getMessage());
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the settings screen without granting
        // permission shows the dialog again.
        isOverlay = Utils.checkoverlay(ChatHeadEnableActivity.this);
        if (!isOverlay) {
            displayPermissionDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.change_consent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true to consume the selection; unknown items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                // Sharing is offered only when isOnline reports a network; otherwise a centered
                // toast explains why nothing happened.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The shared text ends with a store page link built from this app's package
                    // name.
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Arabic English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName() + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.rate:
                if (isOnline()) {
                    // Opens the store page for this package with ACTION_VIEW, again only when a
                    // network is present.
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName() + ""));
                    rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.contact:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@translator-team.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // ActivityNotFoundException is caught so a device without a matching app does not
                // crash; the tap then has no visible effect.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:
                // Opens the privacy policy screen inside this app; no network check is made here.
                Intent privacy = new Intent(ChatHeadEnableActivity.this, Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * NetworkInfo, meaning no active network, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
