/*
 * Supplies a new object on every call, chosen by kind. 0 gives a DefaultObject, 1 gives a plain
 * fastjson JSONObject, and any other kind gives an ordered JSONObject that keeps insertion order.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.TimeZone;
import java.util.function.Supplier;

public final class ObjectSupplier implements Supplier {
    public final int kind;

    public ObjectSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch(kind) {
            case 0:
                return new DefaultObject();
            case 1:
                return new JSONObject();
        }
        TimeZone timeZone = JSON.defaultTimeZone;
        return new JSONObject(true);
    }

}
