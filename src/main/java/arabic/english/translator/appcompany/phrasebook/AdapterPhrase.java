/*
 * Supplies ListView rows for a list of phrases: each row shows a 1-based number, the part of the
 * input and output texts before the first ● mark, and a play button. A tap on play builds a new
 * TextToSpeech engine in the field t1, which all rows share. Once the engine's init callback
 * reports success and Arabic (Saudi Arabia) is available, it speaks the text currently shown in
 * that row's second line.
 */
package arabic.english.translator.appcompany.phrasebook;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import arabic.english.translator.appcompany.Model.PhrasesDescriptionModel;
import arabic.english.translator.appcompany.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AdapterPhrase extends BaseAdapter {
  TextToSpeech t1;
  Context context;
  private List<PhrasesDescriptionModel> data;
  private LayoutInflater inflater;
  private String outLangmp3;
  private String inLangCode;

  public AdapterPhrase(Context context, List<PhrasesDescriptionModel> data, String outLangmp3, String inLangCode) {
    this.data = Collections.emptyList();
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.data = data;
      this.outLangmp3 = outLangmp3;
      this.inLangCode = inLangCode;
  }

  public int getCount() {
    return this.data.size();
  }

  public Object getItem(int position) {
    return this.data.get(position);
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
      // Each call inflates a fresh row and builds a new holder; convertView is not reused, and the
      // holder stays reachable only through the click listener below.
      PhrasesHolder phrasesHolder = new PhrasesHolder();
      View view = this.inflater.inflate(R.layout.row_phrases_detail_list, null);
      phrasesHolder.txtNum = view.findViewById(R.id.txtNum);
      phrasesHolder.txtLang1 = view.findViewById(R.id.txtLang1);
      phrasesHolder.txtLang2 = view.findViewById(R.id.txtLang2);
      phrasesHolder.imvPlay = view.findViewById(R.id.imvPlay);
      PhrasesDescriptionModel phrase = this.data.get(position);
      // Position 0 shows as "1. ", position 4 as "5. ".
      phrasesHolder.txtNum.setText((position + 1) + ". ");
      // For "Hello●Hi" only "Hello" is shown; a text without ● is shown whole.
      String[] parts = phrase.getInLang().split("●");
      phrasesHolder.txtLang1.setText(parts[0]);
      String[] parts1 = phrase.getOutLang().split("●");
      phrasesHolder.txtLang2.setText(parts1[0]);
      phrasesHolder.imvPlay.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
              // A new engine is created on every tap and the field keeps only the latest; the
              // earlier one is shut down first.
              if (t1 != null) {
                  t1.shutdown();
              }
              t1 = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                  public void onInit(int status) {
                      // On failed init nothing is shown.
                      if (status == TextToSpeech.SUCCESS) {
                          // setLanguage reports availability through its return code rather than
                          // an exception, so the missing-data and not-supported codes are checked
                          // here.
                          int result = t1.setLanguage(new Locale("ar", "SA"));
                          // Speech is always Saudi Arabic regardless of inLangCode.
                          if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                              Log.e("TTS", "This Language is not supported");
                              Toast toast = Toast.makeText(context, "This language is not supported", Toast.LENGTH_SHORT);
                              toast.setGravity(Gravity.CENTER, 0, 0);
                              toast.show();
                          } else {
                              // Speaking is only possible once the engine has finished initializing
                              String textToSpeak = phrasesHolder.txtLang2.getText().toString();
                              // API 21 added the speak overload taking a Bundle and utterance id;
                              // QUEUE_FLUSH cuts off earlier speech.
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                  t1.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                              } else {
                                 t1.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                              }
                          }
                      }
                  }
              });
          }
      });
      return view;
  }

  /**
   * Ids are just positions, so they do not stay with a phrase if the list changes.
   */
  public long getItemId(int position) {
    return (long) position;
  }

  /**
   * Plain container for one row's views; getView fills it and never stores it as a view tag.
   */
  public class PhrasesHolder {
    ImageView imvPlay;
    TextView txtLang1;
    TextView txtLang2;
    TextView txtNum;

    public PhrasesHolder() {
    }
  }

  /**
   * Dialog button listener whose onClick does nothing, so pressing such a button only closes the
   * dialog.
   */
  class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener() {
    }

    public void onClick(DialogInterface dialog, int i) {
    }
  }
}
