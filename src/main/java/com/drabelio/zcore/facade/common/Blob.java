/*
 * Hand-written Wire encoders and decoders for two small protobuf messages. encode writes each
 * field under its tag number into an Okio buffer and drains it to bytes. decode reads tags until
 * the reader reports the end of the current message, filling matching fields.
 */
package com.drabelio.zcore.facade.common;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

/** The protobuf messages of a blob's parts. */
public final class Blob {

    /** One blob element: 1 type, 2 subType, 3 idx, 4 version, 5 content. */
    public static final class BlobElemPB {
        public String type;
        public String subType;
        public Integer idx;
        public String version;
        public ByteString content;

        public byte[] encode() throws IOException {
            Buffer buffer = new Buffer();
            ProtoWriter writer = new ProtoWriter(buffer);
            // A string field goes out as a length-delimited record; for example, type "a" becomes
            // key 0x0A (tag 1 << 3 | wire type 2), length 1, then the byte of 'a'.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, subType);
            // idx is a varint; for example, 3 becomes key 0x18 (tag 3 << 3 | 0) followed by 0x03.
            ProtoAdapter.INT32.encodeWithTag(writer, 3, idx);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, version);
            ProtoAdapter.BYTES.encodeWithTag(writer, 5, content);
            return buffer.readByteArray();
        }

        public static BlobElemPB decode(ProtoReader reader) throws IOException {
            BlobElemPB elem = new BlobElemPB();
            // When this message sits nested in a length-delimited field, beginMessage also takes
            // its length prefix, so the loop stops at the element's own end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: elem.type = reader.readString(); break;
                    case 2: elem.subType = reader.readString(); break;
                    case 3: elem.idx = ProtoAdapter.INT32.decode(reader); break;
                    case 4: elem.version = reader.readString(); break;
                    case 5: elem.content = reader.readBytes(); break;
                    // Unknown tags are skipped, so messages with extra fields still decode.
                    default: reader.skip();
                }
            }
            // The unknown fields it returns are discarded.
            reader.endMessageAndGetUnknownFields(token);
            return elem;
        }
    }

    /** Which document and page: 1 docType, 2 pageNo. */
    public static final class DocInfoPB {
        public String docType;
        public Integer pageNo;

        public byte[] encode() throws IOException {
            Buffer buffer = new Buffer();
            ProtoWriter writer = new ProtoWriter(buffer);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, docType);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, pageNo);
            return buffer.readByteArray();
        }

        public static DocInfoPB decode(ProtoReader reader) throws IOException {
            DocInfoPB docInfo = new DocInfoPB();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: docInfo.docType = reader.readString(); break;
                    case 2: docInfo.pageNo = ProtoAdapter.INT32.decode(reader); break;
                    default: reader.skip();
                }
            }
            reader.endMessageAndGetUnknownFields(token);
            return docInfo;
        }
    }
}
