/*
 * Builds a protobuf-lite message through a mutable working copy held in instance, which starts as
 * a new mutable instance of an immutable default. buildPartial freezes that copy in place and
 * hands it out, so ensureMutable must copy it into a fresh mutable instance before any further
 * edit. clone gives a new builder the same frozen instance.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.UninitializedMessageException;

/**
 * build() returns the partial result only when GeneratedMessageBase.isFullyInitialized(result,
 * true) holds, and otherwise throws UninitializedMessageException.
 */
public abstract class BuilderBase implements Cloneable {
    public final GeneratedMessageBase defaultInstance;
    public GeneratedMessageBase instance;

    /**
     * A mutable default is refused through Preconditions.fail; the throw null after it ends that
     * path even if fail returns.
     */
    public BuilderBase(GeneratedMessageBase messageLite) {
        this.defaultInstance = messageLite;
        if (!messageLite.isMutableInstance()) {
            this.instance = messageLite.newMutableInstanceOfType();
            return;
        }
        Preconditions.fail("Default instance must be immutable.");
        throw null;
    }

    public final GeneratedMessageBase build() {
        GeneratedMessageBase result = buildPartial();
        if (GeneratedMessageBase.isFullyInitialized(result, true)) {
            return result;
        }
        throw new UninitializedMessageException(result);
    }

    /**
     * When instance is not mutable, it is returned unchanged. Otherwise it is made immutable first.
     */
    public final GeneratedMessageBase buildPartial() {
        if (!this.instance.isMutableInstance()) {
            return this.instance;
        }
        GeneratedMessageBase messageLite = this.instance;
        Protobuf.INSTANCE.schemaFor(messageLite.getClass()).makeImmutable(messageLite);
        messageLite.markInstanceImmutable();
        return this.instance;
    }

    /**
     * Copy-on-write: once buildPartial has frozen instance, edits go to a fresh mutable instance
     * filled by mergeFrom, so the message already handed out is not changed.
     */
    public final void ensureMutable() {
        if (!this.instance.isMutableInstance()) {
            GeneratedMessageBase newInstance = this.defaultInstance.newMutableInstanceOfType();
            Protobuf.INSTANCE.schemaFor(newInstance.getClass()).mergeFrom(newInstance, this.instance);
            this.instance = newInstance;
        }
    }

    @Override // java.lang.Object
    public final Object clone() {
        // The new builder shares the frozen instance, so its first edit goes through ensureMutable
        // and copies it.
        BuilderBase builderBase = (BuilderBase) this.defaultInstance.callMethod(MethodToInvoke.NEW_BUILDER);
        builderBase.instance = buildPartial();
        return builderBase;
    }
}
