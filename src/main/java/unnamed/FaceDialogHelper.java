/*
 * Shows the modal prompt and error dialogs of a face-authentication flow, and caps how many may be
 * shown before a fixed over-limit dialog replaces them. Each show method looks up its title,
 * message and button labels through the view-load service when one is available, and falls back to
 * built-in English text when it is not. It then passes them to showDialogWithRetryLimit, which
 * rejects calls while dialogShowing is set, counts attempts in retryCount and hands off to
 * createAndShowDialog. That method pauses the face activity, reports the action, wraps the buttons
 * and shows a dialog that cannot be cancelled. Button presses and dismissal go to listener objects
 * that receive this helper and an integer code.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import java.util.HashMap;

import drabelio.ap.com.toolkit.ui.GenenalDialog;

public class FaceDialogHelper {
    
    /**
     * Activity whose frame is shown and whose processing is stopped before every dialog is built.
     */
    public final BaseFaceActivity faceActivity;
        
    /**
     * Number of dialogs allowed before the over-limit dialog takes over; it is compared against
     * retryCount.
     */
    public final int MAX_RETRY_TIME;
    /**
     * Incremented once for each dialog shown below the limit; nothing in this class resets it.
     */
    public int retryCount = 0;  
    /**
     * Set by each accepted show request so that overlapping requests return null; nothing in this
     * class sets it back to false.
     */
    public boolean dialogShowing = false; 

    /**
     * Context for the dialog and for the isFinishing check.
     */
    public final Activity mAct;

    public FaceDialogHelper(Activity act, BaseFaceActivity faceActivity, int maxRetryTime){
        this.mAct = act;
        this.faceActivity = faceActivity;
        MAX_RETRY_TIME = maxRetryTime;
    }


    /**
     * Acts only when a bio service manager is current: if a TrackingService is registered, it
     * records usage through UsageTracker and returns; otherwise it builds a parameter map holding
     * the reason and, only when choose is non-empty, the choice.
     */
    public static void reportReason(String reason, String choose){
        BioServiceManager bioServiceManager = BioServiceManager.getCurrentInstance();
        if(bioServiceManager != null){
            if(bioServiceManager.getBioService(TrackingService.class) != null) {
                UsageTracker.record();
                return;
            }
            HashMap param = AuthRegistry.mapOf("reason", reason);
            if (!TextUtils.isEmpty(choose)) {
                param.put("choose", choose);
            }
        }
    }

    /**
     * Example with MAX_RETRY_TIME 2: the first two calls raise retryCount to 1 and then 2 and show
     * the requested dialog; the third finds 2 >= 2, leaves the count unchanged and shows the
     * over-limit dialog. Returns null when a dialog is already flagged as showing, or when
     * createAndShowDialog finds the activity finishing.
     */
    public final AlertDialog showDialogWithRetryLimit(String action, String title, String subtitle, String btn1Text, DialogInterface.OnClickListener btn1Callback, String btn2Text, DialogInterface.OnClickListener btn2Callback){
        if(dialogShowing){
            return null;
        }
        // Claimed before any dialog work so that a second request arriving meanwhile is turned
        // away.
        dialogShowing = true;
        // Over the limit, the caller's texts and callbacks are discarded and replaced by a single
        // acknowledge button with listener code 9 and the action name retryOverMax.
        if(retryCount >= MAX_RETRY_TIME){
            // Each lookup fetches the service again; a null service selects the English fallback
            // string.
            ViewLoadService service = AudioDeviceUtils.getViewLoadService();
            if(service == null){
                title = "Exceeded Limit";
            }else{
                title = service.getString("zface_retry_max_title", R.string.zface_retry_max_title);
            }
            service = AudioDeviceUtils.getViewLoadService();
            if(service == null){
                subtitle = "You've exceeded the maximum number of attempts. Please try again later!";
            }else{
                subtitle = service.getString("zface_retry_max_msg", R.string.zface_retry_max_msg);
            }
            service = AudioDeviceUtils.getViewLoadService();
            if(service == null){
                btn1Text = "Got it!";
            }else{
                btn1Text = service.getString("zface_retry_max_got_it", R.string.zface_retry_max_got_it);
            }
            btn1Callback =new DialogClickListener(this, 9);
            // A null second label means createAndShowDialog adds no negative button.
            btn2Callback =null;
            btn2Text =null;
            action="retryOverMax";
        }else{
            retryCount++;
        }
        AlertDialog dialog = createAndShowDialog(action, title, subtitle, btn1Text, btn1Callback, btn2Text, btn2Callback);
        return dialog;
    }
    /**
     * Single-button variant that still counts against the retry limit.
     */
    public final void showSimpleDialog(String action, String title, String subtitle, String btn1Text, DialogInterface.OnClickListener btn1Callback){
        showDialogWithRetryLimit(action, title, subtitle, btn1Text, btn1Callback, null, null);
    }
    /**
     * The empty subtitle leaves the dialog message unset; the button goes to listener code 5.
     */
    public final void showCameraInitError(){
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        String title = "This mobile phone may be broken, not supported for face authentication";
        if (service != null) {
            title = service.getString("zface_camera_init_error_msg", R.string.zface_camera_init_error_msg);
        }
        String subTitle = "";
        String btnTxt = "Got it";
        service = AudioDeviceUtils.getViewLoadService();
        if (service != null) {
            btnTxt = service.getString("zface_camera_init_error_got_it", R.string.zface_camera_init_error_got_it);
        }
        showSimpleDialog("cameraInitError",title, subTitle, btnTxt, new DialogClickListener(this, 5));
    }
    /**
     * The caller's btn1 handles the first button; the second button is labelled with the platform
     * settings hint and uses listener code 6, and it is left out when that hint is empty.
     */
    public final void showCameraPermissionDialog(DialogInterface.OnClickListener btn1){
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        String title = "\"Demo Pay\" Would Like To Access Your Camera";
        if (service != null) {
            title = service.getString("zface_camera_without_permission_title", R.string.zface_camera_without_permission_title);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String content = "This allows you to take photos in the app.";
        if (service != null) {
            content = service.getString("zface_camera_without_permission_msg", R.string.zface_camera_without_permission_msg);
        }
        String settingHints = PermissionSettings.getSettingsHint();
        service = AudioDeviceUtils.getViewLoadService();
        String btnTxt = "OK";
        if (service != null) {
            btnTxt = service.getString("zface_camera_without_permission_go_settings", R.string.zface_camera_without_permission_go_settings);
        }
        showDialogWithRetryLimit("cameraPermission", title, content, btnTxt, btn1, settingHints, new DialogClickListener(this, 6));

    }
    /**
     * Retry and close go to listener codes 1 and 2.
     */
    public final void showSystemInterruptDialog(){
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        String title = "Action Interrupted";
        if (service != null) {
            title = service.getString("zface_interrupt_title", R.string.zface_interrupt_title);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String subTitle = "Whoops, your action was interrupted. Please try again!";
        if (service != null) {
            subTitle = service.getString("zface_interrupt_msg", R.string.zface_interrupt_msg);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String btn1Text = "Retry";
        if (service != null) {
            btn1Text = service.getString("zface_interrupt_retry", R.string.zface_interrupt_retry);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String btn2Text = "Close";
        if (service != null) {
            btn2Text = service.getString("zface_interrupt_close", R.string.zface_interrupt_close);
        }
        showDialogWithRetryLimit("systemInterrupt", title, subTitle, btn1Text, new DialogClickListener(this, 1), btn2Text, new DialogClickListener(this, 2));
    }
    /**
     * The device model is not displayed; it is handed to the click listener.
     */
    public final void showDeviceUnsupportedDialog(final String deviceModel){
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        String title = "This mobile phone may be broken, not supported for face authentication";
        if (service != null) {
            title = service.getString("zface_device_unsupport_msg", R.string.zface_device_unsupport_msg);
        }
        String subTitle = "";
        String btnTxt = "Got it";
        service = AudioDeviceUtils.getViewLoadService();
        if (service != null) {
            btnTxt = service.getString("zface_device_unsupport_got_it", R.string.zface_device_unsupport_got_it);
        }
        showSimpleDialog("errorDeviceModel",title, subTitle, btnTxt, new DeviceModelClickListener(this, deviceModel));
    }
    /**
     * Retry and close go to listener codes 3 and 4.
     */
    public final void showTimeoutDialog(){
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        String title = "Hey there, good lookin'!";
        if (service != null) {
            title = service.getString("zface_time_out_title", R.string.zface_time_out_title);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String content = "Please position your face within the frame and ensure the place is well-lit.";
        if (service != null) {
            content = service.getString("zface_time_out_msg", R.string.zface_time_out_msg);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String btnRetry = "Retry";
        if (service != null) {
            btnRetry = service.getString("zface_time_out_retry", R.string.zface_time_out_retry);
        }
        service = AudioDeviceUtils.getViewLoadService();
        String btnQuit = "Close";
        if (service != null) {
            btnQuit = service.getString("zface_time_out_quit", R.string.zface_time_out_quit);
        }
        showDialogWithRetryLimit("timeout", title, content, btnRetry, new DialogClickListener(this, 3), btnQuit, new DialogClickListener(this, 4));
    }

    /**
     * Any fields that createAndShowDialog left unset reach the dialog with the defaults of
     * DialogParams; the three trailing flags are fixed as false.
     */
    public AlertDialog buildDialog(DialogParams params) {
        return new GenenalDialog(
                params.context,
                params.title,
                params.message,
                params.positiveText,
                params.positiveListener,
                params.negativeText,
                params.negativeListener,
                false,
                false,
                false
        );
    }

    public final AlertDialog createAndShowDialog(String action, String title, String subtitle, String btn1Text, DialogInterface.OnClickListener btn1Callback, String btn2Text, DialogInterface.OnClickListener btn2Callback){
        // Runs before the finishing check, so processing is stopped even when no dialog ends up
        // shown.
        faceActivity.showFrame();
        faceActivity.stopProcess();

        if (mAct.isFinishing()) {
            return null;
        }
        // Reported with an empty choice, so only the reason goes into the parameters.
        reportReason(action, "");

        DialogParams params = new DialogParams();

        // A button is added only when its text is non-empty, and its callback is dropped
        // otherwise. The callback is wrapped in ButtonAction with the action, the label and index
        // 0 for positive or 1 for negative.
        if (!TextUtils.isEmpty(btn1Text)) {
            params.positiveText = btn1Text;
            params.positiveListener = new ButtonAction(btn1Callback, action, btn1Text, 0);
        }

        if (!TextUtils.isEmpty(btn2Text)) {
            params.negativeText = btn2Text;
            params.negativeListener = new ButtonAction(btn2Callback, action, btn2Text, 1);
        }

        params.context = mAct;
        // An empty title or subtitle leaves the field unset instead of setting it to an empty
        // string.
        if(!TextUtils.isEmpty(title)) {
            params.title = title;
        }

        if (!TextUtils.isEmpty(subtitle)) {
            params.message = subtitle;
        }

        AlertDialog dialog = buildDialog(params);
        // A failure to show is printed and swallowed; the dialog is still configured and returned.
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and back presses cannot close it; dismissal goes to listener code 0.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new ZFaceDialogDismissListener(this, 0));
        return dialog;
    }
}
