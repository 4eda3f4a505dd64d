/*
 * Holds a component's configuration, state flags and a set of observable values, and publishes
 * messages, text, ints and booleans to them. Each subject is created the first time something is
 * emitted to it. Every emit goes through dispatchToSubject, which sets the value directly on the
 * main thread and posts it from any other thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class EmitterBase extends BaseStateModel {
  public String label;
  public EncoderConfig encoderConfig;
  public ResultDispatcher resultDispatcher;
  public SignalProvider signalProvider;
  public CallbackProvider callbackProvider;
  public Executor executor;
  public boolean pending;
  public SessionState sessionState;
  public FrameSink frameSink;
  public boolean active;
  public boolean enabled = true;
  public int counter = 0;
  public boolean started;
  public boolean paused;
  public boolean confirmed;
  public ObservableValue resultSubject;
  public ObservableValue messageSubject;
  public int retries = 0;
  public ObservableValue charSequenceSubject;
  public ObservableValue intSubject;
  public ObservableValue booleanSubject;
  public ObservableValue errorSubject;
  public ObservableValue helpSubject;
  public ObservableValue stateSubject;

  /**
   * Returns 0 when there is no encoder config. It returns the config's flags when they are
   * nonzero. When they are zero, it returns 15 if a frame sink is set and 255 if not; for example,
   * config flags 0 with a sink present gives 15.
   */
  public final int effectiveFlags() {
    int flags = 0;
    if (this.encoderConfig != null) {
      FrameSink sink = this.frameSink;
      flags = this.encoderConfig.flags;
      if (flags != 0) {
        return flags;
      }

      if (sink != null) {
        flags = 15;
      } else {
        flags = 255;
      }
    }
    return flags;
  }

  public final void emitMessage(ResultInfo message) {
    // The subject stays null until the first emit. emitText, emitInt and emitBoolean create their
    // own subjects the same way.
    if(this.messageSubject==null){
      messageSubject = new ObservableValue();
    }

    EmitterBase.dispatchToSubject(this.messageSubject,  message);
  }

  public final void emitText(CharSequence text) {
    if(this.charSequenceSubject==null){
      charSequenceSubject = new ObservableValue();
    }

    EmitterBase.dispatchToSubject(this.charSequenceSubject,  text);
  }

  public final void emitInt(int value) {
    if(this.intSubject==null){
      intSubject = new ObservableValue();
    }

    // The int is autoboxed to an Integer because dispatchToSubject takes an Object.
    EmitterBase.dispatchToSubject(this.intSubject,  value);
  }

  public final void emitBoolean(boolean value) {
    if(this.booleanSubject==null){
      booleanSubject = new ObservableValue();
    }

    EmitterBase.dispatchToSubject(this.booleanSubject,  value);
  }

  // Sets the value directly on the main thread, otherwise posts it.
  public static void dispatchToSubject(ObservableValue subject, Object value) {
    // Compares the current thread with the main Looper's thread to choose between setValue and
    // postValue.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      subject.setValue(value);
    } else {
      subject.postValue(value);
    }
  }
}
