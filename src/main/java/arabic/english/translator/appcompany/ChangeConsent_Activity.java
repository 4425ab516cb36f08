/*
 * Finds out the user's consent region through the consent SDK and records the ad personalization
 * choice that Ads_Class reads. The choice is stored as "ads_const" in the "pref_ads" preferences:
 * 0 for personalized and 1 for non-personalized. Outside the EEA, 0 is stored with no prompt.
 * Inside the EEA, or when the location is unknown, a dialog asks the user, and either answer saves
 * the choice and finishes the activity. If the consent update fails, the stored value stays as it
 * was.
 */
package arabic.english.translator.appcompany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ChangeConsent_Activity extends AppCompatActivity {
    TextView txt_consent;
    SharedPreferences spref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent);
        txt_consent=findViewById(R.id.txt_consent);

        spref=getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // One editor is reused for every write. commit saves synchronously before the activity
        // finishes.
        editor=spref.edit();
        ConsentInformation consentInformation = ConsentInformation.getInstance(ChangeConsent_Activity.this);
        String[] publisherIds = {"pub-0000000000000000"};
        // The request is asynchronous, so the screen is shown first and the callbacks update it
        // later.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // The raw consent status is shown briefly to the user.
                Toast toast = Toast.makeText(getApplicationContext(), consentStatus.toString(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                ConsentInformation consentInformation1 = ConsentInformation.getInstance(getBaseContext());
                // This is true both inside the EEA and when the location cannot be determined, so
                // both cases get the dialog.
                if (consentInformation1.isRequestLocationInEeaOrUnknown()) {
                    txt_consent.setText("You are in EEA Country");
                    showConsentDialog();

                }
                else {
                    txt_consent.setText("You are in  NOT EEA Country");
                    // No prompt is needed here, so personalized ads are recorded directly.
                    editor.putInt("ads_const",0);
                    editor.commit();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }
    private void showConsentDialog() {
        final Dialog dialog = new Dialog(ChangeConsent_Activity.this);
        dialog.setContentView(R.layout.consent_form);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the dialog are ignored, so the user answers through the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout yes =  dialog.findViewById(R.id.lin_yes);
        LinearLayout no =  dialog.findViewById(R.id.lin_no);
        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);
        // The text is styled as a link, but the click listener below opens the in-app policy
        // screen.
        txt_privacy.setText(Html.fromHtml("<a href='https://policy.example/privacypolicy'>" + "Learn how our partners will collect and use data under our Privacy Policy." + "</a>"));
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class);
                // CLEAR_TOP brings an existing policy screen in the task forward and clears
                // whatever sits above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes stores 0 (personalized). Ads_Class reads the value when constructed, so only
                // ad instances created later use it.
                editor.putInt("ads_const",0);
                editor.commit();
                Toast toast = Toast.makeText(getApplicationContext(), "PERSONALIZED", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                dialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No stores 1, which makes Ads_Class add the non-personalized extras to its
                // requests.
                editor.putInt("ads_const",1);
                editor.commit();
                Toast toast = Toast.makeText(getApplicationContext(), "NON PERSONALIZED", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                dialog.dismiss();
                finish();

            }
        });

        dialog.show();


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
