package arabic.english.translator.appcompany.Adapter;

import android.content.Context;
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

public class PhrasesDescriptionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount is 0 before the constructor assigns the real data.
	 */
	private List<PhrasesDescriptionModel> data = Collections.emptyList();
	private String outLangmp3;
	private String inLangCode;
	Context context;
 TextToSpeech speech;
	public PhrasesDescriptionAdapter(Context context, List<PhrasesDescriptionModel> data, String outLangmp3, String inLangCode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.outLangmp3 = outLangmp3;
		this.inLangCode = inLangCode;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and a new holder built on every call; convertView is not reused,
		// so each row costs a full inflate.
		final PhrasesHolder holder = new PhrasesHolder();
		convertView = inflater.inflate(R.layout.row_phrases_detail_list, null);
		holder.txtNum = convertView.findViewById(R.id.txtNum);
		holder.txtLang1 = convertView.findViewById(R.id.txtLang1);
		holder.txtLang2 = convertView.findViewById(R.id.txtLang2);
		holder.imvPlay = convertView.findViewById(R.id.imvPlay);

		PhrasesDescriptionModel phrasesDescriptionModel = data.get(position);

		// Numbers start at 1, so position 0 shows "1. ".
		holder.txtNum.setText((position + 1) + ". ");
		// split returns the whole string when no separator is present, so parts[0] always exists
		// for a non-empty value.
		String[] parts = phrasesDescriptionModel.getInLang().split("\u25cf");
		holder.txtLang1.setText(parts[0]);

		String[] parts2 = phrasesDescriptionModel.getOutLang().split("\u25cf");
		holder.txtLang2.setText(parts2[0]);

		holder.imvPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Captured at tap time, so the spoken text is whatever the row shows then.
					final String textToSpeak = holder.txtLang2.getText().toString();
					// Each tap assigns a new engine to the single speech field, shutting down the
					// one from any earlier tap on any row.
					if (speech != null) {
						speech.shutdown();
					}
					speech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {

								int result = speech.setLanguage(new Locale("ar", "SA"));
								// LANG_MISSING_DATA and LANG_NOT_SUPPORTED both lead to a log
								// entry and a centred toast, and nothing is spoken.
								if (result == TextToSpeech.LANG_MISSING_DATA
										|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
									Log.e("TTS", "This Language is not supported");
									Toast toast = Toast.makeText(context,
											"This language is not supported", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									// The engine is only ready to speak once initialised
									speech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null,null);
								}

							}
						}

					});

			}
		});
		return convertView;
	}
	/**
	 * Gives "Phrase1" to "Phrase5" for counts 1 to 5, e.g. 3 returns "Phrase3"; any other count,
	 * such as 0 or 6, returns an empty string.
	 */
	public static String getPhraseName(int count) {
		String phraseName = "";
		switch (count) {
			case 1:
				phraseName = "Phrase1";
				break;
			case 2:
				phraseName = "Phrase2";
				break;
			case 3:
				phraseName = "Phrase3";
				break;
			case 4:
				phraseName = "Phrase4";
				break;
			case 5:
				phraseName = "Phrase5";
				break;
		}
		return phraseName;
	}

	/**
	 * Holds one row's views; the click listener reads txtLang2 through it.
	 */
	public class PhrasesHolder {
		TextView txtNum;
		TextView txtLang1;
		TextView txtLang2;
		ImageView imvPlay;

	}

}
