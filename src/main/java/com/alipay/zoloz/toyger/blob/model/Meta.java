package com.alipay.zoloz.toyger.blob.model;

import java.util.Map;

/** The meta of an upload blob: its type and ext info. */
public class Meta {
    /** The type, e.g. "znfc". */
    public String a;
    /** The ext info. */
    public Map<String, String> d;
}
