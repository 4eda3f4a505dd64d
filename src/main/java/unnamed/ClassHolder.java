/*
 * Wraps a single Class reference, set once at construction and never reassigned.
 */
package unnamed;

public final class ClassHolder {
	public final Class<?> clazz;

	public ClassHolder(Class<?> clazz) {
		this.clazz = clazz;
	}
}
