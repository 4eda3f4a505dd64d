/*
 * Bound service for API 29 and above; clients reach the running instance through the binder from
 * onBind. On creation it registers a notification channel configured by NotificationApiHelper and
 * moves into the foreground with a fixed notification. onStartCommand returns START_STICKY.
 */
package com.alipay.zoloz.videoverify.videobox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.alipay.mobile.security.bio.utils.BioLog;

import unnamed.NotificationApiHelper;

@RequiresApi(api = 29)
public class PlaybackRecordService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder object, but every binder returns this same service instance.
        return new PlaybackRecordBinder();
    }

    public class PlaybackRecordBinder extends Binder {
        public PlaybackRecordService getService() {
            return PlaybackRecordService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26, so the channel and foreground notification
        // are set up only there; on older releases onCreate does nothing more.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = NotificationApiHelper.createChannel();
            NotificationApiHelper.configureLights(notificationChannel);
            NotificationApiHelper.configureVibration(notificationChannel);
            NotificationApiHelper.configureSound(notificationChannel);
            NotificationApiHelper.configureBadge(notificationChannel);
            NotificationApiHelper.configureLockscreen(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = NotificationApiHelper.createNotificationBuilder(this).setAutoCancel(false)
                    .setContentTitle("PlaybackRecordService")
                    .setContentText("PlaybackRecordService is running...")
                    .setWhen(System.currentTimeMillis()).build();
            try {
            	// startForeground needs a non-zero id, here 1. If it throws, the failure is logged
            	// without the exception and the service keeps running.
            	startForeground(1, notification);
            } catch (Exception e) {
            	BioLog.e("PlaybackRecordService startForeground failed");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
