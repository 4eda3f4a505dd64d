package com.alipay.zoloz.toyger.blob.model;

import java.util.Map;

/** The meta of an upload blob. */
public class Meta {
    /** The type, e.g. "znfc". */
    public String a;
    /** The scores. */
    public Map<String, Object> b;
    /** The serialize flag. */
    public int c;
    /** The extra info. */
    public Map<String, String> d;
}
