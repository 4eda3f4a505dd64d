package unnamed;

import com.alibaba.fastjson2.util.JDKUtils;

/** Whether objects may be made without a constructor (sun.misc.Unsafe is there). */
public final class ReaderConfig {
    public static final boolean unsafeSupported = JDKUtils.UNSAFE != null;
}
