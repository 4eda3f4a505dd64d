/*
 * Field writer for a JSON serializer that works in one of two modes. Kind 0 reads an Integer field
 * through a given Function and leaves writing to the parent class. Kind 1 writes a
 * StackTraceElement's line number as an int field named lineNumber.
 */
package unnamed;

import java.util.function.Function;

public final class LineNumberConverter
        extends PropertyWriter
{
  public final int kind;
  public final Object source;

  public LineNumberConverter(String name, Function function) {
    super(name, 0, 0L, null, null, Integer.class, Integer.class, null, null);
    this.kind = 0;
    this.source = function;
  }

  @Override
  public final Object getFieldValue(Object value) {
    switch (this.kind)
    {
      case 0:
        return ((Function) this.source).apply(value);
      default:
        return ((StackTraceElement) value).getLineNumber();
    }
  }

  @Override
  public boolean write(JsonWriter writer, Object value) {
    switch (this.kind) {
      case 1: {
        int lineNumber;
        // A getter error is rethrown unless the writer ignores getter errors, in which case the
        // field is skipped and false is returned.
        try {
          lineNumber = ((StackTraceElement) value).getLineNumber();
        } catch (RuntimeException e) {
          if (!writer.isIgnoreErrorGetter()) {
            throw e;
          }
          return false;
        }
        writeIntField(writer, lineNumber);
        return true;
      }
      default:
        return super.write(writer, value);
    }
  }

  @Override
  public void writeValue(JsonWriter writer, Object value) {
    switch (this.kind) {
      case 1:
        writer.writeInt(((StackTraceElement) value).getLineNumber());
        return;
      default:
        super.writeValue(writer, value);
        return;
    }
  }

  /**
   * frameWriter is stored, but only the kind decides how values are read and written.
   */
  public LineNumberConverter(StackFrameWriter frameWriter) {
    super("lineNumber", 0, 0L, null, null, int.class, int.class, null, null);
    this.kind = 1;
    this.source = frameWriter;
  }
}
