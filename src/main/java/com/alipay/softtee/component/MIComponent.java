/*
 * Initializes a security component once: a native check and then a timed native init call must
 * both succeed before the flag is set. Calls run under a static lock shared by every instance.
 * initAndReport times the init call and reports its result and duration whether it returned or
 * threw an EdgeException.
 */
package com.alipay.softtee.component;

import com.alipay.alipaysecuritysdk.modules.common.StringUtils;
import com.alipay.alipaysecuritysdk.modules.common.SecurityComponent;
import com.alipay.edge.legacy.face.EdgeException;
import com.alipay.edge.legacy.impl.EdgeNativeBridge;

import java.util.HashMap;

import unnamed.AuthRegistry;

public class MIComponent implements SecurityComponent {
   public boolean initialized = false;
   public static final Object syncLock = new Object();

   @Override
   public int init() {
      // Returns 0 without taking the lock once an earlier call has succeeded.
      if (this.initialized) {
         return 0;
      } else {
         synchronized(syncLock) {
            try {
               // A false result from the first native check returns 2 and leaves initialized
               // false, so a later init tries again.
               if (!(Boolean)EdgeNativeBridge.scpInvokeEvent(804497118)) {
                  return 2;
               }

               int result = this.initAndReport();
               if (result != 0) {
                  return result;
               }

               this.initialized = true;
            } catch (EdgeException e) {
               e.printStackTrace();
               // Returns the edge error code and leaves initialized false, so the next init runs
               // the native steps again.
               return e.getErrorCode();
            }

            return 0;
         }
      }
   }

   public final int initAndReport() {
      long begin = System.currentTimeMillis();

      // stays 0 when the native call fails with anything other than an EdgeException
      int result = 0;
      try {
         result = (Integer)EdgeNativeBridge.scpInvokeEvent(-365867877);
      } catch (EdgeException e) {
         result = e.getErrorCode();
      } finally {
         // Built in finally, so the report goes out whether the native call returned or threw,
         // carrying the result code set by then.
         HashMap<String, String> props = new HashMap<>();
         props.put("stee_rtv", AuthRegistry.putElapsedTime(begin, props, "stee_use_time", result));
         props.put("stee_ta_name", "dynamic_base_ta");
         StringUtils.report("stee", "core_init", props);
      }

      return result;
   }
}
