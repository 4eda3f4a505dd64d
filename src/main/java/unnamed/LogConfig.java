package unnamed;

public abstract class LogConfig {
   public static final LogVerbosity DEFAULT_LEVEL;

   static {
      DEFAULT_LEVEL = LogVerbosity.QUIET;
   }
}
