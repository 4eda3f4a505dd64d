/*
 * A Kotlin Lazy whose value is fixed at construction, so it always reports itself as initialized
 * and getValue returns the stored object without computing anything. toString prints the value, or
 * "null" when the value is null.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class ResolvedLazy implements Lazy<Object>, Serializable {
    private final Object value;

    public ResolvedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(getValue());
    }
}
