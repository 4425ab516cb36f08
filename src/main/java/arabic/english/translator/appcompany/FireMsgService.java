/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification
 * whose tap opens SplashActivity. Data-only messages are ignored. Each notification reuses one
 * fixed ID, so a new message replaces the one still shown rather than stacking.
 */
package arabic.english.translator.appcompany;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireMsgService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages carry no notification payload to display
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }
        Intent i = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes any activities above an existing SplashActivity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent;

        // One number is both the PendingIntent request code and the notification ID.
        int id = 2989;
        // From API 31 a PendingIntent must declare mutability; older versions get a one-shot
        // intent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_MUTABLE);
        } else {
            pIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification shows only on a channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so doing this on every
            // message is harmless.
            manager.createNotificationChannel(new NotificationChannel("messages", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "messages");
        builder.setSmallIcon(R.drawable.icon128);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon128)).setContentTitle("Arabic English Translator")
                .setContentText(notification.getBody()).setAutoCancel(true).setContentIntent(pIntent);
        manager.notify(id, builder.build());
    }
}
