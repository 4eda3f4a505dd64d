/*
 * Holds one log request's timestamps, client info, source, events and QoS tier, with equals,
 * hashCode and toString built from all seven fields in declaration order. clientInfo and logEvents
 * are dereferenced directly in equals and hashCode, so they must be non-null. logSource,
 * logSourceName and qosTier may be null; when null, each compares equal only to null and hashes as
 * 0.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfoBase clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;
    public final QosTier qosTier;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfoBase clientInfo, Integer logSource, String logSourceName, ArrayList logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LogRequestBase)) {
            return false;
        }
        LogRequest logRequest = (LogRequest) o;
        if (requestTimeMs == logRequest.requestTimeMs && requestUptimeMs == logRequest.requestUptimeMs && clientInfo.equals(logRequest.clientInfo) && (logSource != null ? logSource.equals(logRequest.logSource) : logRequest.logSource == null) && (logSourceName != null ? logSourceName.equals(logRequest.logSourceName) : logRequest.logSourceName == null) && logEvents.equals(logRequest.logEvents) && (qosTier != null ? qosTier.equals(logRequest.qosTier) : logRequest.qosTier == null)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int logSourceHash;
        long value = requestTimeMs;
        // Folds the 64-bit value into 32 bits by XORing its two halves, as Long.hashCode does; the
        // uptime hash below does the same.
        int timeHash = (int) (value ^ value >>> 32);
        value = requestUptimeMs;
        int uptimeHash = (int) (value >>> 32 ^ value);
        int clientInfoHash = clientInfo.hashCode();
        int qosTierHash = 0;
        if (logSource == null) {
            logSourceHash = 0;
        } else {
            logSourceHash = logSource.hashCode();
        }

        int logSourceNameHash;
        if (logSourceName == null) {
            logSourceNameHash = 0;
        } else {
            logSourceNameHash = logSourceName.hashCode();
        }

        int logEventsHash = logEvents.hashCode();
        if (qosTier != null) {
            qosTierHash = qosTier.hashCode();
        }

        // Starts from timeHash ^ 1000003, and for each later field multiplies by 1000003 and then
        // XORs in that field's hash; with requestTimeMs 1 the seed is 1 ^ 1000003 = 1000002. The
        // fields used are the same ones equals compares.
        return ((((((((timeHash ^ 0xf4243) * 1000003 ^ uptimeHash) * 1000003 ^ clientInfoHash) * 1000003 ^ logSourceHash) * 1000003 ^ logSourceNameHash) * 1000003 ^ logEventsHash) * 1000003 ^ qosTierHash));
    }

    @Override
    public final String toString() {
        // Lists every field by name inside LogRequest{...}, using each field's own toString, and a
        // null field prints as null.
        return (new StringBuilder()).append("LogRequest{requestTimeMs=").append(requestTimeMs).append(", requestUptimeMs=").append(requestUptimeMs).append(", clientInfo=").append(clientInfo).append(", logSource=").append(logSource).append(", logSourceName=").append(logSourceName).append(", logEvents=").append(logEvents).append(", qosTier=").append(qosTier).append("}").toString();
    }
}
