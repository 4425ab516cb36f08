/*
 * Reads a category id, its name and two language codes from the launching intent's extras. It then
 * loads that category's phrases from the phrase database and binds them to the list.
 */
package arabic.english.translator.appcompany.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.Adapter.PhrasesDescriptionAdapter;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseHandlerClass;
import arabic.english.translator.appcompany.R;

/**
 * Shows the phrases of the category tapped in the category list, in its input and output
 * languages.
 */
public class PhrasesDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrases_detail_activity);
        // The extras catid, catname, inlang and outlang are all required, and getExtras returns
        // null when the intent carries none.
        Bundle extras = getIntent().getExtras();
        String inLang = extras.getString("inlang");
        String outLang = extras.getString("outlang");
        TextView title = findViewById(R.id.txt_catname);
        // Every double quote is removed from the title, so "\"Food\"" shows as Food.
        title.setText(extras.getString("catname").replace("\"", ""));
        DatabaseHandlerClass dbHandler = new DatabaseHandlerClass(this);
        ListView listView = findViewById(R.id.list_phrases);
        // The adapter takes the languages as output then input, the reverse of the query's order.
        // The phrases are read into the adapter before the handler is closed on the next line.
        listView.setAdapter(new PhrasesDescriptionAdapter(this,
                dbHandler.getPhrasesByLangcode(extras.getInt("catid"), inLang, outLang), outLang, inLang));
        dbHandler.close();
    }
}
