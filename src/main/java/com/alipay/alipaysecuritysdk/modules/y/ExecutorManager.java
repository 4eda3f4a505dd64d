/*
 * The inherited static getInstance returns the core singleton, with the same pool.
 */
package com.alipay.alipaysecuritysdk.modules.y;

/** Same executor as modules.core.ExecutorManager. */
public class ExecutorManager extends com.alipay.alipaysecuritysdk.modules.core.ExecutorManager {
    private ExecutorManager() {
    }
}
