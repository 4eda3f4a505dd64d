/*
 * Subclass that only re-exposes the core string helpers in this package.
 */
package com.alipay.alipaysecuritysdk.modules.util;

/** Same helpers as modules.core.StringUtils. */
public class StringUtils extends com.alipay.alipaysecuritysdk.modules.core.StringUtils {
    private StringUtils() {
    }
}
