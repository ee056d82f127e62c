// Stand-in for the app's backend, OSS part: Aliyun OSS bucket "xiakexing", the REST subset the oss-android-sdk uses for its
// resumable (multipart) upload and PutObject, plus GET/HEAD/DELETE of objects. Objects live in
// Store.objects. CNAME style (/<key>, what SDK 2.9.5 sends for a host name like localhost), path
// style (/xiakexing/<key>) and host style (Host: xiakexing.<endpoint>) are all taken. Signatures
// are ignored.
// It listens on its own port with a small HTTP/1.1 loop that writes header names as OSS does
// ("ETag", "Content-Type"): the SDK reads them from a case-sensitive map.
package xkxserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static xkxserver.StubServer.*;

final class OssRoutes {
    private static final String XML = "application/xml";
    private final StubServer s;
    private ServerSocket socket;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());

    OssRoutes(StubServer s) {
        this.s = s;
    }

    void listen(ExecutorService pool, int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    open.add(c);
                    pool.execute(() -> connection(c));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
            synchronized (open) {
                for (Socket c : open) c.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Keep-alive loop: request line, headers, body (Content-Length or chunked), answer. */
    private void connection(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            for (String line; (line = line(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] p = line.split(" ");
                Req r = new Req();
                r.method = p[0];
                String target = p.length > 1 ? p[1] : "/";
                int q = target.indexOf('?');
                r.path = q < 0 ? target : target.substring(0, q);
                r.rawQuery = q < 0 ? null : target.substring(q + 1);
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) r.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                r.body = body(in, r.headers);
                Raw raw = s.answer(r);
                byte[] b = raw.body == null ? new byte[0] : raw.body;
                StringBuilder head = new StringBuilder("HTTP/1.1 " + raw.status + " " + reason(raw.status) + "\r\n");
                if (raw.type != null) head.append("Content-Type: ").append(raw.type).append("\r\n");
                for (Map.Entry<String, String> h : raw.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                if (raw.status != 204) head.append("Content-Length: ").append(b.length).append("\r\n");
                boolean close = "close".equalsIgnoreCase(r.headers.get("connection"));
                head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (!"HEAD".equals(r.method) && raw.status != 204) out.write(b);
                out.flush();
                if (close) break;
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(c);
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString("ISO-8859-1");
            if (ch != '\r') b.write(ch);
        }
        return b.toString("ISO-8859-1");
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) copy(in, b, n);
            while (!line(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Long.parseLong(headers.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, long n) throws IOException {
        byte[] buf = new byte[16384];
        while (n > 0) {
            int k = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (k < 0) throw new IOException("body cut short");
            b.write(buf, 0, k);
            n -= k;
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Error";
        }
    }

    Object handle(Req r) throws Exception {
        String path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
        String key;
        if (r.host.startsWith(BUCKET + ".")) key = key(path);
        else if (path.equals("/" + BUCKET) || path.startsWith("/" + BUCKET + "/")) key = key(path.substring(BUCKET.length() + 1));
        else key = key(path);
        Map<String, Store.Upload> uploads = s.store().uploads;
        Map<String, Store.StoredObject> objects = s.store().objects;
        String uploadId = r.query.get("uploadId");
        switch (r.method) {
            case "POST":
                if (r.query.containsKey("uploads")) {
                    Store.Upload u = new Store.Upload();
                    u.key = key;
                    u.content_type = r.headers.get("content-type");
                    String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    uploads.put(id, u);
                    return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key)
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                if (uploadId != null) {
                    Store.Upload u = uploads.get(uploadId);
                    if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    List<Integer> numbers = new ArrayList<>();
                    Matcher m = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>").matcher(new String(r.body, StandardCharsets.UTF_8));
                    while (m.find()) numbers.add(Integer.valueOf(m.group(1)));
                    if (numbers.isEmpty()) numbers.addAll(u.parts.keySet());
                    java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                    // Part ETags named in the completion body are never compared with the stored
                    // parts; real OSS rejects a mismatch with InvalidPart.
                    for (Integer n : numbers) {
                        byte[] part = u.parts.get(n);
                        if (part == null) return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                        all.write(part);
                    }
                    Store.StoredObject o = put(u.key, all.toByteArray(), u.content_type);
                    uploads.remove(uploadId);
                    return xml(200, "<CompleteMultipartUploadResult><Location>" + esc(s.url(u.key)) + "</Location><Bucket>" + BUCKET
                            + "</Bucket><Key>" + esc(u.key) + "</Key><ETag>\"" + o.etag + "\"</ETag></CompleteMultipartUploadResult>");
                }
                return error(400, "InvalidArgument", "Unsupported POST.");
            case "PUT":
                if (uploadId != null) {
                    Store.Upload u = uploads.get(uploadId);
                    if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    u.parts.put(Integer.valueOf(r.query.get("partNumber")), r.body);
                    return new Raw(200, null, null).header("ETag", "\"" + md5(r.body) + "\"").header("x-oss-request-id", requestId());
                }
                Store.StoredObject o = put(key, r.body, r.headers.get("content-type"));
                return new Raw(200, null, null).header("ETag", "\"" + o.etag + "\"").header("x-oss-request-id", requestId());
            case "GET":
            case "HEAD":
                if (uploadId != null) {
                    Store.Upload u = uploads.get(uploadId);
                    if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    // max-parts and part-number-marker are not read and the list is never
                    // truncated, whereas real OSS pages long part lists.
                    StringBuilder b = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(u.key)
                            + "</Key><UploadId>" + uploadId + "</UploadId><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
                    for (Map.Entry<Integer, byte[]> p : u.parts.entrySet())
                        b.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><LastModified>2019-01-01T00:00:00.000Z</LastModified><ETag>\"")
                                .append(md5(p.getValue())).append("\"</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
                    return xml(200, b.append("</ListPartsResult>").toString());
                }
                Store.StoredObject got = objects.get(key);
                // Range and conditional headers are ignored: the whole object always comes back
                // with 200, where OSS answers a Range request with 206.
                if (got != null)
                    return new Raw(200, got.content_type == null ? "application/octet-stream" : got.content_type, got.data)
                            .header("ETag", "\"" + got.etag + "\"");
                // A missing image key gets 200 with a picture made by png, where real OSS would
                // give 404 NoSuchKey.
                if (key.startsWith("images/") || key.matches("(?i).*\\.(png|jpe?g|gif|webp)")) return new Raw(200, "image/png", png(key));
                return error(404, "NoSuchKey", "The specified key does not exist.");
            case "DELETE":
                // An unknown uploadId still gets 204 here; OSS answers an abort of a missing
                // upload with NoSuchUpload.
                if (uploadId != null) uploads.remove(uploadId);
                else objects.remove(key);
                return new Raw(204, null, null).header("x-oss-request-id", requestId());
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    private Store.StoredObject put(String key, byte[] data, String type) throws Exception {
        Store.StoredObject o = new Store.StoredObject();
        o.key = key;
        o.data = data;
        o.content_type = type;
        o.etag = md5(data);
        o.time = now();
        s.store().objects.put(key, o);
        return o;
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) h.append(String.format("%02X", x));
        return h.toString();
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static Raw xml(int status, String body) {
        return new Raw(status, XML, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", requestId());
    }

    private static Raw error(int status, String code, String msg) {
        String id = requestId();
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + msg + "</Message><RequestId>" + id
                + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
