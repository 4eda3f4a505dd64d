/*
 * Fixes the default level at QUIET once, when the class initializes.
 */
package unnamed;

public abstract class LogConfig {
   public static final cc2 DEFAULT_LEVEL;

   static {
      DEFAULT_LEVEL = cc2.QUIET;
   }
}
