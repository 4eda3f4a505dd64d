package unnamed;

/** Prompt settings an EmitterBase reads: the allowed-kinds flags, 0 when unset. */
public class EncoderConfig {
    public int flags;
}
