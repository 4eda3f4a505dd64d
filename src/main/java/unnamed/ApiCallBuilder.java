package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.BiConsumer;

/** An API call: the features it needs, its method key and the call, given the client and the result. */
public final class ApiCallBuilder {
    public ApiFeature[] features;
    public BiConsumer<ApiClient, TaskCompletionSource> call;
    public int methodKey;

    public ApiCallBuilder build() {
        return this;
    }
}
