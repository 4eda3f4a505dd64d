/*
 * Wraps one upload content as protobuf: the blob under tag 1 and the meta under tag 2. Each part
 * is encoded by its own class and embedded as bytes, and decode builds both parts through
 * fillTagValue.
 */
package com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty;

import com.drabelio.zcore.facade.common.BlobPB;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

/** The protobuf message of an upload's content: 1 the blob, 2 its meta. */
public final class UnifiedContentPbPB {
    public BlobPB content;
    public UnifiedContentPb.MetaPbPB meta;

    /** Sets the field of the given tag. */
    public UnifiedContentPbPB fillTagValue(int tag, Object value) {
        if (tag == 1) {
            // The cast throws ClassCastException when value is not of the tag's type. Tags other
            // than 1 and 2 are ignored, and this is returned for chaining.
            content = (BlobPB) value;
        } else if (tag == 2) {
            meta = (UnifiedContentPb.MetaPbPB) value;
        }
        return this;
    }

    public byte[] encode() throws IOException {
        Buffer buffer = new Buffer();
        ProtoWriter writer = new ProtoWriter(buffer);
        // Absent parts write no record, so a wrapper with neither part encodes to zero bytes.
        if (content != null) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 1, ByteString.of(content.encode()));
        }
        if (meta != null) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, ByteString.of(meta.encode()));
        }
        return buffer.readByteArray();
    }

    public static UnifiedContentPbPB decode(ProtoReader reader) throws IOException {
        UnifiedContentPbPB unified = new UnifiedContentPbPB();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            if (tag == 1) {
                // BlobPB.decode picks up the length prefix of this field, so it reads only the
                // nested blob before returning here.
                unified.fillTagValue(1, BlobPB.decode(reader));
            } else if (tag == 2) {
                unified.fillTagValue(2, UnifiedContentPb.MetaPbPB.decode(reader));
            } else {
                reader.skip();
            }
        }
        reader.endMessageAndGetUnknownFields(token);
        return unified;
    }
}
