/*
 * Deserializes a class with exactly five known fields from text JSON or binary JSONB, matching
 * each incoming field name by its 64-bit hash against five cached hashes rather than a table
 * lookup. readObject sends binary readers to readJSONBObject and otherwise handles null,
 * positional arrays and keyed objects; readJSONBObject and readArrayMappingJSONBObject cover the
 * binary array and object forms. Unmatched names retry against lower-case hashes when smart match
 * is enabled, else go to processExtra. On the keyed-object paths defaults are applied first, and
 * buildFunction then afterReadHook run last.
 */
package unnamed;

import static com.alibaba.fastjson2.JSONB.Constants.BC_OBJECT;
import static com.alibaba.fastjson2.JSONB.Constants.BC_OBJECT_END;

import com.alibaba.fastjson2.util.JDKUtils;

import java.lang.reflect.Type;
import java.util.function.Function;
import java.util.function.Supplier;

public final class FiveFieldObjectReader extends BaseObjectReader {
    /**
     * Readers of the five fields, in the order the positional array forms assign values.
     */
    public final FieldReader firstFieldReader;
    public final FieldReader secondFieldReader;
    public final FieldReader thirdFieldReader;
    public final FieldReader fourthFieldReader;
    public final FieldReader fifthFieldReader;
    /**
     * Exact name hashes, checked first to fifth everywhere, so if two hashes were equal the
     * earlier reader would always win.
     */
    public final long firstHash;
    public final long secondHash;
    public final long thirdHash;
    public final long fourthHash;
    public final long fifthHash;
    /**
     * Hashes of the lower-cased field names, consulted only after an exact miss with smart match
     * enabled.
     */
    public final long firstLowerHash;
    public final long secondLowerHash;
    public final long thirdLowerHash;
    public final long fourthLowerHash;
    public final long fifthLowerHash;

    /**
     * Caches each reader's two hashes in fields so the read loops compare longs directly; the base
     * class also receives all five readers as an array.
     */
    public FiveFieldObjectReader(Class objectClass, Supplier creator, long features, AfterReadHook afterRead, Function buildFunction, FieldReader first, FieldReader second, FieldReader third, FieldReader fourth, FieldReader fifth) {
        super(objectClass, null, null, features, afterRead, creator, buildFunction, new FieldReader[]{first, second, third, fourth, fifth});
        this.firstFieldReader = first;
        this.secondFieldReader = second;
        this.thirdFieldReader = third;
        this.fourthFieldReader = fourth;
        this.fifthFieldReader = fifth;
        this.firstHash = first.fieldNameHash;
        this.secondHash = second.fieldNameHash;
        this.thirdHash = third.fieldNameHash;
        this.fourthHash = fourth.fieldNameHash;
        this.fifthHash = fifth.fieldNameHash;
        this.firstLowerHash = first.fieldNameHashLCase;
        this.secondLowerHash = second.fieldNameHashLCase;
        this.thirdLowerHash = third.fieldNameHashLCase;
        this.fourthLowerHash = fourth.fieldNameHashLCase;
        this.fifthLowerHash = fifth.fieldNameHashLCase;
        // These checks run in order and each overwrites the last, so with the second and fourth
        // readers unwrapped, extraFieldReader ends up as the fourth; with none unwrapped it is
        // left untouched here.
        if (first.isUnwrapped()) {
            this.extraFieldReader = first;
        }
        if (second.isUnwrapped()) {
            this.extraFieldReader = second;
        }
        if (third.isUnwrapped()) {
            this.extraFieldReader = third;
        }
        if (fourth.isUnwrapped()) {
            this.extraFieldReader = fourth;
        }
        if (fifth.isUnwrapped()) {
            this.extraFieldReader = fifth;
        }
        // True if any one reader has a non-null default; the read paths test it before calling
        // applyDefaults.
        this.hasDefaultValue = first.defaultValue != null || second.defaultValue != null || third.defaultValue != null
                || fourth.defaultValue != null || fifth.defaultValue != null;
    }

    /**
     * Lets each reader write its default into the new instance, in field order, before any input
     * value is read, so input values overwrite defaults.
     */
    @Override
    public final void applyDefaults(Object object) {
        this.firstFieldReader.acceptDefaultValue(object);
        this.secondFieldReader.acceptDefaultValue(object);
        this.thirdFieldReader.acceptDefaultValue(object);
        this.fourthFieldReader.acceptDefaultValue(object);
        this.fifthFieldReader.acceptDefaultValue(object);
    }

