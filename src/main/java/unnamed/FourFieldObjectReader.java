package unnamed;

import java.lang.reflect.Type;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Object reader for exactly four field readers. Their name hashes are cached, so a field lookup is
 * a short chain of compares rather than a map search.
 */
public final class FourFieldObjectReader extends BaseObjectReader {
    public final long first0Hash;
    public final long first0Hash_lcase;
    public final long first1Hash;
    public final long first1Hash_lcase;
    public final long first2Hash;
    public final long first2Hash_lcase;
    public final long first3Hash;
    public final long first3Hash_lcase;
    public final FieldReader first0;
    public final FieldReader first1;
    public final FieldReader first2;
    public final FieldReader first3;
    public FourFieldObjectReader(
            Class objectClass,
            long features,
            AfterReadHook afterReadHook,
            Supplier supplier,
            Function function,
            FieldReader first0,
            FieldReader first1,
            FieldReader first2,
            FieldReader first3
    ) {
        // Array order fixes the positions for array-mapped input: element 0 goes to first0 and
        // element 3 to first3.
        this(
                objectClass,
                features,
                afterReadHook,
                supplier,
                function,
                new FieldReader[] {
                        first0,
                        first1,
                        first2,
                        first3
                }
        );
    }

    // the readers are taken back from the array that was handed to the superclass
    private FourFieldObjectReader(
            Class objectClass,
            long features,
            AfterReadHook afterReadHook,
            Supplier supplier,
            Function function,
            FieldReader[] fieldReaders
    ) {
        super(
                objectClass,
                null,
                null,
                features,
                afterReadHook,
                supplier,
                function,
                fieldReaders
        );

        // first0 to first3 follow the order the array has after super returns.
        this.first0 = fieldReaders[0];
        this.first1 = fieldReaders[1];
        this.first2 = fieldReaders[2];
        this.first3 = fieldReaders[3];

        first0Hash = this.first0.fieldNameHash;
        first1Hash = this.first1.fieldNameHash;
        first2Hash = this.first2.fieldNameHash;
        first3Hash = this.first3.fieldNameHash;
        first0Hash_lcase = this.first0.fieldNameHashLCase;
        first1Hash_lcase = this.first1.fieldNameHashLCase;
        first2Hash_lcase = this.first2.fieldNameHashLCase;
        first3Hash_lcase = this.first3.fieldNameHashLCase;

        // If several readers are unwrapped, the last one checked, the highest index, becomes
        // extraFieldReader.
        if (this.first0.isUnwrapped()) {
            extraFieldReader = this.first0;
        }
        if (this.first1.isUnwrapped()) {
            extraFieldReader = this.first1;
        }
        if (this.first2.isUnwrapped()) {
            extraFieldReader = this.first2;
        }
        if (this.first3.isUnwrapped()) {
            extraFieldReader = this.first3;
        }

        // Computed once here. Default values are only applied to new objects when at least one
        // reader has one.
        this.hasDefaultValue = this.first0.defaultValue != null
                || this.first1.defaultValue != null
                || this.first2.defaultValue != null
                || this.first3.defaultValue != null;
    }

    @Override
    public void applyDefaults(Object object) {
        first0.acceptDefaultValue(object);
        first1.acceptDefaultValue(object);
        first2.acceptDefaultValue(object);
        first3.acceptDefaultValue(object);
    }

    @Override
    public FieldReader getFieldReader(long fieldNameHash) {
        // Exact-case lookup; if two readers share a hash, the lower index wins. Case-insensitive
        // matching uses the separate LCase hashes.
        if (fieldNameHash == first0Hash)
            return first0;
        if (fieldNameHash == first1Hash)
            return first1;
        if (fieldNameHash == first2Hash)
            return first2;
        if (fieldNameHash == first3Hash)
            return first3;
        return null;
    }

    @Override
    public FieldReader getFieldReaderLCase(long fieldNameHashLCase) {
        if (fieldNameHashLCase == first0Hash_lcase)
            return first0;
        if (fieldNameHashLCase == first1Hash_lcase)
            return first1;
        if (fieldNameHashLCase == first2Hash_lcase)
            return first2;
        if (fieldNameHashLCase == first3Hash_lcase)
            return first3;
        return null;
    }

