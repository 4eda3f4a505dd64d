/*
 * Runs eleven independent probes of the current process and device for traces of a
 * dynamic-instrumentation toolkit and folds the results into a bitmask. detectFrida calls each
 * private check in a fixed order and sets one bit for each check that returns true. It then logs a
 * report and stores the mask in the shared static lastDetailBits, which getDetailBits returns
 * until the next run. The checks read /proc files (maps, task, fd, net/tcp), environment variables
 * and fixed file paths, run netstat, and open loopback sockets. readFileDirect and
 * getLocalhostListeningPorts are the helpers several checks share.
 */
package drabelio.ap.com.toolkit.utils;

import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class FridaDetector {

    private static final String TAG = "FridaDetector";
    /**
     * Library name substrings, compared with both sides lower-cased against the maps text that
     * FileUtil supplies.
     */
    private static final List<String> FRIDA_LIBRARIES = Arrays.asList(
            "frida-gadget", "frida-agent", "libfrida-gadget", "libfrida-agent"
    );
    /**
     * These ports are used three ways: as ":" plus the decimal number in netstat text, as
     * four-digit uppercase hex in /proc/net/tcp, and as direct loopback connect targets.
     */
    private static final int[] FRIDA_PORTS = {0x69A2, 0x69A3, 0x5D8A};
    private static final List<String> FRIDA_ENV_VARS = Arrays.asList("FRIDA_SERVER", "FRIDA_AGENT", "FRIDA_GADGET");
    /**
     * A thread whose lower-cased name contains any of these is a hit on its own, whereas the GLib
     * names below only count in combination.
     */
    private static final List<String> FRIDA_UNIQUE_THREAD_NAMES = Arrays.asList("frida", "pool-frida", "linjector", "frida-helper", "gum-js-loop");
    private static final List<String> GLIB_THREAD_NAMES = Arrays.asList("gmain", "gdbus");

    /**
     * Mask from the most recent detectFrida run; it stays 0 until the first call.
     */
    private static int lastDetailBits = 0;

    private static boolean checkFridaArtifacts() {
        String[] paths = {
                "/data/local/tmp/frida-server",
                "/data/local/tmp/frida",
                "/data/local/tmp/re.frida.server",
                "/system/bin/frida-server",
                "/system/xbin/frida-server",
                "/system/frida-server",
                "/data/app/re.frida.server",
                "/data/data/re.frida.server"
        };
        // The first existing path ends the scan; exists() also returns false when the path cannot
        // be checked.
        for (String path : paths) {
            if (new File(path).exists()) {
                Log.d(TAG, "[5] 命中文件: " + path);
                return true;
            }
        }
        return false;
    }

    private static boolean checkFridaDbusAuth() {
        // Every loopback listener is probed, not only FRIDA_PORTS, so a service on a non-default
        // port is still found.
        List<Integer> ports = getLocalhostListeningPorts();
        Log.d(TAG, "[11] localhost监听端口数: " + ports.size() + ", ports=" + ports);
        for (int port : ports) {
            // Each probe may wait up to 200 ms to connect plus 300 ms to read, so this check's run
            // time grows with the number of local listeners.
            if (probeDbusAuth(port)) {
                Log.d(TAG, "[11] D-Bus AUTH命中, 端口: " + port);
                return true;
            }
        }
        return false;
    }

    private static boolean checkFridaEnvironment() {
        for (String s : FRIDA_ENV_VARS) {
            String env = System.getenv(s);
            // An empty value is treated the same as an unset variable.
            if (env != null && !env.isEmpty()) {
                Log.d(TAG, "[3] 命中环境变量: " + s + "=" + env);
                return true;
            }
        }
        return false;
    }

    private static boolean checkFridaFdLinks() {
        File fdDir = new File("/proc/self/fd");
        // listFiles returns null when the directory cannot be listed, which is reported as no hit.
        File[] fds = fdDir.listFiles();
        if (fds == null) {
            Log.d(TAG, "[10] /proc/self/fd 不可读");
            return false;
        }
        Log.d(TAG, "[10] fd数量: " + fds.length);
        for (File fd : fds) {
            try {
                // Resolves the fd symlink so the text tested is the link target rather than the fd
                // number.
                String target = fd.getCanonicalPath();
                String lower = target.toLowerCase();
                if (lower.contains("frida") || lower.contains("linjector") || (lower.contains("memfd:") && lower.contains("agent"))) {
                    Log.d(TAG, "[10] fd链接命中: " + fd.getName() + " -> " + target);
                    return true;
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    private static boolean checkFridaLibraries() {
        // Unlike checkFridaMemoryMaps, which rereads /proc/self/maps itself, this uses whatever
        // maps text FileUtil returns; null means no hit.
        String mapsContent = FileUtil.getMapsContent();
        Log.d(TAG, "[1] getMapsContent长度: " + (mapsContent != null ? mapsContent.length() : "null"));
        if (mapsContent != null) {
            for (String lib : FRIDA_LIBRARIES) {
                if (mapsContent.toLowerCase().contains(lib.toLowerCase())) {
                    Log.d(TAG, "[1] 命中库名: " + lib);
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkFridaMemfd() {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = br.readLine()) != null) {
                String lower = line.toLowerCase();
                // Three rules are tried on each line in order, and the first one that matches ends
                // the scan.
                if (lower.contains("memfd:") && (lower.contains("frida") || lower.contains("gum") || lower.contains("agent"))) {
                    Log.d(TAG, "[8] memfd命中: " + line);
                    br.close();
                    return true;
                }
                // Targets deleted-but-still-mapped executable libraries; "r-xp" is tested on the
                // original line because permission flags are lowercase.
                if (lower.contains("(deleted)") && lower.contains(".so") && line.contains("r-xp")) {
                    if (lower.contains("frida") || lower.contains("gum") || lower.contains("agent")) {
                        Log.d(TAG, "[8] deleted .so命中: " + line);
                        br.close();
                        return true;
                    }
                }
                // Any executable memfd mapping counts regardless of its name, except the runtime's
                // JIT cache: "memfd:jit-cache" is skipped, while "memfd:foo" with r-xp is a hit.
                if (lower.contains("memfd:") && !lower.contains("jit-cache") && line.contains("r-xp")) {
                    Log.d(TAG, "[8] 可疑memfd可执行映射: " + line);
                    br.close();
                    return true;
                }
            }
            br.close();
        } catch (IOException e) {
            Log.e(TAG, "[8] 读取maps失败: " + e.getMessage());
        }
        return false;
    }

    private static boolean checkFridaMemoryMaps() {
        // Plain substring matching, so any mapping path containing one of these words counts.
        String[] keywords = {"frida", "gum-js-loop", "pool-frida", "gadget"};
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                lineCount++;
                String lower = line.toLowerCase();
                for (String keyword : keywords) {
                    if (lower.contains(keyword)) {
                        Log.d(TAG, "[4] maps实时读取命中关键字: " + keyword + ", line=" + line);
                        reader.close();
                        return true;
                    }
                }
            }
            reader.close();
            Log.d(TAG, "[4] maps实时读取完毕, 共" + lineCount + "行, 无命中");
            return false;
        } catch (IOException e) {
            Log.e(TAG, "[4] 实时读取maps失败: " + e.getMessage());
            return false;
        }
    }


    private static boolean checkFridaPortConnect() {
        for (int port : FRIDA_PORTS) {
            Socket socket = null;
            try {
                socket = new Socket();
                // 0xC8 is a 200 ms connect timeout; a completed connect is a hit, while refused or
                // timed-out connects fall through to the next port.
                socket.connect(new InetSocketAddress("127.0.0.1", port), 0xC8);
                socket.close();
                Log.d(TAG, "[9] socket连接成功, 端口: " + port);
                return true;
            } catch (IOException e) {
                Log.d(TAG, "[9] socket连接失败, 端口: " + port + " -> " + e.getMessage());
            }
        }
        return false;
    }

    private static boolean checkFridaPorts() {
        // Text of "netstat -tan", or null when the command cannot run or prints nothing.
        String netstat = executeCommand();
        Log.d(TAG, "[2] netstat输出长度: " + (netstat != null ? netstat.length() : "null"));
        if (netstat != null) {
            for (int port : FRIDA_PORTS) {
                // The port is appended in decimal, so 0x69A2 is searched as ":27042".
                if (netstat.contains(":" + port)) {
                    Log.d(TAG, "[2] netstat命中端口: " + port);
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean checkFridaTcpConnections() {
        String[] networkFiles = {"/proc/net/tcp", "/proc/net/tcp6"};
        for (String filePath : networkFiles) {
            String content = readFileDirect(filePath);
            if (content == null) {
                Log.d(TAG, "[7] 读取失败: " + filePath);
                continue;
            }
            Log.d(TAG, "[7] " + filePath + " 长度: " + content.length());
            // Each line holds both local and remote "IP:PORT" hex fields, so listeners on a port
            // and connections to it both match.
            for (String line : content.split("\n")) {
                line = line.trim();
                for (int port : FRIDA_PORTS) {
                    String hexPort = String.format("%04X", port);
                    // The trailing space makes the match end at the field boundary; 0x69A2 becomes
                    // ":69A2 ".
                    if (line.contains(":" + hexPort + " ")) {
                        Log.d(TAG, "[7] 命中端口: " + port + " (" + hexPort + "), line=" + line);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean checkFridaThreads() {
        File taskDir = new File("/proc/self/task");
        File[] threads = taskDir.listFiles();
        if (threads == null) {
            Log.d(TAG, "[6] /proc/self/task 不可读");
            return false;
        }
        Log.d(TAG, "[6] 线程数: " + threads.length);
        StringBuilder sb = new StringBuilder();
        boolean hasGmain = false;
        boolean hasGdbus = false;
        boolean hasAgentThread = false;
        int glibCount = 0;
        for (File thread : threads) {
            // comm holds the short thread name; the "Name:" line of status is the fallback when
            // comm cannot be read.
            String threadName = readFileDirect("/proc/self/task/" + thread.getName() + "/comm");
            if (threadName == null) {
                String statusContent = readFileDirect("/proc/self/task/" + thread.getName() + "/status");
                if (statusContent != null) {
                    for (String line : statusContent.split("\n")) {
                        if (line.startsWith("Name:")) {
                            // substring(5) drops the "Name:" prefix, leaving the tab-separated
                            // name for trim.
                            threadName = line.substring(5).trim();
                            break;
                        }
                    }
                }
            }
            if (threadName != null) {
                String lowerName = threadName.trim().toLowerCase();
                sb.append(lowerName).append(", ");
                for (String frida : FRIDA_UNIQUE_THREAD_NAMES) {
                    if (lowerName.contains(frida)) {
                        Log.d(TAG, "[6] 命中唯一Frida线程名: " + lowerName + " (规则: " + frida + ")");
                        return true;
                    }
                }
                for (String glib : GLIB_THREAD_NAMES) {
                    if (lowerName.contains(glib)) {
                        // glibCount counts rule matches rather than threads, so a name containing
                        // both "gmain" and "gdbus" adds 2.
                        glibCount++;
                        if (glib.equals("gmain")) hasGmain = true;
                        if (glib.equals("gdbus")) hasGdbus = true;
                    }
                }
                if (lowerName.contains("agent-thread")) {
                    hasAgentThread = true;
                }
            }
        }
        Log.d(TAG, "[6] 所有线程名: " + sb.toString());

        // The combination rules run only after all threads are seen, because the unique-name rule
        // above may already have returned early.
        if (hasGmain && hasGdbus) {
            Log.d(TAG, "[6] 组合检测: gmain+gdbus同时存在");
            return true;
        }

        if (hasGmain && hasAgentThread) {
            Log.d(TAG, "[6] 组合检测: gmain+agent-thread同时存在");
            return true;
        }

        // Catches repeats of one kind, for example three "gdbus" threads give glibCount 3 with no
        // gmain present.
        if (glibCount >= 3) {
            Log.d(TAG, "[6] GLib线程数异常: " + glibCount);
            return true;
        }

        return false;
    }


    public static boolean detectFrida() {
        // Only a warning; the checks still run, including socket connects and the netstat process,
        // on whatever thread calls this.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "detectFrida() called on main thread, this may cause ANR due to I/O and network operations");
        }

        StringBuilder detail = new StringBuilder();
        detail.append("\n========== Frida Detection Report ==========\n");

        // One bit per check, in call order: bit0 is checkFridaLibraries and bit10 is
        // checkFridaDbusAuth.
        int bits = 0;

        boolean b0 = checkFridaLibraries();
        detail.append("[bit0] checkFridaLibraries (maps缓存中frida库名): ").append(b0).append("\n");
        if (b0) bits |= 0x1;

        boolean b1 = checkFridaPorts();
        detail.append("[bit1] checkFridaPorts (netstat端口): ").append(b1).append("\n");
        if (b1) bits |= 0x2;

        boolean b2 = checkFridaEnvironment();
        detail.append("[bit2] checkFridaEnvironment (环境变量): ").append(b2).append("\n");
        if (b2) bits |= 0x4;

        boolean b3 = checkFridaMemoryMaps();
        detail.append("[bit3] checkFridaMemoryMaps (maps实时读取关键字): ").append(b3).append("\n");
        if (b3) bits |= 0x8;

        boolean b4 = checkFridaArtifacts();
        detail.append("[bit4] checkFridaArtifacts (文件系统): ").append(b4).append("\n");
        if (b4) bits |= 0x10;

        boolean b5 = checkFridaThreads();
        detail.append("[bit5] checkFridaThreads (线程名): ").append(b5).append("\n");
        if (b5) bits |= 0x20;

        boolean b6 = checkFridaTcpConnections();
        detail.append("[bit6] checkFridaTcpConnections (/proc/net/tcp直读): ").append(b6).append("\n");
        if (b6) bits |= 0x40;

        boolean b7 = checkFridaMemfd();
        detail.append("[bit7] checkFridaMemfd (memfd匿名映射): ").append(b7).append("\n");
        if (b7) bits |= 0x80;

        boolean b8 = checkFridaPortConnect();
        detail.append("[bit8] checkFridaPortConnect (socket连接探测): ").append(b8).append("\n");
        if (b8) bits |= 0x100;

        boolean b9 = checkFridaFdLinks();
        detail.append("[bit9] checkFridaFdLinks (/proc/self/fd符号链接): ").append(b9).append("\n");
        if (b9) bits |= 0x200;

        boolean b10 = checkFridaDbusAuth();
        detail.append("[bit10] checkFridaDbusAuth (D-Bus协议探测): ").append(b10).append("\n");
        if (b10) bits |= 0x400;

        // Any single positive check makes the result true; for example, hits from checkFridaPorts
        // and checkFridaMemfd give 0x2|0x80 = 130, which is logged in decimal.
        boolean result = bits != 0;
        detail.append("========== RESULT: ").append(result).append(", fridaDetail=").append(bits).append(" ==========\n");
        Log.w(TAG, detail.toString());
        // Stored after the report so getDetailBits reflects the same run that produced the return
        // value.
        lastDetailBits = bits;
        return result;
    }


    private static String executeCommand() {
        String output = null;

        try {
            // Run the "netstat" command
            Process process = Runtime.getRuntime().exec("netstat -tan");

            // Grab the output string from the command, if there is one
            Scanner s = new Scanner(process.getInputStream()).useDelimiter("\\A");
            if (s.hasNext()) {
                output = s.next();
            }
            s.close();
            // The process is destroyed after its output has been read completely.
            process.destroy();
        } catch (IOException e) {
        }

        return output;
    }

    /**
     * Returns the mask from the last detectFrida call, or 0 if it has not run yet.
     */
    public static int getDetailBits() { return lastDetailBits; }

    private static List<Integer> getLocalhostListeningPorts() {
        List<Integer> ports = new ArrayList<>();
        String[] networkFiles = {"/proc/net/tcp", "/proc/net/tcp6"};
        for (String filePath : networkFiles) {
            String content = readFileDirect(filePath);
            if (content == null) continue;
            for (String line : content.split("\n")) {
                line = line.trim();
                // In /proc/net/tcp the state column holds hex codes and 0A is LISTEN, so only
                // listening sockets pass this filter.
                if (!line.contains(" 0A ")) continue;
                // fields[0] is the slot number, fields[1] the local "IP:PORT", fields[2] the
                // remote address and fields[3] the state, hence the length guard.
                String[] fields = line.split("\\s+");
                if (fields.length < 4) continue;
                String localIp = fields[1];
                if (localIp.startsWith("0100007F:")
                        || localIp.startsWith("00000000000000000000000001000000:")
                        || localIp.startsWith("0000000000000000FFFF00000100007F:")) {
                    try {
                        // The port after the colon is hex, so "0100007F:69A2" yields 0x69A2;
                        // malformed fields are skipped by the catch below.
                        int port = Integer.parseInt(localIp.split(":")[1], 16);
                        // Port 0 is skipped, and a port listed in both tcp and tcp6 is kept once.
                        if (port > 0 && !ports.contains(port)) {
                            ports.add(port);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ports;
    }

    private static boolean probeDbusAuth(int port) {
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            socket.setSoTimeout(300);
            OutputStream out = socket.getOutputStream();
            // A D-Bus client starts with a single NUL byte followed by text commands, and a bare
            // AUTH asks the server to list its mechanisms.
            out.write(0x00);
            out.write("AUTH\r\n".getBytes());
            out.flush();
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[128];
            // Only one read is made; no reply within 300 ms raises a timeout that the catch below
            // turns into a miss.
            int len = in.read(buf);
            if (len > 0) {
                String resp = new String(buf, 0, len);
                Log.d(TAG, "[11] 端口 " + port + " 响应: " + resp.trim());
                // A D-Bus server answers a bare AUTH with a REJECTED line; any other service reply
                // is not a hit.
                if (resp.startsWith("REJECTED") || resp.startsWith("REJECT")) {
                    return true;
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "[11] 端口 " + port + " 探测失败: " + e.getMessage());
        } finally {
            if (socket != null) {
                try { socket.close(); } catch (IOException ignored) {}
            }
        }
        return false;
    }

    private static String readFileDirect(String path) {
        BufferedReader reader = null;
        try {
            // /proc files often report size 0, so the whole file is read in 1024-char chunks until
            // EOF rather than by its length.
            StringBuilder sb = new StringBuilder(0x2000);
            reader = new BufferedReader(new FileReader(path));
            char[] buffer = new char[0x400];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
            return sb.toString();
        } catch (IOException e) {
            Log.d(TAG, "读取文件失败: " + path + " -> " + e.getMessage());
            // Null tells callers that the file was unreadable, and each caller skips that source.
            return null;
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
    }
}
