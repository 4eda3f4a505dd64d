package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * build() returns the partial result only when GeneratedMessageBase.e(result, true) holds, and otherwise throws
 * t92.
 */
public abstract class BuilderBase implements Cloneable {
    public final GeneratedMessageBase defaultInstance;
    public GeneratedMessageBase instance;

    public BuilderBase(GeneratedMessageBase messageLite) {
        this.defaultInstance = messageLite;
        if (!messageLite.f()) {
            this.instance = messageLite.h();
            return;
        }
        Preconditions.fail("Default instance must be immutable.");
        throw null;
    }

    public final GeneratedMessageBase build() {
        GeneratedMessageBase buildPartial = buildPartial();
        if (GeneratedMessageBase.e(buildPartial, true)) {
            return buildPartial;
        }
        throw new t92(buildPartial);
    }

    /**
     * When f() on instance is false, it is returned unchanged. Otherwise g() runs on it first.
     */
    public final GeneratedMessageBase buildPartial() {
        if (!this.instance.f()) {
            return this.instance;
        }
        GeneratedMessageBase messageLite = this.instance;
        gq1 registry = gq1.c;
        registry.a(messageLite.getClass()).b(messageLite);
        messageLite.g();
        return this.instance;
    }

    public final void ensureMutable() {
        if (!this.instance.f()) {
            GeneratedMessageBase h = this.defaultInstance.h();
            GeneratedMessageBase messageLite = this.instance;
            gq1 registry = gq1.c;
            registry.a(h.getClass()).a(h, messageLite);
            this.instance = h;
        }
    }

    @Override // java.lang.Object
    public final Object clone() {
        BuilderBase builderBase = (BuilderBase) this.defaultInstance.b(MethodToInvoke.NEW_BUILDER);
        // buildPartial returns this.instance, so the clone and this builder share one instance.
        builderBase.instance = buildPartial();
        return builderBase;
    }
}
