/*
 * Turns incoming Firebase messages that carry a notification part into a system notification that
 * opens Splash. The message's "picture" data is passed along as an extra and, when present,
 * downloaded to show as a big picture. Each refreshed token is saved to private preferences named
 * "_" under the key "fb".
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.safedk.android.internal.partials.FirebaseCloudMessagingNetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Counts notifications shown by this service instance and feeds the badge number; it starts
     * again at 0 when a new service object is created.
     */
    public int notificationCount = 0;

    public static String emptyToken = "";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> data = message.getData();
        Log.e("kkk", message.getFrom() + "");
        // A data-only message has no notification part to show.
        if (notification != null) {
            showNotification(notification, data);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        SharedPreferences sharedPreferences = getSharedPreferences("_", MODE_PRIVATE);
        sharedPreferences.edit().putString("fb", token).apply();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public final void showNotification(RemoteMessage.Notification notification, Map<String, String> map) {
        Bundle bundle = new Bundle();
        // Without a "picture" key, map.get returns null and the extra is stored as null.
        bundle.putString("picture", map.get("picture"));

        Intent intent = new Intent(this, Splash.class);
        intent.putExtras(bundle);
        // If Splash is already at the top of its task, it gets the intent in onNewIntent instead
        // of a new instance; any activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("notificationname", notification.getTitle());

        // FLAG_ONE_SHOT lets the PendingIntent fire once, and no mutability flag is given, which
        // is what the lint suppression covers.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                getString(R.string.default_notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setColor(getResources().getColor(R.color.teal_700))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setNumber(++notificationCount)
                .setSmallIcon(R.mipmap.ic_launcher);

        try {
            // The image downloads synchronously inside the callback. A malformed URL throws
            // MalformedURLException, an IOException, so it is only logged and the notification
            // still shows without the picture.
            String picture = map.get("picture");
            if (picture != null && !"".equals(picture)) {
                URL url = new URL(picture);
                try (InputStream stream = FirebaseCloudMessagingNetworkBridge.urlConnectionGetInputStream(url.openConnection())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(notification.getBody()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only if its channel exists. Creating the channel
        // again with the same id is allowed on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Firebase Cloud Messaging");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each notification replace the previous one, while the badge number
        // keeps rising: 1, 2, 3.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
