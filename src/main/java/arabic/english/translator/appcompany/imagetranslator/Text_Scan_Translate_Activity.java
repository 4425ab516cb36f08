/*
 * Shows text handed in through the launching intent's "text" extra in an editable box, translates
 * it to Arabic through a web service when asked, and shows the result underneath. onCreate routes
 * every button to this activity as one click listener, and onClick picks the action by view id. A
 * translation runs in TranslateTask: an HTTP POST in the background, then, on the UI thread, the
 * result is shown and stored through SQLiteAdapter and as a history record through DatabaseHelper.
 * Two TextToSpeech engines read the input and the output aloud, and each stops the other before it
 * will speak. Font size and keyboard visibility are read from SessionManager on every resume.
 */
package arabic.english.translator.appcompany.imagetranslator;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.appcompat.widget.Toolbar;

import arabic.english.translator.appcompany.ChangeConsent_Activity;
import arabic.english.translator.appcompany.Conts_Activity;
import arabic.english.translator.appcompany.Privacy_Policy_activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.translator.Global;
import arabic.english.translator.appcompany.translator.SQLiteAdapter;
import arabic.english.translator.appcompany.translator.db.DatabaseHelper;
import arabic.english.translator.appcompany.Model.TranslationModel;
import arabic.english.translator.appcompany.translator.utils.SessionManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick below serves all seven buttons registered
 * in onCreate.
 */
