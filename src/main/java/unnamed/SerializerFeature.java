package unnamed;

import com.alibaba.fastjson2.JSONWriter.Feature;

/** The write features the property writers test, with fastjson2's masks. */
public enum SerializerFeature {
    WriteNulls(Feature.WriteNulls.mask),
    NullAsDefaultValue(Feature.NullAsDefaultValue.mask),
    WriteNullListAsEmpty(Feature.WriteNullListAsEmpty.mask),
    NotWriteEmptyArray(Feature.NotWriteEmptyArray.mask);

    public final long mask;

    SerializerFeature(long mask) {
        this.mask = mask;
    }
}
