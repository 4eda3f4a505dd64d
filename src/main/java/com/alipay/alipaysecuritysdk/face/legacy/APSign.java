/*
 * Static entry points that check SdkContext has a context, check the biz token where one is
 * passed, make SignManager initialise color info, then delegate to SignManager. Each overload
 * narrows to a more specific one, ending in getColorInfo(int, ...) or preColorInfo(int, String). A
 * negative initColorInfo result is thrown as an APSecException carrying that code.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.modules.y.SdkContext;
import com.alipay.alipaysecuritysdk.modules.y.StringUtils;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.sign.legacy.manager.SignManager;

import java.util.Map;

public class APSign
{
  public static final String MODE_ENHANCE = "1";
  public static final String MODE_NORMAL = "0";
  
  /**
   * Uses strategy 0 and the biz token saved by the latest APSecuritySdk.init; specBizToken is
   * passed in the mode position of the four-argument overload.
   */
  public static String getColorInfo(String specBizToken, Map<String, String> args)
    throws APSecException
  {
    LogHolder.logger.i("SEC_SDK-sign", "getColorInfo IN #1");
    if (!SdkContext.getInstance().hasContext()) {
      throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
    return getColorInfo(0, SdkContext.getInstance().bizToken, specBizToken, args);
  }
  
  /**
   * Validates the caller's token here, then uses strategy 0.
   */
  public static String getColorInfo(String specBizToken, String mode, Map<String, String> args)
    throws APSecException
  {
    LogHolder.logger.i("SEC_SDK-sign", "getColorInfo IN #2");
    if (!SdkContext.getInstance().hasContext()) {
      throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
    if (StringUtils.isEmpty(specBizToken)) {
      throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
    }
    return getColorInfo(0, specBizToken, mode, args);
  }
  
  public static String getColorInfo(int strategy, String specBizToken, String mode, Map<String, String> args)
    throws APSecException
  {
    LogHolder.logger.i("SEC_SDK-sign", "getColorInfo IN #3");
    if (!SdkContext.getInstance().hasContext()) {
      throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
    if (StringUtils.isEmpty(specBizToken)) {
      throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
    }
    // Called on every request, so the signing layer must already be initialised for this strategy
    // before getColorInfo runs.
    int initRet = SignManager.getInstance().initColorInfo(strategy);
    if (initRet < 0) {
      throw new APSecException(initRet, "");
    }
    return SignManager.getInstance().getColorInfo(strategy, specBizToken, mode, args);
  }
  
  public static String preColorInfo(int strategy, Map<String, String> args)
    throws APSecException
  {
    String argsString = "";
    // A null or empty map becomes "" instead of being serialised.
    if ((args != null) && (!args.isEmpty())) {
      argsString = StringUtils.mapToString(args);
    }
    return preColorInfo(strategy, argsString);
  }
  
  public static String preColorInfo(int strategy, String args)
    throws APSecException
  {
    LogHolder.logger.i("SEC_SDK-sign", "getColorInfo IN #3");
    if (!SdkContext.getInstance().hasContext()) {
      throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
    // Always initialises with strategy 0, whatever strategy is then passed to preColorInfo.
    int initRet = SignManager.getInstance().initColorInfo(0);
    if (initRet < 0) {
      throw new APSecException(initRet, "");
    }
    return SignManager.getInstance().preColorInfo(strategy, args);
  }
}