public class Text_Scan_Translate_Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Receives each successful translation pair in onPostExecute; it is opened for writing right
     * before every insert.
     */
    SQLiteAdapter adapter;
    /**
     * Static, so one value is shared by every instance; it picks the speech recognizer language,
     * the argument order passed to share, and the flag saved with history records.
     */
    public static boolean isEnglish = true;
    Context context;
    private ClipboardManager clipboard;
    private TextView tvTranslation;
    private ImageView btnSpeak;
    private EditText txtBoxSentence;
    private InputMethodManager inputMethodManager;
    /**
     * Both are built once in onCreate; ttsArabic may be set back to null by its init listener.
     */
    private TextToSpeech ttsEnglish, ttsArabic;
    /**
     * Both hold the "text" extra from the launching intent; readTxt is what fills the input box.
     */
    private String readTxt,text;
    PackageManager packageManager;
    private ImageView btnClear;
    private SessionManager sessionManager;
    /**
     * Backs the "history" and "favorites" record tables; it is opened writable before each
     * addRecord.
     */
    private DatabaseHelper databaseHelper = null;
    ProgressBar progressBar1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textscan_translator_activity);
        adapter = new SQLiteAdapter(this);
        progressBar1 = findViewById(R.id.progressBar1);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Throws NullPointerException if the activity is started without extras; if the extras
        // lack "text", getString returns null and the box starts empty.
        text = Objects.requireNonNull(Objects.requireNonNull(getIntent()).getExtras()).getString("text");
        readTxt=text;
        packageManager = getPackageManager();
        databaseHelper = new DatabaseHelper(this);
        sessionManager = new SessionManager(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The engines start asynchronously, so their languages are only set later, when
        // EnglishInitListener.onInit and ArabicInitListener.onInit run.
        ttsEnglish = new TextToSpeech(this, new EnglishInitListener());
        ttsArabic = new TextToSpeech(this, new ArabicInitListener());
        txtBoxSentence = findViewById(R.id.etInput);
        txtBoxSentence.setText(readTxt);
        tvTranslation = findViewById(R.id.tvOutput);
        ImageView btnMic = findViewById(R.id.btn_mic);
        btnSpeak = findViewById(R.id.btn_speaker1);
        btnClear = findViewById(R.id.btnRemove);
        ImageView btnCopy = findViewById(R.id.btnCopy);
        LinearLayout btnShare = findViewById(R.id.btnShare);
        ImageView btntospeech2 = findViewById(R.id.btnToSpeach2);
        LinearLayout btnsearch = findViewById(R.id.btnSearch);

        // Registered before the text watcher's effects matter: any later change to empty input
        // hides the clear button and wipes the output.
        txtBoxSentence.addTextChangedListener(new TextChangeWatcher());
        btnMic.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btntospeech2.setOnClickListener(this);
        // Kept for the menu handlers, which build intents and read the package name from it.
        context = this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_speaker1:{
                // Local variable shadows the field of the same name; only the current box contents
                // are spoken.
                String text = txtBoxSentence.getText().toString();
                // speakEnglish acts as a toggle, so a second press while speech is playing stops
                // it instead of restarting.
                if (!text.equals(""))
                    speakEnglish(text);
                break;
            }
            case R.id.btnRemove: {
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;
            }
            case R.id.btnCopy: {
                if (tvTranslation.getText().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The text is put on the clipboard with the fixed description "label".
                    ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                    clipboard.setPrimaryClip(clip);

                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            }
            case R.id.btnToSpeach2: {
                String output = tvTranslation.getText().toString();
                if (!output.equals(""))
                    speakArabic(output);
                break;
            }
            case R.id.btnShare: {
                // Argument order depends on isEnglish; share labels its second argument Arabic and
                // its first English. Example with isEnglish true, input "hello" and output "X":
                // the shared text is "Arabic: X\n English: hello".
                share(isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString(),
                        !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString());
                break;
            }
            case R.id.btnSearch:
                // An empty input gives "Write something..", no network gives "Check Internet
                // Connection..", and only when both checks pass is a task started.
                if (txtBoxSentence.getText().toString().length()!=0) {
                    if (isOnline()) {
                        try {
                            TranslateTask async1 = new TranslateTask();
                            // The task receives the current input as params[0]; a new AsyncTask is
                            // made per press because one can run only once.
                            async1.execute(txtBoxSentence.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // If no view has focus, requireNonNull throws here after the task has
                            // already started, and the empty catch swallows it, so translation
                            // still proceeds.
                            Objects.requireNonNull(imm).hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
                        } catch (Exception ignored) {

                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }else{
                    Toast toast = Toast.makeText(getApplicationContext(), "Write something..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.btn_mic: {
                // The recognizer's answer arrives in onActivityResult under request code 100.
                promptSpeechInput();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Asks the system speech recognizer for input in "en" or "ar" depending on isEnglish, using
     * request code 100 so onActivityResult can tell it apart. If no recognizer app is installed
     * the exception is only logged and nothing else happens.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en" : "ar");
        try {
            startActivityIfNeeded(intent, 100);
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 expects a string array extra "data" holding the sentence at index 0 and
        // its translation at index 1; code 100 carries speech results.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    String[] result = data.getExtras().getStringArray("data");
                    if (result != null && result.length > 0) {
                        txtBoxSentence.setText(result[0]);
                        tvTranslation.setText(result[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Index 0 is the recognizer's best match; setting it fires TextChangeWatcher
                    // but does not start a translation.
                    txtBoxSentence.setText(result.get(0));
                }
                break;
        }
    }

    /**
     * Writes the current input/output pair, the isEnglish flag and the current wall-clock time to
     * the "history" table. It returns early when either box is empty; within this class it is
     * called only from onPostExecute after the output is set.
     */
    private void saveHistory() {
        if (txtBoxSentence.getText().toString().equals("") ||
                tvTranslation.getText().toString().equals("")) {
            return;
        }
        databaseHelper.open(true);
        TranslationModel translation = new TranslationModel();
        translation.setSentence(txtBoxSentence.getText().toString());
        translation.setTranslation(tvTranslation.getText().toString());
        translation.setEnglish(isEnglish);
        translation.setTimestamp(System.currentTimeMillis());
        databaseHelper.addRecord(translation, "history");
    }

    /**
     * Builds the same record as saveHistory but stores it in "favorites", then shows msg_2 or
     * msg_3 depending on the boolean addRecord returns. Nothing is written or shown when either
     * box is empty.
     */
    private void saveFavorite() {
        if (txtBoxSentence.getText().toString().equals("") ||
                tvTranslation.getText().toString().equals("")) return;
        databaseHelper.open(true);
        TranslationModel translation = new TranslationModel();
        translation.setSentence(txtBoxSentence.getText().toString());
        translation.setTranslation(tvTranslation.getText().toString());
        translation.setEnglish(isEnglish);
        translation.setTimestamp(System.currentTimeMillis());
        if (databaseHelper.addRecord(translation, "favorites")) {
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_2), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_3), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Uses the InputMethodManager field obtained in onCreate, keyed to the given view's window
     * token.
     */
    private void hideSoftKeyboard(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    /**
     * toggleSoftInput flips the keyboard's current state rather than forcing it open, so the
     * outcome depends on whether it is already showing.
     */
    private void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Input is the sentence to translate; the result is the translated string, or null when the
     * request or parsing fails.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
            // request.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds a form-encoded body such as "from=en&text=hi+there&to=ar" for the input "hi
            // there" (URLEncoder turns spaces into "+"), posts it, and reads the JSON reply.
            DefaultHttpClient httpclient = new DefaultHttpClient();
            String resp_data = null;
            String translatedText = null;
            try {
                // Endpoint, host header and key header values all come from static fields of
                // Conts_Activity.
                String url = Conts_Activity.URLS;
                String host = Conts_Activity.HOST;
                String keys = Conts_Activity.KEYss;

                HttpPost httppost = new HttpPost(url);
                httppost.addHeader("x-rapidapi-host", host);
                httppost.addHeader("x-rapidapi-key", keys);
                httppost.addHeader("content-type", "application/x-www-form-urlencoded");
                httppost.addHeader("http.protocol.content-charset", "utf-8");

                StringBuffer sbuffer = new StringBuffer();
                sbuffer.append("from=en&").append("text=");
                String text = params[0];
                sbuffer.append(URLEncoder.encode(text, "UTF-8"));
                sbuffer.append("&to=ar");

                StringEntity stringentity = new StringEntity(sbuffer.toString());
                httppost.setEntity(stringentity);
                HttpResponse httpresponse = httpclient.execute(httppost);
                resp_data = EntityUtils.toString(httpresponse.getEntity());
                JSONObject jsonobj = new JSONObject(resp_data);
                // The reply must contain an object "translated_text" with a string under "ar"; a
                // missing key throws JSONException, which is caught, and null is returned.
                JSONObject jsonobj1 = jsonobj.getJSONObject("translated_text");
                translatedText = jsonobj1.getString("ar");
                ByteBuffer bbuf = StandardCharsets.UTF_8.encode(translatedText);
                translatedText = StandardCharsets.UTF_8.decode(bbuf).toString();
            } catch (IOException | JSONException e) {
                // IOException or JSONException leaves translatedText null, which onPostExecute
                // treats as nothing to show.
                e.printStackTrace();
            }
            return translatedText;
        }

        @Override
        protected void onPostExecute(String translation) {
            // Runs on the UI thread and hides the spinner whether or not a translation came back.
            progressBar1.setVisibility(View.GONE);
            // Null or empty results leave the previous output on screen and save nothing.
            if (!TextUtils.isEmpty(translation)) {
                tvTranslation.setText(String.format("%s", translation));
                adapter.openToWrite();
                // Only inputs shorter than 499 characters go to the adapter; a 600-character input
                // is still shown and still recorded in history by saveHistory.
                if (txtBoxSentence.getText().toString().length() < 499 && translation.length() > 0) {
                    // Stores trimmed input and output with the language pair from Global.lan1 and
                    // Global.lan2 and the fixed value "0".
                    adapter.insert(txtBoxSentence.getText().toString().trim(), translation.trim(), Global.lan1, Global.lan2, "0");
                }
                adapter.close();
                // Called after setText so saveHistory's empty-output check sees the new
                // translation.
                saveHistory();
            }
        }
    }


    /**
     * Three cases: if this engine is talking it is stopped; else if the other engine is talking
     * that one is stopped; only when both are silent does it speak, flushing any queue. On API 21
     * and up the four-argument speak is used, older versions use the three-argument form.
     */
    private void speakEnglish(String text) {
        if (this.ttsEnglish == null) return;
        if (this.ttsEnglish.isSpeaking()) {
            this.ttsEnglish.stop();
        } else {
            if (this.ttsArabic != null && ttsArabic.isSpeaking()) {
                ttsArabic.stop();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    this.ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    /**
     * Mirror of speakEnglish for ttsArabic; it returns at once when ttsArabic is null, for example
     * after its listener found the language unsupported.
     */
    private void speakArabic(String text) {
        if (this.ttsArabic == null) return;
        if (this.ttsArabic.isSpeaking()) {
            this.ttsArabic.stop();
        } else {
            if (this.ttsEnglish != null && ttsEnglish.isSpeaking()) {
                ttsEnglish.stop();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.ttsArabic.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    this.ttsArabic.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    /**
     * Builds the shared text as "Arabic: " plus sentence2, a newline, then " English: " plus
     * sentence1, and opens a chooser for any app accepting plain text.
     */
    private void share(String sentence1, String sentence2) {
        String shareBody = "Arabic: " + sentence2 + "\n English: " + sentence1;
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        intentShare.setType("text/plain");
        intentShare.putExtra(Intent.EXTRA_SUBJECT, "Arabic English Translator");
        intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intentShare, "Share via"));
    }

    @Override
    public void onResume() {
        // Applied on every resume, so a font size changed elsewhere takes effect when the user
        // returns here.
        int fontSize = sessionManager.getFontSize();
        txtBoxSentence.setTextSize(fontSize);
        tvTranslation.setTextSize(fontSize);
        // The saved preference decides whether the input gets focus with the keyboard shown or the
        // keyboard is hidden.
        if (sessionManager.isShowKeyboard()) {
            txtBoxSentence.requestFocus();
            showSoftKeyboard();
        } else {
            hideSoftKeyboard(txtBoxSentence);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // stop then shutdown releases each engine; ttsArabic is null, already shut down, if its
        // language was unsupported.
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
        // Hides the keyboard so it does not stay open over whatever screen comes next.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar's up arrow through onOptionsItemSelected.
        super.onBackPressed();
        finish();
    }



    class EnglishInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int initStatus) {
            // The English locale is set only on SUCCESS; an ERROR status is just logged and the
            // engine keeps its default language.
            if (initStatus == TextToSpeech.SUCCESS) {
                ttsEnglish.setLanguage(Locale.ENGLISH);
            } else if (initStatus == TextToSpeech.ERROR) {
                Log.e("TTS", "TTS failed...");
            }
        }
    }

    class ArabicInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int initStatus) {
            // Sets the Arabic (Saudi Arabia) locale without checking initStatus. LANG_MISSING_DATA
            // opens the engine's voice-data installer in a new task; LANG_NOT_SUPPORTED shuts
            // down and nulls ttsArabic and shows a toast.
            int result = ttsArabic.setLanguage(new Locale("ar", "SA"));
            if (result == TextToSpeech.LANG_MISSING_DATA) {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Restricts the install intent to this one TTS engine package, so it resolves only
                // when that engine is installed; otherwise the failure is only logged.
                installIntent.setPackage("com.google.android.tts");
                try {
                    startActivity(installIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsArabic.shutdown();
                ttsArabic = null;
                Toast toast = Toast.makeText(getApplicationContext(), "This language is not supported", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Also fires for the setText("") in the clear button handler, so clearing the input
            // always empties the output too.
            if (s.length() == 0) {
                btnClear.setVisibility(View.GONE);
                tvTranslation.setText("");
            } else {
                btnClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; unknown ids fall through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.rate: {
                // Opens the app's store page built from the package name, but only when isOnline
                // reports a network.
                if (isOnline()) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }
            case R.id.privacy: {
                Intent privacyIntent = new Intent(context, Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            }
            case R.id.share: {
                // Sends a fixed recommendation message with the store page link through a chooser;
                // offline shows a toast instead.
                if (isOnline()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hi! I'm using a great Arabic English Translator application. Check it out:" +
                                    "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }
            case R.id.change_consent: {
                Intent intent = new Intent(context, ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.contact: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to mail apps; the recipient is preset
                // and subject and body are empty.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports true when an active network exists and is connected or still connecting;
     * getActiveNetworkInfo returns null when there is no default network, giving false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
