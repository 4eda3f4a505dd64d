package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/** An API client that reaches its service through the Play services broker. */
public abstract class BaseApiClient extends ApiClient {
    public abstract void getRemoteService(IAccountAccessor accessor, Set scopes);
}
