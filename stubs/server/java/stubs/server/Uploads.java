/*
 * Parsing scans the raw bytes for each boundary delimiter, reads a part's headers up to the first
 * blank line and takes its content up to the CRLF before the next delimiter, so a part with no
 * delimiter after it is dropped. Stored names join the current milliseconds, a shared counter and
 * the filename's extension stripped to letters, digits and dots, in one temporary directory
 * created lazily under a lock; serve answers 404 for non-GET requests, missing files and any name
 * containing a slash or "..".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * File uploads (the app's UploadService: multipart POSTs under /user/upload/). A multipart body is
 * turned into the JSON the endpoints read: its text parts as string fields, its file parts in
 * "files" ([{field, filename, data (base64)}]), and "host" (this server's address). The upload
 * endpoints write the files to a temporary directory and answer their URLs, which GET /files/NAME
 * serves.
 */
final class Uploads {
    static final String FILES_PATH = "/files/";
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final AtomicLong COUNTER = new AtomicLong();
    private static Path dir;

    private Uploads() {
    }

    static void register(StubServer server, Store store) {
        server.on("/user/upload/file", Uploads::store);
        server.on("/user/upload/files", Uploads::store);
    }

    /** The request body as text: a multipart body becomes the JSON described above. */
    static String readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!boundary.find()) {
            return "";
        }
        JsonObject body = new JsonObject();
        JsonArray files = new JsonArray();
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(bytes, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(bytes, delimiter, headersStart);
            if (next < 0 || headersStart > bytes.length) {
                break;
            }
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(bytes, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(bytes, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    JsonObject file = new JsonObject();
                    file.addProperty("field", name.find() ? name.group(1) : "");
                    file.addProperty("filename", filename.group(1));
                    file.addProperty("data", Base64.getEncoder().encodeToString(content));
                    files.add(file);
                } else if (name.find()) {
                    body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        body.add("files", files);
        InetSocketAddress local = exchange.getLocalAddress();
        body.addProperty("host", local.getHostString() + ":" + local.getPort());
        return StubServer.GSON.toJson(body);
    }

    /** Writes the request's files and answers their URLs, in order. */
    private static Object store(Call call) {
        JsonElement files = call.body.get("files");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
            throw new ApiError(10005, "请选择要上传的文件");
        }
        call.user();
        JsonArray urls = new JsonArray();
        try {
            for (JsonElement e : files.getAsJsonArray()) {
                JsonObject file = e.getAsJsonObject();
                String original = Store.text(file, "filename");
                int dot = original.lastIndexOf('.');
                String extension = dot >= 0 ? original.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
                String name = System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + extension;
                Files.write(directory().resolve(name), Base64.getDecoder().decode(Store.text(file, "data")));
                urls.add("http://" + Store.text(call.body, "host") + FILES_PATH + name);
            }
        } catch (IOException ex) {
            throw new ApiError(500, "文件保存失败");
        }
        return urls;
    }

    /** GET /files/NAME: a stored upload. */
    static void serve(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
            Path file = name.isEmpty() || name.contains("/") || name.contains("..") ? null : directory().resolve(name);
            if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized Path directory() throws IOException {
        if (dir == null) {
            dir = Files.createTempDirectory("stub-uploads");
            dir.toFile().deleteOnExit();
        }
        return dir;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
