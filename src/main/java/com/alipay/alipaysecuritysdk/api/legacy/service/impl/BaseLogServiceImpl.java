/*
 * Writes LogService messages to Android logcat at the matching level. Each message is split on
 * newlines, and each line is cut into chunks of at most 10000 characters. Every chunk is prefixed
 * with the caller's file, line and method, left-aligned in a 60-character column.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;

import java.util.ArrayList;
import java.util.List;

public class BaseLogServiceImpl implements LogService {

    public static final int LEVEL_LOG_INFO = 0;
    public static final int LEVEL_LOG_DEBUG = 1;
    public static final int LEVEL_LOG_WARN = 2;
    public static final int LEVEL_LOG_ERROR = 3;
    private static final int MAX_LOG_SIZE = 10000;

    /**
     * Walks from the outermost frame inward and reports the first frame whose callee's class name
     * contains "log" in any case. For example, with frames [getFileLineMethod, out, i (all
     * BaseLogServiceImpl), InitCallbackTask.run, Thread.run], it reports InitCallbackTask.run. It
     * returns an empty string if no frame matches.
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

    private static void out(int type, String tag, String msg, boolean isAlwaysShow) {
        // A null message logs nothing; every caller in this class passes true for isAlwaysShow.
        if (msg != null && isAlwaysShow) {
            // String.split drops trailing empty strings, so a trailing newline adds no empty log
            // line.
            for (String line : msg.split("\n")) {
                List<String> strings = split(line, MAX_LOG_SIZE);

                for (String string : strings) {
                    switch (type) {
                        case LEVEL_LOG_INFO:
                            Log.i(tag, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_DEBUG:
                        // Unknown levels fall through to debug.
                        default:
                            Log.d(tag, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_WARN:
                            Log.w(tag, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                        case LEVEL_LOG_ERROR:
                            Log.e(tag, String.format("%-60s %s", BaseLogServiceImpl.getFileLineMethod(), string));
                            break;
                    }
                }
            }
        }
    }

    /**
     * A string shorter than length is returned as one piece, including the empty string. Otherwise
     * it is cut into fixed-size pieces: a 25000-character line gives 10000, 10000 and 5000, and
     * exactly 10000 gives one piece.
     */
    private static List<String> split(String str, int length) {
        List<String> strings = new ArrayList<>();
        if (str.length() < length) {
            strings.add(str);
            return strings;
        }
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
    public void d(String tag, String msg) {
        out(LEVEL_LOG_DEBUG, tag, msg, true);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        // Logs the message, then one tab-prefixed line per stack frame; throwable must be
        // non-null, since getStackTrace is called on it directly.
        out(LEVEL_LOG_ERROR, tag, msg, true);
        for (StackTraceElement s : throwable.getStackTrace()) {
            out(LEVEL_LOG_ERROR, tag, "\t" + s.toString(), true);
        }

    }

    @Override
    public void i(String tag, String msg) {
        out(LEVEL_LOG_INFO, tag, msg, true);
    }

    @Override
    public void w(String tag, String msg) {
        out(LEVEL_LOG_WARN, tag, msg, true);
    }

    @Override
    public void w(String tag, Throwable throwable) {
        // Logs only the stack frames, not the throwable's message.
        for (StackTraceElement s : throwable.getStackTrace()) {
            out(LEVEL_LOG_WARN, tag, "\t" + s.toString(), true);
        }

    }

    @Override
    public void e(String tag, Throwable throwable) {
        for (StackTraceElement s : throwable.getStackTrace()) {
            out(LEVEL_LOG_ERROR, tag, "\t" + s.toString(), true);
        }

    }

    @Override
    public void e(String tag, String msg) {
        out(LEVEL_LOG_ERROR, tag, msg, true);
    }

}
