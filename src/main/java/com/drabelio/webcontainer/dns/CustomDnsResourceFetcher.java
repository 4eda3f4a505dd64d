/*
 * Loads GET http and https resources for WebView through a custom DNS resolver by speaking
 * HTTP/1.1 over a raw socket. fetch screens the request and turns any failure into null; doFetch
 * resolves the host, connects to the first address, writes the request, reads status and headers,
 * and recurses for same-origin redirects; buildResponse chooses body streams from the headers. The
 * socket stays open after fetch returns: SocketBoundInputStream ties it to the body stream, so it
 * closes when WebView closes that stream or when a step fails before then.
 */
package com.drabelio.webcontainer.dns;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.drabelio.webcontainer.H5Log;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.JSONErrors;
import unnamed.RedirectLog;

/**
 * Fetches http/https webview resources using a {@link DrabelioDnsResolver} instead of
 * the platform default resolver.
 *
 * The request scope is intentionally narrow:
 *  - GET requests only.
 *  - The response body is streamed from the socket to WebView.
 *  - Other situations return null so the platform can continue with the default request.
 *
 * The raw socket keeps Host, SNI and certificate verification on the original host.
 */
public class CustomDnsResourceFetcher {

    private static final String TAG = "CustomDnsFetcher";

    /**
     * The connect timeout bounds only the TCP connect; the read timeout is applied to each
     * blocking read once the socket is set up.
     */
    private static final int CONNECT_TIMEOUT_MS = 8_000;
    private static final int READ_TIMEOUT_MS = 15_000;
    /**
     * doFetch starts at count 0 and rejects a count above 5, so at most five redirect hops are
     * followed and the sixth returns null.
     */
    private static final int MAX_REDIRECTS = 5;

    /** Returns a resource, or null when the request is out of scope or failed. */
    public static WebResourceResponse fetch(WebResourceRequest request, DrabelioDnsResolver resolver) {
        if (request == null || resolver == null) {
            return null;
        }
        Uri uri = request.getUrl();
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        boolean isHttps = scheme.equalsIgnoreCase("https");
        if (!isHttps && !scheme.equalsIgnoreCase("http")) {
            return null;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Only GET requests are handled here.
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }

        // Catching Throwable means even errors thrown while connecting or parsing become null
        // rather than reaching WebView.
        try {
            return doFetch(uri, isHttps, host, request.getRequestHeaders(), resolver, 0);
        } catch (Throwable t) {
            // Return null so WebView does the normal load.
            H5Log.w(TAG, "fetch failed for " + uri + ": " + t.getMessage());
            return null;
        }
    }

    private static WebResourceResponse doFetch(Uri uri, boolean isHttps, String host,
                                               Map<String, String> reqHeaders,
                                               DrabelioDnsResolver resolver, int redirectCount) throws IOException {
        if (redirectCount > MAX_REDIRECTS) {
            RedirectLog.fail("too many redirects");
            return null;
        }
        // Only the first resolved address is tried; a null or empty list returns null before any
        // socket exists.
        List<String> ips = resolver.resolve(host);
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        String ip = ips.get(0);
        // Uri.getPort gives -1 when the URL names no port, so the scheme default is used.
        int port = uri.getPort();
        if (port < 0) {
            port = isHttps ? 443 : 80;
        }

        Socket socket = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            socket = new Socket();
            // Connecting to the resolved address directly keeps the platform resolver out of the
            // path; the host name is still used below for TLS and the Host header.
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            if (isHttps) {
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                // Keep SNI and certificate verification by creating an SSLSocket over the original host.
                SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, true);
                // From here socket refers to the TLS layer; because autoClose was true, closing it
                // also closes the plain socket beneath.
                socket = sslSocket;
                SSLParameters params = sslSocket.getSSLParameters();
                // With HTTPS endpoint identification set, the handshake checks the server
                // certificate against host rather than the IP that was dialed.
                params.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(params);
                // Starting the handshake here makes TLS failures throw inside the try, which
                // closes the socket.
                sslSocket.startHandshake();
            }
            socket.setSoTimeout(READ_TIMEOUT_MS);
            out = socket.getOutputStream();
            in = socket.getInputStream();

