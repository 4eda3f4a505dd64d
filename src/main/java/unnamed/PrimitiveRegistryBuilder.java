/*
 * A mutable builder for a two-way registry held in two HashMaps, forward and reverse. putMapping
 * fills both directions. registerConstructor fills only forward, under a key made from a
 * constructor's key type and primitive type, and rejects a conflicting entry. build wraps both
 * maps in unmodifiable views. The copy constructors start from copies of another registry's maps.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public final class PrimitiveRegistryBuilder {
    public HashMap forward;
    public HashMap reverse;

    public PrimitiveRegistryBuilder(int variant) {
        // Every variant starts with two empty maps.
        switch (variant) {
            case 2:
                this.forward = new HashMap();
                this.reverse = new HashMap();
                return;
            default:
                this.forward = new HashMap();
                this.reverse = new HashMap();
                return;
        }
    }

    public BidirectionalMap build() {
        // The unmodifiable views still point at the builder's maps, so later puts on this builder
        // show through the built map.
        return new BidirectionalMap(
                Collections.unmodifiableMap(this.forward),
                Collections.unmodifiableMap(this.reverse)
        );
    }

    public void putMapping(Enum enumType, Object renderer) {
        this.forward.put(enumType, renderer);
        // If the same renderer is mapped from two enums, forward keeps both entries but reverse
        // keeps only the latest enum.
        this.reverse.put(renderer, enumType);
    }

    public void registerConstructor(PrimitiveConstructor primitiveConstructor) throws GeneralSecurityException {

        if (primitiveConstructor == null) {
            // A null constructor goes to Logger3.nullArgument, and nothing is stored.
            Logger3.nullArgument("primitive constructor must be non-null");
            return;
        }
        // A fresh key is built from keyType and primitiveType for every lookup and put.
        if (this.forward.containsKey(new PrimitiveConstructorKey(primitiveConstructor.keyType, primitiveConstructor.primitiveType))) {
            PrimitiveConstructor existing = (PrimitiveConstructor) this.forward.get(new PrimitiveConstructorKey(primitiveConstructor.keyType, primitiveConstructor.primitiveType));
            // Re-registering an equal constructor is a no-op; a non-equal one under an existing key
            // throws.
            if (existing.equals(primitiveConstructor))
                return;
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + new PrimitiveConstructorKey(primitiveConstructor.keyType, primitiveConstructor.primitiveType));
        }
        // Only the forward map gets the entry. reverse is left untouched.
        forward.put(new PrimitiveConstructorKey(primitiveConstructor.keyType, primitiveConstructor.primitiveType), primitiveConstructor);
    }

    public PrimitiveRegistryBuilder(PrimitiveRegistry registry) {
        // Copies the maps, so changes made through this builder do not alter the registry's maps.
        this.forward = new HashMap(registry.forward);
        this.reverse = new HashMap(registry.reverse);
    }

    public PrimitiveRegistryBuilder(RegistryView registryView) {
        this.forward = new HashMap(registryView.forward);
        this.reverse = new HashMap(registryView.reverse);
    }

    public PrimitiveRegistryBuilder() {
        this(0);
    }
}
