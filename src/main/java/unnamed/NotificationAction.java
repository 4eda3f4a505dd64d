/*
 * Notification action built from a title and a pending intent. It gets a fixed open-on-phone icon
 * and empty extras, is enabled, and shows user interface.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import gay.soulmate.soulmate_mobile.R;

public final class NotificationAction {

    public final Bundle extras;

    public final boolean showsUserInterface;

    public IconCompat icon;

    public boolean enabled;

    public int iconResource;

    public final CharSequence title;

    public final PendingIntent actionIntent;

    public NotificationAction(String title, PendingIntent actionIntent) {
        IconCompat iconCompat = IconCompat.b(R.drawable.common_full_open_on_phone);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = iconCompat;
        // iconResource is set only when the icon's d() returns 2; otherwise it stays 0.
        if (iconCompat != null && iconCompat.d() == 2) {
            this.iconResource = iconCompat.c();
        }
        // The title is passed through limitLength rather than stored as given.
        this.title = NotificationTextUtils.limitLength(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.showsUserInterface = true;
        this.enabled = true;
    }
}
