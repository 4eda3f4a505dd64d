/*
 * Stands in for androidx.core's IconCompat as the app's build had it: NotificationAction calls
 * b(int), d() and c(), which the published class names createWithResource, getType and getResId.
 * Own code: an icon made from a drawable resource.
 */
package androidx.core.graphics.drawable;

public class IconCompat {
    public static final int TYPE_RESOURCE = 2;

    private final int type;
    private final int resId;

    private IconCompat(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    /** An icon of the drawable resource resId. */
    public static IconCompat b(int resId) {
        return new IconCompat(TYPE_RESOURCE, resId);
    }

    /** The resource id of a resource icon. */
    public int c() {
        if (type != TYPE_RESOURCE) {
            throw new IllegalStateException("called c() on a non-resource icon");
        }
        return resId;
    }

    /** The icon's type. */
    public int d() {
        return type;
    }
}
