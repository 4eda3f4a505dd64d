/*
 * Lists schema kinds and maps type names to them. The lookup only accepts the all-lowercase or
 * capitalized name of seven of these kinds.
 */
package unnamed;

public enum SchemaType {
    Null,
    Boolean,
    Object,
    Array,
    Number,
    String,
    Integer,
    Enum,
    Const,
    OneOf,
    AllOf,
    AnyOf,
    Any;

    /**
     * Matching is case-sensitive, so "STRING" gives null. Null, unknown names and the names of
     * Enum, Const, OneOf, AllOf, AnyOf and Any also give null, so those kinds never come from this
     * method.
     */
    static public final SchemaType of(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "number":
            case "Number":
                return Number;

            case "string":
            case "String":
                return String;

            case "boolean":
            case "Boolean":
                return Boolean;

            case "array":
            case "Array":
                return Array;

            case "null":
            case "Null":
                return Null;

            case "object":
            case "Object":
                return Object;

            case "integer":
            case "Integer":
                return Integer;

            default:
                return null;
        }
    }
}
