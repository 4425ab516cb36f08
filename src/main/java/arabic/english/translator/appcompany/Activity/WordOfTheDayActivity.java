/*
 * Shows a word of the day in an Arabic–English translator screen, with speech playback and an
 * overflow menu. onCreate logs an analytics event, may add a banner ad, reads one pipe-delimited
 * line through FileHandler and spreads four of its fields over four TextViews. Two TextToSpeech
 * engines, one set to English and one to Arabic, read those TextViews aloud when the speaker icons
 * are tapped. The menu handler opens mail, store, privacy and share targets, and checks
 * connectivity with isOnline before the store and share actions.
 */
package arabic.english.translator.appcompany.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import arabic.english.translator.appcompany.AppCompany_const;
import arabic.english.translator.appcompany.PrefManager;
import arabic.english.translator.appcompany.Privacy_Policy_activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.FileHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class WordOfTheDayActivity extends AppCompatActivity {
    Context context;
    Calendar cal;
    /**
     * If the parse below fails, the fields not yet read stay null and their views show nothing.
     */
    private String meaning, title, example1, translation1;
    int doy;
    int position, count;
    TextView tv_1, tv_2, tv_3, tv_4, tv_date;
    Random random;
    ImageView img_speak_aw, img_speak_ew, img_speak_se, img_speak_sa;
    TextToSpeech speech_eng, speech_arabic;
    PrefManager prefManager;
    RelativeLayout layout;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Turns the screen width from pixels into density-independent pixels, e.g. 1080 px at density
     * 2.75 gives 392 dp, and asks for an anchored adaptive banner of that width for the current
     * orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_of_the_day_activity);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The bundle carries a fixed screen id with the event, so this screen's opens can be
        // counted apart from others.
        bundle.putInt("ArEnTranOpenWordDayScreenId", 8);
        mFirebaseAnalytics.logEvent("ArEnTranOpenWordDayScreen", bundle);
        context = this;
        Toolbar tb = findViewById(R.id.toolBar);
        setSupportActionBar(tb);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the theme and toolbar provided no action bar, instead of
        // failing later at the setDisplay calls.
        actionBar = Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        prefManager = new PrefManager(WordOfTheDayActivity.this);
        layout = findViewById(R.id.adView);
        // The banner is built and loaded only when the preference flag is false and AdMob is
        // switched on in AppCompany_const; otherwise the adView container stays empty.
        if (!prefManager.getvalue() && AppCompany_const.isActive_adMob) {
            AdView adView = new AdView(WordOfTheDayActivity.this);
            AdSize adSize = getAdSize();
            // Set the adaptive ad size to the ad view.
            adView.setAdSize(adSize);
            // Set the ad unit ID
            adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            // Add the AdView to the layout
            layout.addView(adView);
            //Loading admob banner Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        cal = Calendar.getInstance();
        random = new Random();
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_date = findViewById(R.id.tv_date);
        // Uses the device's default locale, and the label always ends with a trailing space, e.g.
        // "01-02-2024 ".
        tv_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()) + " ");
        // DAY_OF_YEAR runs from 1 to 366, so on 1 February doy is 32, position is 31 and count is
        // 32.
        doy = cal.get(Calendar.DAY_OF_YEAR);
        position = doy - 1;
        count = doy;
        try {

            String line = FileHandler.getLineFromFile(WordOfTheDayActivity.this);
            // split takes a regex, so the pipe is escaped to split on a literal '|'; the line
            // needs at least six fields, since index 5 is read.
            String[] fields = line.split("\\|");
            meaning = fields[1];
            title = fields[2];
            translation1 = fields[5];
            example1 = fields[4];
        } catch (Exception e) {

        }
        tv_1.setText(title);
        tv_2.setText(meaning);
        tv_3.setText(translation1);
        tv_4.setText(example1);
        speech_eng = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only if engine start-up did not report ERROR; speak calls
                // made before this callback runs have no language chosen by this code.
                if (status != TextToSpeech.ERROR) {
                    speech_eng.setLanguage(Locale.ENGLISH);
                }
            }
        });

        speech_arabic = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    speech_arabic.setLanguage(new Locale("ar"));
                }
            }
        });
        img_speak_ew = findViewById(R.id.img_speak_eword);
        img_speak_aw = findViewById(R.id.img_speak_hword);
        img_speak_se = findViewById(R.id.img_speak_seword);
        img_speak_sa = findViewById(R.id.img_speak_shword);
        img_speak_ew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything still being spoken, so a new tap cuts off the
                // previous phrase; the English engine reads the title shown in tv_1.
                speech_eng.speak(tv_1.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
        img_speak_aw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Arabic-locale engine reads tv_2, the meaning field.
                speech_arabic.speak(tv_2.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
        img_speak_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_3, the translation field, goes to the English engine.
                speech_eng.speak(tv_3.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
        img_speak_sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_4, the example field, goes to the Arabic-locale engine.
                speech_arabic.speak(tv_4.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
    }

    /**
     * Reads the whole stream into a String in 1024-char chunks until read returns -1; it does not
     * close the stream, so the caller owns it.
     */
    public static String readStr(InputStream in, String encoding) throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so both fall back to UTF-8.
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }

        if (!(in instanceof BufferedInputStream)) {
            in = new BufferedInputStream(in);
        }
        // An unknown encoding name makes this constructor throw UnsupportedEncodingException,
        // which leaves through the declared IOException.
        Reader r = new InputStreamReader(in, encoding);
        StringBuilder bs = new StringBuilder();
        int c;
        final char[] buf = new char[1024];
        while ((c = r.read(buf)) >= 0) {
            bs.append(buf, 0, c);
        }
        return bs.toString();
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

        switch (item.getItemId()) {
            case R.id.contact:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle mail.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@translator.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            case R.id.rate:

                // The store page opens only when isOnline reports a network; otherwise a centred
                // short toast is shown.
                if (isOnline()) {
                    Intent _Intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    _Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(_Intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.privacy:
                Intent i = new Intent(WordOfTheDayActivity.this, Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing privacy screen in the back stack, dropping whatever
                // sits above it, instead of stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            case R.id.share:

                // Sharing is gated by the same connectivity check as rating, although the share
                // chooser itself needs no network.
                if (isOnline()) {
                    Intent _Intent = new Intent(android.content.Intent.ACTION_SEND);
                    _Intent.setType("text/plain");
                    _Intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi! I'm using a great Arabic English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    _Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(Intent.createChooser(_Intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            // The toolbar's up arrow, enabled in onCreate, is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        speech_eng.shutdown();
        speech_arabic.shutdown();
        super.onDestroy();
    }
}
