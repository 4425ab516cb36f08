/*
 * Shows an English-to-Arabic dictionary screen. Each change to the word field runs a WordDao
 * prefix search that refills the suggestion list. Tapping a suggestion hides the list and the
 * keyboard, then shows the English word and its Arabic meanings, one per line, along with its
 * favorite state. The id of the shown word, wid, drives the favorite toggle, and the English text
 * view feeds text-to-speech. Static Util fields carry state between screens: eword and ebool ask
 * for a word to be shown on resume, and recent keeps the last found word until this activity is
 * destroyed.
 */
package arabic.english.translator.appcompany;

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

import arabic.english.translator.appcompany.DatabasePackage.DatabaseOpenHelper;
import arabic.english.translator.appcompany.Activity.DictionaryFavoriteListActivity;
import arabic.english.translator.appcompany.Activity.DictionaryHistoryListActivity;
import arabic.english.translator.appcompany.dictionary.Util;
import arabic.english.translator.appcompany.Model.DictWordModel;
import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.Util.WordDaoImpl;
import arabic.english.translator.appcompany.Adapter.WordsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Arabic_Dicti_Activity extends AppCompatActivity implements TextToSpeech.OnInitListener, TextWatcher, AdapterView.OnItemClickListener {
    EditText autoCompleteEnglishWord;
    TextView txtEnglish, txtHindi, sc;
    private WordDao wordDao;
    List<String> englishWordList;
    LinearLayout save,pron;
    ImageView img_fav_dict;
    LinearLayout btn_history,btn_fav,lin_back;
    /**
     * Whether the displayed word is a favorite. searchSingleWord sets it from the database, and
     * the save button flips it.
     */
    boolean fav=false;
    /**
     * Id of the displayed word. -1 means no word is shown, which makes the save button do nothing.
     */
    int wid=-1;
    ListView list_dict;
    private TextToSpeech textToSpeech;
    TextView  txt_word_proun,txt_word_proun_desc,txt_fav,txt_fav_desc,clear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dictionary_activity);
        autoCompleteEnglishWord = findViewById(R.id.txtWord);
        sc=findViewById(R.id.scwords);
        txtEnglish = findViewById(R.id.txtEnglish);
        txtHindi = findViewById(R.id.txtHindi);
        wordDao = new WordDaoImpl(new DatabaseOpenHelper(this).getReadWritableDatabase());
        autoCompleteEnglishWord.addTextChangedListener(this);
        list_dict=findViewById(R.id.list_dict);
        list_dict.setOnItemClickListener(this);
        img_fav_dict=findViewById(R.id.img_fav_dict);
        save=findViewById(R.id.save);
        pron=findViewById(R.id.pronounce);

        clear=findViewById(R.id.clear);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // There is nothing to toggle until a word has been found.
            if (wid==-1) {
                return;
            }
                // The icon, the database and the flag change together so they stay in step. For
                // example, with fav true, a tap removes the favorite, shows the add icon and sets
                // fav to false.
                if (fav){
                    img_fav_dict.setImageResource(R.drawable.icon_add_favorite_icon);
                    wordDao.removeFromFavorite(wid);
                    fav=false;
                    Log.d("fav","flse");

                }
            else {

                    img_fav_dict.setImageResource(R.drawable.icon_remove_favorite_icon);
                    wordDao.makeFavorite(wid);
                    Log.d("fav","true");
                    fav=true;
                }
            }
        });
        // The engine starts asynchronously. onInit sets its language once it is ready.
        textToSpeech=new TextToSpeech(this,this);
        pron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = txtEnglish.getText().toString();
                // There is nothing to speak before a word is displayed.
                if (text.length() == 0) {
                    return;
                }
                // API 21 and later use the four-argument speak, while older versions use the
                // three-argument form.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which runs the prefix query with an
                // empty string and replaces the list.
                autoCompleteEnglishWord.setText("");
                list_dict.setVisibility(View.VISIBLE);
            }
        });

        txt_word_proun=findViewById(R.id.txt_word_proun);

        txt_word_proun_desc=findViewById(R.id.word_prun_desc);
        txt_fav=findViewById(R.id.txt_fav);
        txt_fav_desc=findViewById(R.id.txt_fav_desc);


        btn_history=findViewById(R.id.lin_his);
        btn_fav=findViewById(R.id.lin_fav);

        lin_back=findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in= new Intent(Arabic_Dicti_Activity.this, DictionaryHistoryListActivity.class);

                startActivity(in);
            }
        });

        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Arabic_Dicti_Activity.this, DictionaryFavoriteListActivity.class);
                startActivity(in);
            }
        });
    }
    @Override
    public void onInit(int status) {
        // If initialization fails, no language is set.
        if(status == TextToSpeech.SUCCESS){
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every edit re-queries by the full current text and replaces the adapter, making the list
        // visible again if a selection had hidden it.
        list_dict.setVisibility(View.VISIBLE);
        String s = charSequence.toString();
        englishWordList = wordDao.getEnglishWordByPrefixMatching(s);
        WordsAdapter arrayAdapter = new WordsAdapter(this, englishWordList);
        list_dict.setAdapter(arrayAdapter);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        list_dict.setVisibility(View.GONE);
        String selectedFromList = (String) (list_dict.getAdapter().getItem(position));
        // The word is read from englishWordList, the list the current adapter was built from,
        // before searchSingleWord replaces that list.
        searchSingleWord(englishWordList.get(position));
        Log.d("word-s", selectedFromList);
        // The keyboard is closed using the edit field's window token.
        hideKeyboard(this, autoCompleteEnglishWord.getWindowToken());
    }

    private void hideKeyboard(Context context, IBinder token) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Looks the word up exactly and fills the detail views and favorite state. Then, for an empty
     * or missing match as well, it refills the suggestions with words sharing the first letter.
     */
    void searchSingleWord(String wordName) {
        // This early return guarantees at least one character for the substring call below.
        if (wordName.length() == 0) {
            return;
        }
        DictWordModel word = wordDao.getWordByEnglishWordName(wordName);
        List<DictWordModel> wordList = new ArrayList<DictWordModel>();
        if (word != null) {
            // Only found words are remembered, so that refreshView can show them again on resume.
            Util.recent = wordName;
            txtEnglish.setText(word.getEnglish());
            String s = word.getArabic();
            // Meanings are stored comma-separated. Each one is trimmed and put on its own line, so
            // "a, b" becomes "a\nb\n".
            String[] meanings = s.split(",");
            StringBuilder temp = new StringBuilder();
            for (String meaning : meanings) {
                temp.append(meaning.trim() + "\n");
            }
            txtHindi.setText(temp);
            wid=word.getId();
            // Update fav icon
            fav = word.isFavorite();
            if(fav){
                img_fav_dict.setImageResource(R.drawable.icon_remove_favorite_icon);
            }else {
                img_fav_dict.setImageResource(R.drawable.icon_add_favorite_icon);
            }
            wordList.add(word);
            wordDao.checkifExist(Integer.toString(wid));
        } else {
            // When nothing matches, the favorite button is disabled by resetting wid.
            wid = -1;
            txtHindi.setText("No Word found!");
        }
        // The list is refilled from the first letter only. For example, "book" lists the words
        // matching prefix "b".
        englishWordList = wordDao.getEnglishWordByPrefixMatching(wordName.substring(0, 1));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.row_autocomplete_list_item, englishWordList);
        list_dict.setAdapter(arrayAdapter);
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        textToSpeech.stop();
        textToSpeech.shutdown();
        // Clearing recent means that a later launch does not restore this word.
        Util.recent=null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is refreshed on every resume to pick up a word chosen in another screen.
        refreshView();
    }

    public void refreshView() {
        Log.d("ebool", Util.ebool+"");
        // call single eword search if ebool
        if (Util.ebool) {
            autoCompleteEnglishWord.setText(Util.eword);
            searchSingleWord(Util.eword);
            Util.eword = null;
            Util.ebool = false;
        } else if (Util.recent != null) {
            autoCompleteEnglishWord.setText(Util.recent);
            searchSingleWord(Util.recent);
            Util.eword = null;
            Util.ebool = false;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
