/*
 * Encodes and decodes the meta part of an upload content as protobuf through Wire. Fields are
 * written under tags 1 to 7 in that order and read back by tag in whatever order they arrive.
 */
package com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.Buffer;

/** The protobuf messages of an upload content's parts. */
public final class UnifiedContentPb {

    /**
     * The meta: 1 type, 2 scoreStr, 3 collectInfoStr, 4 serialize, 5 bistoken, 6 invtpType,
     * 7 extInfo.
     */
    public static final class MetaPbPB {
        public String type;
        public String scoreStr;
        public String collectInfoStr;
        public Integer serialize;
        public String bistoken;
        public String invtpType;
        public String extInfo;

        public byte[] encode() throws IOException {
            Buffer buffer = new Buffer();
            ProtoWriter writer = new ProtoWriter(buffer);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, scoreStr);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, collectInfoStr);
            // serialize is the only integer field, written as a varint; for example, 1 becomes key
            // 0x20 (tag 4 << 3 | 0) followed by 0x01.
            ProtoAdapter.INT32.encodeWithTag(writer, 4, serialize);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, bistoken);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, invtpType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, extInfo);
            // readByteArray drains the buffer, and each call builds a new buffer.
            return buffer.readByteArray();
        }

        public static MetaPbPB decode(ProtoReader reader) throws IOException {
            MetaPbPB meta = new MetaPbPB();
            // beginMessage pairs with endMessageAndGetUnknownFields below; together they bound the
            // read to this message, so a nested meta stops at its own length.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: meta.type = reader.readString(); break;
                    case 2: meta.scoreStr = reader.readString(); break;
                    case 3: meta.collectInfoStr = reader.readString(); break;
                    case 4: meta.serialize = ProtoAdapter.INT32.decode(reader); break;
                    case 5: meta.bistoken = reader.readString(); break;
                    case 6: meta.invtpType = reader.readString(); break;
                    case 7: meta.extInfo = reader.readString(); break;
                    // Tags beyond 7 are skipped, and a repeated tag overwrites the field with its
                    // last value.
                    default: reader.skip();
                }
            }
            reader.endMessageAndGetUnknownFields(token);
            return meta;
        }
    }
}
