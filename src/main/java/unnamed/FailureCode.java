package unnamed;

/** Why a Google sign-in call failed. */
public enum FailureCode {
    AUTHORIZE_FAILURE
}
