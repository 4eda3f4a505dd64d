package unnamed;

import com.alipay.zoloz.toyger.blob.model.BlobElem;

import java.util.ArrayList;
import java.util.List;

/** An upload blob: its elements in order. */
public class BlobData {
    public List<BlobElem> elements = new ArrayList<>();
}
