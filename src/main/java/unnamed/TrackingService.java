package unnamed;

import com.alipay.mobile.security.bio.service.BioService;

/** The framework service a host registers to track the face screens' usage events. */
public abstract class TrackingService extends BioService {
}
