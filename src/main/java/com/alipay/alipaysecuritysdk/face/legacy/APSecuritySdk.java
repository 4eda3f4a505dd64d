/*
 * Sets up the legacy security SDK once per app name. Callers chain the setters to stage service
 * class names, a tenant id and a pending Configuration, then call init. initServiceManager moves
 * the staged class names into ServiceManager under that app name and resets them to null, so
 * staged values apply only to the next init. init then loads the native library, brackets startup
 * with the crash guard, and starts device id, repack check, config refresh, sync registration and
 * color-info work. It finally records the app name in hasInitedList, which hasInited, onResume and
 * onStop read.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.ConfigService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncService;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.Configuration;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.config.Locale;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;
import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;
import com.alipay.alipaysecuritysdk.modules.y.RiskReporter;
import com.alipay.alipaysecuritysdk.modules.y.SyncEventListener;
import com.alipay.alipaysecuritysdk.modules.y.SdkContext;
import com.alipay.alipaysecuritysdk.modules.y.StringUtils;
import com.alipay.alipaysecuritysdk.modules.y.ExecutorManager;
import com.alipay.alipaysecuritysdk.modules.y.DynamicDetector;
import com.alipay.alipaysecuritysdk.modules.y.BizInitHolder;
import com.alipay.alipaysecuritysdk.modules.y.InitTask;
import com.alipay.alipaysecuritysdk.modules.y.RepackFlag;
import com.alipay.alipaysecuritysdk.modules.y.ApdidStarter;
import com.alipay.alipaysecuritysdk.modules.y.RiskEventType;
import com.alipay.alipaysecuritysdk.modules.y.LogHolder;
import com.alipay.alipaysecuritysdk.sign.legacy.manager.SignManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class APSecuritySdk
{
  /**
   * Kept for the process lifetime; volatile so the double-checked lock in getInstance never hands
   * another thread a partly built instance.
   */
  @SuppressLint({"StaticFieldLeak"})
  private static volatile APSecuritySdk mInstance;
  /**
   * Staged service class names; each is passed to ServiceManager and reset to null by the next
   * init, so a value set after init has no effect until another app name is initialised.
   */
  private String rpcServiceClassName = null;
  private String logServiceClassName = null;
  private String configServiceClassName = null;
  private String fileUploadServiceClassName = null;
  private String fgBgServiceClassName = null;
  private String mdapServiceClassName = null;
  private String exNetServiceClassName = null;
  /**
   * Pending configuration staged by configuration(Configuration) or configuration(Locale, int);
   * init stores it in GlobalConfig under its app name and then clears it.
   */
  private Configuration configuration = null;
  /**
   * Read only by createDefaultConfig, which adds it to the extra map when it is non-empty.
   */
  private String tenantId = null;
  /**
   * App names whose init reached the end; copy-on-write so onResume and onStop can iterate while a
   * concurrent init appends.
   */
  private List<String> hasInitedList = new CopyOnWriteArrayList<>();
  /**
   * Sleep step in milliseconds for the delayed task in initOtherTasks.
   */
  private static final int SLEEP_SECTION = 50;
  
  public static APSecuritySdk getInstance()
  {
    if (mInstance == null) {
      synchronized (APSecuritySdk.class)
      {
        if (mInstance == null) {
          mInstance = new APSecuritySdk();
        }
      }
    }
    return mInstance;
  }
  
  private APSecuritySdk() {}
  
  public APSecuritySdk exNetServiceClassName(String exNetServiceClassName) {
    this.exNetServiceClassName = exNetServiceClassName;
    return this;
  }
  
  public APSecuritySdk rpcServiceClassName(String rpcServiceClassName)
  {
    this.rpcServiceClassName = rpcServiceClassName;
    return this;
  }
  
  public APSecuritySdk logServiceClassName(String logServiceClassName) {
    this.logServiceClassName = logServiceClassName;
    return this;
  }
  
  public APSecuritySdk configServiceClassName(String configServiceClassName)
  {
    this.configServiceClassName = configServiceClassName;
    return this;
  }
  
  public APSecuritySdk fileUploadServiceClassName(String fileUploadServiceClassName) {
    this.fileUploadServiceClassName = fileUploadServiceClassName;
    return this;
  }
  
  public APSecuritySdk fgBgServiceClassName(String fgBgServiceClassName) {
    this.fgBgServiceClassName = fgBgServiceClassName;
    return this;
  }
  
  public APSecuritySdk mdapServiceClassName(String mdapServiceClassName) {
    this.mdapServiceClassName = mdapServiceClassName;
    return this;
  }
  
  public APSecuritySdk setTenantId(String tenantId)
  {
    this.tenantId = tenantId;
    return this;
  }
  
  /**
   * The default config is staged only when none was staged before, so a configuration set earlier
   * wins; the call then delegates with a fixed biz token.
   */
  public synchronized void init(Context context, String appName)
  {
    if (configuration == null)
    {
      configuration(createDefaultConfig());
    }
    init(context, appName, "YOUR_BIZ_TOKEN");
  }
  
  /**
   * The first argument is decrypted at run time from the stored hex string with the seed from
   * StringUtils; the tenant id goes into extra only when set.
   */
  public Configuration createDefaultConfig()
  {
    HashMap<String, String> extra = new HashMap<>();
    if (!TextUtils.isEmpty(tenantId)) {
      extra.put("tenantId", tenantId);
    }
    return Configuration.createConfiguration(StringUtils.decrypt(StringUtils.getSeed(), "926619F1DE9655F5422AE6CDCFD2B059FED4A7DB0427777C80AB1DEE454B51A3E16FD54EFE231F8BB30AD8EF86091F981CD4004A168737A3953450399CFD7AEE"), 0, extra, false, "1");
  }
  
  /**
   * Synchronized so two threads cannot both pass the hasInitedList check for one name. A null or
   * empty appName becomes "public". A repeated name returns after logging, without checking the
   * other arguments. A null context or empty bizToken throws IllegalArgumentException.
   */
  public synchronized void init(Context context, String appName, String bizToken)
  {
    if (StringUtils.isEmpty(appName))
    {
      appName = "public";
    }
    // Set before the duplicate and argument checks, so even a repeated or rejected call changes
    // the cached app name.
    ApdidManager.cacheAppName = appName;
    if (hasInitedList.contains(appName))
    {
      LogHolder.logger.i("SEC_SDK-apdid", "has inited : " + appName);
      return;
    }
    if (context == null)
    {
      throw new IllegalArgumentException("APSecuritySdk initialization error: mContext is null.");
    }
    if (StringUtils.isEmpty(bizToken))
    {
      throw new IllegalArgumentException("APSecuritySdk initialization error: bizToken is null.");
    }
    // Clearing after the move keeps one staged configuration from being applied again to the next
    // app name's init.
    if (configuration != null)
    {
      GlobalConfig.setConfiguration(appName, configuration);
      configuration = null;
    }
    // Runs before checkService so the staged class names are already registered for this app name.
    initServiceManager(appName);
    ServiceManager.checkService(appName);
    // SdkContext is shared by all app names, so each later init overwrites context and bizToken;
    // APSign's two-argument getColorInfo uses whichever token was set last.
    SdkContext.getInstance().context = context;
    SdkContext.getInstance().bizToken = bizToken;
    
    // create the native bridge once and load its library
    if (APSE.instance == null)
    {
      synchronized (APSE.class)
      {
        if (APSE.instance == null)
        {
          APSE.instance = new APSE();
          if (!APSE.soLoadFlag.get())
          {
            try
            {
              // soLoadFlag becomes true only after a successful load; a failure is printed and
              // swallowed, so init continues and the flag stays false.
              System.loadLibrary("APSE_LEGACY_8.0.0");
              APSE.soLoadFlag.set(true);
            }
            catch (Throwable e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    // The crash guard is started and released with the same label, bracketing the remaining
    // startup steps.
    CrashGuardJNIBridge.initCrashGuard(context, StringUtils.getDeviceKey());
    CrashGuardJNIBridge.startCrashGuard("e37f013");
    
    ApdidStarter.getInstance().start();
    
    ApdidManager.getInstance();
    try
    {
      // When the repack switch is "0", a risk event is reported and InitTask is not started.
      // Otherwise InitTask runs on the shared executor only if RepackFlag.isRepacked is false.
      // Exceptions are logged so the rest of init still runs.
      if ("0".equals(GlobalConfig.getGlobalSwitch("repack_switch")))
      {
        RiskReporter.report(RiskEventType.UC_RDS_APK_VERIFY, "-10001", "1", "1-1");
      }
      else if (!RepackFlag.isRepacked)
      {
        ExecutorManager.getInstance().executor.execute(new InitTask());
      }
    }
    catch (Exception e)
    {
      LogHolder.logger.e("SEC_SDK-apdid", e);
    }
    
    // The early return guarantees appName is not yet in hasInitedList here, so the third argument
    // is true on every call that reaches this line.
    ConfigManager.refreshConfigDataFromRpc(context, appName, !hasInitedList.contains(appName));
    initSyncService(context, appName);
    
    DynamicDetector.detect();
    // Created once under the class lock and shared by later inits.
    if (BizInitHolder.instance == null)
    {
      synchronized (BizInitHolder.class)
      {
        if (BizInitHolder.instance == null)
        {
          BizInitHolder.instance = new BizInitHolder();
        }
      }
    }
    
    SignManager.getInstance().initColorInfo(0);
    DeviceColorManager.getInstance();
    initOtherTasks();
    // Added only after every step above returns normally. If a step throws, the name stays
    // unrecorded and a later init with that name runs the whole sequence again.
    hasInitedList.add(appName);
    CrashGuardJNIBridge.releaseCrashGuard("e37f013");
  }
  
  /**
   * Adds the shared SyncEventListener to this app's sync service when one is registered. The
   * listener always goes to the "public" config service for the terminal_dynamic_config key,
   * whatever appName is passed.
   */
  public void initSyncService(Context context, String appName) {
    SyncService syncService = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_SYNC);
    if (syncService != null)
    {
      syncService.addListener(SyncEventListener.getInstance());
      syncService.registerBiz();
    }
    ConfigService configService = ServiceManager.getService("public", ServiceManager.TYPE_SERVICE_CONFIG);
    if (configService != null)
    {
      configService.addConfigChangeListener("terminal_dynamic_config", SyncEventListener.getInstance());
    }
  }
  
  /**
   * Schedules one background task that waits, then asks colorLabelProvider for a label using the
   * current bizToken. Any exception, including an interrupted sleep, is logged and ends the task.
   */
  private void initOtherTasks()
  {
    ExecutorManager.getInstance().executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // wait about 10 seconds in 50 ms steps before fetching the color label
          int timeOut = 10000;
          // 10000 / 50 gives 200 sleeps. bizToken is read after the wait, so it reflects any init
          // that ran in the meantime.
          while (timeOut > 0)
          {
            Thread.sleep(SLEEP_SECTION);
            timeOut -= SLEEP_SECTION;
          }
          SdkContext.getInstance().colorLabelProvider.getColorLabel(0, SdkContext.getInstance().bizToken, null);
          return;
        }
        catch (Exception e)
        {
          LogHolder.logger.e("SEC_SDK-apdid", e);
        }
      }
    });
  }
  
  /**
   * When an external-net class is staged, the RPC slot is forced to the ExNet implementation. A
   * fresh configuration for the app name is also passed to GlobalConfig after the one init stored
   * just before. Every slot is then passed, null included, and cleared.
   */
  private void initServiceManager(String appName)
  {
    if (exNetServiceClassName != null)
    {
      rpcServiceClassName = "com.alipay.alipaysecuritysdk.api.legacy.service.impl.ExNetRPCServiceImpl";
      GlobalConfig.setConfiguration(appName, Configuration.createConfiguration(appName, 0));
    }
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_EXTERNAL_NET, exNetServiceClassName);
    exNetServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_RPC, rpcServiceClassName);
    rpcServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_LOG, logServiceClassName);
    logServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_MDAP, mdapServiceClassName);
    mdapServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_CONFIG, configServiceClassName);
    configServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_FILE_UPLOAD, fileUploadServiceClassName);
    fileUploadServiceClassName = null;
    ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_FGBG, fgBgServiceClassName);
    fgBgServiceClassName = null;
  }
  
  /**
   * Calls APDID.initToken only when the global switch is "1"; exceptions are printed and
   * swallowed.
   */
  private void initToken(String appName)
  {
    try
    {
      if ("1".equals(GlobalConfig.getGlobalSwitch("apdid_do_first_swich"))) {
        APDID.initToken(appName, null, null);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Unlike configuration(Configuration), this writes to GlobalConfig right away instead of staging
   * for init; conf must be non-null because its fields are logged first.
   */
  public APSecuritySdk configuration(String appName, Configuration conf)
  {
    LogHolder.logger.i("SEC_SDK-sdk", "appName: " + appName + ",set local: " + conf.locale + ", gateway:" + conf.gateway + ", env:" + conf.envMode);
    GlobalConfig.setConfiguration(appName, conf);
    return this;
  }
  
  public void setConfiguration(String appName, Configuration conf)
  {
    LogHolder.logger.i("SEC_SDK-sdk", "appName: " + appName + ", set local: " + conf.locale + ", gateway:" + conf.gateway + ", env:" + conf.envMode);
    GlobalConfig.setConfiguration(appName, conf);
  }
  
  /**
   * Only stages the value. It reaches GlobalConfig at the next init, under that call's app name,
   * or is replaced by a later staging call.
   */
  public APSecuritySdk configuration(Configuration conf)
  {
    configuration = conf;
    return this;
  }
  
  public void setConfiguration(String appName, Locale locale, int envMode)
  {
    LogHolder.logger.i("SEC_SDK-apdid", "appName: " + appName + ", set local: " + locale + ", env:" + envMode);
    GlobalConfig.setConfiguration(appName, Configuration.getConfiguration(locale, envMode));
  }
  
  public APSecuritySdk configuration(String appName, Locale locale, int envMode)
  {
    LogHolder.logger.i("SEC_SDK-apdid", "appName: " + appName + ", set local: " + locale + ", env:" + envMode);
    GlobalConfig.setConfiguration(appName, Configuration.getConfiguration(locale, envMode));
    return this;
  }
  
  /**
   * "public" is the same name init uses for a null or empty app name.
   */
  public void setConfiguration(Configuration conf)
  {
    setConfiguration("public", conf);
  }
  
  public APSecuritySdk configuration(Locale locale, int envMode)
  {
    configuration = Configuration.getConfiguration(locale, envMode);
    return this;
  }
  
  public void setConfiguration(Locale locale, int envMode)
  {
    setConfiguration("public", locale, envMode);
  }
  
  /**
   * Normalises the name the same way init does, so null, "" and "public" give the same answer.
   */
  public boolean hasInited(String appName)
  {
    if (StringUtils.isEmpty(appName)) {
      appName = "public";
    }
    return hasInitedList.contains(appName);
  }
  
  /**
   * Stored in the shared SdkContext, so it applies to every app name.
   */
  public void setUserId(String userId)
  {
    SdkContext.getInstance().userId = userId;
  }
  
  /**
   * Several app names can resolve to one SyncService; callBackList makes sure each instance gets
   * onResume once, comparing with equals.
   */
  public void onResume()
  {
    SyncService syncService = null;
    ArrayList<SyncService> callBackList = new ArrayList<>();
    for (String appName : hasInitedList)
    {
      syncService = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_SYNC);
      if ((syncService != null) && (!callBackList.contains(syncService)))
      {
        callBackList.add(syncService);
        syncService.onResume();
      }
    }
  }
  
  /**
   * Same de-duplication as onResume, so a shared SyncService gets onStop once.
   */
  public void onStop()
  {
    SyncService syncService = null;
    ArrayList<SyncService> callBackList = new ArrayList<>();
    for (String appName : hasInitedList)
    {
      syncService = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_SYNC);
      if ((syncService != null) && (!callBackList.contains(syncService)))
      {
        callBackList.add(syncService);
        syncService.onStop();
      }
    }
  }
}
