/*
 * Shows a scrollable list of phrase categories read from the local database and opens a detail
 * screen for the tapped one. onCreate logs an analytics event, sets up the toolbar, may add a
 * banner ad, then loads the category rows for language code "en" and closes the database. It hands
 * those rows to the adapter along with the two fixed arrays below. The tap handler looks up the
 * model at the tapped position and passes its id, name and image, with a fixed en-to-ar language
 * pair, to PhrasesDetailActivity. The options menu handles up navigation, rate, share, contact and
 * privacy, and only rate and share check isOnline first.
 */
package arabic.english.translator.appcompany.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arabic.english.translator.appcompany.Adapter.PhrasesCategoryListAdapter;
import arabic.english.translator.appcompany.AppCompany_const;
import arabic.english.translator.appcompany.DatabasePackage.DatabaseHandlerClass;
import arabic.english.translator.appcompany.Model.PhrasesCategoryListModel;
import arabic.english.translator.appcompany.PrefManager;
import arabic.english.translator.appcompany.Privacy_Policy_activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.RecyclerTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen state is built once in onCreate; no field is reloaded later, so the list shown is the one
 * read when the activity was created.
 */
public class PhrasesCategoryListActivity extends AppCompatActivity {
    /**
     * The category list view; it gets its layout manager, animator, adapter and touch listener in
     * onCreate.
     */
    private RecyclerView grdCatalog;
    private PhrasesCategoryListAdapter phrasesCategoryListAdapter;

    /**
     * Rows returned by getCatalogByLangCode("en"). The click handler indexes this list by adapter
     * position, so it must stay in the same order the adapter was given.
     */
    private ArrayList<PhrasesCategoryListModel> lstPhrasesCategoryListModel;
    Context context;
    PrefManager prefManager;
    RelativeLayout layout;
    FirebaseAnalytics mFirebaseAnalytics;
    private DatabaseHandlerClass dbHandler;
    /**
     * Holds 78 labels, the same count as imgphrase. Both are passed to the adapter next to the
     * database rows, so adding or reordering an entry here needs the matching change in imgphrase
     * to keep labels and images paired by index.
     */
    String strnamehindi[] = {"اشخاص","أفراد الأسرة","التعرف على الآخرين","في المدرسة","البلدان واللغات","قراءة وكتابة","أعداد","الوقت","أيام الأسبوع","أمس - اليوم - غدا","الشهور","مشروبات","أنشطة","الألوان","الفواكه والطعام","المواسم والطقس","حول المنزل","تنظيف المنزل","في المطبخ","حديث قصير","تعلم لغات أجنبية","موعد ","في المدينة","في الطبيعة","في الفندق - الوصول","في الفندق - شكاوى","في المطعم","في محطة القطار","في القطار","في المطار","وسائل النقل العامة","على الطريق ","في سيارة أجرة","انهيار السيارة","السؤال عن الاتجاهات","أين هو ... ؟","جولة في المدينة","في حديقة الحيوان","الخروج في المساء","في السينما","في المرقص","إعداد رحلة","أنشطة العطلات","رياضات","في حمام السباحة","تشغيل المهمات","في متجر","محلات","التسوق","العمل","مشاعر","عند الطبيب","أجزاء من الجسم","في مكتب البريد","في البنك","الأعداد الترتيبية","يسأل اسئلة","نفي","ضمائر الملكية ","كبيرة - صغيرة ","بحاجة إلى - تريد ","أن مثل شيء","تريد شيئا","أن تفعل شيئا / يجب","ليسمح لل","يسأل عن شئ ما","اعطاء الاسباب","الصفات","فعل ماضي","أسئلة - الماضي الماضي","الماضي من الأفعال مشروط","صيغة الامر","العبارات الثانوية: ذلك","الجمل الفرعية: إذا","العطف","وصلات مزدوجة","مضاف","الضمائر"};



