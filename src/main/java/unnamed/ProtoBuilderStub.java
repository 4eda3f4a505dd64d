/*
 * A builder that only passes its message to MessageBuilderBase.
 */
package unnamed;

public final class ProtoBuilderStub extends MessageBuilderBase {
   public ProtoBuilderStub(MessageBase message) {
      super(message);
   }
}
