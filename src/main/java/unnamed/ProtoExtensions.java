package unnamed;

/** The extensions a parse may recognise. */
public final class ProtoExtensions {
}