    /**
     * 78 drawable ids, one per label in strnamehindi, in the same order.
     */
    int[] imgphrase =
            {
                    R.drawable.pharses1,
                    R.drawable.phrases2,
                    R.drawable.phrases3,
                    R.drawable.phrases4,
                    R.drawable.phrases5,
                    R.drawable.phrases6,
                    R.drawable.phrases7,
                    R.drawable.phrases8,
                    R.drawable.phrases9,
                    R.drawable.phrases10,
                    R.drawable.phrases11,
                    R.drawable.phrases12,
                    R.drawable.phrases13,
                    R.drawable.phrases14,
                    R.drawable.phrases15,
                    R.drawable.phrases16,
                    R.drawable.phrases17,
                    R.drawable.phrases18,
                    R.drawable.phrases19,
                    R.drawable.phrases20,
                    R.drawable.phrases21,
                    R.drawable.phrases22,
                    R.drawable.phrases23,
                    R.drawable.phrases24,
                    R.drawable.phrases25,
                    R.drawable.phrases26,
                    R.drawable.phrases27,
                    R.drawable.phrases28,
                    R.drawable.phrases29,
                    R.drawable.phrases30,
                    R.drawable.phrases31,
                    R.drawable.phrases32,
                    R.drawable.phrases33,
                    R.drawable.phrases34,
                    R.drawable.phrases35,
                    R.drawable.phrases36,
                    R.drawable.phrases37,
                    R.drawable.phrases38,
                    R.drawable.phrases39,
                    R.drawable.phrases40,
                    R.drawable.phrases41,
                    R.drawable.phrases42,
                    R.drawable.phrases43,
                    R.drawable.phrases44,
                    R.drawable.phrases45,
                    R.drawable.phrases46,
                    R.drawable.phrases47,
                    R.drawable.phrases48,
                    R.drawable.phrases49,
                    R.drawable.phrases50,
                    R.drawable.phrases51,
                    R.drawable.phrases52,
                    R.drawable.phrases53,
                    R.drawable.phrases54,
                    R.drawable.phrases55,
                    R.drawable.phrases56,
                    R.drawable.phrases57,
                    R.drawable.phrases58,
                    R.drawable.phrases59,
                    R.drawable.phrases60,
                    R.drawable.phrases61,
                    R.drawable.phrases62,
                    R.drawable.phrases63,
                    R.drawable.phrases64,
                    R.drawable.phrases65,
                    R.drawable.phrases66,
                    R.drawable.phrases67,
                    R.drawable.phrases68,
                    R.drawable.phrases69,
                    R.drawable.phrases70,
                    R.drawable.phrases71,
                    R.drawable.phrases72,
                    R.drawable.phrases73,
                    R.drawable.phrases74,
                    R.drawable.phrases75,
                    R.drawable.phrases76,
                    R.drawable.phrases77,
                    R.drawable.phrases78};

