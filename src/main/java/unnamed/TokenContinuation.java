/*
 * A continuation with two modes for token retrieval chains. Mode 0 takes an ID and auth token pair
 * from the previous task, builds a TokenRequest from the app key, API key and app id, and runs it
 * through the API client. Any other mode takes a TokenResult, fetches from the token source and
 * continues from there. Both modes hand the follow-up work to a FidTaskHandler on the given
 * executor, and a failed input task becomes a failed task that carries the unwrapped exception.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

public final class TokenContinuation implements Continuation {
    public final int mode;
    public final BroadcastDispatcher client;
    public final ExecutorService executor;

    public TokenContinuation(BroadcastDispatcher client, ExecutorService executor, int mode) {
        this.mode = mode;
        this.client = client;
        this.executor = executor;
    }

    @Override
    public final Object then(Task task) {
        Task forException;
        switch (mode) {
            case 0:
                if (!task.isSuccessful()) {
                    return Tasks.forException(BroadcastDispatcher.unwrapException(task));
                }
                String fid = (String) ((Pair) task.getResult()).first;
                String authToken = (String) ((Pair) task.getResult()).second;
                AppInfo appInfo = (AppInfo) client.app;
                // ensureActive is called before each read from the app's options.
                appInfo.ensureActive();
                AppOptions options = appInfo.options;
                String appId = options.appId;
                appInfo.ensureActive();
                String apiKey = options.apiKey;
                String appKey = AppKeys.keyFor(appInfo);
                TokenRequest request = new TokenRequest(appKey, apiKey, appId, fid, authToken);
                ApiClient apiClient = (ApiClient) client.apiClient;
                apiClient.getClass();
                ApiCallBuilder builder = ApiCalls.builder();
                builder.features = new ApiFeature[]{AuthUtils.REQUIRED_FEATURE};
                builder.call = new com.google.android.gms.internal.cloudmessaging.a(apiClient, request);
                builder.methodKey = 39001;
                // The API call's result is mapped by a FidTaskHandler that holds the fid, and it
                // runs on the supplied executor.
                return apiClient.execute(0, builder.build()).continueWith(executor, new FidTaskHandler(fid, 2));
            default:
                if (!task.isSuccessful()) {
                    forException = Tasks.forException(BroadcastDispatcher.unwrapException(task));
                } else {
                    TokenResult tokenResult = (TokenResult) task.getResult();
                    String token = tokenResult.token;
                    // Here the FidTaskHandler gets the client and the token, and it chains the
                    // token source's fetch on the same executor.
                    forException = ((DefaultTokenSource) client.tokenSource).fetch().continueWithTask(executor, new FidTaskHandler(client, token));
                }
                return forException;
        }
    }
}
