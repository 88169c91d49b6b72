/*
 * Part of the server stand-in (StubServer): one parsed request. Parameters come from the query
 * string and from a form-encoded or multipart body (UTF-8), in the order they were sent.
 */
package com.meltavio.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Multipart file parts: field name to content, and field name to file name. */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

    Req(String path, String query, String contentType, InputStream body) throws IOException {
        this.path = path;
        parseForm(query);
        byte[] bytes = readAll(body);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(bytes, contentType);
        } else if (bytes.length > 0) {
            parseForm(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The first non-empty value among the given names ("" when none): the dialects name one field several ways. */
    public String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return "";
    }

    /** "path?k=v&..." for the request log; file parts are listed by field and file name. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(path);
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        for (Map.Entry<String, String> e : fileNames.entrySet()) {
            b.append(sep).append(e.getKey()).append("=<file ").append(e.getValue()).append('>');
            sep = '&';
        }
        return b.toString();
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // a stray '%' in an unencoded value: keep the text as sent
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String token = " " + key + "=\"";
        int i = headers.indexOf(token);
        if (i < 0) {
            token = ";" + key + "=\"";
            i = headers.indexOf(token);
        }
        if (i < 0) {
            return null;
        }
        int s = i + token.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
