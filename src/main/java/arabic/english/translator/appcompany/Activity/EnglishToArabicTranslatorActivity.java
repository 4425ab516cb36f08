/*
 * Translates English text, typed or spoken, into Arabic through an HTTP translation service, then
 * reads either side aloud, copies, shares or stores the pair. onCreate wires the views, two
 * text-to-speech engines and the database helpers, and every button routes through the shared
 * onClick switch. A search tap starts GetEnAeTranslate, which fetches the translation off the main
 * thread. On a non-empty answer it shows the text and writes it both through SQLiteAdapter and as
 * a history record through DatabaseHelper. Speech recognition and another screen's result come
 * back through onActivityResult and fill the input box, while the static isEnglish flag steers the
 * recognition language, the share text order and the direction stored with each record.
 */
package arabic.english.translator.appcompany.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.App;
import arabic.english.translator.appcompany.Conts_Activity;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseHelper;
import arabic.english.translator.appcompany.DatabasePackage.SQLiteAdapter;
import arabic.english.translator.appcompany.Model.TranslationModel;
import arabic.english.translator.appcompany.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishToArabicTranslatorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that promptSpeechInput passes to startActivityForResult; onActivityResult
     * matches it to pick out the spoken-text result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private ImageView btnClear;
    private ImageView btnSpeak;
    /**
     * Two separate engines so each keeps its own language; the Arabic one may be null after a
     * failed setup, so every use checks for null first.
     */
    private TextToSpeech ttsEnglish, ttsArabic;
    private ClipboardManager clipboard;
    private DatabaseHelper databaseHelper = null;
    /**
     * Static, so one value is shared by every instance of this screen, and nothing in this class
     * changes it. It picks the recognition language, which box counts as the source when sharing,
     * and the direction stored with saved records.
     */
    public static boolean isEnglish = true;
    private LinearLayout lin_back;
    private InputMethodManager imm;
    ProgressBar progressBar1;
    ImageView btnFavorite;
    SQLiteAdapter adp;
    LinearLayout lin_fav, lin_history;
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused input visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.english_arabic_translator_activity);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logged on every onCreate, so a recreated screen, such as after rotation, records another
        // open event.
        bundle.putInt("ArEnTranOpenEnToArTransScreenId", 5);
        mFirebaseAnalytics.logEvent("ArEnTranOpenEnToArTransScreen", bundle);

        adp = new SQLiteAdapter(this);
        progressBar1 = findViewById(R.id.progressBar1);
        databaseHelper = new DatabaseHelper(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ttsEnglish = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Only SUCCESS sets the language; an ERROR status is just logged and the engine
                // keeps its default language.
                if (status == TextToSpeech.SUCCESS) {
                    ttsEnglish.setLanguage(Locale.ENGLISH);

                } else if (status == TextToSpeech.ERROR) {
                    Log.e("TTS", "TTS failed...");
                }
            }
        });

        ttsArabic = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The status argument is not checked; the language is set right away, and the
                // outcome decides whether to ask for voice data or give up on Arabic speech.
                int result = ttsArabic.setLanguage(new Locale("ar"));

                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    // The install screen is opened from the engine callback, so the new-task flag
                    // lets it start as its own task; if no such screen exists the exception is
                    // caught and Arabic speech stays unavailable.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setPackage("com.google.android.tts");
                    try {
                        startActivity(installIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }


                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The engine is shut down here; clearing the field makes speakArabic return at
                    // once and lets onDestroy skip it.
                    ttsArabic.shutdown();
                    ttsArabic = null;
                    Toast toast = Toast.makeText(getApplicationContext(), "This language is not supported", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        txtBoxSentence = findViewById(R.id.etInput);
        tvTranslation = findViewById(R.id.tvOutput);
        ImageView btnMic = findViewById(R.id.btn_mic);
        btnSpeak = findViewById(R.id.btn_speaker1);
        btnClear = findViewById(R.id.btnRemove);
        ImageView btnCopy = findViewById(R.id.btnCopy);
        LinearLayout btnShare = findViewById(R.id.btnShare);
        btnFavorite = findViewById(R.id.btnAddToFavorites);
        ImageView btnToSpeech = findViewById(R.id.btnToSpeach2);
        LinearLayout btnSearch = findViewById(R.id.btnSearch);

        txtBoxSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, by typing or by the clear button, also blanks the old
                // translation and hides the clear button, so no stale result sits beside empty
                // input.
                if (s.length() == 0) {
                    tvTranslation.setText("");
                    btnClear.setVisibility(View.GONE);
                } else
                    btnClear.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnMic.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnToSpeech.setOnClickListener(this);

        lin_fav = findViewById(R.id.lin_tran_fav);
        lin_history = findViewById(R.id.lin_tran_his);

        lin_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EnglishToArabicTranslatorActivity.this, TranslatorFavoritesListActivity.class);
                // If the target list screen is already in the back stack, the screens above it are
                // closed and it is brought forward instead of a new copy being pushed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EnglishToArabicTranslatorActivity.this, TranslatorHistoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        lin_back = findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
    @Override
    public void onClick(View v) {
        // One listener serves all eight buttons wired in onCreate; the view id decides the action.
        switch (v.getId()) {
            case R.id.btn_mic:
                promptSpeechInput();
                break;
            case R.id.btnRemove:
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;
            case R.id.btn_speaker1:
                String src = txtBoxSentence.getText().toString();
                // Empty text is not spoken; a tap while speech is playing stops it instead, as
                // speakEnglish shows.
                if (!src.equals("")) {

                    speakEnglish(src);

                }
                break;
            case R.id.btnToSpeach2:
                String dest = tvTranslation.getText().toString();
                if (!dest.equals("")) {
                    speakArabic(dest);
                }
                break;

            case R.id.btnCopy:
                if (tvTranslation.getText().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;

            case R.id.btnShare:
                // With isEnglish true, input "hello" gives srcTxt "hello" and destTxt the output
                // box text; with it false the two boxes swap roles.
                String srcTxt = isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                String destTxt = !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                share(srcTxt, destTxt);
                break;
            case R.id.btnAddToFavorites:
                saveFavorite();
                break;
            case R.id.btnSearch:
                // A new client is built on each tap, even when the input is empty or the device is
                // offline and no request is made.
                OkHttpClient onDutyMeClient = new OkHttpClient();
                if (txtBoxSentence.getText().toString().length() != 0) {
                    if(isOnline()){
                        try {
                            GetEnAeTranslate task = new GetEnAeTranslate(onDutyMeClient);
                            task.execute(txtBoxSentence.getText().toString());

                            // The task is already started before this line, so if no view has
                            // focus and requireNonNull throws, the catch only skips hiding the
                            // keyboard and the translation still runs.
                            Objects.requireNonNull(((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast toaste = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toaste.setGravity(Gravity.CENTER, 0, 0);
                        toaste.show();
                    }

                } else {
                    Toast toastd = Toast.makeText(getApplicationContext(), "Write something..", Toast.LENGTH_SHORT);
                    toastd.setGravity(Gravity.CENTER, 0, 0);
                    toastd.show();
                }
                break;
        }
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Recognition language follows isEnglish: "en" when true, "ar_AE" otherwise.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en" : "ar_AE");

        try {
            // With no recognizer installed, the ActivityNotFoundException is caught and the mic
            // tap does nothing visible.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate is used; putting it in the box fires the text
                    // watcher but not a translation, which still needs a search tap.
                    txtBoxSentence.setText(result.get(0));
                }
                break;
            }
            // Request code 1 expects a "data" string array whose first entry refills the input and
            // second the translation, so a returned pair is shown without a new network call.
            case 1:
                if (resultCode == RESULT_OK && null != data) {

                    String[] arr = data.getExtras().getStringArray("data");
                    if (arr != null && arr.length > 0) {
                        txtBoxSentence.setText(arr[0]);
                        tvTranslation.setText(arr[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
                break;
        }
    }

    // Translates the typed English text to Arabic through the translation service.
    @SuppressLint("StaticFieldLeak")
    private class GetEnAeTranslate extends AsyncTask<String, Void, String> {
        /**
         * Client supplied by the caller; one task makes one blocking call with it.
         */
        final OkHttpClient mClient;

        public GetEnAeTranslate(OkHttpClient client) {
            mClient = client;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so the spinner shows while the
            // request is pending.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String translation = "";
            // The text is read from the input box rather than from the execute argument, and
            // percent-encoded so spaces and symbols survive in the query; "good morning" becomes
            // text=good%20morning&to=ar&from=en.
            String url= Conts_Activity.URLS + "?text="+Uri.encode(txtBoxSentence.getText().toString())+"&to=ar&from=en";
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .header("x-rapidapi-host", Conts_Activity.HOST)
                        .header("x-rapidapi-key", Conts_Activity.KEYss)
                        .header("content-type", "application/x-www-form-urlencoded")
                        .build();

                // execute blocks this background thread until the reply arrives; a network failure
                // throws IOException and the method returns the empty string.
                Response response = mClient.newCall(request).execute();

                String jsonData = response.body().string();
                // Only a 200 reply is parsed, and any other code keeps translation empty. The body
                // is expected shaped like {"translated_text":{"ar":"..."}}; a missing key throws
                // JSONException, which also leaves the result empty.
                if (response.code() == 200) {
                    try {
                        JSONObject obj = new JSONObject(jsonData);


                        translation = obj.getJSONObject("translated_text").getString("ar");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return translation;

        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden whether or not a translation came back.
            progressBar1.setVisibility(View.GONE);
            // An empty result, from a failed request or parse, leaves the previous output
            // untouched and saves nothing.
            if (!TextUtils.isEmpty(result)) {
                tvTranslation.setText(result);
                adp.openToWrite();
                if (result.length() != 0) {
                    // Both texts are trimmed before this insert, which also stores the language
                    // values from App and the flag "0".
                    adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), App.lan1,
                            App.lan2, "0");
                    adp.close();
                }
                // Runs after the output view is set, because saveHistory reads the translation
                // from that view; calling it earlier would save the old or empty text.
                saveHistory();
            }
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connecting network also counts as online, so a request started here can still fail
        // with IOException.
        return netInfo != null && netInfo.isConnectedOrConnecting();


    }

    /**
     * Stores the pair shown on screen under "history" with the direction flag; in this class it is
     * called only after a non-empty translation.
     */
    private void saveHistory() {
        // Both boxes must hold text, otherwise nothing is stored.
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
            databaseHelper.open(true);

            TranslationModel model = new TranslationModel();
            model.setSentence(txtBoxSentence.getText().toString());
            model.setTranslation(tvTranslation.getText().toString());
            model.setEnglish(isEnglish);
            // Milliseconds since the epoch, taken at save time.
            model.setTimestamp(System.currentTimeMillis());

            databaseHelper.addRecord(model, "history");
        }
    }

    /**
     * Builds the same record as saveHistory but stores it under "favorites" and tells the user the
     * outcome.
     */
    private void saveFavorite() {
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
            databaseHelper.open(true);

            TranslationModel model = new TranslationModel();
            model.setSentence(txtBoxSentence.getText().toString());
            model.setTranslation(tvTranslation.getText().toString());
            model.setEnglish(isEnglish);
            model.setTimestamp(System.currentTimeMillis());

            // addRecord reports whether the record was added, and the message shown differs by
            // that result.
            if (databaseHelper.addRecord(model, "favorites")) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_2), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                btnFavorite.setImageResource(R.drawable.icon_unfavorite);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_3), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                btnFavorite.setImageResource(R.drawable.icon_unfavorite);
            }
        }
    }


    private void hideSoftKeyboard(EditText editText) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing this
        // call hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    private void speakEnglish(String src) {
        // Null means the engine is not available, and speaking is skipped.
        if (ttsEnglish == null) return;
        // One tap does one thing: stop this engine if it is speaking, else stop the Arabic engine
        // if it is speaking, else speak. So a tap while Arabic plays only silences it, and a
        // second tap starts English; QUEUE_FLUSH drops anything already queued on this engine.
        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else if (ttsArabic != null && ttsArabic.isSpeaking()) {
            ttsArabic.stop();
        } else {
            // The four-argument speak exists from API 21; older devices use the three-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsEnglish.speak(src, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                ttsEnglish.speak(src, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void speakArabic(String dest) {
        // Null after the Arabic language was reported unsupported, so Arabic speech is skipped;
        // the rest mirrors speakEnglish with the engines swapped.
        if (ttsArabic == null) return;
        if (ttsArabic.isSpeaking()) {
            ttsArabic.stop();
        } else if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsArabic.speak(dest, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                ttsArabic.speak(dest, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void share(String srcTxt, String destTxt) {
        // For srcTxt "hello" and destTxt "X", the body reads "Arabic: X", then a new line "
        // English: hello".
        String shareBody = "Arabic: " + destTxt + "\n English: " + srcTxt;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic English Translator");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onDestroy() {
        // Each engine is stopped and shut down to release the speech service; the null check skips
        // the Arabic engine when it was already released during setup.
        if (ttsEnglish != null) {
            ttsEnglish.stop();
            ttsEnglish.shutdown();
        }
        if (ttsArabic != null) {
            ttsArabic.stop();
            ttsArabic.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Full height of the default display in pixels, as its metrics report it.
        return outMetrics.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight;
        try {

            // Looks up the platform's internal dimension class by reflection to read the status
            // bar height resource id.
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");

            Object localObject = localClass.newInstance();

            // The field value is the resource id, parsed from its string form and then resolved to
            // pixels on the next step.
            int dimenId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());

            statusHeight = context.getResources().getDimensionPixelSize(dimenId);
        } catch (Exception localException) {
            localException.printStackTrace();
            // Any failure along the reflection path, such as an absent class or field, yields -1,
            // so callers must treat -1 as unknown.
            statusHeight = -1;
        }
        return statusHeight;
    }

}
