/*
 * Builds SERVICES once, when the class is first initialized, from a list holding a single
 * BuiltinProvider. The iterator is wrapped in a once-only sequence and collected into a list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Holds the instances loaded from the built-in provider list.
 */
public abstract class ServiceRegistry {

  public static final List SERVICES;

  static {
    Iterator loaded;
    try {
      loaded = Arrays.asList(new BuiltinProvider[]{new BuiltinProvider()}).iterator();
    } catch (Throwable e) {
      // Any failure while creating the provider is rethrown as a ServiceConfigurationError, which
      // makes class initialization fail.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
    SERVICES = SequenceCollectors.toList(new OnceSequence(new IteratorSequence(loaded, 1)));
  }
}
