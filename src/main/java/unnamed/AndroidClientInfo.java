package unnamed;

/** The device and app details of an Android client. */
public abstract class AndroidClientInfo {
}
