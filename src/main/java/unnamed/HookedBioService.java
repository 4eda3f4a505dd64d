package unnamed;

import com.alipay.mobile.security.bio.service.BioService;

/**
 * A bio service that wants to run when a recording is prepared; register a subclass with
 * BioServiceManager.putBioService and ServiceHook.invoke runs it.
 */
public abstract class HookedBioService extends BioService {
    public abstract void onHook();
}
