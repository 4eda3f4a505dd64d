package unnamed;

/** Answers a Google sign-in call with the value its task succeeded with. */
public final class GoogleSignInCallback {
    public final ResultCallback callback;

    public GoogleSignInCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void invoke(Object value) {
        callback.invoke(Result.box_impl(Result.constructor_impl(value)));
    }
}