    /**
     * Builds an adaptive anchored banner size whose width is the screen width in
     * density-independent units rather than pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // The metrics are filled in place by getMetrics; the new object starts empty.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero, e.g. 1080 px at density 2.75 gives 392.7, so adWidth is
        // 392.
        int adWidth = (int) (widthPixels / density);

        // Adaptive anchored banner size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Order matters here: the content view must be set before any findViewById call, and
     * setSupportActionBar must run before getSupportActionBar is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrases_list_activity);
        // Instantiate the FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Log an Analytics event when the phrases screen is opened
        int screenOpenId = 6;
        Bundle openPhrasesScreenParams = new Bundle();
        // The event carries the screen id under a single int key so analytics can tell this
        // screen's opens apart from others.
        openPhrasesScreenParams.putInt("ArEnTranOpenPhrasesScreenId", screenOpenId);
        mFirebaseAnalytics.logEvent("ArEnTranOpenPhrasesScreen", openPhrasesScreenParams);
        // Kept so the menu handlers can read the package name for the store link and share text.
        context = PhrasesCategoryListActivity.this;
        Toolbar mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        prefManager = new PrefManager(this);
        // Admob Banner Adapter
        layout = findViewById(R.id.adView);

        // The banner is added only when the preference value is false and ads are switched on in
        // AppCompany_const; otherwise the adView container stays empty.
        if (!prefManager.getvalue()){
            // Admob Banner Adapter
            if (AppCompany_const.isActive_adMob) {
                AdView adView = new AdView(PhrasesCategoryListActivity.this);
                // The size is worked out once, for the orientation in effect when the activity is
                // created.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }
        }


        grdCatalog = findViewById(R.id.recycler_view);

        // The database is opened, queried and closed before the adapter is built; the returned
        // list is the adapter's data source after the handler is closed.
        dbHandler = new DatabaseHandlerClass(this);
        try {
            dbHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHandler.openDataBase();
        lstPhrasesCategoryListModel = dbHandler.getCatalogByLangCode("en");
        dbHandler.close();


        // The adapter gets the database rows and both fixed arrays; how it combines them is
        // decided inside the adapter.
        phrasesCategoryListAdapter = new PhrasesCategoryListAdapter(this, lstPhrasesCategoryListModel, strnamehindi, imgphrase);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        grdCatalog.setLayoutManager(mLayoutManager);
        // Declares that item changes do not alter the list view's own size, so adapter updates
        // need not remeasure it.
        grdCatalog.setHasFixedSize(true);
        grdCatalog.setItemAnimator(new DefaultItemAnimator());
        grdCatalog.setAdapter(phrasesCategoryListAdapter);

        // Taps are caught through an item touch listener instead of click handlers on each row
        // view.
        grdCatalog.addOnItemTouchListener(new RecyclerTouchListener(this, grdCatalog, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle blst = new Bundle();
                // The position reported by the listener indexes lstPhrasesCategoryListModel
                // directly, so it assumes one list row per model entry in the same order.
                blst.putInt("catid", lstPhrasesCategoryListModel.get(position).getCatID());
                blst.putString("catname", lstPhrasesCategoryListModel.get(position).getCatName());
                // Input and output languages are fixed as "en" and "ar" for every category.
                blst.putString("inlang", "en");
                blst.putString("outlang", "ar");
                blst.putString("image", lstPhrasesCategoryListModel.get(position).getCatImageUrl());
                Intent phrasesDetailActivityIntent = new Intent(PhrasesCategoryListActivity.this, PhrasesDetailActivity.class);
                phrasesDetailActivityIntent.putExtras(blst);
                startActivity(phrasesDetailActivityIntent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Enables the decor view's drawing cache and crops a fixed region from it that starts just
     * under the status bar. With a status bar height of 63, the crop starts at y=63 with height
     * 137, so it always ends at row 200 and is 150 wide. Bitmap.createBitmap throws
     * IllegalArgumentException if the status bar is 200 or taller, because the height would not be
     * positive.
     */
    public static Bitmap snapShotWithoutStatusBar(Activity act) {
        View decorView = act.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();

        Rect frame = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;

        int width = 150;
        int height = 200;

        // The crop is made before the drawing cache is destroyed on the next line.
        Bitmap ret = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        decorView.destroyDrawingCache();
        return ret;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.change_consent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection as consumed; any other id goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key, which also finishes this
                // activity.
                onBackPressed();
                return true;
            case R.id.rate:
                // When offline, the store page is not opened and a centred short toast is shown
                // instead.
                if (isOnline()==true){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    // NEW_TASK starts the store view in a separate task from this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else{
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()==true){
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The plain-text type lets any app that accepts text appear in the chooser.
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Arabic English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                }
                else{
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);
                // This type narrows the chooser to apps that handle mail messages; subject and
                // body start empty.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the intent, the exception is only printed and the menu still
                // reports the item as handled.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;

            case R.id.privacy:
                Intent privacyintent = new Intent(this, Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing privacy screen in the back stack instead of
                // stacking a second one.
                privacyintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyintent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Called both by the system back key and by the toolbar's home item, and finishes the activity
     * after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
