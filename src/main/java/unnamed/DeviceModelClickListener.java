package unnamed;

import android.content.DialogInterface;

/** The button of the unsupported-device dialog: ends the flow, naming the device model. */
public final class DeviceModelClickListener implements DialogInterface.OnClickListener {
    public final FaceDialogHelper helper;
    public final String deviceModel;

    public DeviceModelClickListener(FaceDialogHelper helper, String deviceModel) {
        this.helper = helper;
        this.deviceModel = deviceModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogClickListener.quit(helper, "errorDeviceModel", deviceModel);
    }
}
