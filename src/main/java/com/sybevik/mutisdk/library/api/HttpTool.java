/*
 * Sends HTTP GET and POST requests on a new thread per call and hands the response body to an
 * HttpCallback on that thread. Each public send method starts a thread that runs a blocking doGet,
 * doPostPlainText or doPostJson. Those build the connection with createConnection, write any body
 * with writeContent and read the reply with getResponseContent. Every failure is printed and
 * turned into an empty string, so the callback gets a non-null string and cannot tell a failed
 * request from an empty reply.
 */
package com.sybevik.mutisdk.library.api;

import com.sybevik.mutisdk.callback.HttpCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpTool {
    /**
     * 8000 ms, applied separately to connecting and to reading.
     */
    private static final int TIME_OUT = 8 * 1000;
    private static final String GET_METHOD = "GET";
    private static final String POST_METHOD = "POST";
    private static final String PUT_METHOD = "PUT";
    
    public static void sendGetRequest(final String url,
            final String data, final Object customData,
            final HttpCallback callback) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The callback runs on this worker thread, not the UI thread; callers must
                    // post UI work themselves.
                    String str = doGet(url, data);
                    if (callback != null) {
                        callback.onResponse(str);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendGetRequest(String url,
            Map<String, String> map, Object customData,
            HttpCallback callback) {
        // The map becomes the query string through mapToString, e.g. {a=1} requests url?a=1.
        sendGetRequest(url, mapToString(map), customData, callback);
    }

    public static void postPlainText(final String url, final String data,
            Object customData, final HttpCallback callback) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = doPostPlainText(url, data);
                    if (callback != null) {
                        callback.onResponse(str);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postPlainText(final String url, final String data,
            final HttpCallback callback) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = doPostPlainText(url, data);
                    if (callback != null) {
                        callback.onResponse(str);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postPlainText(String url,
            Map<String, String> map, HttpCallback callback) {
        // Map values are encoded with mapToString, giving a form-style body such as a=1&b=x+y.
        postPlainText(url, mapToString(map), callback);
    }

    public static void postJson(final String url, final String json,
            Object customData, final HttpCallback callback) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = doPostJson(url, json);
                    if (callback != null) {
                        callback.onResponse(str);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String doPostPlainText(String url, String data) {
        try {
            HttpURLConnection conn = createConnection(url, POST_METHOD);
            writeContent(conn, data);
            return getResponseContent(conn);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private static String doPostJson(String url, String json) {
        try {
            HttpURLConnection conn = createConnection(url, POST_METHOD);
            // Only the JSON path sets a Content-Type; plain-text posts go out with none set here.
            conn.setRequestProperty("Content-Type", "application/json");
            writeContent(conn, json);
            return getResponseContent(conn);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private static String doGet(String url, String data) {
        try {
            // The query follows a literal "?", so an empty data string still yields a trailing
            // "?".
            HttpURLConnection conn = createConnection(url + "?" + data,
                    GET_METHOD);
            return getResponseContent(conn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String mapToString(Map<String, String> map) {
        String str = "";
        try {
            Iterator<String> keyIt = map.keySet().iterator();
            String key;
            while (keyIt.hasNext()) {
                key = keyIt.next();
                // Only values are URL-encoded, keys are used as given; encode turns a space into
                // "+", so {a=1, b=x y} builds "&a=1&b=x+y" in the map's iteration order.
                str += String.format("&%s=%s", key,
                        URLEncoder.encode(map.get(key), "utf-8"));
            }
            if (str.length() > 0) {
                // Drops the leading "&" of the first pair, giving "a=1&b=x+y"; an empty map
                // returns "".
                str = str.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static HttpURLConnection createConnection(String url,
            String requestMethod) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url)
                .openConnection();        
        // identity asks the server for an uncompressed body, so the bytes read are the text
        // itself.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setDoInput(true);
        conn.setRequestMethod(requestMethod);
        // Output must be enabled before getOutputStream, and only POST and PUT write a body.
        if (requestMethod.equalsIgnoreCase(POST_METHOD)
                || requestMethod.equalsIgnoreCase(PUT_METHOD)) {
            conn.setDoOutput(true);
        }
        conn.setReadTimeout(TIME_OUT);
        conn.setConnectTimeout(TIME_OUT);
        return conn;
    }

    private static void writeContent(HttpURLConnection conn, String data)
            throws Exception {
        // Getting the output stream opens the connection, so every request property has to be set
        // before this call, as doPostJson does.
        OutputStream out = conn.getOutputStream();
        // getBytes() encodes with the platform default charset.
        out.write(data.getBytes());
        out.flush();
        out.close();
    }

    private static String getResponseContent(HttpURLConnection conn) {
        String data = "";
        BufferedReader bReader = null;
        try {
            InputStreamReader isr = new InputStreamReader(
                    conn.getInputStream(), "utf-8");
            bReader = new BufferedReader(isr);
            String line;
            while ((line = bReader.readLine()) != null) {
                // Lines are joined without separators, so a body "a\nb" comes back as "ab".
                data += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not reading succeeded, releasing the connection after each request.
            conn.disconnect();
        }
        return data;
    }
}
