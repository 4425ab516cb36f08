/*
 * Runs an English-to-Arabic translation screen. Text comes from the keyboard or from speech
 * recognition, and a tap on search posts it to a web translation service on a background task
 * whose result fills the output view. Each successful translation is written twice: once into the
 * SQLiteAdapter table and once, through DatabaseHelper, as a "history" record. The favorite button
 * stores the current pair as a "favorites" record. Two TextToSpeech engines read the input and
 * output aloud, and each speak method stops whatever is already playing instead of overlapping it.
 * onDestroy releases both engines.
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class English_Arabic_Translator extends AppCompatActivity implements OnClickListener {

	/**
	 * Static direction flag: when true the input box holds English and the output holds Arabic. It
	 * sets the speech recognition language, the labels used when sharing, and the flag stored with
	 * every history and favorite record.
	 */
	public static boolean isEnglish = true;

	private TextView tvTranslation;
	private EditText txtBoxSentence;
	private ImageView btnSpeak, btnClear;

	/**
	 * ttsEnglish is built once in onCreate. ttsArabic stays null until the first tap on the
	 * translation speaker, and it is rebuilt on every such tap.
	 */
	private TextToSpeech ttsEnglish, ttsArabic;
	private InputMethodManager imm;
	LinearLayout lin_fav, lin_history;
	private SessionManager sessionManager;
	PackageManager pm;
	private ClipboardManager clipboard;
	private LinearLayout lin_back;
	/**
	 * Opened before each write in saveHistory and saveFavorite. It holds the "history" and
	 * "favorites" records, separately from the table that adp writes.
	 */
	private DatabaseHelper databaseHelper = null;
	ImageView btnFavorite;
	SQLiteAdapter adp;
	ProgressBar progressBar1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window so the focused input stays above the keyboard, instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.english_arabic_translator_activity);

		adp = new SQLiteAdapter(English_Arabic_Translator.this);
		progressBar1 = findViewById(R.id.progressBar1) ;
		
     	pm = getPackageManager();
		databaseHelper = new DatabaseHelper(this);
		sessionManager = new SessionManager(this);
		this.clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The English language is applied asynchronously in onInit. On ERROR only a log line is
		// written and the engine is kept, so speakEnglish still calls into it.
		this.ttsEnglish = new TextToSpeech(English_Arabic_Translator.this,
				new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {

							English_Arabic_Translator.this.ttsEnglish
									.setLanguage(Locale.ENGLISH);
						}

						else if (status == TextToSpeech.ERROR) {
							Log.e("TTS", "TTS failed...");
						}
					}
				});

		this.txtBoxSentence = findViewById(R.id.etInput);
		this.tvTranslation = findViewById(R.id.tvOutput);
		ImageView btnMic = findViewById(R.id.btn_mic);
		this.btnSpeak = findViewById(R.id.btn_speaker1);
		this.btnClear = findViewById(R.id.btnRemove);
		ImageView btnCopy = findViewById(R.id.btnCopy);
		LinearLayout btnShare = findViewById(R.id.btnShare);
		this.btnFavorite = findViewById(R.id.btnAddToFavorites);
		ImageView btnSpeakTranslation = findViewById(R.id.btnToSpeach2);
		LinearLayout btnSearch = findViewById(R.id.btnSearch);

		// Keeps the clear button and the output in step with the input. Emptying the box, whether
		// by typing or by setText(""), also blanks the translation and hides the clear button.
		txtBoxSentence.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {

				if(text.length() == 0) {
					tvTranslation.setText("");
					btnClear.setVisibility(View.GONE);
				}
				else  {
					btnClear.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



		btnMic.setOnClickListener(this);
		this.btnSpeak.setOnClickListener(this);
		this.btnClear.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnCopy.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		this.btnFavorite.setOnClickListener(this);
		btnSpeakTranslation.setOnClickListener(this);

		lin_fav = findViewById(R.id.lin_tran_fav);
		lin_history = findViewById(R.id.lin_tran_his);

		// With FLAG_ACTIVITY_CLEAR_TOP, an instance of the list screen already in the back stack
		// is brought forward and the activities above it are removed, so a second copy is not
		// stacked.
		lin_fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(English_Arabic_Translator.this,
						TranslatorFavoritesListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				English_Arabic_Translator.this.startActivity(intent);
			}
		});
		lin_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(English_Arabic_Translator.this,
						TranslatorHistoryListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				English_Arabic_Translator.this.startActivity(intent);
			}
		});

		lin_back = findViewById(R.id.lin_back);
		lin_back.setOnClickListener(new OnClickListener() {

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

		// Dispatches every button registered with this listener by view id. The favorites, history
		// and back rows have their own anonymous listeners.
		switch (v.getId()) {

			case R.id.btn_mic:

				promptSpeechInput();
				break;
			case R.id.btn_speaker1:
				// Speaks only non-empty input. speakEnglish toggles, so a tap while speech is
				// playing stops it instead of restarting.
				String inputText = this.txtBoxSentence.getText().toString();
				if (!(inputText.equals(""))) {
					speakEnglish(inputText);
				}
				break;
			case R.id.btnRemove :
				txtBoxSentence.setText("");
				tvTranslation.setText("");
				// Clearing both views also fires the text watcher, which hides the clear button.
				// The keyboard is then toggled so the user can type again.
				showSoftKeyboard();
				break;
			case R.id.btnSearch :
				// Both non-empty input and an active network are required; otherwise a centred
				// toast names which one is missing. For example, "hello" while online starts a
				// TranslateTask with "hello" as its only parameter.
				if (!txtBoxSentence.getText().toString().isEmpty() || txtBoxSentence.getText().toString().length() !=0) {
					if (isOnline()) {
						try {

							TranslateTask mt = new TranslateTask();
							// The task is started before the keyboard is hidden, so an exception
							// while hiding is caught below without cancelling the request that is
							// already running.
							mt.execute(txtBoxSentence.getText().toString());

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Check Internet Connection..",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Write something..",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case R.id.btnCopy:

				// Copies only when the output holds text. Both toast messages are string
				// resources.
				if(tvTranslation.getText().equals("")){
					Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.msg_4),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else {
					clipboard.setPrimaryClip(ClipData.newPlainText("label", tvTranslation.getText().toString()));
					Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.copied),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}


				break;
			case R.id.btnShare:

				// The input and output are placed into the English and Arabic slots according to
				// isEnglish. For example, with isEnglish true, input "hello" and output X, share
				// receives english="hello" and arabic=X and builds "Arabic: X\n English: hello".
				String arabic = "";
				String english = "";

				if (isEnglish) {
					english = this.txtBoxSentence.getText().toString();
					arabic = this.tvTranslation.getText().toString();
				} else {
					arabic = this.txtBoxSentence.getText().toString();
					english = this.tvTranslation.getText().toString();
				}

				share(english, arabic);
				break;
			case R.id.btnToSpeach2:

				// A new engine is created on every tap; the previous one is shut down first. The
				// language is set only in onInit, which then speaks the translation, since the
				// speakArabic below usually runs before initialization completes.
				if (this.ttsArabic != null) {
					this.ttsArabic.shutdown();
				}
				this.ttsArabic = new TextToSpeech(English_Arabic_Translator.this,
						new TextToSpeech.OnInitListener() {

							@Override
							public void onInit(int status) {
								// The locale requested is Arabic (Saudi Arabia). Any result other
								// than the two handled errors, including LANG_AVAILABLE and its
								// country forms, speaks the output text as it stands when
								// initialization finishes.
								int result = ttsArabic
										.setLanguage(new Locale("ar", "SA"));
								if (result == TextToSpeech.LANG_MISSING_DATA) {

									Intent intent = new Intent();
									intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// setPackage limits the install request to the Google TTS app.
									// If that app is absent, the resulting
									// ActivityNotFoundException is caught and only printed.
									intent.setPackage("com.google.android.tts");
									try {
										English_Arabic_Translator.this
												.startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								} else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {

									// The engine is shut down, and setting null makes speakArabic
									// return early until the next tap builds another engine.
									ttsArabic.shutdown();
									ttsArabic = null;
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													"This language is not supported",
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();

								} else {
									speakArabic(tvTranslation.getText().toString());
								}
							}

						});

				String arabicText = this.tvTranslation.getText().toString();
				if (!(arabicText.equals(""))) {
					speakArabic(arabicText);
				}
				break;

			case R.id.btnAddToFavorites:

				saveFavorite();
				break;
		}

	}

	private void promptSpeechInput() {
		// The recognizer language follows isEnglish, either "en" or "ar_AE". The result comes back
		// to onActivityResult under request code 100.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en"
				: "ar_AE");

		try {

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
				// Only the first hypothesis is used, which is the recognizer's most confident one.
				// It replaces the input but does not start a translation; the user still taps
				// search.
				if (resultCode == RESULT_OK && null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					txtBoxSentence.setText(result.get(0));

				}
				break;
			}
			// Request code 1 expects an extras bundle with a string array "data", holding the
			// sentence at index 0 and its translation at index 1. Both views are restored and the
			// keyboard is hidden.
			case 1:
				if (resultCode == RESULT_OK && null != data) {
					Bundle bundle = data.getExtras();

					String[] arr = bundle.getStringArray("data");

					if (arr != null && arr.length > 0) {
						txtBoxSentence.setText(arr[0]);
						tvTranslation.setText(arr[1]);

						hideSoftKeyboard(txtBoxSentence);
					}

				}
				break;
		}
	}



	/**
	 * Returns true when the active network is connected or connecting. This checks local
	 * connectivity only, not whether the translation service can be reached.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Called only from TranslateTask after a non-empty result arrives. It does nothing if either
	 * box is empty, and otherwise stores the sentence, the translation, the isEnglish direction
	 * and the current time in milliseconds under "history".
	 */
	private void saveHistory() {
		if (!txtBoxSentence.getText().toString().equals("")
				&& !tvTranslation.getText().toString().equals("")) {
			databaseHelper.open(true);
			TranslationModel translation = new TranslationModel();
			translation.setSentence(txtBoxSentence.getText().toString());
			translation.setTranslation(tvTranslation.getText().toString());
			translation.setEnglish(isEnglish);
			translation.setTimestamp(System.currentTimeMillis());

			databaseHelper.addRecord(translation, "history");

		}

	}

	/**
	 * Builds the same record as saveHistory but stores it under "favorites". The boolean returned
	 * by addRecord chooses between the msg_2 and msg_3 toasts. Nothing happens when either box is
	 * empty.
	 */
	private void saveFavorite() {
		if (!txtBoxSentence.getText().toString().equals("")
				&& !tvTranslation.getText().toString().equals("")) {
			databaseHelper.open(true);
			TranslationModel translation = new TranslationModel();
			translation.setSentence(txtBoxSentence.getText().toString());
			translation.setTranslation(tvTranslation.getText().toString());
			translation.setEnglish(isEnglish);
			translation.setTimestamp(System.currentTimeMillis());


			if (databaseHelper.addRecord(translation, "favorites")) {
				Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.msg_2),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				btnFavorite.setImageResource(R.drawable.icon_unfavorite);

			} else {

				Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.msg_3),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				btnFavorite.setImageResource(R.drawable.icon_unfavorite);
			}
		}
	}

	private void hideSoftKeyboard(EditText editText) {
		this.imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * toggleSoftInput flips the keyboard's visibility, so calling this while the keyboard is
	 * already showing hides it.
	 */
	private void showSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Works as a toggle. If English is speaking it stops; else if Arabic is speaking that engine
	 * stops; only when both are silent does it speak. On Lollipop and later the four-argument
	 * speak is used with no params and no utterance id; older releases use the three-argument
	 * form.
	 */
	private void speakEnglish(String text) {
		if (this.ttsEnglish == null)
			return;

		if (this.ttsEnglish.isSpeaking()) {
			this.ttsEnglish.stop();
		} else if ((this.ttsArabic != null) && (this.ttsArabic.isSpeaking())) {

			ttsArabic.stop();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null,
						null);
				return;
			} else {
				ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null);

			}

		}
	}

	/**
	 * Mirrors speakEnglish for the Arabic engine. It returns early while ttsArabic is null, which
	 * is before the first tap or after an unsupported-language result.
	 */
	private void speakArabic(String text) {
		if (this.ttsArabic == null)
			return;

		if (this.ttsArabic.isSpeaking()) {
			this.ttsArabic.stop();
		} else if ((this.ttsEnglish != null) && (this.ttsEnglish.isSpeaking())) {
			this.ttsEnglish.stop();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ttsArabic.speak(text, TextToSpeech.QUEUE_FLUSH, null,
						null);
				return;
			} else {
				ttsArabic.speak(text, TextToSpeech.QUEUE_FLUSH, null);

			}

		}
	}

	private void share(String english, String arabic) {

		// The Arabic text always comes first, whatever the translation direction, and the body is
		// offered to any app that accepts plain text.
		String shareBody = "Arabic: " + arabic + "\n" + " English: " + english;
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic English Translator");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));	      				 		 
	}  


	@Override
	public void onResume() {
		
		// Font size and keyboard preference are read on every resume, so settings changed on
		// another screen apply as soon as the user returns here.
		int size = sessionManager.getFontSize();
		txtBoxSentence.setTextSize(size);
		tvTranslation.setTextSize(size);

		if (sessionManager.isShowKeyboard()) {
			this.txtBoxSentence.requestFocus();
			showSoftKeyboard();

		} else {
			hideSoftKeyboard(this.txtBoxSentence);
		}

		super.onResume();

	}

	@Override
	public void onDestroy() {
		// Each engine is stopped and shut down to release its connection to the speech service.
		// ttsArabic is null if the translation speaker was never tapped.
		if (this.ttsEnglish != null) {
			this.ttsEnglish.stop();
			this.ttsEnglish.shutdown();
		}
		if (this.ttsArabic != null) {
			this.ttsArabic.stop();
			this.ttsArabic.shutdown();

		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Hides the keyboard before the activity leaves the foreground.
		hideSoftKeyboard(this.txtBoxSentence);
		super.onPause();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	/**
	 * Takes the input text as params[0] and returns the Arabic translation, or null on a network
	 * or JSON failure. onPreExecute and onPostExecute run on the UI thread and show, then hide,
	 * progressBar1 around the request.
	 */
	private class TranslateTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost = new HttpPost(Conts_Activity.URLS);
				String encodedData = "";
				String encodedData1 = "";
				String encodedData2 = "";

				// The service host and key headers both come from Conts_Activity; the body is
				// form-encoded.
				httpPost.addHeader("x-rapidapi-host", Conts_Activity.HOST);
				httpPost.addHeader("x-rapidapi-key", Conts_Activity.KEYss);
				httpPost.addHeader("content-type",
						"application/x-www-form-urlencoded");

				httpPost.addHeader("http.protocol.content-charset", "utf-8");

				// Builds the form body in a fixed order. For example, "good morning" becomes
				// "from=en&text=good+morning&to=ar", because URLEncoder turns spaces into plus
				// signs.
				encodedData = "from=en&";
				encodedData1 += "text=" + URLEncoder.encode(params[0], "UTF-8");
				encodedData2 = "&to=ar";
				StringBuffer buffer = new StringBuffer(encodedData);
				buffer.append(encodedData1);
				buffer.append(encodedData2);

				StringEntity entity = new StringEntity(buffer.toString());
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity httpEntity = response.getEntity();
				String res = EntityUtils.toString(httpEntity);



				// The response is expected to have the shape {"translated_text":{"ar":"..."}}. A
				// missing object or key throws JSONException, which leads to the null return.
				JSONObject jsonObject = new JSONObject(res);

				JSONObject translatedText = jsonObject.getJSONObject("translated_text");

				String arabicText = translatedText.getString("ar");

				// round-trip the text through UTF-8
				ByteBuffer encodedText = StandardCharsets.UTF_8.encode(arabicText);
				return StandardCharsets.UTF_8.decode(encodedText).toString();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// A null result skips every UI and database update in onPostExecute except hiding the
			// progress bar.
			return null;
		}

		@Override
		protected void onPostExecute(String resultString) {

			progressBar1.setVisibility(View.GONE);
			// A null or empty result leaves the previous output in place and stores nothing.
			if (!TextUtils.isEmpty(resultString)) {

				tvTranslation.setText(resultString);
				// Each pair is written with Global.lan1 "en", Global.lan2 "ar" and fav "0".
				// Because of the UNIQUE(strlang1, strlang2) constraint and CONFLICT_REPLACE,
				// translating the same pair again replaces its row and resets fav to "0".
				adp.openToWrite();
				if (resultString.length() != 0) {

					adp.insert(txtBoxSentence.getText().toString().trim(),
							resultString.trim(), Global.lan1, Global.lan2, "0");
					adp.close();
				}

				// Runs after tvTranslation has been set, because saveHistory reads the translation
				// back from the view.
				saveHistory();
			}
		}

	}


}
