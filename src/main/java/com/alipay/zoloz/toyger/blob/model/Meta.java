package com.alipay.zoloz.toyger.blob.model;

/** The meta of a blob content (Content.meta). */
public class Meta {
}
