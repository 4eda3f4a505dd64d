package unnamed;

/**
 * Syntax level of a protobuf schema: proto2 or proto3.
 */
public enum ProtoSyntax {
    PROTO2,
    PROTO3
}
