/*
 * Names the stages of a scan in declared order: scanning, lifting the phone, processing and
 * success.
 */
package unnamed;

public enum ScanState {
    SCAN,
    LIFT_PHONE,
    PROCESSING,
    SUCCESS;

    ScanState() {
    }
}
