package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

/**
 * Continuation with two behaviours picked by mode. Mode 0 turns an id and token pair into a remote
 * API call. Any other mode takes the token from the result and fetches from the token source.
 */
public final class TokenContinuation implements Continuation {
    public final int mode;
    public final BroadcastDispatcher client;
    public final ExecutorService executor;

    public TokenContinuation(BroadcastDispatcher broadcastDispatcher, ExecutorService executorService, int i) {
        this.mode = i;
        this.client = broadcastDispatcher;
        this.executor = executorService;
    }

    @Override
    public final Object then(Task task) {
        Task forException;
        int i = this.mode;
        ExecutorService executorService = this.executor;
        BroadcastDispatcher broadcastDispatcher = this.client;
        switch (i) {
            case 0:
                // A failed upstream task becomes a failed task carrying the unwrapped cause, so
                // later stages see the original exception.
                if (!task.isSuccessful()) {
                    return Tasks.forException(BroadcastDispatcher.unwrapException(task));
                }
                String str = (String) ((Pair) task.getResult()).first;
                String str2 = (String) ((Pair) task.getResult()).second;
                AppInfo appInfo = (AppInfo) broadcastDispatcher.app;
                // ensureActive runs before each read of the app's options.
                appInfo.ensureActive();
                AppOptions options = appInfo.options;
                String str3 = options.appId;
                appInfo.ensureActive();
                String str4 = options.apiKey;
                String appKey = AppKeys.keyFor(appInfo);
                TokenRequest request = new TokenRequest(appKey, str4, str3, str, str2);
                ApiClient apiClient = (ApiClient) broadcastDispatcher.apiClient;
                apiClient.getClass();
                ApiCallBuilder builder = ApiCalls.builder();
                builder.features = new ApiFeature[]{CipherStreamUtils.REQUIRED_FEATURE};
                builder.call = new com.google.android.gms.internal.cloudmessaging.a(apiClient, request);
                builder.methodKey = 39001;
                // The result mapping runs on the given executor, not on the thread that finishes
                // the call.
                return apiClient.execute(0, builder.build()).continueWith(executorService, new FidTaskHandler(str, 2));
            default:
                if (!task.isSuccessful()) {
                    // The same failure path as mode 0: the unwrapped cause is passed on.
                    forException = Tasks.forException(BroadcastDispatcher.unwrapException(task));
                } else {
                    TokenResult tokenResult = (TokenResult) task.getResult();
                    String str5 = tokenResult.token;
                    forException = ((DefaultTokenSource) ((TokenSource) broadcastDispatcher.tokenSource)).fetch().continueWithTask(executorService, new FidTaskHandler(broadcastDispatcher, str5));
                }
                return forException;
        }
    }
}