    @Override
    public Object readArrayMappingJSONBObject(JSONReader jsonReader, Type type, Object object, long features) {
        // Whether reading goes on for a class that is not serializable depends on
        // errorOnNoneSerializable.
        if (!this.serializable) {
            jsonReader.errorOnNoneSerializable(this.objectClass);
        }
        ObjectReader jsonbReader = this.checkAutoType(jsonReader, this.objectClass, this.features | features);
        // Redirects only to a different reader bound to another class; otherwise this reader
        // handles the array.
        if (jsonbReader != null && jsonbReader != this && (jsonbReader.getObjectClass() != this.objectClass)) {
            return jsonbReader.readArrayMappingJSONBObject(jsonReader, type, object, features);
        }

        // Elements map by position, and missing trailing elements leave their fields untouched.
        // Elements past the fourth are read and discarded, so with five elements the fifth is
        // skipped.
        int entryCnt = jsonReader.startArray();

        Object object1 = this.creator.get();
        if (entryCnt > 0) {
            this.first0.readFieldValue(jsonReader, object1);
            if (entryCnt > 1) {
                this.first1.readFieldValue(jsonReader, object1);
                if (entryCnt > 2) {
                    this.first2.readFieldValue(jsonReader, object1);
                    if (entryCnt > 3) {
                        this.first3.readFieldValue(jsonReader, object1);
                        for (int i = 4; i < entryCnt; ++i) {
                            jsonReader.skipValue();
                        }
                    }
                }

            }
        }
        if (this.buildFunction != null) {
            return this.buildFunction.apply(object1);
        }
        return object1;
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (!this.serializable) {
            jsonReader.errorOnNoneSerializable(this.objectClass);
        }
        // Array-form binary input is read by position before any auto-type check, under the same
        // rules as readArrayMappingJSONBObject.
        boolean isArray = jsonReader.isArray();
        if (isArray) {
            Object object = this.creator.get();

            int entryCnt = jsonReader.startArray();
            if (entryCnt > 0) {
                this.first0.readFieldValue(jsonReader, object);
                if (entryCnt > 1) {
                    this.first1.readFieldValue(jsonReader, object);
                    if (entryCnt > 2) {
                        this.first2.readFieldValue(jsonReader, object);
                        if (entryCnt > 3) {
                            this.first3.readFieldValue(jsonReader, object);
                            for (int i = 4; i < entryCnt; ++i) {
                                jsonReader.skipValue();
                            }
                        }
                    }
                }
            }

            return this.buildFunction != null ? this.buildFunction.apply(object) : object;
        }

        long features0 = features | this.features;
        ObjectReader objectReader = jsonReader.checkAutoType(this.objectClass, this.typeNameHash, features0);
        if (objectReader != null && objectReader.getObjectClass() != this.objectClass) {
            return objectReader.readJSONBObject(jsonReader, fieldType, fieldName, features);
        }

        // Anything other than an object start is reported as an error; null is returned only if
        // fail returns.
        if (!jsonReader.nextIfByte((byte) -90)) {
            JSONErrors.fail(jsonReader.info("expect object, but " + TypeNames.typeName(jsonReader.getType())));
            return null;
        }

        // Without a creator, an instance is allocated without running a constructor. That happens
        // only when Unsafe is available and FieldBased is on; otherwise object stays null.
        Object object = null;
        if (this.creator != null) {
            object = this.creator.get();
        } else if (ReaderConfig.unsafeSupported && ((features | jsonReader.context.features) & FeatureFlag.FieldBased.mask) != 0) {
            try {
                object = UnsafeAccess.unsafe.allocateInstance(this.objectClass);
            } catch (InstantiationException e2) {
                ErrorLog.error(jsonReader.info("create instance error"), e2);
                return null;
            }
        }

        if (object != null && this.hasDefaultValue) {
            this.applyDefaults(object);
        }
        // Reads name and value entries until the end marker of the object.
        while (!jsonReader.nextIfByte((byte) -91)) {
            long fieldNameHash = jsonReader.readFieldNameHashCode();
            // A zero name hash is passed over without dispatching to any reader.
            if (fieldNameHash == 0L) {
                continue;
            }
            if (fieldNameHash == this.first0Hash) {
                this.first0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first1Hash) {
                this.first1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first2Hash) {
                this.first2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first3Hash) {
                this.first3.readFieldValue(jsonReader, object);
                continue;
            }
            // Case-insensitive matching is tried only with smart match on. Otherwise unknown names
            // go straight to processExtra.
            if (!jsonReader.isSupportSmartMatch(features0)) {
                this.processExtra(jsonReader, object);
                continue;
            }

            fieldNameHash = jsonReader.getNameHashCodeLCase();
            if (fieldNameHash == this.first0Hash_lcase) {
                this.first0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first1Hash_lcase) {
                this.first1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first2Hash_lcase) {
                this.first2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first3Hash_lcase) {
                this.first3.readFieldValue(jsonReader, object);
                continue;
            }
            this.processExtra(jsonReader, object);
        }


        // buildFunction runs before afterReadHook, so the hook receives the built object.
        if (this.buildFunction != null) {
            object = this.buildFunction.apply(object);
        }
        AfterReadHook afterReadHook = this.afterReadHook;
        if (afterReadHook != null) {
            afterReadHook.afterRead(object);
        }
        return object;
    }

