package com.alipay.mobile.security.bio.service;

/**
 * One upload: the encoded blob, the token of the verification it belongs to and the blob's key.
 */
public class BioUploadItem {
    public byte[] content;
    public String bisToken;
    public byte[] contentSig;
    public boolean isNeedSendResponse;
}
