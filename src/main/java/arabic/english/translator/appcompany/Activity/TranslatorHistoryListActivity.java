/*
 * Builds a filterable list of saved translations. onCreate opens the translation database and lets
 * the createAdapter hook read every row of one table into an adapter. It then closes the database
 * and forwards each change in the filter field's text to that adapter's filter. Subclasses
 * override only the title and the table the adapter reads.
 */
package arabic.english.translator.appcompany.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.Adapter.TranslatorHistoryListAdapter;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseHelper;
import arabic.english.translator.appcompany.R;

/**
 * Lists the saved translation history, newest first, with a filter field feeding the adapter's
 * filter.
 */
public class TranslatorHistoryListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translator_list_activity);
        TextView title = findViewById(R.id.txt_list_title);
        title.setText(getTitleText());
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        databaseHelper.open(false);
        // The adapter is built while the database is open and the database is closed right after.
        // The adapter therefore has to hold all its rows by the time createAdapter returns.
        final BaseAdapter adapter = createAdapter(databaseHelper);
        databaseHelper.close();
        ListView listView = findViewById(R.id.list_translations);
        listView.setAdapter(adapter);
        EditText filter = findViewById(R.id.et_filter);
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) adapter).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected String getTitleText() {
        return "History";
    }

    protected BaseAdapter createAdapter(DatabaseHelper databaseHelper) {
        return new TranslatorHistoryListAdapter(this, databaseHelper.getAllRecords("history"));
    }
}
