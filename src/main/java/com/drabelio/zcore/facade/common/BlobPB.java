/*
 * Encodes and decodes the blob message: a version string and a repeated list of elements, each
 * element written as a length-delimited nested message.
 */
package com.drabelio.zcore.facade.common;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.ByteString;

/** The protobuf message of an upload blob: 1 blobVersion, 2 blobElem (repeated). */
public final class BlobPB {
    public String blobVersion;
    public List<Blob.BlobElemPB> blobElem;

    public byte[] encode() throws IOException {
        Buffer buffer = new Buffer();
        ProtoWriter writer = new ProtoWriter(buffer);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, blobVersion);
        if (blobElem != null) {
            for (Blob.BlobElemPB elem : blobElem) {
                // Each element is encoded on its own and written as bytes under tag 2, the same
                // wire form as an embedded message. One record is written per element, in list
                // order.
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, ByteString.of(elem.encode()));
            }
        }
        return buffer.readByteArray();
    }

    public static BlobPB decode(ProtoReader reader) throws IOException {
        BlobPB blob = new BlobPB();
        // A decoded blob always has a list, empty when no element arrived.
        blob.blobElem = new ArrayList<>();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            if (tag == 1) {
                blob.blobVersion = reader.readString();
            } else if (tag == 2) {
                blob.blobElem.add(Blob.BlobElemPB.decode(reader));
            } else {
                reader.skip();
            }
        }
        reader.endMessageAndGetUnknownFields(token);
        return blob;
    }
}
