package unnamed;

/** The object an EmitterBase's operation works with; its presence narrows the default flags to 15. */
public class FrameSink {
}
