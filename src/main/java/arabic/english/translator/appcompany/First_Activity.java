/*
 * Wires each home-screen button to a target screen. The private open helper attaches a click
 * listener that builds an intent for the given class. Instead of starting that intent directly, it
 * hands it to Show_Inter on the static ads_class object held by the start screen.
 */
package arabic.english.translator.appcompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import arabic.english.translator.appcompany.Activity.ArabicToEnglishTranslatorActivity;
import arabic.english.translator.appcompany.Activity.ChatHeadEnableActivity;
import arabic.english.translator.appcompany.Activity.EnglishToArabicTranslatorActivity;
import arabic.english.translator.appcompany.Activity.PhrasesCategoryListActivity;
import arabic.english.translator.appcompany.Activity.WordOfTheDayActivity;

/**
 * Home screen: one button per feature, each opened through the start screen's ad wrapper.
 */
public class First_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        open(R.id.lin_eng_arabic, EnglishToArabicTranslatorActivity.class);
        open(R.id.lin_arabic_eng, ArabicToEnglishTranslatorActivity.class);
        open(R.id.lin_dictionary, Arabic_Dicti_Activity.class);
        open(R.id.lin_phrasebook, PhrasesCategoryListActivity.class);
        open(R.id.lin_word_of_day, WordOfTheDayActivity.class);
        open(R.id.lin_chathead, ChatHeadEnableActivity.class);
    }

    /**
     * The listener captures the screen class, so each button keeps its own target. The button id
     * must exist in first_activity, or findViewById returns null and setting the listener throws.
     */
    private void open(int buttonId, final Class<?> screen) {
        LinearLayout button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ads_class is a static field of First_TaptoStart_Activity and must already be set
                // when any button is tapped.
                First_TaptoStart_Activity.ads_class.Show_Inter(First_Activity.this, new Intent(First_Activity.this, screen));
            }
        });
    }
}
