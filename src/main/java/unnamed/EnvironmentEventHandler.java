/*
 * Turns environment events into recorder actions on the controller's current recording session.
 * The handler first maps the event to a list of actions, based on the session's audio interruption
 * mode, and then runs each action. When there is no session, events are ignored.
 */
package unnamed;

import java.util.List;

/**
 * Binds onEnvironmentEvent to an AudioRouteController receiver, so the receiver passed in must be of
 * that type.
 */
public final class EnvironmentEventHandler extends BoundFunctionReference implements UnaryFunction {
    public EnvironmentEventHandler(Object receiver) {
        super(1, receiver, AudioRouteController.class, "onEnvironmentEvent", "onEnvironmentEvent(Lcom/llfbandit/record/record/audio_manager/EnvironmentEvent;)V", 0);
    }

    public final void invoke(EnvironmentEvent event) {
        event.getClass();
        AudioRouteController controller = (AudioRouteController) this.receiver;
        controller.getClass();
        RecordingSession session = controller.current;
        if (session != null) {
            AudioInterruptionMode mode = session.config.audioInterruption;
            List list;
            if (event.equals(InterruptionBegan.INSTANCE)) {
                // Any mode except NONE pauses when an interruption begins.
                list = mode != AudioInterruptionMode.NONE ? BaseSupport.listOf(RecorderAction.Pause) : EmptyList.INSTANCE;
            } else {
                // An event that is neither begin nor end throws rather than being ignored.
                if (!event.equals(InterruptionEnded.INSTANCE)) {
                    throw new NoBranchMatchedException();
                }
                // Only PAUSE_RESUME resumes when the interruption ends. Every other mode leaves
                // the recorder as it is.
                list = mode == AudioInterruptionMode.PAUSE_RESUME ? BaseSupport.listOf(RecorderAction.Resume) : EmptyList.INSTANCE;
            }
            for (RecorderAction action : (List<RecorderAction>) list) {
                switch (action) {
                    case Pause:
                        // Pauses only while recording. The state moves to PAUSE only when
                        // recorder.pause() returns true, so a failed pause leaves the state
                        // unchanged.
                        if (session.state == RecordingState.RECORD && session.recorder.pause()) {
                            controller.setState(session, RecordingState.PAUSE);
                        }
                        continue;
                    case Resume:
                        controller.resume();
                        continue;
                    default:
                        throw new NoBranchMatchedException();
                }
            }
        }
    }

    @Override
    public Object invoke(Object event) {
        invoke((EnvironmentEvent) event);
        return UnitValue.INSTANCE;
    }
}
