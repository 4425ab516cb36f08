/*
 * Translates Arabic text, typed or spoken, into English through a remote HTTP service, then lets
 * the user hear, copy, share and store the result. A search tap checks connectivity and starts
 * TranslateTask. The task posts the input off the main thread; back on the UI thread it writes the
 * translation to the output view, to SQLiteAdapter and, through saveHistory, to the history table
 * of DatabaseHelper. Two TextToSpeech engines are held in fields: the English one is built in
 * onCreate, the Arabic one is rebuilt on each speaker tap, and onDestroy shuts down both. The
 * static isEnglish flag shapes sharing, speech recognition and saved records, while font size and
 * keyboard behaviour follow SessionManager settings on every resume.
 */
package arabic.english.translator.appcompany.translator;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.Conts_Activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.translator.db.DatabaseHelper;
import arabic.english.translator.appcompany.Activity.TranslatorFavoritesListActivity;
import arabic.english.translator.appcompany.Activity.TranslatorHistoryListActivity;
import arabic.english.translator.appcompany.Model.TranslationModel;
import arabic.english.translator.appcompany.translator.utils.SessionManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the eight buttons wired in onCreate; onClick picks the action by
 * view id.
 */
public class Arabic_English_Translator extends AppCompatActivity implements OnClickListener {

