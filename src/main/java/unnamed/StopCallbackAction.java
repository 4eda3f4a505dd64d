/*
 * Stops a recording session in a fixed order: it closes the session handle, sets the state to
 * STOP, reports the primary error if there is one, and then runs onFinish. A failure while closing
 * is reported but does not skip any of the later steps.
 */
package unnamed;

public final class StopCallbackAction implements Action {
  public final AudioRouteController controller;
  public final RecordingSession job;
  public final Throwable primaryError;
  public final Action onFinish;
  public final Throwable ownError;

  public StopCallbackAction(AudioRouteController controller, RecordingSession job, Throwable primaryError, Action action, Throwable ownError) {
    this.controller = controller;
    this.job = job;
    this.primaryError = primaryError;
    this.onFinish = action;
    this.ownError = ownError;
  }

  @Override
  public final Object invoke() {
    try {
      controller.context.closeSession(job.handle);
    } catch (Throwable error) {
      controller.stateHolder.reportError(error);
    }
    controller.setState(job, RecordingState.STOP);
    Throwable pending = this.primaryError;
    if (pending != null) {
      // Compared by identity: when the primary error is the same object as ownError, it is not
      // reported again.
      if (pending == this.ownError) {
        pending = null;
      }
      if (pending != null) {
        controller.stateHolder.reportError(pending);
      }
    }
    // onFinish always runs after the state change, whether or not an error was reported.
    this.onFinish.invoke();
    return NoResult.INSTANCE;
  }
}