    @Override
    public Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (!this.serializable) {
            jsonReader.errorOnNoneSerializable(this.objectClass);
        }
        // Binary readers take the JSONB path, which has its own null and array handling.
        if (jsonReader instanceof JSONBReader) {
            return readJSONBObject(jsonReader, fieldType, fieldName, features);
        }

        // Both null and "" yield null. The following comma is consumed so the caller resumes at
        // the next value.
        if (jsonReader.nextIfNullOrEmptyString()) {
            jsonReader.nextIfMatch(',');
            return null;
        }

        long features0 = this.features | features;

        long features1 = jsonReader.features(features0);

        boolean array = jsonReader.isArray();
        Object object;
        if (array) {
            // With SupportArrayToBean, exactly four values are read by position and the next token
            // must be ']', or an error is raised. Without it, the array goes to
            // processObjectInputSingleItemArray.
            boolean supportArrayToBean = (features1 & FeatureFlag.SupportArrayToBean.mask) != 0;
            if (supportArrayToBean) {
                jsonReader.nextIfMatch('[');
                object = this.creator.get();
                if (this.hasDefaultValue) {
                    this.applyDefaults(object);
                }
                this.first0.readFieldValue(jsonReader, object);

                this.first1.readFieldValue(jsonReader, object);

                this.first2.readFieldValue(jsonReader, object);

                this.first3.readFieldValue(jsonReader, object);

                if (jsonReader.nextIfMatch(']')) {
                    jsonReader.nextIfMatch(',');
                    return this.buildFunction != null
                            ? this.buildFunction.apply(object)
                            : object;
                }

                JSONErrors.fail(jsonReader.info("array to bean end error"));
                return null;
            }

            return this.processObjectInputSingleItemArray(jsonReader, fieldType, fieldName, features1);
        }

        jsonReader.nextIfMatch('{');
        object = this.creator.get();
        if (this.hasDefaultValue) {
            this.applyDefaults(object);
        }
        int entryCnt = 0;
        // entryCnt only marks the first entry, the one place where a type key is honored.
        for (; ; ++entryCnt) {
            if (jsonReader.nextIfMatch('}')) {
                break;
            }
            long fieldNameHash = jsonReader.readFieldNameHashCode();
            // A type key counts only as the first entry. A different resolved reader then reads
            // the rest of the object in place of this one.
            if (entryCnt == 0 && fieldNameHash == ObjectReader.HASH_TYPE) {
                long typeNameHash = jsonReader.readTypeHashCode();
                ObjectReaderProvider objectReaderProvider = jsonReader.context.provider;
                ObjectReader objectReader = objectReaderProvider.getObjectReader(typeNameHash);
                // An unknown hash falls back to resolving the type by name through the context's
                // auto-type lookup.
                if (objectReader == null) {
                    String typeName = jsonReader.getString();
                    objectReader = jsonReader.context.getObjectReaderAutoType(this.objectClass, typeName);
                }
                if (objectReader != null && objectReader != this) {
                    object = objectReader.readObject(jsonReader, fieldType, fieldName, features);
                    break;
                }
                // A type that resolves to nothing, or to this reader, is ignored and reading
                // continues.
                continue;
            }
            if (fieldNameHash == this.first0Hash) {
                this.first0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first1Hash) {
                this.first1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first2Hash) {
                this.first2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first3Hash) {
                this.first3.readFieldValue(jsonReader, object);
                continue;
            }
            if (!jsonReader.isSupportSmartMatch(features0)) {
                this.processExtra(jsonReader, object);
                continue;
            }

            fieldNameHash = jsonReader.getNameHashCodeLCase();
            if (fieldNameHash == this.first0Hash_lcase) {
                this.first0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first1Hash_lcase) {
                this.first1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first2Hash_lcase) {
                this.first2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.first3Hash_lcase) {
                this.first3.readFieldValue(jsonReader, object);
                continue;
            }

            this.processExtra(jsonReader, object);
        }
        // Consumes a trailing comma so an enclosing array or object goes on at its next value.
        jsonReader.nextIfMatch(',');

        if (this.buildFunction != null) {
            object = this.buildFunction.apply(object);
        }

        AfterReadHook afterReadHook = this.afterReadHook;
        if (afterReadHook != null) {
            afterReadHook.afterRead(object);
        }
        return object;
    }
}
