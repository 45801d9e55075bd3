package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Image upload, standing in for the upload-token call and the cloud bucket: refund/upload_token
 * issues one token per file name asked for (reply {code, result: [{upload_token, filename}],
 * bucket}); the bucket at bucket/&lt;bucket&gt;/ takes a multipart POST (FileName, Authorization,
 * file) whose token was issued for that name, and serves the stored file back with a GET of
 * bucket/&lt;bucket&gt;/&lt;file name&gt;.
 */
final class UploadEndpoints {

    static final String BUCKET_PATH = "bucket/";
    static final String BUCKET = "mryx-upload";

    private UploadEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("refund/upload_token", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return uploadTokens(call);
            }
        });
    }

    static JSONObject uploadTokens(StubBackend.Call call) {
        JSONArray images = call.params.getJSONArray("images");
        if (images == null || images.isEmpty()) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "missing field images");
        }
        JSONArray tokens = new JSONArray();
        for (int i = 0; i < images.size(); i++) {
            String name = images.getJSONObject(i).getString("filename");
            if (name == null || name.isEmpty() || name.contains("/")) {
                throw new StubBackend.Fail(StubBackend.BAD_FIELD, "image " + i + ": bad filename " + name);
            }
            String token = UUID.randomUUID().toString();
            call.store.uploadTokens().put(token, name);
            JSONObject t = new JSONObject(true);
            t.put("upload_token", token);
            t.put("filename", name);
            tokens.add(t);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("result", tokens);
        reply.put("bucket", BUCKET);
        return reply;
    }

    /** A POST stores the file its token allows (403 otherwise); a GET serves a stored file (404). */
    static void serveBucket(HttpExchange exchange, String path, Store store) throws IOException {
        String rest = path.substring(BUCKET_PATH.length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, byte[]> form = multipart(exchange);
            String name = text(form.get("FileName"));
            String token = text(form.get("Authorization"));
            byte[] file = form.get("file");
            if (name == null || file == null || token == null || !name.equals(store.uploadTokens().get(token))) {
                StubBackend.send(exchange, 403, "text/plain;charset=UTF-8",
                        "token not issued for this file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            store.uploadTokens().remove(token);
            store.uploads().put(bucket + "/" + name, file);
            StubBackend.send(exchange, 200, "text/plain;charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = slash < 0 ? null : store.uploads().get(bucket + "/" + rest.substring(slash + 1));
        if (file == null) {
            StubBackend.send(exchange, 404, "text/plain;charset=UTF-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubBackend.send(exchange, 200, "application/octet-stream", file);
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        byte[] body = StubBackend.readAll(exchange.getRequestBody());
        if (at < 0) {
            return parts;
        }
        // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next + 2;
        }
        return parts;
    }
}