            // ---- Write HTTP/1.1 request ----
            String pathAndQuery = uri.getEncodedPath();
            // The encoded path and query are sent as they appear in the URL; for path /img/a.png
            // and query v=2 the request line is GET /img/a.png?v=2 HTTP/1.1, and an empty path
            // becomes /.
            if (TextUtils.isEmpty(pathAndQuery)) {
                pathAndQuery = "/";
            }
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query)) {
                pathAndQuery = pathAndQuery + "?" + query;
            }
            StringBuilder req = new StringBuilder();
            req.append("GET ").append(pathAndQuery).append(" HTTP/1.1\r\n");
            // The port goes into Host only when the URL states one that differs from the scheme
            // default: port 8080 on http gives host:8080, while 443 on https gives just the host.
            String hostHeader = host + (uri.getPort() > 0 && !isDefaultPort(uri.getPort(), isHttps)
                    ? ":" + uri.getPort() : "");
            req.append("Host: ").append(hostHeader).append("\r\n");
            if (reqHeaders != null) {
                for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                    String k = entry.getKey();
                    if (k == null) {
                        continue;
                    }
                    String lowerKey = k.toLowerCase(Locale.US);
                    // Names are compared in lower case, so a header sent as Accept-Encoding or
                    // accept-encoding is skipped alike.
                    if (lowerKey.equals("host")
                            || lowerKey.equals("accept-encoding")     // Replaced below by identity.
                            || lowerKey.equals("connection")
                            || lowerKey.equals("proxy-connection")
                            || lowerKey.equals("keep-alive")
                            || lowerKey.equals("content-length")
                            || lowerKey.equals("transfer-encoding")
                            || lowerKey.equals("te")
                            || lowerKey.equals("upgrade")) {
                        // Set by this request or hop-by-hop; not forwarded.
                        continue;
                    }
                    req.append(k).append(": ").append(entry.getValue()).append("\r\n");
                }
            }
            // Ask for an unencoded body and close the connection after the response.
            req.append("Accept-Encoding: identity\r\n");
            req.append("Connection: close\r\n");
            req.append("\r\n");
            out.write(req.toString().getBytes("UTF-8"));
            out.flush();

            // ---- Read status line ----
            String statusLine = readLine(in);
            if (TextUtils.isEmpty(statusLine)) {
                closeQuietly(socket);
                JSONErrors.fail("empty status line");
                return null;
            }
            // Split into at most three parts so a reason phrase with spaces stays whole: HTTP/1.1
            // 404 Not Found gives code 404 and reason Not Found; a line with no space throws on
            // index 1 and lands in the catch.
            String[] statusParts = statusLine.split(" ", 3);
            int code;
            try {
                code = Integer.parseInt(statusParts[1]);
            } catch (Exception e) {
                closeQuietly(socket);
                JSONErrors.fail("bad status line: " + statusLine);
                return null;
            }
            // A status line with only a code, such as HTTP/1.1 200, gets the reason OK.
            String reason = statusParts.length >= 3 ? statusParts[2] : "OK";

            // ---- Read headers ----
            List<String[]> headers = new ArrayList<>();
            String line;
            // readLine returns an empty string both for the blank line after the headers and at
            // end of stream, so either ends the loop; lines without a colon, or starting with one,
            // are dropped.
            while (!TextUtils.isEmpty(line = readLine(in))) {
                int idx = line.indexOf(':');
                if (idx > 0) {
                    headers.add(new String[]{line.substring(0, idx).trim(),
                            line.substring(idx + 1).trim()});
                }
            }

            // Follow same-origin redirects manually; other redirects are left to the default load.
            if (code >= 300 && code < 400) {
                // Every 3xx code takes this branch, so buildResponse never receives one.
                String location = findHeader(headers, "Location");
                // The socket is closed before any recursion, so only one connection is open at a
                // time along a redirect chain.
                closeQuietly(socket);
                if (TextUtils.isEmpty(location)) {
                    return null;
                }
                // Resolve against the base URI, supporting absolute URLs, protocol-relative paths and relative paths.
                Uri redirUri;
                try {
                    // java.net.URI resolves the Location against the current URL: from a path
                    // /a/b, a Location of c gives /a/c, //other/x keeps the scheme, and an
                    // absolute URL replaces everything.
                    redirUri = Uri.parse(new URI(uri.toString()).resolve(location).toString());
                } catch (Exception ex) {
                    H5Log.w(TAG, "resolve redirect location failed: " + ex.getMessage());
                    return null;
                }
                String redirScheme = redirUri.getScheme();
                boolean redirHttps = "https".equalsIgnoreCase(redirScheme);
                String redirHost = redirUri.getHost();
                if (TextUtils.isEmpty(redirHost)) {
                    return null;
                }
                int redirPort = redirUri.getPort();
                if (redirPort < 0) {
                    redirPort = redirHttps ? 443 : 80;
                }
                // Scheme, host and effective port must all match the current request; an http to
                // https switch, a new host or a new port returns null so WebView does the normal
                // load of the original URL.
                if (redirHttps != isHttps
                        || (!redirHttps && !"http".equalsIgnoreCase(redirScheme))
                        || !redirHost.equalsIgnoreCase(host)
                        || redirPort != port) {
                    return null;
                }
                // The recursion sends the original request headers again with the new path.
                return doFetch(redirUri, redirHttps, redirHost, reqHeaders, resolver, redirectCount + 1);
            }

            // ---- Build WebResourceResponse ----
            return buildResponse(code, reason, headers, in, socket);

        } catch (IOException | RuntimeException e) {
            // The socket is closed before rethrowing, also when WebResourceResponse refuses an
            // empty reason phrase; fetch turns the exception into a null result.
            closeQuietly(socket);
            throw e;
        }
    }

    /**
     * Collects forwarded headers, then stacks body streams: dechunking or length limit first, gzip
     * decoding on top, and the socket owner outermost, so WebView reads plain bytes.
     */
    private static WebResourceResponse buildResponse(int code, String reason,
                                                     List<String[]> headers,
                                                     InputStream in,
                                                     Socket socket) {
        Map<String, String> resHeaders = new HashMap<>();
        String contentType = null;
        boolean gzip = false;
        boolean chunked = false;
        long contentLength = -1;
        // Content-Encoding, Transfer-Encoding and Content-Length are recorded but not forwarded,
        // since the body handed on is already decoded; for a repeated header the last value wins,
        // both in these flags and in resHeaders.
        for (String[] h : headers) {
            String k = h[0];
            String v = h[1];
            String lk = k.toLowerCase(Locale.US);
            if (lk.equals("content-encoding")) {
                gzip = v.toLowerCase(Locale.US).contains("gzip");
                continue;
            } else if (lk.equals("transfer-encoding")) {
                chunked = v.toLowerCase(Locale.US).contains("chunked");
                continue;
            } else if (lk.equals("content-length")) {
                try {
                    contentLength = Long.parseLong(v.trim());
                } catch (Exception e) {
                    // Ignore an unparsable Content-Length.
                }
                continue;
            } else if (lk.equals("connection") || lk.equals("keep-alive")
                    || lk.equals("proxy-connection")) {
                // Hop-by-hop headers are not forwarded.
                continue;
            }
            // Forward the remaining headers.
            resHeaders.put(k, v);
            if (lk.equals("content-type")) {
                contentType = v;
            }
        }

        String mimeType = "application/octet-stream";
        String charset = null;
        if (!TextUtils.isEmpty(contentType)) {
            // For text/html; charset=ISO-8859-1 this gives mime type text/html and charset
            // ISO-8859-1; without a Content-Type the body is application/octet-stream, and without
            // a charset UTF-8 is assumed.
            String[] parts = contentType.split(";");
            mimeType = parts[0].trim();
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i].trim();
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    charset = p.substring("charset=".length()).trim();
                }
            }
        }
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        // WebResourceResponse receives the body after chunked, gzip and connection-level parsing.
        InputStream body;
        // Chunked takes precedence over Content-Length when both are present; a Content-Length of
        // 0 gives a stream that ends at once.
        if (chunked) {
            body = new ChunkedInputStream(in);
        } else if (contentLength >= 0) {
            body = new BoundedInputStream(in, contentLength);
        } else {
            // Connection: close was requested, so the body ends at EOF.
            body = in;
        }

        // The Content-Encoding header is not forwarded, so gzip bodies are decompressed here.
        if (gzip) {
            try {
                // The GZIPInputStream constructor reads the gzip header right away, so this call
                // can block on the network. If it fails, its bytes are gone, so the socket is closed
                // and null lets WebView load the resource itself.
                body = new GZIPInputStream(body);
            } catch (IOException e) {
                H5Log.w(TAG, "gzip wrap failed: " + e.getMessage());
                closeQuietly(socket);
                return null;
            }
        }

        // Wrapping last ties the socket to the outermost stream, so when WebView closes the body
        // the whole chain and the socket close together.
        SocketBoundInputStream owned = new SocketBoundInputStream(body, socket);
        // Status codes outside the ranges WebResourceResponse accepts also throw here and end in
        // the same catch in doFetch.
        WebResourceResponse response = new WebResourceResponse(
                mimeType, charset, code, reason, resHeaders, owned);
        response.setStatusCodeAndReasonPhrase(code, reason);
        return response;
    }

    /**
     * Returns the value of the first header whose name matches ignoring case, or null when none
     * does.
     */
    private static String findHeader(List<String[]> headers, String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    private static boolean isDefaultPort(int port, boolean https) {
        return (https && port == 443) || (!https && port == 80);
    }

    /**
     * Accepts null and swallows close errors, since it runs on paths that are already giving up.
     */
    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Reads bytes up to LF and strips CRLF. */
    private static String readLine(InputStream in) throws IOException {
        // Reading one byte at a time leaves everything after the line terminator unread in the
        // stream, which matters because the body follows the headers on the same stream.
        ByteArrayOutputStream buf = new ByteArrayOutputStream(64);
        int b;
        while ((b = in.read()) != -1) {
            // A CR not followed by LF is kept together with the byte after it, unless that read
            // hit end of stream.
            if (b == '\r') {
                int n = in.read();
                if (n == '\n') {
                    break;
                }
                buf.write(b);
                if (n != -1) {
                    buf.write(n);
                }
                continue;
            }
            if (b == '\n') {
                break;
            }
            buf.write(b);
        }
        // At end of stream the bytes collected so far are returned, which is an empty string if
        // none were read.
        return new String(buf.toByteArray(), "UTF-8");
    }

    /** Dechunks the response body. */
    public static class ChunkedInputStream extends FilterInputStream {

        /**
         * Bytes still to read in the current chunk; 0 means the next read must parse a size line
         * first.
         */
        private int currentChunkRemaining = 0;
        /**
         * Set by an empty size line, the terminal zero chunk, or end of stream inside a chunk;
         * every later read returns -1.
         */
        private boolean eof = false;

        public ChunkedInputStream(InputStream wrapped) {
            super(wrapped);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (eof) {
                return -1;
            }
            if (currentChunkRemaining <= 0) {
                nextChunk();
                if (eof) {
                    return -1;
                }
            }
            // Reads never cross a chunk boundary, so the CRLF after the data is never returned as
            // body.
            int n = in.read(b, off, Math.min(len, currentChunkRemaining));
            if (n > 0) {
                currentChunkRemaining -= n;
                if (currentChunkRemaining == 0) {
                    // Consume CRLF after the chunk data.
                    in.read();
                    in.read();
                }
            }
            return n;
        }

        @Override
        public int read() throws IOException {
            if (eof) {
                return -1;
            }
            if (currentChunkRemaining <= 0) {
                nextChunk();
                if (eof) {
                    return -1;
                }
            }
            int v = in.read();
            if (v == -1) {
                eof = true;
                return -1;
            }
            currentChunkRemaining--;
            // Single-byte reads consume the chunk's trailing CRLF the same way as the array read.
            if (currentChunkRemaining == 0) {
                in.read();
                in.read();
            }
            return v;
        }

        private void nextChunk() throws IOException {
            String sizeLine = readChunkLine();
            if (TextUtils.isEmpty(sizeLine)) {
                eof = true;
                return;
            }
            // Drop any chunk extension such as "1a;ext=1".
            int semi = sizeLine.indexOf(';');
            // The size is hexadecimal: a size line of 1a;ext=1 gives 26 bytes.
            String hex = semi >= 0 ? sizeLine.substring(0, semi).trim() : sizeLine.trim();
            try {
                currentChunkRemaining = (int) Long.parseLong(hex, 16);
            } catch (NumberFormatException e) {
                JSONErrors.fail("bad chunk size: " + sizeLine);
                return;
            }
            if (currentChunkRemaining == 0) {
                // Terminal chunk: consume the final trailers before EOF.
                while (!TextUtils.isEmpty(readChunkLine())) {
                    // Ignore trailer fields and only consume their lines.
                }
                eof = true;
            }
        }

        private String readChunkLine() throws IOException {
            return CustomDnsResourceFetcher.readLine(in);
        }
    }

    /** Limits the response body to Content-Length. */
    public static class BoundedInputStream extends FilterInputStream {

        /**
         * Body bytes still allowed; starts at Content-Length and ends the stream at 0 even though
         * the socket stays open.
         */
        private long remaining;

        public BoundedInputStream(InputStream wrapped, long length) {
            super(wrapped);
            this.remaining = length;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            // Each read is capped at what remains: with 10 left, a request for 8192 bytes asks the
            // socket for at most 10.
            int n = in.read(b, off, (int) Math.min(len, remaining));
            if (n > 0) {
                remaining -= n;
            }
            return n;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int v = in.read();
            if (v != -1) {
                remaining--;
            }
            return v;
        }
    }

    /** Owns the socket; closes it together with the stream. */
    public static class SocketBoundInputStream extends FilterInputStream {

        private final Socket socket;

        public SocketBoundInputStream(InputStream wrapped, Socket socket) {
            super(wrapped);
            this.socket = socket;
        }

        @Override
        public void close() throws IOException {
            // The socket is closed in finally so it is released even when closing the wrapped
            // streams throws.
            try {
                super.close();
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }
}
