/*
 * Gives the zdoc scan frame its colours and detail tip. Each accessor asks the shared
 * ViewLoadService, found through scan.lite.R2, to resolve a resource by key with the builder
 * resource as fallback, and returns a fixed literal when there is no service.
 */
package com.drabelio.android.phone.zdoc;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

/**
 * The scan frame's skinnable colours and texts: read through the ViewLoadService, as in
 * scan.lite.R2, with the literal below when there is no service.
 */
public class R2 {
    public static class color {
        public static int zdoc_frame_tips_color() {
            return get("zdoc_frame_tips_color", R.color.zdoc_frame_tips_color, 0xffffffff);
        }

        public static int zdoc_line_aligned_color() {
            return get("zdoc_line_aligned_color", R.color.zdoc_line_aligned_color, 0xff0064ff);
        }

        public static int zdoc_line_color() {
            return get("zdoc_line_color", R.color.zdoc_line_color, 0xccffffff);
        }

        public static int zdoc_line_cornor_color() {
            return get("zdoc_line_cornor_color", R.color.zdoc_line_cornor_color, 0xffffffff);
        }

        /**
         * With a service, a color resource named after key wins over resId. Without one, the
         * fallback literal is returned and no resource is read.
         */
        private static int get(String key, int resId, int fallback) {
            ViewLoadService viewLoadService = com.drabelio.android.phone.zdoc.scan.lite.R2.getViewLoadService();
            return viewLoadService == null ? fallback : viewLoadService.getColor(key, resId);
        }
    }

    public static class string {
        public static String zdoc_scan_tips_detail() {
            // With a service, the result is null when neither the key's string nor
            // R.string.zdoc_scan_tips_detail exists, because ViewLoadService catches
            // NotFoundException.
            ViewLoadService viewLoadService = com.drabelio.android.phone.zdoc.scan.lite.R2.getViewLoadService();
            if (viewLoadService == null) {
                return "Place your ID inside the frame";
            }
            return viewLoadService.getString("zdoc_scan_tips_detail", R.string.zdoc_scan_tips_detail);
        }
    }
}
