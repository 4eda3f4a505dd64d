/*
 * Adapts one untyped target to several callback interfaces, casting it differently in each
 * callback. split treats it as a CharPredicate, and onSuccess treats it as a
 * ProxyBillingActivityV2. onFailure reads a TokenRefresher from a TaskRunnable2's extra field.
 * then reads the user from a UserSession. The factory methods treat it as an array of at least two
 * MessageFactoryProvider. An instance works only for the callbacks that match its target's type.
 * Any other callback throws ClassCastException.
 */
package unnamed;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;

public final class MultiCallbackAdapter implements Continuation, OnFailureListener, OnSuccessListener, MessageFactoryProvider, SplitStrategy {

    /**
     * Mutable and null after the no-arg constructor, so it must be set before any callback runs.
     */
    public Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Iterator split(TextSplitter splitter, CharSequence charSequence) {
        return new SplittingIterator(splitter, charSequence, ((CharPredicate) target), 1);
    }

    @Override
    public void onSuccess(Object o) {
        ((ProxyBillingActivityV2) target).zzc((ActivityOutcome) o);
    }

    @Override
    public void onFailure(Exception exception) {
        // Failures of other exception types are ignored.
        if (exception instanceof TokenRefreshException) {
            DebugLogger logger;

            logger = TokenRefresher.LOGGER;
            logger.log("Failure to refresh token; scheduling refresh after failure");

            TokenRefresher refresher = (TokenRefresher) (((TaskRunnable2) (target)).extra);

            // Double the delay up to 960 seconds, otherwise fall back to 30 seconds.
            int step = (int) refresher.refreshDelaySeconds;
            // A trace of the sequence: 30, 60, 120, 240, 480, 960, and then 960 again. Any other
            // value, such as 0 or 45, resets the delay to 30.
            step = (step == 30 || step == 60 || step == 120 || step == 240 || step == 480) ? 2 * step : step == 960 ? 960 : 30;
            refresher.refreshDelaySeconds = step;


            long millis = System.currentTimeMillis();
            // The long cast before multiplying keeps the milliseconds from overflowing int.
            refresher.nextRefreshMillis = (long) step * 1000 +  millis;
            logger.log(StringOps.concatLong("Scheduling refresh for ", refresher.nextRefreshMillis));
            // The delay counts from the moment of the post. nextRefreshMillis records the
            // wall-clock time that is expected to match it.
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.refreshDelaySeconds * 1000);
        }
    }

    @Override
    public Object then(Task task) {
        // A failed task becomes a failed task carrying the same exception, and checkNotNull
        // rejects a null exception.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            AuthUtils.checkNotNull(exception);
            return Tasks.forException(exception);
        }

        String token = ((TokenHolder) task.getResult()).token;
        AuthUser authUser = ((UserSession)target).user;

        // The token is checked to be non-empty. It is paired with the session's user in a new
        // result.
        AuthUtils.checkNotEmpty(token);
        UserTokenResult tokenResult = new UserTokenResult();
        tokenResult.token = token;
        tokenResult.user = authUser;
        return Tasks.forResult(tokenResult);


    }

    @Override
    public MessageFactory getFactory(Class type) {
        // The first provider in the array that supports the type wins, so the order of the array
        // matters.
        for (int i = 0; i < 2; i++) {
            MessageFactoryProvider factory = ((MessageFactoryProvider[]) target)[i];
            if (factory.isSupported(type)) {
                return factory.getFactory(type);
            }
        }
        String name = type.getName();
        // Reached only when neither provider supports the type.
        Logger3.illegalState(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
        return null;
    }

    @Override
    public boolean isSupported(Class type) {
        for (int i = 0; i < 2; i++) {
            if (((MessageFactoryProvider[]) target)[i].isSupported(type)) {
                return true;
            }
        }
        return false;
    }

    public MultiCallbackAdapter() {}
}
