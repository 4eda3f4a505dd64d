/*
 * Declares a per-app-name token manager whose behavior is almost all in native methods, with only
 * fields, a class initializer and a private constructor in Java. Loading the class first runs
 * BlockXorUtils.init(), so that call comes before any native method can run. Instances come only
 * from the native getInstance(), because the constructor is private. Callers such as
 * InitCallbackTask call init, then getTokenResult for the same app name, and fall back to
 * genDegradeToken with mContext when no token comes back.
 */
package com.alipay.alipaysecuritysdk.apdid.legacy.manager;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.core.SdkContext;
import com.alipay.alipaysecuritysdk.modules.core.ApdidProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BlockXorUtils;

public class ApdidManager
  implements ApdidProvider
{
  private static final String TAG = "ApdidManager";
  /**
   * Shared, volatile static that starts as null; no Java code in this class writes it.
   */
  public static volatile String cacheAppName = null;

  private static ApdidManager mInstance;

  /**
   * Boolean flags keyed by app name, paired with isInited/setInited; the concurrent map permits
   * access from several threads without an outside lock.
   */
  private Map<String, Boolean> mInited = new ConcurrentHashMap();

  /**
   * Same shape as mInited, paired with isIniting/setIniting.
   */
  private Map<String, Boolean> mIniting = new ConcurrentHashMap();
  /**
   * Captured once per instance from the SdkContext singleton; InitCallbackTask reads it to build a
   * degrade token.
   */
  Context mContext = SdkContext.getInstance().getContext();

  static
  {
    BlockXorUtils.init();
  }

  private ApdidManager()
  {
  }

  /**
   * Private overload with an extra flagResult argument; being synchronized, it excludes the
   * synchronized getTokenResult overloads on the same instance while it runs.
   */
  private synchronized native void baseInitToken(String appName, Map<String, String> params, boolean flagInit, InitResultListener listener, boolean flagResult);

  private static native DeviceRpcRequest createStaticRequest(Context context, String appName, Map<String, String> params);

  private native void doFirst(String appName, Map<String, String> params, boolean flagInit);

  private native int doResponse(String appName, Map<String, String> params, DeviceRpcResponse response);

  public static native String genDegradeToken(Context context, String appName);

  public static native ApdidManager getInstance();

  public static native String getLocalApdid(Context context, String appName);

  private native void handleDvmCollectConfig(DeviceRpcResponse response);

  private native void saveToStorage(String appName, DeviceRpcResponse response, Map<String, String> params);

  private native String updateTid(String appName, Map<String, String> params);

  private native String updateUtdid(String appName, Map<String, String> params);

  public native void baseInitToken(String appName, Map<String, String> params, boolean flagInit, InitResultListener listener);

  public native String getApdidToken();

  @Override
  public native String getLocalToken(String appName);

  @Override
  public native Map<String, String> getSimpleDeviceInfo(Context context);

  /**
   * The no-argument and two-argument getTokenResult overloads are synchronized, while the
   * one-argument overload is not.
   */
  public synchronized native TokenResult getTokenResult();

  public native TokenResult getTokenResult(String appName);

  public synchronized native TokenResult getTokenResult(String appName, boolean flagResult);

  @Override
  public native TokenResult getTokenResultFromCache(String appName);

  public native int init(String appName, Map<String, String> params, boolean flagInit);

  public native boolean isInited(String appName);

  public native boolean isIniting(String appName);

  public native void setInited(String appName, boolean inited);

  public native void setIniting(String appName, boolean initing);

  @Override
  public native void updateCollecterCode(Context context, String collecterCode);
}
