/*
 * Completes a Play services TaskCompletionSource from a registration result. A REGISTERED result
 * that the resolver does not take and that carries a token sets a RegistrationToken and returns
 * true. Every other result returns false, with a warning logged when the token is null.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultListener implements ResultHandler {

  public final RegistrationResolver resolver;
  public final TaskCompletionSource taskSource;

  public TaskResultListener(RegistrationResolver resolver, TaskCompletionSource taskSource) {
    this.resolver = resolver;
    this.taskSource = taskSource;
  }

  @Override
  public final boolean onResult(RegistrationResult result) {
    if (result.status == RegistrationStatus.REGISTERED) {
      if (!resolver.resolve(result)) {
        String id = result.token;
        if (id != null) {
          RegistrationToken token = new RegistrationToken(id, result.expiry, result.issued);
          taskSource.setResult(token);
          return true;
        }
        Logger3.warn("Null token");
      }
    }
    return false;
  }

  @Override
  public final boolean onFailure(Exception exception){
    // trySetException does not throw if the task has already completed.
    taskSource.trySetException(exception);
    return true;
  }
}
