/*
 * Writes a list-valued property by pulling the list from the owning object through a Function. It
 * emits the list as a binary array with a length header when the writer's jsonb flag is set, and
 * otherwise as a bracketed, comma-separated text array. write applies the field-level rules
 * (getter errors, null lists, empty-array suppression) and writes the property prefix itself,
 * while writeValue writes only the bare value. Both fetch a per-element ObjectWriter through
 * objectWriterFor and reuse it while consecutive elements share a class.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Function;

public final class FunctionListSerializer extends PropertyWriter {
    /**
     * Applied once per write call; its result is cast to List.
     */
    public final Function itemGetter;

    public FunctionListSerializer(String name, Type fieldType, Function itemGetter, Class fieldClass, Class itemClass) {
        super(name, fieldType, 0, 0L, null, null, fieldClass, itemClass, null, null);
        this.itemGetter = itemGetter;
    }

    @Override
    public final Object getFieldValue(Object object) {
        return this.itemGetter.apply(object);
    }

    @Override
    public final boolean write(JsonWriter writer, Object object) {
        List list;
        try {
            // A getter failure is swallowed only when the writer is set to ignore getter errors,
            // and then the whole property is left out by returning false.
            list = (List) this.itemGetter.apply(object);
        } catch (RuntimeException e) {
            if (!writer.isIgnoreErrorGetter()) {
                throw e;
            } else {
                return false;
            }
        }

        if (list == null) {
            // A null list is written as a null array only if the field's own features or the
            // context's features enable any of these three flags. Otherwise control falls through
            // to return false, so not even the name is written. For example, field features 0 with
            // WriteNulls set in the context still writes the prefix and a null.
            long mask = SerializerFeature.WriteNulls.mask | SerializerFeature.NullAsDefaultValue.mask | SerializerFeature.WriteNullListAsEmpty.mask;
            long mergedFeatures = this.features | writer.context.features;
            if ((mergedFeatures & mask) != 0L) {
                this.writePrefix(writer);
                writer.writeArrayNull();
                return true;
            }
        } else {
            // NotWriteEmptyArray is checked only in the field's own features, and it drops the
            // property, name included.
            if ((this.features & SerializerFeature.NotWriteEmptyArray.mask) != 0L && list.isEmpty()) {
                return false;
            }

            this.writePrefix(writer);
            // The item writer is looked up again only when the item class changes
            Class previousClass = null;
            ObjectWriter itemWriter = null;
            if (writer.jsonb) {
                int size = list.size();
                // The binary form needs the element count up front; elements are written with
                // writeJSONB and the field's itemType.
                writer.writeArrayHeader(size);

                for (int i = 0; i < size; ++i) {
                    Object item = list.get(i);
                    // Null elements leave previousClass unchanged, so a list like [A, null, A]
                    // looks up a writer only once.
                    if (item == null) {
                        writer.writeNull();
                    } else {
                        Class itemClass = item.getClass();
                        if (itemClass != previousClass) {
                            itemWriter = this.objectWriterFor(writer, itemClass);
                            previousClass = itemClass;
                        }

                        itemWriter.writeJSONB(writer, item, null, this.itemType, 0L);
                    }
                }

                return true;
            } else {
                writer.startArray();

                // A comma precedes every element after the first, nulls included.
                for (int i = 0; i < list.size(); ++i) {
                    if (i != 0) {
                        writer.writeComma();
                    }

                    Object item = list.get(i);
                    if (item == null) {
                        writer.writeNull();
                    } else {
                        Class itemClass = item.getClass();
                        if (itemClass != previousClass) {
                            itemWriter = this.objectWriterFor(writer, itemClass);
                            previousClass = itemClass;
                        }

                        itemWriter.write(writer, item);
                    }
                }

                writer.endArray();
                return true;
            }
        }

        return false;
    }

    @Override
    public final void writeValue(JsonWriter writer, Object object) {
        // Unlike write, getter exceptions propagate here, a null list is always written as a plain
        // null whatever the feature flags, and no prefix is written.
        List list = (List) this.itemGetter.apply(object);
        if (list == null) {
            writer.writeNull();
        } else {
            Class previousClass = null;
            ObjectWriter itemWriter = null;
            if (writer.jsonb) {
                int size = list.size();
                writer.writeArrayHeader(size);

                for (int i = 0; i < size; ++i) {
                    Object item = list.get(i);
                    if (item == null) {
                        writer.writeNull();
                    } else {
                        Class itemClass = item.getClass();
                        if (itemClass != previousClass) {
                            itemWriter = this.objectWriterFor(writer, itemClass);
                            previousClass = itemClass;
                        }

                        itemWriter.write(writer, item);
                    }
                }

            } else {
                writer.startArray();

                for (int i = 0; i < list.size(); ++i) {
                    if (i != 0) {
                        writer.writeComma();
                    }

                    Object item = list.get(i);
                    if (item == null) {
                        writer.writeNull();
                    } else {
                        Class itemClass = item.getClass();
                        if (itemClass != previousClass) {
                            itemWriter = this.objectWriterFor(writer, itemClass);
                            previousClass = itemClass;
                        }

                        itemWriter.write(writer, item);
                    }
                }

                writer.endArray();
            }
        }
    }
}
