package com.alipay.zoloz.videoverify.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** g2a-J9: started or bound, the service runs in the foreground with its notification on its own channel. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRecordServiceTest {

    @Test
    public void startedOrBoundItRunsInTheForeground() throws Exception {
        PlaybackRecordService service = Robolectric.buildService(PlaybackRecordService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        assertEquals("PlaybackRecordService is running...", notification.extras.getString(Notification.EXTRA_TEXT));

        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertSame(service, ((PlaybackRecordService.PlaybackRecordBinder) service.onBind(new Intent())).getService());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION,
                service.getPackageManager().getServiceInfo(new ComponentName(service, PlaybackRecordService.class), 0).getForegroundServiceType());
    }
}
