package unnamed;

/** Receives a backend answer: the parsed response, or the error text. */
public interface AuthCallback {
    void dispatch(StringTransformer transformer);

    void onStatusError(String error);
}
