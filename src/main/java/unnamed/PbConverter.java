package unnamed;

import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.drabelio.toyger.blob.model.Content;
import com.alipay.drabelio.toyger.blob.model.DocInfo;
import com.alipay.zoloz.toyger.blob.model.Meta;

/** Converts a blob model to its protobuf message by the model's type; null for any other object. */
public final class PbConverter {
    public static Object convert(Object obj) {
        int type = obj instanceof BlobData ? 0 : obj instanceof BlobElem ? 1 : obj instanceof Content ? 2
                : obj instanceof DocInfo ? 3 : obj instanceof Meta ? 5 : 4;
        return new BlobConverter(type).convert(obj);
    }
}
