/*
 * Converts model objects into their protobuf-style counterparts, with the constructor's type
 * choosing a single conversion. Type 0 builds a version "2.0" blob from a list of elements, type 1
 * converts one element, type 2 wraps meta and blob content, and type 3 copies document info. Type
 * 4 yields null, and any other type converts meta. Every branch returns null when the input is not
 * the class it expects.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.drabelio.toyger.blob.model.Content;
import com.alipay.drabelio.toyger.blob.model.DocInfo;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.drabelio.zcore.facade.common.Blob.BlobElemPB;
import com.drabelio.zcore.facade.common.Blob.DocInfoPB;
import com.drabelio.zcore.facade.common.BlobPB;
import com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPb.MetaPbPB;
import com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;

import java.util.ArrayList;

import okio.ByteString;

public class BlobConverter {
    public final int type;

    public BlobConverter(int type) {
        this.type = type;
    }

    /**
     * The type never changes after construction, so one converter instance always performs the
     * same conversion.
     */
    public Object convert(Object obj) {
        switch (this.type) {
            case 0:
                if (obj instanceof BlobData) {
                    BlobData blob = (BlobData) obj;
                    BlobPB blobPB = new BlobPB();
                    blobPB.blobVersion = "2.0";
                    blobPB.blobElem = new ArrayList<>();
                    for (BlobElem blobElem : blob.elements) {
                        // Null elements are skipped, and so are elements whose conversion returns
                        // null; a non-null result must be a BlobElemPB, or the cast throws
                        // ClassCastException.
                        if (blobElem != null) {
                            Object converted = PbConverter.convert(blobElem);
                            if (converted != null) {
                                blobPB.blobElem.add((BlobElemPB) converted);
                            }
                        }
                    }
                    return blobPB;
                }
                return null;
            case 1:
                return convertElem(obj);
            case 2:
                if (obj instanceof Content) {
                    Content content = (Content) obj;
                    UnifiedContentPbPB unifiedContentPbPB = new UnifiedContentPbPB();
                    // Meta is stored under tag 2 and the blob under tag 1, each converted through
                    // PbConverter.convert.
                    unifiedContentPbPB.fillTagValue(2, PbConverter.convert(content.meta));
                    unifiedContentPbPB.fillTagValue(1, PbConverter.convert(content.blob));
                    return unifiedContentPbPB;
                }
                return null;
            case 3:
                if (obj instanceof DocInfo) {
                    DocInfo docInfo = (DocInfo) obj;
                    DocInfoPB docInfoPB = new DocInfoPB();
                    docInfoPB.docType = docInfo.docType;
                    docInfoPB.pageNo = docInfo.pageNo;
                    return docInfoPB;
                }
                return null;
            case 4:
                return null;
            default:
                // Reached by every type other than 0 to 4. Score and extInfo are serialized to
                // JSON strings with JSON.toJSONString, collectInfoStr is the JSON form of null,
                // and bistoken and invtpType are left null.
                if (obj instanceof Meta) {
                    Meta meta = (Meta) obj;
                    MetaPbPB metaPbPB = new MetaPbPB();
                    metaPbPB.type = meta.type;
                    metaPbPB.scoreStr = JSON.toJSONString(meta.score);
                    metaPbPB.collectInfoStr = JSON.toJSONString(null);
                    metaPbPB.serialize = meta.serialize;
                    metaPbPB.bistoken = null;
                    metaPbPB.invtpType = null;
                    metaPbPB.extInfo = JSON.toJSONString(meta.extInfo);
                    return metaPbPB;
                }
                return null;
        }
    }

    public BlobElemPB convertElem(Object obj) {
        if (obj instanceof BlobElem) {
            BlobElem blobElem = (BlobElem) obj;
            BlobElemPB blobElemPB = new BlobElemPB();
            blobElemPB.type = blobElem.type;
            blobElemPB.subType = blobElem.subType;
            blobElemPB.idx = blobElem.idx;
            blobElemPB.version = blobElem.version;
            if (blobElem.content != null) {
                // Content is wrapped in an okio ByteString only when present; otherwise the field
                // keeps its default.
                blobElemPB.content = ByteString.of(blobElem.content);
            }
            return blobElemPB;
        }
        return null;
    }
}
