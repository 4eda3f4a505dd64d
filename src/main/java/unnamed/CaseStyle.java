package unnamed;

/** How JSON property names are spelled. */
public enum CaseStyle {
    CamelCase,
    PascalCase,
    SnakeCase,
    KebabCase,
    NoChange,
    NeverUseThisValueExceptDefaultValue
}
