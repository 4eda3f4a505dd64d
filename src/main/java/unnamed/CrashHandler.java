/*
 * Installs itself as the process-wide uncaught exception handler. It writes each crash, with its
 * cause chain, to a text file under the app's files directory and adds that path to the
 * "pending_crash_files" shared preference, a comma-separated string. The previous default handler
 * still runs afterwards. uploadPendingCrashFiles later walks that list, sends each file's text
 * base64-encoded through the monitor log service, deletes uploaded or unusable files, and writes
 * back only the paths still waiting. init must run first because saving needs the stored
 * application context; the static uploading flag stops startPendingUpload from starting another
 * thread while it is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alipay.mobile.security.bio.log.VerifyBehavior;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
   public static CrashHandler instance;
   public static boolean uploading;
   public Thread.UncaughtExceptionHandler defaultHandler;
   public Context context;
   public boolean enabled;

   /**
    * Each path ends one of two ways: missing files, empty files and successful uploads are
    * dropped, while a failed upload stays for the next run. With "a,b,c", where a uploads, b is
    * gone and c fails, the list is rewritten as "c".
    */
   public static void uploadPendingCrashFiles(Context context) {
      if (context != null) {
         try {
            SharedPreferences prefs = context.getSharedPreferences("zlz_crash_pending", Context.MODE_PRIVATE);
            String pendingFiles = prefs.getString("pending_crash_files", "");
            // An absent preference defaults to an empty string, which leaves nothing to do.
            if (pendingFiles.isEmpty()) {
               BioLog.i("ZLZCrashHandler", "No pending crash files");
               return;
            }

            String[] files = pendingFiles.split(",");
            List<String> successFiles = new ArrayList();
            int count = files.length;

            for(int index = 0; index < count; ++index) {
               String filePath = files[index];
               if (filePath != null && !filePath.isEmpty()) {
                  File file = new File(filePath);
                  if (!file.exists()) {
                     BioLog.w("ZLZCrashHandler", "Crash file not found: " + filePath);
                     successFiles.add(filePath);
                  } else {
                     String content = readFileContent(file);
                     // readFileContent returns null on a read error, so unreadable files and empty
                     // files are both deleted and dropped without an upload.
                     if (content != null && !content.isEmpty()) {
                        boolean success = uploadCrashLog(context, content);
                        if (success) {
                           // A path counts as done once it is uploaded, even if the delete fails.
                           if (file.delete()) {
                              BioLog.i("ZLZCrashHandler", "Crash file deleted: " + filePath);
                           }

                           successFiles.add(filePath);
                           BioLog.i("ZLZCrashHandler", "Crash file uploaded successfully: " + filePath);
                        } else {
                           BioLog.w("ZLZCrashHandler", "Crash file upload failed, will retry next time: " + filePath);
                        }
                     } else {
                        file.delete();
                        successFiles.add(filePath);
                     }
                  }
               }
            }

            // keep only the files that were neither uploaded nor discarded
            List<String> remainingFiles = new ArrayList();
            int total = files.length;

            // Matching is by exact string, and empty entries from doubled commas are never kept.
            for(int index = 0; index < total; ++index) {
               String filePath = files[index];
               boolean success = false;
               Iterator iterator = successFiles.iterator();

               while(iterator.hasNext()) {
                  String successFile = (String)iterator.next();
                  if (filePath.equals(successFile)) {
                     success = true;
                     break;
                  }
               }

               if (!success && !filePath.isEmpty()) {
                  remainingFiles.add(filePath);
               }
            }

            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < remainingFiles.size(); ++i) {
               if (i > 0) {
                  sb.append(",");
               }

               sb.append(remainingFiles.get(i));
            }

            // apply() writes in the background; an exception anywhere above skips this write and
            // leaves the list unchanged.
            prefs.edit().putString("pending_crash_files", sb.toString()).apply();
            BioLog.i("ZLZCrashHandler", "Pending crash files processed, remaining: " + remainingFiles.size());
         } catch (Exception e) {
            BioLog.e("ZLZCrashHandler", "upload pending crash files failed", e);
         }

      }
   }

   /**
    * Creates the single instance on first use, with double-checked locking on the class.
    */
   public static CrashHandler getInstance() {
      if (instance == null) {
         synchronized(CrashHandler.class) {
            if (instance == null) {
               instance = new CrashHandler();
            }
         }
      }

      return instance;
   }

   /**
    * Appends a newline after every line, the last included, so a non-empty result always ends with
    * one; an empty file gives "" and a read error gives null. Bytes are decoded with the platform
    * default charset.
    */
   public static String readFileContent(File file) {
      StringBuilder content = new StringBuilder();
      BufferedReader reader = null;

      String result;
      try {
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

         String line;
         while((line = reader.readLine()) != null) {
            content.append(line).append("\n");
         }

         result = content.toString();
         return result;
      } catch (Exception e) {
         BioLog.e("ZLZCrashHandler", "read file content failed", e);
         result = null;
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (Exception ignored) {
            }
         }

      }

      return result;
   }

   /**
    * Returns true once the behavior has been logged and an upload triggered without an exception;
    * returns false when the service is missing or any call throws.
    */
   public static boolean uploadCrashLog(Context context, String content) {
      try {
         MonitorLogService monitorLogService = BioServiceManager.getLocalService(context, MonitorLogService.class);
         if (monitorLogService == null) {
            BioLog.e("ZLZCrashHandler", "MonitorLogService is null");
            return false;
         } else {
            VerifyBehavior behavior = new VerifyBehavior();
            behavior.setSeedID("JAVA_CRASH");
            // NO_WRAP keeps the base64 on one line. content_length is the string's char count, not
            // its byte count: "é\n" is 2 chars but 3 UTF-8 bytes.
            String base64Content = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            behavior.getExtParams().put("content", base64Content);
            behavior.getExtParams().put("content_length", String.valueOf(content.length()));
            monitorLogService.logBehavior(null, behavior);
            monitorLogService.trigUpload();
            BioLog.i("ZLZCrashHandler", "Crash log uploaded, key: JAVA_CRASH, content length: " + content.length());
            return true;
         }
      } catch (Exception e) {
         BioLog.e("ZLZCrashHandler", "upload crash log failed", e);
         return false;
      }
   }

   /**
    * The check and set of uploading happen under the class lock, so two concurrent calls cannot
    * both start a thread; the thread gets the application context rather than the caller's.
    */
   public static void startPendingUpload(Context context) {
      if (context != null) {
         synchronized(CrashHandler.class) {
            if (uploading) {
               BioLog.i("ZLZCrashHandler", "Pending crash upload is already running");
               return;
            }

            uploading = true;
         }

         Context appContext = context.getApplicationContext();
         Thread uploadThread = new Thread(new ContextRunnable(appContext, 4), "ZLZCrashUpload");
         uploadThread.start();
      }
   }

   /**
    * Keeps the previous default handler unless it is this object, so a second init does not make
    * the handler call itself in a loop. The application context is stored because crashes are
    * saved without any caller context.
    */
   public final synchronized void init(Context context) {
      this.enabled = true;
      BioLog.i("ZLZCrashHandler", "init enable");
      this.context = context.getApplicationContext();
      if (this != Thread.getDefaultUncaughtExceptionHandler()) {
         this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      }

      Thread.setDefaultUncaughtExceptionHandler(this);
   }

   /**
    * Rebuilds the comma list with empty entries removed and the new path appended; commit() writes
    * synchronously, so the entry reaches disk before the crashing thread moves on to the previous
    * handler.
    */
   public final void savePendingCrashFile(String filePath) {
      Context context = this.context;
      if (context != null) {
         try {
            SharedPreferences prefs = context.getSharedPreferences("zlz_crash_pending", Context.MODE_PRIVATE);
            String pendingFiles = prefs.getString("pending_crash_files", "");
            List<String> fileList = new ArrayList();
            if (!pendingFiles.isEmpty()) {
               String[] parts = pendingFiles.split(",");
               int count = parts.length;

               for(int index = 0; index < count; ++index) {
                  String file = parts[index];
                  if (!file.isEmpty()) {
                     fileList.add(file);
                  }
               }
            }

            fileList.add(filePath);
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < fileList.size(); ++i) {
               if (i > 0) {
                  sb.append(",");
               }

               sb.append(fileList.get(i));
            }

            prefs.edit().putString("pending_crash_files", sb.toString()).commit();
            BioLog.i("ZLZCrashHandler", "Added pending crash file, total: " + fileList.size());
         } catch (Exception e) {
            BioLog.e("ZLZCrashHandler", "add pending crash file failed", e);
         }

      }
   }

   /**
    * The file name uses the current time in milliseconds. The path is listed as pending only after
    * the whole text is written, and a failed write deletes the partial file.
    */
   public final void saveCrashFile(Thread thread, Throwable throwable) {
      if (this.context == null) {
         BioLog.e("ZLZCrashHandler", "mContext is null, cannot save crash file");
      } else {
         File crashFile = null;

         try {
            File crashDir = new File(this.context.getFilesDir(), "crash_logs");
            if (!crashDir.exists()) {
               crashDir.mkdirs();
            }

            String fileName = "crash_" + System.currentTimeMillis() + ".txt";
            crashFile = new File(crashDir, fileName);
            StringBuilder crashInfo = new StringBuilder();
            crashInfo.append("Time: ").append(new Date()).append("\n");
            crashInfo.append("Thread: ").append(thread.getName()).append("\n");
            crashInfo.append("Exception: ").append(throwable.toString()).append("\n");
            crashInfo.append("StackTrace:\n");
            StackTraceElement[] elements = throwable.getStackTrace();
            int count = elements.length;

            for(int index = 0; index < count; ++index) {
               StackTraceElement element = elements[index];
               crashInfo.append("    ").append(element.toString()).append("\n");
            }

            Throwable cause;
            // Each cause in the chain is appended with its own full stack trace.
            for(cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
               crashInfo.append("\nCaused by: ").append(cause.toString()).append("\n");
               StackTraceElement[] causeElements = cause.getStackTrace();
               int causeCount = causeElements.length;

               for(int index = 0; index < causeCount; ++index) {
                  StackTraceElement element = causeElements[index];
                  crashInfo.append("    ").append(element.toString()).append("\n");
               }
            }

            try (Writer writer = new FileWriter(crashFile)) {
               writer.write(crashInfo.toString());
            }

            BioLog.i("ZLZCrashHandler", "Crash file saved: " + crashFile.getAbsolutePath());
            this.savePendingCrashFile(crashFile.getAbsolutePath());
         } catch (Exception e) {
            BioLog.e("ZLZCrashHandler", "save crash file failed", e);
            if (crashFile != null && crashFile.exists()) {
               crashFile.delete();
            }
         }

      }
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable throwable) {
      BioLog.i("crashHandler", "crash point: uncaught Exception " + throwable.getLocalizedMessage());

      // Saving and triggering the upload sit inside a catch of any Throwable, so a failure there
      // still lets the previous handler run.
      try {
         this.saveCrashFile(thread, throwable);

         try {
            MonitorLogService monitorLogService = BioServiceManager.getLocalService(this.context, MonitorLogService.class);
            if (monitorLogService != null) {
               monitorLogService.trigUpload();
            }
         } catch (Exception e) {
            BioLog.e("ZLZCrashHandler", "trigger upload failed", e);
         }
      } catch (Throwable ignored) {
      }

      Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
      // With no previous handler stored, nothing further handles the crash here.
      if (defaultHandler != null) {
         defaultHandler.uncaughtException(thread, throwable);
      }

   }
}
