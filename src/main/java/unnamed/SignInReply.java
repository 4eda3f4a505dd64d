package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

/** The answer to a sign-in request: its status and, on success, the account accessor. */
public final class SignInReply {
    public final ConnectionStatus status;
    public final IAccountAccessor accessor;

    public SignInReply(ConnectionStatus status, IAccountAccessor accessor) {
        this.status = status;
        this.accessor = accessor;
    }
}
