package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification channel of the playback-record service and the builder of its foreground
 * notification: a quiet, low-importance channel (no lights, vibration, sound or badge).
 */
public final class NotificationApiHelper {
    public static final String CHANNEL_ID = "playback_record";

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "Playback record", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void configureSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void configureBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void configureLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    /** A builder on the channel above; a foreground notification needs a small icon. */
    public static Notification.Builder createNotificationBuilder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.presence_video_online);
    }
}