    /**
     * Returns the reader whose exact name hash matches, or null for any other hash, such as an
     * unknown key.
     */
    @Override
    public final FieldReader getFieldReader(long hash) {
        if (hash == this.firstHash) {
            return this.firstFieldReader;
        }
        if (hash == this.secondHash) {
            return this.secondFieldReader;
        }
        if (hash == this.thirdHash) {
            return this.thirdFieldReader;
        }
        if (hash == this.fourthHash) {
            return this.fourthFieldReader;
        }
        if (hash == this.fifthHash) {
            return this.fifthFieldReader;
        }
        return null;
    }

    /**
     * Same lookup over the lower-case hashes; null when none match.
     */
    @Override
    public final FieldReader getFieldReaderLCase(long hash) {
        if (hash == this.firstLowerHash) {
            return this.firstFieldReader;
        }
        if (hash == this.secondLowerHash) {
            return this.secondFieldReader;
        }
        if (hash == this.thirdLowerHash) {
            return this.thirdFieldReader;
        }
        if (hash == this.fourthLowerHash) {
            return this.fourthFieldReader;
        }
        if (hash == this.fifthLowerHash) {
            return this.fifthFieldReader;
        }
        return null;
    }

    /**
     * Reads a JSONB array whose elements are the five field values in order.
     */
    @Override
    public final Object readArrayMappingJSONBObject(JSONReader reader, Type fieldType, Object fieldName, long features) {
        // A non-serializable class is passed to errorOnNoneSerializable before anything is read.
        if (!this.serializable) {
            reader.errorOnNoneSerializable(this.objectClass);
        }
        // checkAutoType sees this reader's features merged with the call's; a reader for a
        // different class then takes over the whole value, receiving only the call's features.
        ObjectReader autoTypeReader = checkAutoType(reader, this.objectClass, this.features | features);
        if (autoTypeReader != null && autoTypeReader != this && autoTypeReader.getObjectClass() != this.objectClass) {
            return autoTypeReader.readArrayMappingJSONBObject(reader, fieldType, fieldName, features);
        }
        Object object = this.creator.get();
        // No defaults are applied in this path and afterReadHook is not called. For example,
        // size 3 sets the first three fields, and size 7 sets all five and skips two values.
        int size = reader.startArray();
        // Values are mapped to the fields by position; surplus entries are skipped.
        if (size > 0) {
            this.firstFieldReader.readFieldValue(reader, object);
            if (size > 1) {
                this.secondFieldReader.readFieldValue(reader, object);
                if (size > 2) {
                    this.thirdFieldReader.readFieldValue(reader, object);
                    if (size > 3) {
                        this.fourthFieldReader.readFieldValue(reader, object);
                        if (size > 4) {
                            this.fifthFieldReader.readFieldValue(reader, object);
                            for (int i = 5; i < size; i++) {
                                reader.skipValue();
                            }
                        }
                    }
                }
            }
        }
        // With a buildFunction the filled instance is turned into the final result; otherwise it
        // is returned as is.
        if (this.buildFunction != null) {
            return this.buildFunction.apply(object);
        }
        return object;
    }

