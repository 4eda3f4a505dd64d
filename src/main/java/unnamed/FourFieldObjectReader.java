/*
 * Deserializes a class that has exactly four mapped fields, from either JSON text or JSONB, by
 * testing precomputed name hashes one after another. The constructors pass the four field readers
 * to the superclass and cache each reader's exact and lower-case name hashes. readObject hands
 * JSONB readers to readJSONBObject. Both methods take an object, whose keys are matched by name,
 * or an array, whose elements are matched by position; in text JSON the array form needs
 * SupportArrayToBean. Keys that match no hash go to processExtra, after a retry against the
 * lower-case hashes when smart matching is on. After an object-form read, buildFunction and then
 * afterReadHook run on the result.
 */
package unnamed;

import static com.alibaba.fastjson2.JSONB.Constants.BC_OBJECT;
import static com.alibaba.fastjson2.JSONB.Constants.BC_OBJECT_END;

import com.alibaba.fastjson2.util.JDKUtils;

import java.lang.reflect.Type;
import java.util.function.Function;
import java.util.function.Supplier;

public final class FourFieldObjectReader extends BaseObjectReader {
    /**
     * Each hashCodeN is fieldReaderN's exact name hash, and its LCase twin is used only for the
     * smart-match retry.
     */
    public final long hashCode0;
    public final long hashCode0LCase;
    public final long hashCode1;
    public final long hashCode1LCase;
    public final long hashCode2;
    public final long hashCode2LCase;
    public final long hashCode3;
    public final long hashCode3LCase;
    public final FieldReader fieldReader0;
    public final FieldReader fieldReader1;
    public final FieldReader fieldReader2;
    public final FieldReader fieldReader3;
    /**
     * Collects the four readers into an array so the private constructor can hand that array to
     * the superclass.
     */
    public FourFieldObjectReader(
            Class objectClass,
            long features,
            AfterReadHook afterReadHook,
            Supplier supplier,
            Function function,
            FieldReader fieldReader0,
            FieldReader fieldReader1,
            FieldReader fieldReader2,
            FieldReader fieldReader3
    ) {
        // Array order fixes the positions for array-mapped input: element 0 goes to fieldReader0 and
        // element 3 to fieldReader3.
        this(
                objectClass,
                features,
                afterReadHook,
                supplier,
                function,
                new FieldReader[] {
                        fieldReader0,
                        fieldReader1,
                        fieldReader2,
                        fieldReader3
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

        // fieldReader0 to fieldReader3 follow the order the array has after super returns.
        this.fieldReader0 = fieldReaders[0];
        this.fieldReader1 = fieldReaders[1];
        this.fieldReader2 = fieldReaders[2];
        this.fieldReader3 = fieldReaders[3];

        // Caching the hashes in fields makes every key lookup below a plain long comparison.
        hashCode0 = this.fieldReader0.fieldNameHash;
        hashCode1 = this.fieldReader1.fieldNameHash;
        hashCode2 = this.fieldReader2.fieldNameHash;
        hashCode3 = this.fieldReader3.fieldNameHash;
        hashCode0LCase = this.fieldReader0.fieldNameHashLCase;
        hashCode1LCase = this.fieldReader1.fieldNameHashLCase;
        hashCode2LCase = this.fieldReader2.fieldNameHashLCase;
        hashCode3LCase = this.fieldReader3.fieldNameHashLCase;

        // Each check overwrites the previous one, so when several readers are unwrapped the
        // highest-numbered one wins; with readers 1 and 3 unwrapped, extraFieldReader ends up as
        // fieldReader3.
        if (this.fieldReader0.isUnwrapped()) {
            extraFieldReader = this.fieldReader0;
        }
        if (this.fieldReader1.isUnwrapped()) {
            extraFieldReader = this.fieldReader1;
        }
        if (this.fieldReader2.isUnwrapped()) {
            extraFieldReader = this.fieldReader2;
        }
        if (this.fieldReader3.isUnwrapped()) {
            extraFieldReader = this.fieldReader3;
        }

        // The read paths skip applyDefaults entirely when no reader has a default value.
        this.hasDefaultValue = this.fieldReader0.defaultValue != null
                || this.fieldReader1.defaultValue != null
                || this.fieldReader2.defaultValue != null
                || this.fieldReader3.defaultValue != null;
    }

    @Override
    public void applyDefaults(Object object) {
        // The read paths call this on a fresh instance before any field value is read.
        fieldReader0.acceptDefaultValue(object);
        fieldReader1.acceptDefaultValue(object);
        fieldReader2.acceptDefaultValue(object);
        fieldReader3.acceptDefaultValue(object);
    }

    @Override
    public FieldReader getFieldReader(long fieldNameHash) {
        // Compares against the four hashes in order and returns the first match, so if two readers
        // share a hash the lower-numbered one wins; an unknown hash gives null.
        if (fieldNameHash == hashCode0)
            return fieldReader0;
        if (fieldNameHash == hashCode1)
            return fieldReader1;
        if (fieldNameHash == hashCode2)
            return fieldReader2;
        if (fieldNameHash == hashCode3)
            return fieldReader3;
        return null;
    }

    @Override
    public FieldReader getFieldReaderLCase(long fieldNameHashLCase) {
        // Same lookup as getFieldReader, but over the lower-case hashes.
        if (fieldNameHashLCase == hashCode0LCase)
            return fieldReader0;
        if (fieldNameHashLCase == hashCode1LCase)
            return fieldReader1;
        if (fieldNameHashLCase == hashCode2LCase)
            return fieldReader2;
        if (fieldNameHashLCase == hashCode3LCase)
            return fieldReader3;
        return null;
    }

    @Override
    public Object readArrayMappingJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // If errorOnNoneSerializable returns, the read goes on.
        if (!this.serializable) {
            jsonReader.errorOnNoneSerializable(this.objectClass);
        }
        ObjectReader jsonbReader = this.checkAutoType(jsonReader, this.objectClass, this.features | features);
        // Control passes to another reader only when autotype resolves to a different class; no
        // result, or a reader for this same class, keeps the read here.
        if (jsonbReader != null && jsonbReader != this && (jsonbReader.getObjectClass() != this.objectClass)) {
            return jsonbReader.readArrayMappingJSONBObject(jsonReader, fieldType, fieldName, features);
        }

        // startArray returns the element count, and the nested checks send element i to
        // fieldReader i.
        int entryCnt = jsonReader.startArray();

        Object object = this.creator.get();
        if (entryCnt > 0) {
            this.fieldReader0.readFieldValue(jsonReader, object);
            if (entryCnt > 1) {
                this.fieldReader1.readFieldValue(jsonReader, object);
                if (entryCnt > 2) {
                    this.fieldReader2.readFieldValue(jsonReader, object);
                    if (entryCnt > 3) {
                        this.fieldReader3.readFieldValue(jsonReader, object);
                        // Elements after the fourth are skipped. With 6 elements, readers 0 to 3
                        // run and then 2 values are skipped; with 2 elements, only readers 0 and 1
                        // run and the other fields keep what the creator set.
                        for (int i = 4; i < entryCnt; ++i) {
                            jsonReader.skipValue();
                        }
                    }
                }

            }
        }
        // This array path applies neither defaults nor afterReadHook.
        if (this.buildFunction != null) {
            return this.buildFunction.apply(object);
        }
        return object;
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (!this.serializable) {
            jsonReader.errorOnNoneSerializable(this.objectClass);
        }
        boolean isArray = jsonReader.isArray();
        if (isArray) {
            // The array form goes straight to the creator, with no autotype check.
            Object object = this.creator.get();

            int entryCnt = jsonReader.startArray();
            if (entryCnt > 0) {
                this.fieldReader0.readFieldValue(jsonReader, object);
                if (entryCnt > 1) {
                    this.fieldReader1.readFieldValue(jsonReader, object);
                    if (entryCnt > 2) {
                        this.fieldReader2.readFieldValue(jsonReader, object);
                        if (entryCnt > 3) {
                            this.fieldReader3.readFieldValue(jsonReader, object);
                            for (int i = 4; i < entryCnt; ++i) {
                                jsonReader.skipValue();
                            }
                        }
                    }
                }
            }

            return this.buildFunction != null ? this.buildFunction.apply(object) : object;
        }

        long mergedFeatures = features | this.features;
        // The autotype check runs only for non-array input and uses the merged features.
        ObjectReader objectReader = jsonReader.checkAutoType(this.objectClass, this.typeNameHash, mergedFeatures);
        if (objectReader != null && objectReader.getObjectClass() != this.objectClass) {
            return objectReader.readJSONBObject(jsonReader, fieldType, fieldName, features);
        }

        // Anything other than an object start is reported as an error; null is returned only if
        // fail returns.
        if (!jsonReader.nextIfByte(BC_OBJECT)) {
            JSONErrors.fail(jsonReader.info("expect object, but " + TypeNames.typeName(jsonReader.getType())));
            return null;
        }

        Object object = null;
        // Without a creator, the instance is allocated without running a constructor, but only
        // when unsafe allocation is supported and FieldBased is set in the call or context
        // features; otherwise object stays null.
        if (this.creator != null) {
            object = this.creator.get();
        } else if (ReaderConfig.unsafeSupported && ((features | jsonReader.context.features) & FeatureFlag.FieldBased.mask) != 0) {
            try {
                object = JDKUtils.UNSAFE.allocateInstance(this.objectClass);
            } catch (InstantiationException e2) {
                // A failed allocation is logged and the method returns null instead of throwing.
                ErrorLog.error(jsonReader.info("create instance error"), e2);
                return null;
            }
        }

        // The null check is needed because neither creation branch may have produced an instance.
        if (object != null && this.hasDefaultValue) {
            this.applyDefaults(object);
        }
        // Reads name and value pairs until the BC_OBJECT_END byte is consumed.
        while (!jsonReader.nextIfByte(BC_OBJECT_END)) {
            long fieldNameHash = jsonReader.readFieldNameHashCode();
            // A name hash of 0 goes straight to the next iteration without going to any reader.
            if (fieldNameHash == 0L) {
                continue;
            }
            if (fieldNameHash == this.hashCode0) {
                this.fieldReader0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode1) {
                this.fieldReader1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode2) {
                this.fieldReader2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode3) {
                this.fieldReader3.readFieldValue(jsonReader, object);
                continue;
            }
            // Without smart matching, an unknown key goes to processExtra at once; with it, the
            // key is compared again against the four lower-case hashes.
            if (!jsonReader.isSupportSmartMatch(mergedFeatures)) {
                this.processExtra(jsonReader, object);
                continue;
            }

            fieldNameHash = jsonReader.getNameHashCodeLCase();
            if (fieldNameHash == this.hashCode0LCase) {
                this.fieldReader0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode1LCase) {
                this.fieldReader1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode2LCase) {
                this.fieldReader2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode3LCase) {
                this.fieldReader3.readFieldValue(jsonReader, object);
                continue;
            }
            this.processExtra(jsonReader, object);
        }


        // buildFunction may replace the instance, so afterReadHook receives the built result.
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
        // From here on only text JSON is handled.
        if (jsonReader instanceof JSONBReader) {
            return readJSONBObject(jsonReader, fieldType, fieldName, features);
        }

        // A null or empty string gives null, and a following comma is consumed so the enclosing
        // reader can continue.
        if (jsonReader.nextIfNullOrEmptyString()) {
            jsonReader.nextIfMatch(',');
            return null;
        }

        long mergedFeatures = this.features | features;

        long contextFeatures = jsonReader.features(mergedFeatures);

        boolean array = jsonReader.isArray();
        Object object;
        if (array) {
            // With SupportArrayToBean, the array is read as exactly four values in field order;
            // any token other than a closing bracket after the fourth value is reported through
            // JSONErrors.fail.
            boolean supportArrayToBean = (contextFeatures & FeatureFlag.SupportArrayToBean.mask) != 0;
            if (supportArrayToBean) {
                jsonReader.nextIfMatch('[');
                object = this.creator.get();
                if (this.hasDefaultValue) {
                    this.applyDefaults(object);
                }
                this.fieldReader0.readFieldValue(jsonReader, object);

                this.fieldReader1.readFieldValue(jsonReader, object);

                this.fieldReader2.readFieldValue(jsonReader, object);

                this.fieldReader3.readFieldValue(jsonReader, object);

                if (jsonReader.nextIfMatch(']')) {
                    jsonReader.nextIfMatch(',');
                    return this.buildFunction != null
                            ? this.buildFunction.apply(object)
                            : object;
                }

                JSONErrors.fail(jsonReader.info("array to bean end error"));
                return null;
            }

            // Without SupportArrayToBean, the array is handed to processObjectInputSingleItemArray
            // together with the context features.
            return this.processObjectInputSingleItemArray(jsonReader, fieldType, fieldName, contextFeatures);
        }

        // The opening brace is consumed if present.
        jsonReader.nextIfMatch('{');
        object = this.creator.get();
        if (this.hasDefaultValue) {
            this.applyDefaults(object);
        }
        int entryCnt = 0;
        // entryCnt exists only so that a type key is honored when it is the first entry.
        for (; ; ++entryCnt) {
            if (jsonReader.nextIfMatch('}')) {
                break;
            }
            long fieldNameHash = jsonReader.readFieldNameHashCode();
            // A leading type key looks up a reader by type hash, then by type name through
            // autotype. A different reader reads the rest and its result replaces the instance,
            // ending the loop, and buildFunction and afterReadHook still run on that result.
            // Otherwise the loop moves on to the next key.
            if (entryCnt == 0 && fieldNameHash == ObjectReader.HASH_TYPE) {
                long typeNameHash = jsonReader.readTypeHashCode();
                ObjectReaderProvider objectReaderProvider = jsonReader.context.provider;
                ObjectReader objectReader = objectReaderProvider.getObjectReader(typeNameHash);
                if (objectReader == null) {
                    String typeName = jsonReader.getString();
                    objectReader = jsonReader.context.getObjectReaderAutoType(this.objectClass, typeName);
                }
                if (objectReader != null && objectReader != this) {
                    object = objectReader.readObject(jsonReader, fieldType, fieldName, features);
                    break;
                }
                continue;
            }
            if (fieldNameHash == this.hashCode0) {
                this.fieldReader0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode1) {
                this.fieldReader1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode2) {
                this.fieldReader2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode3) {
                this.fieldReader3.readFieldValue(jsonReader, object);
                continue;
            }
            if (!jsonReader.isSupportSmartMatch(mergedFeatures)) {
                this.processExtra(jsonReader, object);
                continue;
            }

            fieldNameHash = jsonReader.getNameHashCodeLCase();
            if (fieldNameHash == this.hashCode0LCase) {
                this.fieldReader0.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode1LCase) {
                this.fieldReader1.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode2LCase) {
                this.fieldReader2.readFieldValue(jsonReader, object);
                continue;
            }
            if (fieldNameHash == this.hashCode3LCase) {
                this.fieldReader3.readFieldValue(jsonReader, object);
                continue;
            }

            this.processExtra(jsonReader, object);
        }
        // Consumes a comma that follows the object so the enclosing reader can continue.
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
