/*
 * Both buttons close this prompt. Only the yes button also sends the close broadcast, so that
 * whichever screen registered for that action can shut down as well.
 */
package arabic.english.translator.appcompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to exit. Yes closes the start screen through its ACTION_CLOSE broadcast; no returns
 * to it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
        LinearLayout yes = findViewById(R.id.lin_exit_yes);
        LinearLayout no = findViewById(R.id.lin_exit_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is implicit: only receivers registered for exactly this action
                // string react to it.
                sendBroadcast(new Intent(First_TaptoStart_Activity.ACTION_CLOSE));
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
