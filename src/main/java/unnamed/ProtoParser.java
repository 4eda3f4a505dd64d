package unnamed;

import com.google.crypto.tink.shaded.protobuf.Parser;

/** Parses messages of one type. */
public interface ProtoParser extends Parser {
}
