/*
 * A builder that only passes its message to MessageBuilderBase.
 */
package unnamed;

public final class ProtoBuilderStubAlt extends MessageBuilderBase {
   public ProtoBuilderStubAlt(MessageBase message) {
      super(message);
   }
}
