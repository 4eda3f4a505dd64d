/*
 * Builds a blob Content holding one element and a meta, converts it with PbConverter, encodes it
 * and parses the bytes back with ProtoReader, then checks that each field survived. It also
 * converts a DocInfo directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.drabelio.toyger.blob.model.Content;
import com.alipay.drabelio.toyger.blob.model.DocInfo;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.drabelio.zcore.facade.common.Blob.BlobElemPB;
import com.drabelio.zcore.facade.common.Blob.DocInfoPB;
import com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;
import com.squareup.wire.ProtoReader;

import java.util.Collections;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

/** g3-J5: blob models become protobuf messages whose bytes parse back. */
public class BlobConverterTest {

    @Test
    public void contentConvertsAndItsBytesParseBack() throws Exception {
        BlobElem elem = new BlobElem();
        elem.type = "zdoc";
        elem.subType = "frontImage";
        elem.idx = 1;
        elem.version = "1.0";
        elem.content = new byte[]{1, 2, 3};
        Content content = new Content();
        content.blob = new BlobData();
        content.blob.elements.add(elem);
        content.meta = new Meta();
        content.meta.type = "zdoc";
        content.meta.extInfo = Collections.singletonMap("page", "0");

        // convert returns a general type, so the result is cast to the message type before encode.
        byte[] bytes = ((UnifiedContentPbPB) PbConverter.convert(content)).encode();
        UnifiedContentPbPB parsed = UnifiedContentPbPB.decode(new ProtoReader(new Buffer().write(bytes)));

        // The test never sets a blob version, so "2.0" comes from the conversion.
        assertEquals("2.0", parsed.content.blobVersion);
        BlobElemPB parsedElem = parsed.content.blobElem.get(0);
        assertEquals("zdoc/frontImage/1/1.0", parsedElem.type + "/" + parsedElem.subType + "/" + parsedElem.idx + "/" + parsedElem.version);
        // The element's byte array is carried as an okio ByteString.
        assertEquals(ByteString.of(elem.content), parsedElem.content);
        assertEquals("zdoc", parsed.meta.type);
        // The extInfo map arrives as a JSON object string.
        assertEquals("{\"page\":\"0\"}", parsed.meta.extInfo);

        DocInfo docInfo = new DocInfo();
        docInfo.docType = "08520000008";
        docInfo.pageNo = 1;
        DocInfoPB docInfoPB = (DocInfoPB) PbConverter.convert(docInfo);
        // docType and pageNo are copied over unchanged.
        assertEquals("08520000008 1", docInfoPB.docType + " " + docInfoPB.pageNo);
    }
}
