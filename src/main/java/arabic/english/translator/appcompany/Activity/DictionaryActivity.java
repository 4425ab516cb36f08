/*
 * Looks up English words in a local database through WordDao and shows their translations. Each
 * keystroke in the search field runs a prefix query and fills the list; tapping an entry hides the
 * list, loads that word, and shows the English text and its comma-separated translations one per
 * line. The fields wid and fav describe the word currently shown and drive the save button, which
 * toggles its favorite state in the database. Pronunciation uses a TextToSpeech engine set to US
 * English, and separate buttons open the history and favorite screens.
 */
package arabic.english.translator.appcompany.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.Adapter.WordsAdapter;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseOpenHelper;
import arabic.english.translator.appcompany.Model.DictWordModel;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.Utils;
import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.Util.WordDaoImpl;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DictionaryActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, TextWatcher, AdapterView.OnItemClickListener {
    EditText autoCompleteEnglishWord;
    TextView txtEnglish;
    TextView txtHindi;
    private WordDao wordDao;
    ListView list_dict;
    LinearLayout pron;
    LinearLayout save;
    ImageView img_fav_dict;
    /**
     * fav and wid describe the word currently shown; wid -1 means no word is loaded, and the save
     * button then does nothing.
     */
    boolean fav = false;
    int wid = -1;
    /**
     * Must be the same list the current adapter was built from, because onItemClick indexes it by
     * the tapped position.
     */
    List<String> englishWordList;
    private TextToSpeech textToSpeech;
    LinearLayout lin_back;
    TextView txt_word_proun, txt_word_proun_desc, txt_fav, txt_fav_desc;
    LinearLayout btn_fav, btn_history;
    TextView clear;
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dictionary_activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        // Logs a screen-open analytics event carrying the fixed id 3.
        bundle.putInt("ArEnTranOpenDictionaryScreenId", 3);
        mFirebaseAnalytics.logEvent("ArEnTranOpenDictionaryScreen", bundle);

        autoCompleteEnglishWord = findViewById(R.id.txtWord);
        txtEnglish = findViewById(R.id.txtEnglish);
        txtHindi = findViewById(R.id.txtHindi);

        DatabaseOpenHelper mDbHelper = new DatabaseOpenHelper(this);
        // A single DAO on this database serves lookups, prefix searches and favorite updates for
        // the whole screen.
        wordDao = new WordDaoImpl(mDbHelper.getReadWritableDatabase());


        autoCompleteEnglishWord.addTextChangedListener(this);

        list_dict = findViewById(R.id.list_dict);
        list_dict.setOnItemClickListener(this);

        img_fav_dict = findViewById(R.id.img_fav_dict);
        save = findViewById(R.id.save);
        pron = findViewById(R.id.pronounce);
        clear = findViewById(R.id.clear);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (wid == -1)
                    return;

                // The icon shows the action available next: once a word is a favorite the remove
                // icon appears, and the add icon otherwise.
                if (fav) {
                    img_fav_dict.setImageResource(R.drawable.icon_add_favorite_icon);
                    wordDao.removeFromFavorite(wid);
                    fav = false;
                    Log.d("fav", "flse");
                } else {
                    img_fav_dict.setImageResource(R.drawable.icon_remove_favorite_icon);
                    wordDao.makeFavorite(wid);
                    Log.d("fav", "true");
                    fav = true;
                }
            }
        });

        // The engine initializes asynchronously and reports back through onInit on this activity.
        textToSpeech = new TextToSpeech(this, this);

        pron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = txtEnglish.getText().toString();
                // An empty English field is skipped, so nothing is spoken before a word has been
                // shown.
                if (word.length() != 0) {
                    // API 21 and newer use the overload with an utterance id; older versions use
                    // the three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the text fires onTextChanged with an empty prefix, which refills and
                // shows the list.
                autoCompleteEnglishWord.setText("");
                list_dict.setVisibility(View.VISIBLE);
            }
        });

        txt_word_proun = findViewById(R.id.txt_word_proun);
        txt_word_proun_desc = findViewById(R.id.word_prun_desc);
        txt_fav = findViewById(R.id.txt_fav);
        txt_fav_desc = findViewById(R.id.txt_fav_desc);

        btn_history = findViewById(R.id.lin_his);
        btn_fav = findViewById(R.id.lin_fav);
        lin_back = findViewById(R.id.lin_back);

        lin_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent history = new Intent(DictionaryActivity.this, DictionaryHistoryListActivity.class);
                startActivity(history);
            }
        });

        btn_fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent favorites = new Intent(DictionaryActivity.this, DictionaryFavoriteListActivity.class);
                startActivity(favorites);
            }
        });
    }


    @Override
    public void onInit(int status) {
        // The language is set only after a successful initialization; on failure the engine keeps
        // its default.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        list_dict.setVisibility(View.VISIBLE);
        // Each change runs a fresh database query and builds a new adapter, replacing
        // englishWordList so positions in onItemClick match the visible rows.
        englishWordList = wordDao.getEnglishWordByPrefixMatching(charSequence.toString());
        WordsAdapter adapter = new WordsAdapter(DictionaryActivity.this, englishWordList);
        list_dict.setAdapter(adapter);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list is hidden so the chosen word's details are visible; the next keystroke or the
        // clear button shows it again.
        list_dict.setVisibility(View.GONE);
        Log.d("word-s", (String) list_dict.getAdapter().getItem(position));
        searchSingleWord(englishWordList.get(position));
        hideKeyboard(DictionaryActivity.this, autoCompleteEnglishWord.getWindowToken());
    }

    private void hideKeyboard(final Context context, final IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    void searchSingleWord(String key) {
        // Empty keys are ignored, which also guarantees that substring(0, 1) below has a first
        // character.
        if (key.length() != 0) {
            DictWordModel singleWord = wordDao.getWordByEnglishWordName(key);
            List<DictWordModel> wordModelList = new ArrayList<>();
            if (singleWord != null) {
                // Utils.recent keeps the last word found until onDestroy clears it.
                Utils.recent = key;
                txtEnglish.setText(singleWord.getEnglish());
                String meanings = singleWord.getArabic();
                StringBuilder sb = new StringBuilder();

                // Translations are stored comma separated; for example "a, b" becomes "a" and "b"
                // on separate lines, each followed by a newline.
                for (String s : meanings.split(",")) {
                    sb.append(s.trim() + "\n");
                }
                txtHindi.setText(sb);

                wid = singleWord.getId();

                // The stored favorite flag is copied so the save button's next tap toggles from
                // the right state.
                fav = singleWord.isFavorite();
                if (fav) {
                    img_fav_dict.setImageResource(R.drawable.icon_remove_favorite_icon);

                } else {
                    img_fav_dict.setImageResource(R.drawable.icon_add_favorite_icon);
                }
                wordModelList.add(singleWord);
                // The word's id is passed to checkifExist as a string.
                wordDao.checkifExist(Integer.toString(wid));

            } else {
                // Resetting wid to -1 disables the save button; txtEnglish keeps whatever text it
                // showed before.
                wid = -1;
                txtHindi.setText("No Word found!");
            }
            // Refills the list with every word sharing the key's first letter; for "apple" the
            // prefix is "a".
            englishWordList = wordDao.getEnglishWordByPrefixMatching(key.substring(0, 1));
            list_dict.setAdapter(new ArrayAdapter(DictionaryActivity.this, R.layout.row_autocomplete_list_item, englishWordList));
        }
    }

    @Override
    public void onDestroy() {
        // stop halts any speech in progress and shutdown releases the engine before the activity
        // goes away.
        textToSpeech.stop();
        textToSpeech.shutdown();
        Utils.recent = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reads the platform dimension "status_bar_height" in pixels; if the resource id is not found
     * the result stays 0.
     */
    public static int getStatusBarOffsetPx(Context context) {
        Context appContext = context.getApplicationContext();
        int result = 0;
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Pushes a view down by the status bar height, adding it to both the top padding and the
     * layout height; a null view is ignored.
     */
    public void processActionBar(final View v) {
        if (v == null) {
            return;
        }

        // Posted so it runs after the view is attached and laid out, when its layout params are
        // set; each call adds the offset again.
        v.post(new Runnable() {
            public void run() {
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop() + getStatusBarOffsetPx(v.getContext()),
                        v.getPaddingRight(),
                        v.getPaddingBottom());
                v.getLayoutParams().height += getStatusBarOffsetPx(v.getContext());
            }
        });
    }
}
