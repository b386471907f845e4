/*
 * Turns incoming data messages into system notifications that open MainActivity. onMessageReceived
 * acts only when the payload has a post_id, parses both ids and passes every field to
 * createNotification. That method builds the PendingIntent, creates the channel on Android O and
 * later, and optionally swaps in a picture fetched by fetchBitmap. It then posts the notification
 * under the post id, and the picture download runs synchronously inside that call.
 */
package com.admin.shortgod;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data;

        // Messages with an empty data map, such as notification-only payloads, are ignored here.
        if (remoteMessage.getData().size() > 0) {
            data = remoteMessage.getData();
            Log.d("onMessageFirebase: ", remoteMessage.getData().toString());

            if (data.get("post_id") != null) {
                String unique_id = data.get("unique_id");
                String notif_title = data.get("title");
                String notif_message = data.get("message");
                String big_image = data.get("big_image");
                String link = data.get("link");
                String post_id = data.get("post_id");

                // Long.parseLong throws NumberFormatException when unique_id or post_id is missing
                // or not a decimal integer, so both must be sent as numbers.
                createNotification(Long.parseLong(unique_id), notif_title, notif_message, big_image, link, Long.parseLong(post_id));
            }
        }
    }

    private void createNotification(long uniqueId, String title, String message, String big_image, String link, long post_id) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("post_id", post_id);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        // A service has no task of its own, so NEW_TASK is required, and CLEAR_TASK makes the
        // opened MainActivity the only activity in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Casting the current time to int gives each notification its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The app name doubles as channel id and channel name, so the builder and the channel
        // created below match.
        String channelId = getApplicationContext().getString(R.string.app_name);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getNotificationIcon(mBuilder))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.shortgod))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);

        // Before N the framework's PRIORITY_MAX is used and from N on the compat PRIORITY_HIGH;
        // from O on, the channel's IMPORTANCE_HIGH governs instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        } else {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setVibrate(new long[]{100L, 200L, 300L, 400L});

        // Re-creating an existing channel keeps its user-chosen settings, so this runs for every
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, this.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.shouldShowLights();
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);
        }

        // A successful download replaces the BigTextStyle set above with BigPictureStyle;
        // otherwise the long-text layout stays.
        if (big_image != null && !big_image.isEmpty()) {
            Bitmap bitmap = fetchBitmap(big_image);
            if (bitmap != null) {
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }
        }
        // post_id truncated to int is the notification id, so a later message with the same post
        // id replaces the one shown.
        manager.notify((int) post_id, mBuilder.build());
    }

    /**
     * Sets the accent colour on Lollipop and later as a side effect on the builder, then returns
     * the small icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_500));
        }
        return R.drawable.shortgod;
    }
    /**
     * Returns null for a null url, for any IOException (a malformed url included) or when
     * decodeStream cannot decode the body. The stream closes before the connection is
     * disconnected.
     */
    private Bitmap fetchBitmap(String image_url) {
        try {
            if (image_url != null) {

                URL url = new URL(image_url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                // 5000 ms for the connect and for each read keeps the download within the short
                // time the message handling is given.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
