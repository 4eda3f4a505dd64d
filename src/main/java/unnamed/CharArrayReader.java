package unnamed;

import static com.alibaba.fastjson2.JSONB.Constants.BC_TYPED_ANY;

import java.lang.reflect.Type;
import java.util.Arrays;

public final class CharArrayReader extends BaseArrayReader {
    public static final CharArrayReader INSTANCE = new CharArrayReader(char[].class);
    public static final long CHAR_ARRAY_TYPE_HASH = BaseSupport.hash64("[C");

    public CharArrayReader(Class arrayClass) {
        super(arrayClass);
    }

    @Override
    public final Object readJSONBObject(JSONReader reader, Type fieldType, Object fieldName, long features) {
        if (reader.nextIfByte(BC_TYPED_ANY) && reader.readTypeHashCode() != CHAR_ARRAY_TYPE_HASH) {
            JSONErrors.failWithPrefix(reader.getString(), "not support autoType : ");
            return null;
        }
        if (reader.isString()) {
            String str = reader.readString();
            return str.toCharArray();
        }
        int size = reader.startArray();
        if (size == -1) {
            return null;
        }
        char[] chars = new char[size];
        for (int i = 0; i < size; i++) {
            chars[i] = reader.isNumber() ? (char) reader.readInt() : reader.readString().charAt(0);
        }
        return chars;
    }

    @Override
    public final Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (jsonReader.nextIfNullOrEmptyString()) {
            return null;
        }
        if (jsonReader.current == '\"') {
            String str = jsonReader.readString();
            return str.toCharArray();
        }
        if (jsonReader.nextIfMatch('[')) {
            int count = 0;
            char[] chars = new char[16];
            while (!jsonReader.nextIfMatch(']')) {
                int next = count + 1;
                // Grow by half the current capacity when full.
                if (next - chars.length > 0) {
                    int oldLength = chars.length;
                    int newLength = oldLength + (oldLength >> 1);
                    if (newLength - next < 0) {
                        newLength = next;
                    }
                    chars = Arrays.copyOf(chars, newLength);
                }
                if (jsonReader.isNumber()) {
                    chars[count] = (char) jsonReader.readInt();
                } else {
                    String str = jsonReader.readString();
                    chars[count] = str == null ? '\u0000' : str.charAt(0);
                }
                count = next;
            }
            jsonReader.nextIfMatch(',');
            return Arrays.copyOf(chars, count);
        }
        JSONErrors.fail(jsonReader.info("TODO"));
        return null;
    }
}
