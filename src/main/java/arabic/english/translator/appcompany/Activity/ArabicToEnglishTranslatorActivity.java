/*
 * Runs a screen that translates typed or spoken Arabic into English through a web translation
 * service, then lets the user copy, share, speak, favorite or browse saved translations. onCreate
 * wires the views, starts two text-to-speech engines and routes most buttons to the shared onClick
 * switch. The search button starts an ArToEnTranslate background task that fetches the English
 * text over HTTP. Its onPostExecute shows the result and stores the pair both through
 * SQLiteAdapter and, via saveHistory, through DatabaseHelper. Results from speech recognition and
 * from the OCR request code come back through onActivityResult and fill the input box, while
 * onDestroy shuts down both speech engines.
 */
package arabic.english.translator.appcompany.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own buttons, so one onClick switch on the view id
 * handles search, copy, share, favorite, microphone, both speakers and clear.
 */
public class ArabicToEnglishTranslatorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult, so
     * they only need to differ from each other.
     */
    private static final int REQUEST_OCR = 1;
    private static final int REQUEST_SPEECH = 100;

    /**
     * Being static, this direction flag is shared by every instance. When true, the input is
     * treated as Arabic and the output as English, which decides the recognizer language, the
     * share labels and the flag stored with saved records. This file only reads it.
     */
    public static boolean isEnglish = true;
    /**
     * This second store is written after each successful translation, opened for writing and
     * closed around a single insert in onPostExecute.
     */
    SQLiteAdapter adp;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * It is opened with open(true) each time a history or favorite record is saved.
     */
    private DatabaseHelper databaseHelper = null;
    private ClipboardManager clipboard;
    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private ImageView btnSpeak, btnClear;
    ImageView btnFavorite;
    /**
     * Having two engines lets each side speak in its own language. Either may be null, and
     * ttsArabic is set to null when its language is unsupported.
     */
    private TextToSpeech ttsEnglish, ttsArabic;
    private InputMethodManager imm;
    private LinearLayout lin_back;
    LinearLayout lin_fav, lin_history;
    /**
     * It is shown while a translation request runs and hidden when that request finishes, whatever
     * the result.
     */
    ProgressBar progressBar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing the window keeps the input box and buttons visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.arabic_english_translator_activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs a screen-open analytics event carrying a fixed numeric id.
        bundle.putInt("ArEnTranOpenArToEnTransScreenId", 4);
        mFirebaseAnalytics.logEvent("ArEnTranOpenArToEnTransScreen", bundle);
        adp = new SQLiteAdapter(ArabicToEnglishTranslatorActivity.this);
        progressBar1 = findViewById(R.id.progressBar1);
        databaseHelper = new DatabaseHelper(ArabicToEnglishTranslatorActivity.this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The language can only be set once onInit reports the status, so it is done inside the
        // callback. On ERROR the failure is only logged and the engine stays assigned.
        ttsEnglish = new TextToSpeech(ArabicToEnglishTranslatorActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    if (status == TextToSpeech.SUCCESS) {
                        ttsEnglish.setLanguage(Locale.ENGLISH);
                    } else if (status == TextToSpeech.ERROR) {
                        Log.e("TTS", "TTS failed...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ttsArabic = new TextToSpeech(ArabicToEnglishTranslatorActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                try {
                    // The second engine is set to Arabic (Saudi Arabia) and speaks the input text.
                    int result = ttsArabic.setLanguage(new Locale("ar", "SA"));
                    // Missing voice data opens the engine's install screen for the user, while the
                    // engine itself stays assigned.
                    if (result == TextToSpeech.LANG_MISSING_DATA) {
                        Intent installTTSIntent = new Intent();
                        installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        installTTSIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installTTSIntent.setPackage("com.google.android.tts");
                        startActivity(installTTSIntent);
                    } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // The engine is shut down here, and clearing the reference makes
                        // speakArabic, speakEnglish and onDestroy skip it from now on.
                        ttsArabic.shutdown();
                        ttsArabic = null;
                        Toast toast = Toast.makeText(getApplicationContext(),
                                "This language is not supported", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        txtBoxSentence = findViewById(R.id.etInput);
        tvTranslation = findViewById(R.id.tvOutput);
        ImageView btnSpeech = findViewById(R.id.btn_mic);
        btnSpeak = findViewById(R.id.btn_speaker1);
        btnClear = findViewById(R.id.btnRemove);
        ImageView btnCopy = findViewById(R.id.btnCopy);
        LinearLayout btnShare = findViewById(R.id.btnShare);
        btnFavorite = findViewById(R.id.btnAddToFavorites);
        ImageView btnToSpeach2 = findViewById(R.id.btnToSpeach2);
        LinearLayout btnSearch = findViewById(R.id.btnSearch);

        //if text box is empty then hide "remove" button, otherwise show remove button
        txtBoxSentence.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the input also blanks the old translation, so copy, speak and favorite
                // then see an empty translation and do not act on stale text.
                if (s.length() == 0) {
                    tvTranslation.setText("");
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnSpeech.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnToSpeach2.setOnClickListener(this);


        lin_fav = findViewById(R.id.lin_tran_fav);
        lin_history = findViewById(R.id.lin_tran_his);


        // The favorites and history lists open with CLEAR_TOP. If that list activity is already in
        // the back stack, the activities above it are removed instead of a duplicate being
        // stacked.
        lin_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArabicToEnglishTranslatorActivity.this, TranslatorFavoritesListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ArabicToEnglishTranslatorActivity.this, TranslatorHistoryListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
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
        switch (v.getId()) {
            //button search
            case R.id.btnSearch:
                // A new client is built on every tap and handed to the task, which makes the
                // blocking call off the main thread.
                OkHttpClient client = new OkHttpClient();
                // Only inputs of 1 to 498 characters are sent; with 0, or 499 or more, the tap
                // does nothing and shows no message. For example, a 498-character sentence passes
                // and a 499-character one is ignored.
                if ((txtBoxSentence.getText().toString().length() > 0) && (txtBoxSentence.getText().toString().length() < 499)) {
                    if (isOnline()) {
                        try {
                            new ArToEnTranslate(client).execute(txtBoxSentence.getText().toString());
                            // The keyboard is hidden only after the task has started. Any
                            // exception thrown here is caught and ignored, and the task keeps
                            // running.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {

                        }
                    } else {

                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;

            // button copy (copy to clipboard)
            case R.id.btnCopy:
                // An empty translation shows msg_4 and stops before anything is put on the
                // clipboard.
                if (tvTranslation.getText().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.copied), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;

            // button share.
            case R.id.btnShare:
                // With isEnglish true, the input is the Arabic side and the translation the
                // English side; false swaps them.
                String arabic = isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                String english = !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                share(arabic, english);
                break;

            // button to add translation in your favorites
            case R.id.btnAddToFavorites:
                saveFavorite();
                break;

            //speech to text button from input
            case R.id.btn_mic:
                promptSpeechInput();
                break;

            //text to speech button for the input (Arabic)
            case R.id.btn_speaker1:
                // This speaker button speaks the input box through the Arabic engine, but only
                // when the box holds text.
                String inputText = txtBoxSentence.getText().toString();
                if (!inputText.equals("")) {
                    speakArabic(inputText);
                }
                break;
            // The second speaker reads the translation through the English engine, again only when
            // it is not empty.
            case R.id.btnToSpeach2:
                String outputText = tvTranslation.getText().toString();
                if (!outputText.equals("")) {
                    speakEnglish(outputText);
                }
                break;
            case R.id.btnRemove:
                // Clearing the text also fires onTextChanged, which hides this remove button.
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;

        }
    }

    /**
     * Reports true while a network is connected or still connecting. With no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void promptSpeechInput() {
        // The recognizer language follows isEnglish: "ar" when the input side is Arabic, otherwise
        // "en". Without a recognizer app, startActivityForResult throws ActivityNotFoundException,
        // which is only logged, so the mic tap shows nothing.
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                isEnglish ? "ar" : "en");
        try {
            startActivityForResult(i, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a MotionEvent action code to its constant name for logging. Any other code yields
     * "Unknow:id=" followed by the number; for example, 7 gives "Unknow:id=7".
     */
    public static String getTouchAction(int id) {
        String event = "Unknow:id=" + id;
        switch (id) {
            case MotionEvent.ACTION_DOWN:
                event = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                event = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                event = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                event = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                event = "ACTION_OUTSIDE";

        }
        return event;
    }

    /**
     * Runs one translation request: onPreExecute and onPostExecute run on the main thread around
     * the network call in doInBackground.
     */
    private class ArToEnTranslate extends AsyncTask<String, Void, String> {
        final OkHttpClient mClient;

        public ArToEnTranslate(OkHttpClient mClient) {
            this.mClient = mClient;
        }

        @Override
        protected void onPreExecute() {
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The empty string is the failure value. A non-200 status, unexpected JSON or an IO
            // error all leave it empty, and onPostExecute then only hides the progress bar.
            String translation = "";
            try {
                // The text is read from the input box rather than from params, URL-encoded as
                // UTF-8 and sent as a GET query asking for Arabic to English. The service host and
                // key go in the headers.
                String url = Conts_Activity.URLS + "?text=" + URLEncoder.encode(txtBoxSentence.getText().toString(), "UTF-8") + "&to=en&from=ar";
                Request mRequest = new Request.Builder()
                        .url(url)
                        .get()
                        .header("x-rapidapi-host", Conts_Activity.HOST)
                        .header("x-rapidapi-key", Conts_Activity.KEYss)
                        .header("content-type", "application/x-www-form-urlencoded")
                        .build();
                Response mResponse = mClient.newCall(mRequest).execute();
                String mResult = mResponse.body().string();
                int code = mResponse.code();
                if (code == 200) {
                    try {
                        JSONObject resultObj = new JSONObject(mResult);
                        // Expects a JSON object whose translated_text object holds the English
                        // string under "en". Any other shape throws JSONException and keeps the
                        // empty result.
                        translation = resultObj.getJSONObject("translated_text").getString("en");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return translation;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar1.setVisibility(View.GONE);
            // Only a non-empty result reaches the UI and storage, so a failed request leaves the
            // previous translation text showing.
            if (!TextUtils.isEmpty(result)) {
                tvTranslation.setText(result);
                adp.openToWrite();
                if (result.length() != 0) {
                    // Stores the trimmed source and result together with the language values from
                    // App.lan1 and App.lan2 and a "0" flag.
                    adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), App.lan1, App.lan2, "0");
                    adp.close();
                }
                // saveHistory reads tvTranslation, so it must run after the setText above to
                // record this result rather than the old one.
                saveHistory();
            }
        }
    }

    // handle speech to text and OCR results
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Speech results put the first recognition candidate into the input box but do not start a
        // translation; the user still taps search.
        switch (requestCode) {
            case REQUEST_SPEECH: {
                if (resultCode == RESULT_OK && null != resultData) {
                    ArrayList<String> result = resultData
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txtBoxSentence.setText(result.get(0));
                }
                break;
            }
            case REQUEST_OCR: {
                if (resultCode == RESULT_OK && resultData != null) {
                    // An OCR result brings a string array, read as data[0] for the input sentence
                    // and data[1] for its translation. Both are shown and the keyboard is hidden.
                    String[] data = resultData.getExtras().getStringArray("data");
                    if (data != null && data.length > 0) {
                        txtBoxSentence.setText(data[0]);
                        tvTranslation.setText(data[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
                break;
            }
        }
    }

    // save current translation to history
    private void saveHistory() {
        // Nothing is stored while either box is empty, for example after the input was cleared or
        // when no translation has been shown yet.
        if (txtBoxSentence.getText().toString().equals("")
                || tvTranslation.getText().toString().equals("")) {
            return;
        }

        this.databaseHelper.open(true);
        TranslationModel item = new TranslationModel();
        item.setSentence(txtBoxSentence.getText().toString());
        item.setTranslation(tvTranslation.getText().toString());
        // The direction flag is stored with the record, alongside the current time in
        // milliseconds.
        item.setEnglish(isEnglish);
        item.setTimestamp(System.currentTimeMillis());
        this.databaseHelper.addRecord(item, "history");
    }

    // save current translation to favorites
    private void saveFavorite() {
        if (txtBoxSentence.getText().toString().equals("")
                || tvTranslation.getText().toString().equals("")) {
            return;
        }
        // initialize DB connection
        this.databaseHelper.open(true);

        TranslationModel item = new TranslationModel();
        item.setSentence(txtBoxSentence.getText().toString());
        item.setTranslation(tvTranslation.getText().toString());
        item.setEnglish(isEnglish);
        item.setTimestamp(System.currentTimeMillis());
        // show record added status message to user
        if (this.databaseHelper.addRecord(item, "favorites")) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.msg_2), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            btnFavorite.setImageResource(R.drawable.icon_unfavorite);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.msg_3), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            btnFavorite.setImageResource(R.drawable.icon_unfavorite);
        }
    }

    // hide keyboard
    private void hideSoftKeyboard(EditText input) {
        // Uses the InputMethodManager cached in onCreate and the window token of the given field.
        this.imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    // show keyboard
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, here asking for a forced show right after the
        // input was cleared.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // text to speech english
    private void speakEnglish(String text) {
        if (ttsEnglish == null) {
            return;
        }
        // if spakeing stop it
        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else {
            if (ttsArabic != null && ttsArabic.isSpeaking()) {
                ttsArabic.stop();
            } else {
                ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    // text to speech arabic
    private void speakArabic(String text) {
        if (ttsArabic == null) {
            return;
        }
        // if spakeing stop it
        if (ttsArabic.isSpeaking()) {
            ttsArabic.stop();
        } else {
            if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
                ttsEnglish.stop();
            } else {
                ttsArabic.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    // share chooser
    private void share(String arabic, String english) {
        // The shared body lists the English side first, then the Arabic side on the next line.
        String shareBody = "english: " + english + "\n" + " Arabic: " + arabic;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic English Translator");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick a target app each time instead of reusing a default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onDestroy() {
        // Both engines are stopped and shut down to release their connections, and the null checks
        // cover ttsArabic having been cleared in onInit.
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
        // Hides the keyboard before the activity goes to the background.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }


}