    @Override
    public final Object readJSONBObject(JSONReader reader, Type fieldType, Object fieldName, long features) {
        if (!this.serializable) {
            reader.errorOnNoneSerializable(this.objectClass);
        }
        // Array input is mapped by position as in readArrayMappingJSONBObject, but without an
        // autoType check here; like that path it applies no defaults and calls no afterReadHook.
        if (reader.isArray()) {
            Object object = this.creator.get();
            // A size of zero or below sets no fields and still returns the fresh instance.
            int size = reader.startArray();
            if (size > 0) {
                this.firstFieldReader.readFieldValue(reader, object);
                if (size > 1) {
                    this.secondFieldReader.readFieldValue(reader, object);
                    if (size > 2) {
                        this.thirdFieldReader.readFieldValue(reader, object);
                        if (size > 3) {
                            this.fourthFieldReader.readFieldValue(reader, object);
                            if (size > 4) {
                                this.fifthFieldReader.readFieldValue(reader, object);
                                for (int i = 5; i < size; i++) {
                                    reader.skipValue();
                                }
                            }
                        }
                    }
                }
            }
            return this.buildFunction != null ? this.buildFunction.apply(object) : object;
        }
        long mergedFeatures = this.features | features;
        // The type hash lets checkAutoType resolve a subtype reader; the redirected reader
        // receives the call's features, not mergedFeatures.
        ObjectReader autoTypeReader = reader.checkAutoType(this.objectClass, this.typeNameHash, mergedFeatures);
        if (autoTypeReader != null && autoTypeReader.getObjectClass() != this.objectClass) {
            return autoTypeReader.readJSONBObject(reader, fieldType, fieldName, features);
        }
        // The object body is read only after BC_OBJECT; anything else reaches the "expect object"
        // failure below.
        if (reader.nextIfByte(BC_OBJECT)) {
            Object object;
            // Instance source, in priority order: creator; else unsafe allocation when supported
            // and FieldBased is set in either the call's or the context's features; else null.
            if (this.creator != null) {
                object = this.creator.get();
            } else if (ReaderConfig.unsafeSupported && ((features | reader.context.features) & FeatureFlag.FieldBased.mask) != 0L) {
                try {
                    object = JDKUtils.UNSAFE.allocateInstance(this.objectClass);
                } catch (InstantiationException e) {
                    // Allocation failure is logged and null is returned without reading the object
                    // body.
                    ErrorLog.error(reader.info("create instance error"), e);
                    return null;
                }
            } else {
                object = null;
            }
            if (object != null && this.hasDefaultValue) {
                applyDefaults(object);
            }
            while (!reader.nextIfByte(BC_OBJECT_END)) {
                long hash = reader.readFieldNameHashCode();
                // A zero hash is skipped with no value read; the loop just tries the next entry.
                if (hash == 0L) {
                    continue;
                }
                if (hash == this.firstHash) {
                    this.firstFieldReader.readFieldValue(reader, object);
                } else if (hash == this.secondHash) {
                    this.secondFieldReader.readFieldValue(reader, object);
                } else if (hash == this.thirdHash) {
                    this.thirdFieldReader.readFieldValue(reader, object);
                } else if (hash == this.fourthHash) {
                    this.fourthFieldReader.readFieldValue(reader, object);
                } else if (hash == this.fifthHash) {
                    this.fifthFieldReader.readFieldValue(reader, object);
                } else {
                    // Without smart match an unknown name goes straight to processExtra, and
                    // continue skips the lower-case attempt.
                    if (!reader.isSupportSmartMatch(mergedFeatures)) {
                        processExtra(reader, object);
                        continue;
                    }
                    // Second chance: the name's lower-case hash against the five lower-case field
                    // hashes; a miss there also ends in processExtra.
                    long lowerHash = reader.getNameHashCodeLCase();
                    if (lowerHash == this.firstLowerHash) {
                        this.firstFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.secondLowerHash) {
                        this.secondFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.thirdLowerHash) {
                        this.thirdFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.fourthLowerHash) {
                        this.fourthFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.fifthLowerHash) {
                        this.fifthFieldReader.readFieldValue(reader, object);
                    } else {
                        processExtra(reader, object);
                    }
                }
            }
            // buildFunction runs before afterReadHook, so the handler sees the built object,
            // not the builder.
            if (this.buildFunction != null) {
                object = this.buildFunction.apply(object);
            }
            if (this.afterReadHook != null) {
                this.afterReadHook.afterRead(object);
            }
            return object;
        }
        // The message names the type of the token found instead of an object.
        JSONErrors.failWithPrefix(TypeNames.typeName(reader.getType()), "expect object, but ");
        return null;
    }

