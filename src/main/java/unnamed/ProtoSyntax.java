package unnamed;

/**
 * Syntax level of a protobuf schema: proto2, proto3 or editions.
 */
public enum ProtoSyntax {
    PROTO2,
    PROTO3,
    EDITIONS
}
