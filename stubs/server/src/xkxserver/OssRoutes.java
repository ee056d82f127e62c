// Stand-in for Aliyun OSS (bucket "xiakexing"): the REST subset the oss-android-sdk uses for its
// resumable (multipart) upload and PutObject, plus GET/HEAD/DELETE of objects. Objects live in
// Store.objects. Path style (/xiakexing/<key>, what the SDK sends for an IP endpoint), host style
// (Host: xiakexing.<endpoint>) and CNAME style (/<key>) are all taken. Signatures are ignored.
package xkxserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static xkxserver.StubServer.*;

final class OssRoutes {
    private static final String XML = "application/xml";
    private final StubServer s;

    OssRoutes(StubServer s) {
        this.s = s;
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
                    u.content_type = r.ex.getRequestHeaders().getFirst("Content-Type");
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
                Store.StoredObject o = put(key, r.body, r.ex.getRequestHeaders().getFirst("Content-Type"));
                return new Raw(200, null, null).header("ETag", "\"" + o.etag + "\"").header("x-oss-request-id", requestId());
            case "GET":
            case "HEAD":
                if (uploadId != null) {
                    Store.Upload u = uploads.get(uploadId);
                    if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    StringBuilder b = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(u.key)
                            + "</Key><UploadId>" + uploadId + "</UploadId><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
                    for (Map.Entry<Integer, byte[]> p : u.parts.entrySet())
                        b.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><LastModified>2019-01-01T00:00:00.000Z</LastModified><ETag>\"")
                                .append(md5(p.getValue())).append("\"</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
                    return xml(200, b.append("</ListPartsResult>").toString());
                }
                Store.StoredObject got = objects.get(key);
                if (got != null)
                    return new Raw(200, got.content_type == null ? "application/octet-stream" : got.content_type, got.data)
                            .header("ETag", "\"" + got.etag + "\"");
                if (key.startsWith("images/") || key.matches("(?i).*\\.(png|jpe?g|gif|webp)")) return new Raw(200, "image/png", png(key));
                return error(404, "NoSuchKey", "The specified key does not exist.");
            case "DELETE":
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
