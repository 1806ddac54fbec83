/*
 * Builds and posts one download notification through the Android notification manager, with an
 * optional 0–100 progress bar. configure must run first: it gets the manager, on Android O and
 * later creates a new channel, and prepares the shared builder that the setters then change. Every
 * post uses the same id, so each one replaces the last, and finish posts once more before
 * cancelling. Channel fields are static, so they carry over between instances.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class DownloadNotifier {
    public static int NOTIFICATION_ID = 1234;
    public static String channelId ="FirNotification";
    public static String channelName = "FirUpdater";
    /**
     * Starts at zero; each createChannel call on Android O or later increments it.
     */
    public static int channelCounter;
    public static String lastChannelId = "FirNotification";
    public Context context;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public DownloadNotifier configure(Context context, boolean progress){
        this.context=context;
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before the builder is made, so the builder picks up the new
        // channelId.
        createChannel();
        builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        Drawable icon = IconProvider.getIcon(context);
        // Only bitmap drawables give a large icon; any other drawable leaves it unset.
        if(icon!=null && icon instanceof BitmapDrawable)
        {
            builder.setLargeIcon(((BitmapDrawable) icon).getBitmap());
        }

        builder.setOngoing(false);
        builder.setAutoCancel(true);

        if(progress) {
            // Maximum 100 and determinate, so setProgress values act as percentages.
            builder.setProgress(100, 0, false);
        }
        builder.setWhen(System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setFullScreenIntent(pendingIntent, false);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        builder.setVibrate(new long[]{0L});
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        return this;
    }
    public void setTitle(String title){
        builder.setContentTitle(title);
    }
    public final void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Replace the previous channel with a freshly numbered one so the channel settings below take effect
            notificationManager.deleteNotificationChannel(lastChannelId);
            channelCounter++;
            // Appends to the current id, not the base, so ids grow: the first call gives
            // FirNotification1 and the second gives FirNotification12.
            channelId=channelId+""+channelCounter;
            channelName=channelName+""+channelCounter;
            lastChannelId=channelId;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            notificationManager.createNotificationChannel(channel);
        }
    }
    public void showNotification(){
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
    public void setText(String message){
        builder.setContentText(message);
    }
    public void finish(){
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // Cancels the notification just posted, using the same id.
        notificationManager.cancel(NOTIFICATION_ID);
    }
    public void setIntent(Intent intent) {
        // Replaces the content intent set in configure, using the same request code 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                intent, 0);
        builder.setContentIntent(pendingIntent);
    }
    public void setProgress(int value){
        builder.setProgress(100, value, false);
        // Each update reposts under NOTIFICATION_ID, replacing the visible notification.
        showNotification();
    }

}
