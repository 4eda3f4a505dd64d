/*
 * Gives the scan guide its two animation switches, each resolved by key through the
 * ViewLoadService that scan.lite.R2 supplies.
 */
package com.drabelio.android.phone.zdoc.fancy;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

/** The scan guide's skinnable switches, read through the ViewLoadService; on when there is no service. */
public class R2 {
    public static class bool {
        public static boolean zdoc_scan_guide_anim() {
            return get("zdoc_scan_guide_anim", R.bool.zdoc_scan_guide_anim);
        }

        public static boolean zdoc_scan_flip_anim() {
            return get("zdoc_scan_flip_anim", R.bool.zdoc_scan_flip_anim);
        }

        private static boolean get(String key, int resId) {
            ViewLoadService viewLoadService = com.drabelio.android.phone.zdoc.scan.lite.R2.getViewLoadService();
            // The short-circuit returns true with no service and reads no resource. With a
            // service, a bool resource named after key wins over resId.
            return viewLoadService == null || viewLoadService.getBoolean(key, resId);
        }
    }
}
