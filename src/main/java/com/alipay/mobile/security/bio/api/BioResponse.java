/*
 * Result holder a screen fills before it is encoded for the caller. result, resultMessage and tag
 * sit behind accessors, while subCode and subMsg are public fields set directly.
 */
package com.alipay.mobile.security.bio.api;

/**
 * A screen's result as the caller gets it, JSON-encoded in the callback broadcast.
 */
public class BioResponse {
    public String subCode;
    public String subMsg;
    private int result;
    private String resultMessage;
    private String tag;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
