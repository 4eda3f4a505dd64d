/*
 * Immutable carrier of three ints and a Scope array; the constructor keeps the caller's array
 * reference, so later changes to that array show through here.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

/** Three parcelled ints and the scopes asked for. */
public final class ScopesHolder {
    public final int first;
    public final int second;
    public final int third;
    public final Scope[] scopes;

    public ScopesHolder(int first, int second, int third, Scope[] scopes) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.scopes = scopes;
    }
}
