package unnamed;

import com.alibaba.fastjson2.util.JDKUtils;

import sun.misc.Unsafe;

/** sun.misc.Unsafe, as fastjson2 finds it (null where there is none). */
public final class UnsafeAccess {
    public static final Unsafe unsafe = JDKUtils.UNSAFE;
}
