/*
 * Performs one multipart POST on a background thread, with 8-second connect and read timeouts. It
 * writes the text fields from LogUploader.buildFormData, streams each file as its own part, then
 * closes the body with the final boundary. On HTTP 200 the response body is read and logged, and
 * any other status is only logged as a number. Exceptions are printed and swallowed, and an opened
 * connection is disconnected in finally.
 */
package com.meltavio.sdk.library.upload;

import com.meltavio.sdk.library.utils.LogUtil2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

class UploadTask implements Runnable {
    private final String url;
    /**
     * Raw maps: params holds String values, and files holds File values keyed by upload file name;
     * run casts them accordingly.
     */
    private final Map params;
    private final Map files;

    UploadTask(String url, Map params, Map files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public void run() {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(this.url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(8000);
            urlConnection.setConnectTimeout(8000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // This boundary has to match the one in the body parts, which is why both read
            // LogUploader.boundary.
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + LogUploader.boundary);
            DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
            dataOutputStream.writeBytes(LogUploader.buildFormData(this.params).toString());
            dataOutputStream.flush();
            for (Map.Entry entry : (Set<Map.Entry>) this.files.entrySet()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("--");
                stringBuilder.append(LogUploader.boundary);
                stringBuilder.append("\r\n");
                // Every file part uses the field name log, with the map key as the filename.
                stringBuilder.append("Content-Disposition: form-data; name=\"log\"; filename=\"" + ((String) entry.getKey()) + "\"\r\n");
                stringBuilder.append("Content-Type: text/plain\r\n");
                stringBuilder.append("Content-Transfer-Encoding: 8bit\r\n");
                stringBuilder.append("\r\n");
                dataOutputStream.writeBytes(stringBuilder.toString());
                dataOutputStream.flush();

                InputStream inputStream = new FileInputStream((File) entry.getValue());
                // Copies the file in 1 KB chunks; read returns -1 at end of file, and a short read
                // writes only the bytes received.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, length);
                }

                inputStream.close();
                // CRLF ends the file data before the next boundary line.
                dataOutputStream.writeBytes("\r\n");
            }

            // Closing delimiter: the boundary followed by --, which ends the multipart body.
            dataOutputStream.writeBytes("--" + LogUploader.boundary + "--\r\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            // getResponseCode waits for the server's status line after the body has been written.
            LogUtil2.log(LogUploader.TAG, "postResponseCode() = " + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                // Lines are joined without separators before logging.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder stringBuilder2 = new StringBuilder();
                while (true) {
                    String response = reader.readLine();
                    if (response == null) {
                        break;
                    }
                    stringBuilder2.append(response);
                }
                LogUtil2.log(LogUploader.TAG, "run: " + stringBuilder2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connection on success and on failure alike.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
