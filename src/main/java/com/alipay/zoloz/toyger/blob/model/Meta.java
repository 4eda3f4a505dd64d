package com.alipay.zoloz.toyger.blob.model;

import java.util.Map;

/** The meta of an upload blob. */
public class Meta {
    /** The type, e.g. "znfc". */
    public String type;
    /** The scores. */
    public Map<String, Object> score;
    /** The serialize flag. */
    public int serialize;
    /** The extra info. */
    public Map<String, String> extInfo;
}
