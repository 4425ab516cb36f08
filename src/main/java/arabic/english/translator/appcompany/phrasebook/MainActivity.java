/*
 * Shows the phrasebook's list of topics and optionally an adaptive banner ad, and opens the phrase
 * screen for the tapped topic. onCreate first reads ad preferences and builds the banner, then
 * sets up the toolbar, then loads the English catalog from the database into lstCatalog. It hands
 * lstCatalog to AdapterCatalog along with the two fixed arrays of labels and drawables. The click
 * handler reads from that same list, so the list must stay unchanged while the screen is shown.
 * The options menu starts consent, privacy, mail, share and rate screens, and the last two check
 * connectivity first.
 */
package arabic.english.translator.appcompany.phrasebook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arabic.english.translator.appcompany.AppCompany_const;
import arabic.english.translator.appcompany.ChangeConsent_Activity;
import arabic.english.translator.appcompany.PrefManager;
import arabic.english.translator.appcompany.Privacy_Policy_activity;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Activity.PhrasesDetailActivity;
import arabic.english.translator.appcompany.Model.PhrasesCategoryListModel;
import arabic.english.translator.appcompany.Util.RecyclerTouchListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * List view for the catalog, filled by AdapterCatalog and watched by RecyclerTouchListener for
     * taps.
     */
    private RecyclerView grdCatalog;
    /**
     * Catalog rows read once in onCreate; the click handler indexes it by adapter position to
     * build the extras for PhrasesDetailActivity.
     */
    private ArrayList<PhrasesCategoryListModel> lstCatalog;
    private DatabaseHandlerClass dbHandler;
    private AdapterCatalog adapterCatalog;

    /**
     * 78 fixed topic labels, handed to AdapterCatalog next to lstCatalog and imgphrase.
     */
    String[] strnamehindi={
            "اشخاص",
            "أفراد الأسرة" ,
            "التعرف على الآخرين",
            "في المدرسة",
            "البلدان واللغات",
            "قراءة وكتابة",
            "أعداد",
            "الوقت",
            "أيام الأسبوع",
            "أمس - اليوم - غدا",
            "الشهور",
            "مشروبات",
            "أنشطة",
            "الألوان",
            "الفواكه والطعام",
            "المواسم والطقس",
            "حول المنزل",
            "تنظيف المنزل",
            "في المطبخ",
            "حديث قصير",
            "تعلم لغات أجنبية",
            "موعد ",
            "في المدينة",
            "في الطبيعة",
            "في الفندق - الوصول",
            "في الفندق - شكاوى",
            "في المطعم",
            "في محطة القطار",
            "في القطار" ,
            "في المطار" ,
            "وسائل النقل العامة" ,
            "على الطريق ",
            "في سيارة أجرة",
            "انهيار السيارة",
            "السؤال عن الاتجاهات",
            "أين هو ... ؟",
            "جولة في المدينة",
            "في حديقة الحيوان",
            "الخروج في المساء",
            "في السينما" ,
            "في المرقص" ,
            "إعداد رحلة",
            "أنشطة العطلات" ,
            "رياضات",
            "في حمام السباحة",
            "تشغيل المهمات" ,
            "في متجر" ,
            "محلات",
            "التسوق",
            "العمل" ,
            "مشاعر",
            "عند الطبيب",
            "أجزاء من الجسم",
            "في مكتب البريد",
            "في البنك",
            "الأعداد الترتيبية",
            "يسأل اسئلة",
            "نفي",
            "ضمائر الملكية ",
            "كبيرة - صغيرة ",
            "بحاجة إلى - تريد ",
            "أن مثل شيء",
            "تريد شيئا",
            "أن تفعل شيئا / يجب",
            "ليسمح لل",
            "يسأل عن شئ ما",
            "اعطاء الاسباب",
            "الصفات",
            "فعل ماضي",
            "أسئلة - الماضي الماضي",
            "الماضي من الأفعال مشروطة" ,
            "صيغة الامر",
            "العبارات الثانوية: ذلك" ,
            "الجمل الفرعية: إذا",
            "العطف" ,
            "وصلات مزدوجة",
            "مضاف" ,
            "الضمائر"};

    /**
     * 78 drawable ids, the same count as strnamehindi, passed together with it to AdapterCatalog;
     * adding or removing a topic means editing both arrays.
     */
    int[]imgphrase={
            R.drawable.pharses1 ,
            R.drawable.phrases2 ,
            R.drawable.phrases3 ,
            R.drawable.phrases4 ,
            R.drawable.phrases5 ,
            R.drawable.phrases6 ,
            R.drawable.phrases7 ,
            R.drawable.phrases8,
            R.drawable.phrases9 ,
            R.drawable.phrases10 ,
            R.drawable.phrases11 ,
            R.drawable.phrases12 ,
            R.drawable.phrases13 ,
            R.drawable.phrases14 ,
            R.drawable.phrases15,
            R.drawable.phrases16 ,
            R.drawable.phrases17 ,
            R.drawable.phrases18 ,
            R.drawable.phrases19 ,
            R.drawable.phrases20 ,
            R.drawable.phrases21 ,
            R.drawable.phrases22 ,
            R.drawable.phrases23 ,
            R.drawable.phrases24 ,
            R.drawable.phrases25 ,
            R.drawable.phrases26 ,
            R.drawable.phrases27 ,
            R.drawable.phrases28 ,
            R.drawable.phrases29 ,
            R.drawable.phrases30 ,
            R.drawable.phrases31 ,
            R.drawable.phrases32,
            R.drawable.phrases33 ,
            R.drawable.phrases34 ,
            R.drawable.phrases35 ,
            R.drawable.phrases36,
            R.drawable.phrases37 ,
            R.drawable.phrases38 ,
            R.drawable.phrases39 ,
            R.drawable.phrases40 ,
            R.drawable.phrases41 ,
            R.drawable.phrases42 ,
            R.drawable.phrases43 ,
            R.drawable.phrases44 ,
            R.drawable.phrases45 ,
            R.drawable.phrases46 ,
            R.drawable.phrases47 ,
            R.drawable.phrases48 ,
            R.drawable.phrases49 ,
            R.drawable.phrases50 ,
            R.drawable.phrases51 ,
            R.drawable.phrases52 ,
            R.drawable.phrases53 ,
            R.drawable.phrases54 ,
            R.drawable.phrases55,
            R.drawable.phrases56 ,
            R.drawable.phrases57 ,
            R.drawable.phrases58 ,
            R.drawable.phrases59,
            R.drawable.phrases60 ,
            R.drawable.phrases61 ,
            R.drawable.phrases62,
            R.drawable.phrases63,
            R.drawable.phrases64 ,
            R.drawable.phrases65 ,
            R.drawable.phrases66,
            R.drawable.phrases67,
            R.drawable.phrases68 ,
            R.drawable.phrases69 ,
            R.drawable.phrases70 ,
            R.drawable.phrases71 ,
            R.drawable.phrases72 ,
            R.drawable.phrases73 ,
            R.drawable.phrases74 ,
            R.drawable.phrases75 ,
            R.drawable.phrases76 ,
            R.drawable.phrases77 ,
            R.drawable.phrases78
            };


    /**
     * Set to this activity in onCreate and later used for getPackageName when the share and rate
     * links are built.
     */
    Context context;
    SharedPreferences spref;
    PrefManager prefManager;

    /**
     * Read from the "pref_ads" file; 0, which is also the value when the key is absent, gives a
     * standard ad request, and any other value gives a non-personalised one.
     */
    int ads_const;



    /**
     * The container found by id R.id.adView; the AdView is created in code and added to it, not
     * declared in the layout.
     */
    RelativeLayout layout;


    /**
     * Builds the extras that mark an AdMob request as non-personalised by setting "npa" to "1"; it
     * is used only when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();

        extras.putString("npa", "1");

        return extras;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Converts the width from pixels to density-independent units, because the adaptive size
        // call expects dp; for example 1080 px at density 2.75 gives 392.7, which the cast
        // truncates to 392.
        int adWidth = (int) (outMetrics.widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById below, or the lookups return null.
        setContentView(R.layout.phrases_list_activity);

        // Private preference file holding the ad choice; only ads_const is read from it here.
        spref=getSharedPreferences("pref_ads",MODE_PRIVATE);
        ads_const=spref.getInt("ads_const",0);



        layout=findViewById(R.id.adView);

        // The banner is built only when prefManager.getvalue() is false and
        // AppCompany_const.isActive_adMob is true; otherwise no AdView is ever added.
        prefManager = new PrefManager(this);

        if (!prefManager.getvalue() && AppCompany_const.isActive_adMob) {
            if (ads_const == 0) {
                AdView adView = new AdView(this);

                // The size is set before the ad unit and before loadAd, because an AdView needs
                // both a size and a unit id before a request can be made.
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);

                // Adding the view before loadAd lets the ad show in place as soon as it arrives,
                // without a later layout step.
                layout.addView(adView);

                // Start loading the ad in the background.
                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
            } else {
                // Same setup as the branch above; only the request differs, since it carries the
                // non-personalised extras bundle for AdMobAdapter.
                AdView adView = new AdView(this);

                adView.setAdSize(getAdSize());
                adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);

                layout.addView(adView);

                // Start loading the non-personalised ad in the background.

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView.loadAd(adRequest);

            }
        }

        context=MainActivity.this;
        Toolbar toolBar=findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it; the up arrow sends android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        grdCatalog = findViewById(R.id.recycler_view);

            dbHandler = new DatabaseHandlerClass(MainActivity.this);
            //load the English catalog list from the database
            try {
                dbHandler.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dbHandler.openDataBase();
            lstCatalog = dbHandler.getCatalogByLangCode("en");
            dbHandler.close();
            // The adapter receives the database list and both fixed arrays; how it pairs them per
            // row is decided inside AdapterCatalog.
            adapterCatalog = new AdapterCatalog(MainActivity.this, lstCatalog, strnamehindi,imgphrase);
            grdCatalog.setLayoutManager(new LinearLayoutManager(this));
            // Declares that item changes will not resize the RecyclerView itself, which lets it
            // skip a full layout pass on updates.
            grdCatalog.setHasFixedSize(true);
            grdCatalog.setItemAnimator(new DefaultItemAnimator());
            grdCatalog.setAdapter(adapterCatalog);

            // Taps come through RecyclerTouchListener and not through per-row listeners; the
            // position it reports is used directly as an index into lstCatalog.
            grdCatalog.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, grdCatalog, new RecyclerTouchListener.ClickListener() {

                @Override
                public void onClick(View view, final int position) {

                    //Values are passed to the phrase book activity
                    Bundle bundle = new Bundle();
                    // The phrase screen gets the category id, name and image from the tapped row,
                    // plus a fixed pair of "en" as the input language and "ar" as the output.
                    bundle.putInt("catid", lstCatalog.get(position).getCatID());
                    bundle.putString("catname", lstCatalog.get(position).getCatName());
                    bundle.putString("inlang", "en");
                    bundle.putString("outlang","ar");
                    bundle.putString("image",lstCatalog.get(position).getCatImageUrl());
                    Intent category = new Intent(MainActivity.this, PhrasesDetailActivity.class);
                    category.putExtras(bundle);
                    startActivity(category);

                }
                // Long presses are received but do nothing.
                @Override
                public void onLongClick(View view, int position) {
                }
            }));
                }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the event is consumed; ids not listed fall through to
        // the superclass.
        switch(item.getItemId()){
            case R.id.change_consent:
                Intent consent=new Intent(MainActivity.this, ChangeConsent_Activity.class);
                // CLEAR_TOP reuses an existing instance of the target activity in the task and
                // removes any activities above it.
                consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(consent);
                return true;
                
            case R.id.privacy:
                Intent privacy=new Intent(MainActivity.this, Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
                return true;

            case R.id.contact:
                // The "message/rfc822" type limits the chooser to mail apps, with the address
                // filled in and subject and body left empty.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                // With no app able to handle the intent, startActivity throws
                // ActivityNotFoundException; it is caught and logged, so the tap does nothing
                // visible.
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;

            case R.id.share:
                // Share and rate both need a network; without one the user sees a centred short
                // toast and no chooser opens.
                if (isOnline()) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // The message ends with a store link built from the running app's package
                    // name, so it follows any change of application id.
                    i.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Arabic English Translator application. Check it out:"
                            + "http://play.google.com/store/apps/details?id="
                            + context.getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(i, "Share with Friends"));
                } else {
                    Toast toast= Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.rate:
                if (isOnline()) {
                    Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + context.getPackageName()));
                    rateintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK opens the store page in its own task, separate from this app's back
                    // stack.
                    rateintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateintent);
                } else {
                    Toast toast= Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the system back key.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);


        }

    }

    /**
     * Returns true when an active network is connected or still connecting; when there is no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // finish is called explicitly after the default back handling, so this screen always
        // closes on back.
        finish();
    }
}
