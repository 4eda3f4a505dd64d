package unnamed;

/**
 * The Bluetooth side of a recorder, kept by its AudioRouteController.
 */
public final class BluetoothHolder {
}
