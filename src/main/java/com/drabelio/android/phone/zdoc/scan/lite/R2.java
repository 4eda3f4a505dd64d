/*
 * Resolves drawables, colors and strings by name through a ViewLoadService, passing the matching
 * built-in R id along with the name. Every accessor first calls getViewLoadService. When that
 * gives null, drawables return null, colors return a fixed ARGB int and strings return a fixed
 * English literal, and the R id is not used at all. getViewLoadService prefers the service of the
 * current BioServiceManager instance, then a local service built from the ConfigCenter context,
 * and gives null when neither exists.
 */
package com.drabelio.android.phone.zdoc.scan.lite;

import android.graphics.drawable.Drawable;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import unnamed.ConfigCenter;

/**
 * Resource accessors that resolve through the ViewLoadService, falling back to built-in defaults.
 */
public class R2 {
    /**
     * Unlike the colors and strings below, drawables have no built-in default: without a service
     * they return null, so every caller must handle a null Drawable before putting it on a view.
     */
    public static class drawable {
        /**
         * Passes the key ic_zdoc_face and the packaged id R.drawable.ic_zdoc_face. Every accessor
         * in this class repeats this pattern with its own key and id, and the key string is the
         * only thing tying the call to a name, so the key has to be edited together with the id.
         */
        public static Drawable ic_zdoc_face() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return null;
            }
            return viewLoadService.getDrawable("ic_zdoc_face", R.drawable.ic_zdoc_face);
        }

        public static Drawable ic_zdoc_face_highlight() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return null;
            }
            return viewLoadService.getDrawable("ic_zdoc_face_highlight", R.drawable.ic_zdoc_face_highlight);
        }

        public static Drawable ic_zdoc_chip() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return null;
            }
            return viewLoadService.getDrawable("ic_zdoc_chip", R.drawable.ic_zdoc_chip);
        }
    }

    /**
     * Colors are packed ARGB ints with alpha in the top byte, and every fallback here has alpha
     * 0xff, so it is fully opaque. These literals exceed Integer.MAX_VALUE as unsigned values, so
     * as Java ints they are negative: 0xffffffff is -1 and 0xff000000 is -16777216.
     */
    public static class color {
        public static int zdoc_scan_frame_tips_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // Used only when no service is found: opaque, with red, green and blue all zero.
                return 0xff000000;
            }
            return viewLoadService.getColor("zdoc_scan_frame_tips_color", R.color.zdoc_scan_frame_tips_color);
        }

        public static int zdoc_scan_confirm_bg_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // Opaque with every channel at 0xff. The retake background and submit text colors
                // fall back to the same value.
                return 0xffffffff;
            }
            return viewLoadService.getColor("zdoc_scan_confirm_bg_color", R.color.zdoc_scan_confirm_bg_color);
        }

        public static int zdoc_scan_retake_bg() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return 0xffffffff;
            }
            return viewLoadService.getColor("zdoc_scan_retake_bg", R.color.zdoc_scan_retake_bg);
        }

        public static int zdoc_scan_submit_bg() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // The fallback 0xff0064ff splits into alpha 0xff, red 0x00, green 0x64 and blue
                // 0xff, and reads -16751361 as a signed int. The retake text, retake border and
                // submit border colors repeat the literal separately, so changing one default does
                // not change the others.
                return 0xff0064ff;
            }
            return viewLoadService.getColor("zdoc_scan_submit_bg", R.color.zdoc_scan_submit_bg);
        }

        public static int zdoc_scan_retake_text_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return 0xff0064ff;
            }
            return viewLoadService.getColor("zdoc_scan_retake_text_color", R.color.zdoc_scan_retake_text_color);
        }

        public static int zdoc_scan_retake_border_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return 0xff0064ff;
            }
            return viewLoadService.getColor("zdoc_scan_retake_border_color", R.color.zdoc_scan_retake_border_color);
        }

        public static int zdoc_scan_submit_text_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return 0xffffffff;
            }
            return viewLoadService.getColor("zdoc_scan_submit_text_color", R.color.zdoc_scan_submit_text_color);
        }

        public static int zdoc_scan_submit_border_color() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return 0xff0064ff;
            }
            return viewLoadService.getColor("zdoc_scan_submit_border_color", R.color.zdoc_scan_submit_border_color);
        }

    }

    /**
     * Each string accessor returns the service's text for its key, or a hard-coded English literal
     * when no service exists. That literal is independent of the packaged string resource, so
     * editing the resource does not change what is shown in the no-service case.
     */
    public static class string {
        public static String zdoc_scan_task_finish() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // Returned verbatim whenever getViewLoadService gives null, for example when there
                // is no current instance and ConfigCenter holds no context.
                return "Scan success";
            }
            return viewLoadService.getString("zdoc_scan_task_finish", R.string.zdoc_scan_task_finish);
        }

        public static String scan_hint_btn_got() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Got it";
            }
            return viewLoadService.getString("scan_hint_btn_got", R.string.scan_hint_btn_got);
        }

        public static String zdoc_scan_rotation_up() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Lift the phone up,adjust ID in the frame";
            }
            return viewLoadService.getString("zdoc_scan_rotation_up", R.string.zdoc_scan_rotation_up);
        }

        public static String zdoc_scan_rotation_left() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Lift the phone to the left,adjust ID in the frame";
            }
            return viewLoadService.getString("zdoc_scan_rotation_left", R.string.zdoc_scan_rotation_left);
        }

        public static String zdoc_scan_hold() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // zdoc_scan_hold and zdoc_scan_light_hold fall back to the identical literal, so
                // without a service the two prompts cannot be told apart by their text.
                return "Hols on,scan is in progress";
            }
            return viewLoadService.getString("zdoc_scan_hold", R.string.zdoc_scan_hold);
        }

        public static String zdoc_scan_light_hold() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Hols on,scan is in progress";
            }
            return viewLoadService.getString("zdoc_scan_light_hold", R.string.zdoc_scan_light_hold);
        }


        public static String zdoc_auto_scanning() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Scaning…";
            }
            return viewLoadService.getString("zdoc_auto_scanning", R.string.zdoc_auto_scanning);
        }

        public static String zdoc_scan_vertical_take() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Automatically scans when frame turns blue";
            }
            return viewLoadService.getString("zdoc_scan_vertical_take", R.string.zdoc_scan_vertical_take);
        }

        public static String zdoc_scan_confirm_detail() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Make sure your ID is fully visible, glare free and not blurred.";
            }
            return viewLoadService.getString("zdoc_scan_confirm_detail", R.string.zdoc_scan_confirm_detail);
        }

        public static String zdoc_hint_x() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                // The 30° in this hint and in the longer zdoc_hint_x_more text is fixed in the
                // literals. Nothing in this class ties it to an angle used elsewhere, so a changed
                // angle needs these texts edited by hand.
                return "tilt upwards by 30°";
            }
            return viewLoadService.getString("zdoc_hint_x", R.string.zdoc_hint_x);
        }

        public static String zdoc_hint_x_more() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "According to regulatory requirements, please tilt the phone up 30°to take photos";
            }
            return viewLoadService.getString("zdoc_hint_x_more", R.string.zdoc_hint_x_more);
        }

        public static String zdoc_hint_y() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "Tilt to the left by 30°";
            }
            return viewLoadService.getString("zdoc_hint_y", R.string.zdoc_hint_y);
        }

        public static String zdoc_hint_y_more() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "According to regulatory requirements, please tilt your phone 30° to the left to take photos";
            }
            return viewLoadService.getString("zdoc_hint_y_more", R.string.zdoc_hint_y_more);
        }

        /**
         * The zdoc_msg_* accessors below map scan feedback keys to short fallback words.
         * zdoc_msg_stack_time falls back to perfect rather than echoing its key as the others do.
         */
        public static String zdoc_msg_no_card() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "no card";
            }
            return viewLoadService.getString("zdoc_msg_no_card", R.string.zdoc_msg_no_card);
        }

        public static String zdoc_msg_too_close() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "too close";
            }
            return viewLoadService.getString("zdoc_msg_too_close", R.string.zdoc_msg_too_close);
        }

        public static String zdoc_msg_too_far() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "too far";
            }
            return viewLoadService.getString("zdoc_msg_too_far", R.string.zdoc_msg_too_far);
        }

        public static String zdoc_msg_shadow() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "shadow";
            }
            return viewLoadService.getString("zdoc_msg_shadow", R.string.zdoc_msg_shadow);
        }

        public static String zdoc_msg_occlusion() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "occlusion";
            }
            return viewLoadService.getString("zdoc_msg_occlusion", R.string.zdoc_msg_occlusion);
        }

        public static String zdoc_msg_reflection() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "reflection";
            }
            return viewLoadService.getString("zdoc_msg_reflection", R.string.zdoc_msg_reflection);
        }

        public static String zdoc_msg_blur() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "blur";
            }
            return viewLoadService.getString("zdoc_msg_blur", R.string.zdoc_msg_blur);
        }

        public static String zdoc_msg_integrity() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "integrity";
            }
            return viewLoadService.getString("zdoc_msg_integrity", R.string.zdoc_msg_integrity);
        }

        public static String zdoc_msg_stack_time() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "perfect";
            }
            return viewLoadService.getString("zdoc_msg_stack_time", R.string.zdoc_msg_stack_time);
        }

        public static String zdoc_msg_tilting() {
            ViewLoadService viewLoadService = getViewLoadService();
            if (viewLoadService == null) {
                return "tilting";
            }
            return viewLoadService.getString("zdoc_msg_tilting", R.string.zdoc_msg_tilting);
        }

    }

    /**
     * The integer and bool groups are both empty, so any integer or bool lookup has to be added
     * with its own key, packaged id and no-service default, following the same pattern.
     */
    public static class integer {

    }

    public static class bool {

    }

    /**
     * Looks the service up on every call without caching, so each accessor repeats the
     * BioServiceManager lookup. A null result is the one signal that makes the accessors above use
     * their fallbacks.
     */
    public static ViewLoadService getViewLoadService() {
        // With a current BioServiceManager instance, the service always comes from that instance.
        // The context branch is reached only when no instance exists.
        if (BioServiceManager.getCurrentInstance() == null) {
            // No instance and no context leaves nothing to build a local service from, so null is
            // returned and the callers fall back.
            if (ConfigCenter.getInstance().getContext() == null) {
                return null;
            }
            // Builds the service from the ConfigCenter context. Whatever this returns, null
            // included, is handled by the accessors' own null check.
            return BioServiceManager.getLocalService(ConfigCenter.getInstance().getContext(), ViewLoadService.class);
        }
        return BioServiceManager.getCurrentInstance().getBioService(ViewLoadService.class);
    }
}
