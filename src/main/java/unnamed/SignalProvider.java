package unnamed;

/** Supplies an EmitterBase's cancellation signals; the model creates it on first use. */
public class SignalProvider {
}