    /**
     * ttsEnglish lives for the whole activity. ttsArabic is null until the first speaker tap and
     * is set back to null when the device does not support Arabic.
     */
    private TextToSpeech ttsEnglish, ttsArabic;
    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private ImageView btnClear, btnSpeak;
    ImageView btnFavorite;
    private InputMethodManager imm;
    SQLiteAdapter adp;
    /**
     * Public and static, so a single value is shared by every instance of this activity and by any
     * other code that sets it. This class only reads it: for the share labels, the recognizer
     * language and the flag stored with each record.
     */
    public static boolean isEnglish = true;
    private SessionManager sessionManager;
    /**
     * Backs the history and favorites tables; it is opened for writing before each insert rather
     * than once in onCreate.
     */
    private DatabaseHelper databaseHelper = null;
    private ClipboardManager clipboard;
    PackageManager pm;
    ProgressBar progressBar1;
    private LinearLayout lin_back;
    LinearLayout lin_fav, lin_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN shifts the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.arabic_english_translator_activity);

        adp = new SQLiteAdapter(this);
        progressBar1 = findViewById(R.id.progressBar1);
        pm = this.getPackageManager();

        databaseHelper = new DatabaseHelper(this);

        sessionManager = new SessionManager(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Text to Speech English
        ttsEnglish = new TextToSpeech(this, new OnInitListener() {
            @Override
            public void onInit(int status) {
                // The English locale is set only on SUCCESS. On ERROR the failure is just logged
                // and the engine stays in the field, so speakEnglish still calls it.
                if (status == TextToSpeech.SUCCESS) {
                    ttsEnglish.setLanguage(Locale.ENGLISH);
                } else if (status == TextToSpeech.ERROR) {
                    Log.e("TTS", "TTS failed...");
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

        // Emptying the box, by typing or by setText(""), clears the old translation and hides the
        // clear button; any other text shows the button.
        txtBoxSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    tvTranslation.setText("");
                    btnClear.setVisibility(View.GONE);
                } else
                    btnClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Add listeners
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

        lin_fav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Arabic_English_Translator.this, TranslatorFavoritesListActivity.class);
                // CLEAR_TOP reuses an existing TranslatorFavoritesListActivity in the task rather than stacking
                // a second copy. TranslatorHistoryListActivity below is opened the same way.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Arabic_English_Translator.this, TranslatorHistoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_back = findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after super closes the activity whatever the superclass does with back.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSearch:
                // Only inputs of 1 to 498 characters are sent. A 498-character text passes, while
                // an empty box or 499 characters is ignored with no message.
                if (txtBoxSentence.getText().toString().length() > 0 && txtBoxSentence.getText().toString().length() < 499) {
                    if (isOnline()) {
                        try {
                            // execute runs the request on a background thread and returns at once.
                            // getCurrentFocus() returns null when no view has focus; the resulting
                            // NullPointerException is caught below, and the keyboard then stays
                            // open.
                            new TranslateTask().execute(txtBoxSentence.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {

                        }
                    } else {
                        // Reached only when isOnline reports no connected or connecting network;
                        // nothing is sent.
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;

            case R.id.btn_mic:
                promptSpeechInput();
                break;

            case R.id.btn_speaker1:
                // A new TextToSpeech engine is created on every tap of this button and replaces
                // the previous one, which is shut down first; onDestroy shuts down the latest.
                // onInit speaks the input once the engine is ready.
                if (ttsArabic != null) {
                    ttsArabic.shutdown();
                }
                ttsArabic = new TextToSpeech(Arabic_English_Translator.this, new OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The engine reports LANG_MISSING_DATA when the Arabic voice data is not
                        // installed. In that case the user is sent to the engine's data install
                        // screen. LANG_NOT_SUPPORTED clears ttsArabic, so later calls to speakArabic
                        // return at once.
                        int result = ttsArabic.setLanguage(new Locale("ar", "SA"));
                        if (result == TextToSpeech.LANG_MISSING_DATA) {
                            Intent installIntent = new Intent();
                            installIntent.setAction(
                                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
                        } else {
                            speakArabic(txtBoxSentence.getText().toString());
                        }
                    }
                });
                // An empty box is not spoken from here, but onInit still calls speakArabic with
                // whatever text is present when the engine is ready.
                String sen = txtBoxSentence.getText().toString();
                if (!sen.equals(""))
                    speakArabic(sen);
                break;

            case R.id.btnRemove:
                // Setting empty text fires the watcher, which also hides the clear button.
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;

            case R.id.btnCopy:
                // With an empty output the msg_4 toast is shown. Otherwise the translation is put
                // on the clipboard as plain text, with the label "label".
                if (tvTranslation.getText().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.btnShare:
                // With isEnglish true, the input goes in as arabic and is labelled "Arabic", while
                // the translation goes in as english and is labelled "english". When the flag is
                // false, the two are swapped.
                sharing(isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString(),
                        !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString());
                break;

            case R.id.btnAddToFavorites:
                saveFavorite();
                break;

            case R.id.btnToSpeach2:
                // The English engine reads the output view, not the input; an empty output is
                // skipped.
                String translationText = tvTranslation.getText().toString();
                if (!translationText.equals(""))
                    speakEnglish(translationText);
                break;

        }
    }


    /**
     * Checked before each translation request, so a tap made while offline shows a toast instead
     * of starting TranslateTask.
     */
    public boolean isOnline() {
        ConnectivityManager
                cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network. A network that is
        // still connecting already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The language tag follows isEnglish: "en" when it is true, and "ru" when it is false.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en" : "ru");
        try {
            // Request code 100 is matched in onActivityResult. If no recognizer activity is
            // installed, the ActivityNotFoundException is caught and only its stack trace is
            // printed.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    // The first entry of the result list is placed in the input box. This fires
                    // the watcher but does not start a translation; the user still taps search.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txtBoxSentence.setText(result.get(0));
                }
                break;
            }
            // A result with request code 1 carries a "data" string array: index 0 goes to the
            // input box and index 1 to the output view.
            case 1: {
                if (resultCode == RESULT_OK && null != data) {
                    Bundle extras = data.getExtras();
                    String[] sentences = extras.getStringArray("data");
                    if (sentences != null && sentences.length > 0) {
                        txtBoxSentence.setText(sentences[0]);
                        tvTranslation.setText(sentences[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
                break;
            }
        }
    }

    private void saveHistory() {
        // Nothing is stored unless both the input and the output views hold text.
        if (txtBoxSentence.getText().toString().equals("") || tvTranslation.getText().toString().equals("")) {
            //do nothing
        } else {
            databaseHelper.open(true);
            TranslationModel translation = new TranslationModel();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            // The timestamp is in milliseconds since the epoch, taken at the moment the record is
            // saved.
            translation.setTimestamp(System.currentTimeMillis());
            databaseHelper.addRecord(translation, "history");
        }
    }

    /**
     * Builds the same record as saveHistory, but into the "favorites" table. The boolean returned
     * by addRecord chooses the toast: msg_2 for true, msg_3 for false.
     */
    private void saveFavorite() {
        if (txtBoxSentence.getText().toString().equals("") || tvTranslation.getText().toString().equals("")) {
            //do nothing
        } else {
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

                btnFavorite.setImageResource(R.drawable.icon_unfavorite);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_3), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                btnFavorite.setImageResource(R.drawable.icon_unfavorite);
            }
        }
    }

    private void hideSoftKeyboard(EditText value) {
        // Uses the InputMethodManager cached in onCreate and the window token of the given view.
        imm.hideSoftInputFromWindow(value.getWindowToken(), 0);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than only opening it, so a
        // keyboard that is already visible may close.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Works as a toggle across both engines. If either engine is speaking, the tap only stops that
     * engine. Only when both are silent is the text spoken, and QUEUE_FLUSH drops anything still
     * queued.
     */
    private void speakEnglish(String sen) {
        if (null == ttsEnglish)
            return;

        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else if (ttsArabic != null && ttsArabic.isSpeaking()) {
            ttsArabic.stop();
        } else {
            // The four-argument speak exists from API 21 and takes a Bundle and an utterance id,
            // both null here. Older devices use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsEnglish.speak(sen, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                ttsEnglish.speak(sen, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    /**
     * Mirrors speakEnglish with the engines swapped. It returns at once while ttsArabic is null,
     * that is before the first speaker tap or after LANG_NOT_SUPPORTED.
     */
    private void speakArabic(String sen) {
        if (null == ttsArabic)
            return;

        if (ttsArabic.isSpeaking()) {
            ttsArabic.stop();
        } else if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsArabic.speak(sen, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                ttsArabic.speak(sen, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void sharing(String arabic, String english) {
        // For example, sharing("a", "b") produces "english: b\n Arabic: a", so the English line
        // always comes first.
        String shareBody = "english: " + english + "\n Arabic: " + arabic;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic English Translator");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the system app picker with the title "Share via", even when only one
        // app can receive text.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onResume() {
        // Font size and the keyboard preference are read on every resume, so values saved while
        // the screen was hidden take effect when it returns.
        float fontSize = sessionManager.getFontSize();
        txtBoxSentence.setTextSize(fontSize);
        tvTranslation.setTextSize(fontSize);
        if (sessionManager.isShowKeyboard()) {
            txtBoxSentence.requestFocus();
            showSoftKeyboard();
        } else
            hideSoftKeyboard(txtBoxSentence);
        // super.onResume is called after the views are updated. Focus is requested before showing
        // the keyboard so it opens for the input box.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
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
        // The keyboard is closed whenever the activity loses the foreground.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Runs one translation request per search tap. onPreExecute and onPostExecute run on the UI
     * thread and show or hide progressBar1; doInBackground does the network work.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar1.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            // A new client is created for each task and is not reused between requests.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                // The endpoint URL, host header and key header all come from constants in
                // Conts_Activity.
                HttpPost httpPost = new HttpPost(Conts_Activity.URLS);
                httpPost.addHeader("x-rapidapi-host", Conts_Activity.HOST);
                httpPost.addHeader("x-rapidapi-key", Conts_Activity.KEYss);
                httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
                httpPost.addHeader("http.protocol.content-charset", "utf-8");

                // The body is form-encoded with the source language fixed to ar and the target to
                // en. For example, the input "abc def" becomes "from=ar&text=abc+def&to=en", since
                // URLEncoder turns a space into "+".
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("from=" + "ar");
                stringBuffer.append("&");
                stringBuffer.append("text=");
                stringBuffer.append(URLEncoder.encode(params[0], "UTF-8"));
                stringBuffer.append("&");
                stringBuffer.append("to=en");
                // URLEncoder output contains only ASCII characters, so StringEntity's default
                // charset leaves the body unchanged.
                httpPost.setEntity(new StringEntity(stringBuffer.toString()));
                HttpResponse response = httpClient.execute(httpPost);
                String responseString = EntityUtils.toString(response.getEntity());
                // The response must be a JSON object shaped like {"translated_text":{"en":"..."}}.
                // A missing key throws a JSONException, which is caught below.
                JSONObject jsonObject = new JSONObject(responseString);
                JSONObject translatedText = jsonObject.getJSONObject("translated_text");
                // Encoding to UTF-8 and decoding back returns an equal string for well-formed
                // text. Only unpaired surrogates would be replaced.
                return StandardCharsets.UTF_8.decode(StandardCharsets.UTF_8.encode(translatedText.getString("en"))).toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null signals failure to onPostExecute, which then leaves the output view and both
            // stores untouched.
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            // The progress bar is hidden for both success and failure, before the result is
            // checked.
            progressBar1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(result)) {
                tvTranslation.setText(result);
                adp.openToWrite();
                if (result.length() != 0) {
                    // The trimmed input and the trimmed translation are stored with Global.lan1,
                    // Global.lan2 and "0". The adapter is closed only inside this branch.
                    adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), Global.lan1, Global.lan2, "0");
                    adp.close();
                }
                // saveHistory reads the output view that was just set, so the history record
                // matches the row written to SQLiteAdapter, apart from trimming.
                saveHistory();
            }
        }
    }

}
