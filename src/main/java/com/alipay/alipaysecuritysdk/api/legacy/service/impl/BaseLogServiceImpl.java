package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;

import java.util.ArrayList;
import java.util.List;

/**
 * Logcat-backed LogService. Each message is split by line, then into 10000-character chunks, and
 * each chunk is prefixed with the caller's location.
 */
public class BaseLogServiceImpl implements LogService {

    public static final int LEVEL_LOG_INFO = 0;
    public static final int LEVEL_LOG_DEBUG = 1;
    public static final int LEVEL_LOG_WARN = 2;
    public static final int LEVEL_LOG_ERROR = 3;
    private static final int MAX_LOG_SIZE = 10000;

    /**
     * Walks from the outermost frame inward and stops at the first frame whose callee's class name
     * contains "log" in any case. That frame is printed as "(File.java:42)method". Gives an empty
     * string if no frame matches.
     */
    private static String getFileLineMethod() {
        StackTraceElement[] traceElements = (new Exception()).getStackTrace();
        int index = traceElements.length - 1;
        StringBuilder stringBuilder = new StringBuilder();
        while (index > 0) {
            if (!traceElements[index - 1].getClassName().toLowerCase().contains("log")) {
                index--;
            } else {
                stringBuilder.append("(").append(traceElements[index].getFileName()).append(":").append(traceElements[index].getLineNumber()).append(")").append(traceElements[index].getMethodName());
                break;
            }
        }

        return stringBuilder.toString();
    }

    private static void out(int type, String TAG, String msg, boolean isAlwaysShow) {
        // Null messages are dropped, and so is anything with isAlwaysShow false; every caller here
        // passes true.
        if (msg != null && isAlwaysShow) {
            String[] lst = msg.split("\n");
            String[] arr = lst;
            int len = lst.length;

            for (int i = 0; i < len; ++i) {
                String line = arr[i];
                List<String> strings = split(line, 10000);

                for (String string : strings) {
                    switch (type) {
                        case LEVEL_LOG_INFO:
                            // Pads the location to 60 characters so the message text lines up
                            // across lines.
                            Log.i(TAG, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_DEBUG:
                        // Unknown levels are logged as debug.
                        default:
                            Log.d(TAG, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_WARN:
                            Log.w(TAG, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_ERROR:
                            Log.e(TAG, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                    }
                }
            }
        }
    }

    private static List<String> split(String str, int length) {
        List<String> strings = new ArrayList<>();
        // A line shorter than the limit, including an empty one, comes back as a single element.
        if (str.length() < length) {
            strings.add(str);
            return strings;
        }
        // E.g. 25000 characters give chunks of 10000, 10000 and 5000; exactly 10000 gives one
        // chunk.
        for (int i = 0; i < str.length(); i += length) {
            int minIndex = i + length;
            if (minIndex >= str.length()) {
                minIndex = str.length();
            }
            strings.add(str.substring(i, minIndex));
        }
        return strings;
    }

    @Override
    public void d(String TAG, String msg) {
        out(LEVEL_LOG_DEBUG, TAG, msg, true);
    }

    @Override
    public void e(String TAG, String msg, Throwable throwable) {
        out(LEVEL_LOG_ERROR, TAG, msg, true);
        StackTraceElement[] stackTrace;
        // The throwable must be non-null. Each frame is logged as its own tab-indented line after
        // the message.
        int length = (stackTrace = throwable.getStackTrace()).length;

        for (int i = 0; i < length; ++i) {
            StackTraceElement s = stackTrace[i];
            out(LEVEL_LOG_ERROR, TAG, "\t" + s.toString(), true);
        }

    }

    @Override
    public void i(String TAG, String msg) {
        out(LEVEL_LOG_INFO, TAG, msg, true);
    }

    @Override
    public void w(String TAG, String msg) {
        out(LEVEL_LOG_WARN, TAG, msg, true);
    }

    @Override
    public void w(String TAG, Throwable throwable) {
        // Logs only the stack frames, not the throwable's message or type.
        StackTraceElement[] stackTrace;
        int length = (stackTrace = throwable.getStackTrace()).length;

        for (int i = 0; i < length; ++i) {
            StackTraceElement s = stackTrace[i];
            out(LEVEL_LOG_WARN, TAG, "\t" + s.toString(), true);
        }

    }

    @Override
    public void e(String TAG, Throwable throwable) {
        StackTraceElement[] stackTrace;
        int length = (stackTrace = throwable.getStackTrace()).length;

        for (int i = 0; i < length; ++i) {
            StackTraceElement s = stackTrace[i];
            out(LEVEL_LOG_ERROR, TAG, "\t" + s.toString(), true);
        }

    }

    @Override
    public void e(String TAG, String msg) {
        out(LEVEL_LOG_ERROR, TAG, msg, true);
    }

}