    @Override
    public final Object readObject(JSONReader reader, Type fieldType, Object fieldName, long features) {
        if (!this.serializable) {
            reader.errorOnNoneSerializable(this.objectClass);
        }
        // Binary input goes to readJSONBObject, so everything below parses text JSON.
        if (reader instanceof JSONBReader) {
            return readJSONBObject(reader, fieldType, fieldName, features);
        }
        // A literal null gives null and consumes a following comma, as the other exits do.
        if (reader.nextIfNull()) {
            reader.nextIfMatch(',');
            return null;
        }
        long mergedFeatures = this.features | features;
        // contextFeatures, not mergedFeatures, decides SupportArrayToBean and is what
        // processObjectInputSingleItemArray receives.
        long contextFeatures = reader.features(mergedFeatures);
        if (reader.isArray()) {
            // With SupportArrayToBean, exactly five positional values are expected, followed by
            // ']'; any other count ends in "array to bean end error". Without the feature,
            // processObjectInputSingleItemArray takes over.
            if ((FeatureFlag.SupportArrayToBean.mask & contextFeatures) != 0L) {
                reader.nextIfMatch('[');
                Object object = this.creator.get();
                // Unlike the binary array paths, this one applies defaults before the five values
                // are read.
                if (this.hasDefaultValue) {
                    applyDefaults(object);
                }
                this.firstFieldReader.readFieldValue(reader, object);
                this.secondFieldReader.readFieldValue(reader, object);
                this.thirdFieldReader.readFieldValue(reader, object);
                this.fourthFieldReader.readFieldValue(reader, object);
                this.fifthFieldReader.readFieldValue(reader, object);
                if (reader.nextIfMatch(']')) {
                    reader.nextIfMatch(',');
                    if (this.buildFunction != null) {
                        return this.buildFunction.apply(object);
                    }
                    return object;
                }
                JSONErrors.fail(reader.info("array to bean end error"));
                return null;
            }
            return processObjectInputSingleItemArray(reader, fieldType, fieldName, contextFeatures);
        }
        // The opening brace is consumed if present; the loop then reads name/value pairs until the
        // closing brace.
        reader.nextIfMatch('{');
        Object object = this.creator.get();
        if (this.hasDefaultValue) {
            applyDefaults(object);
        }
        // i counts entries so that a type key is honoured only as the first key; a type key later
        // on goes through the normal matching.
        int i = 0;
        while (!reader.nextIfMatch('}')) {
            long hash = reader.readFieldNameHashCode();
            // A leading type key may switch to the reader of a more specific class.
            if (i == 0 && hash == ObjectReader.HASH_TYPE) {
                long typeHash = reader.readTypeHashCode();
                ReaderContext context = reader.context;
                ObjectReader autoTypeReader = context.provider.getObjectReader(typeHash);
                // The provider's reader for the type hash is tried first, then an autoType lookup
                // by the type name; a found reader other than this one reads the object, its
                // result replaces the created instance and the loop ends. If neither resolves, the
                // type entry is dropped and reading goes on.
                if ((autoTypeReader != null || (autoTypeReader = context.getObjectReaderAutoType(this.objectClass, reader.getString())) != null) && autoTypeReader != this) {
                    object = autoTypeReader.readObject(reader, fieldType, fieldName, features);
                    break;
                }
            } else {
                // A hash of -1 ends the loop without waiting for the closing brace; the finishing
                // steps below still run.
                if (hash == -1L) {
                    break;
                }
                if (hash == this.firstHash) {
                    this.firstFieldReader.readFieldValue(reader, object);
                } else if (hash == this.secondHash) {
                    this.secondFieldReader.readFieldValue(reader, object);
                } else if (hash == this.thirdHash) {
                    this.thirdFieldReader.readFieldValue(reader, object);
                } else if (hash == this.fourthHash) {
                    this.fourthFieldReader.readFieldValue(reader, object);
                } else if (hash == this.fifthHash) {
                    this.fifthFieldReader.readFieldValue(reader, object);
                } else if (!reader.isSupportSmartMatch(mergedFeatures)) {
                    processExtra(reader, object);
                } else {
                    long lowerHash = reader.getNameHashCodeLCase();
                    if (lowerHash == this.firstLowerHash) {
                        this.firstFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.secondLowerHash) {
                        this.secondFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.thirdLowerHash) {
                        this.thirdFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.fourthLowerHash) {
                        this.fourthFieldReader.readFieldValue(reader, object);
                    } else if (lowerHash == this.fifthLowerHash) {
                        this.fifthFieldReader.readFieldValue(reader, object);
                    } else {
                        processExtra(reader, object);
                    }
                }
            }
            i++;
        }
        // These steps also run after an autoType redirect, so buildFunction and afterReadHook are
        // applied to the redirected reader's result as well.
        reader.nextIfMatch(',');
        if (this.buildFunction != null) {
            object = this.buildFunction.apply(object);
        }
        if (this.afterReadHook != null) {
            this.afterReadHook.afterRead(object);
        }
        return object;
    }
}
