package com.alipay.drabelio.toyger.blob.model;

/** Which document and page a blob shows. */
public class DocInfo {
    /** The document type, e.g. "08520000008". */
    public String docType;
    /** The page number. */
    public int pageNo;
}
