package unnamed;

import com.alipay.mobile.security.bio.service.BioServiceManager;

/** Runs the HookedBioService registered with the current BioServiceManager, if any. */
public final class ServiceHook {
    public static void invoke() {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        if (manager == null) {
            return;
        }
        HookedBioService service = manager.getBioService(HookedBioService.class);
        if (service != null) {
            service.onHook();
        }
    }
}
