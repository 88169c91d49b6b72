/*
 * Sends log files to the server as a multipart/form-data POST. uploadLogFile gathers app, channel
 * and device identifiers plus the SDK version as text fields. startUpload hands these and the
 * files to UploadTask on a new thread. buildFormData writes the text parts with the same boundary
 * that UploadTask puts in its Content-Type header, and the caller gets no result back.
 */
package com.meltavio.sdk.library.upload;

import android.content.Context;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 *
 *  日志上传处理类
 *
 */
public class LogUploader {
    static final String TAG = LogUploader.class.getSimpleName();
    /**
     * One random boundary per process, shared by the header and every part so the server can split
     * the body.
     */
    static final String boundary = UUID.randomUUID().toString();
    private static volatile LogUploader instance = null;

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts its own thread and returns at once; errors stay inside UploadTask.
     */
    public static void startUpload(String url, Map<String, String> params, Map<String, File> files) {
        new Thread(new UploadTask(url, params, files)).start();
    }

    /**
     * Each entry becomes one part: a boundary line, a form-data disposition naming the field,
     * UTF-8 text headers, a blank line, then the value and CRLF. The closing boundary is not added
     * here, since UploadTask writes it after the file parts, and an empty map gives an empty
     * builder.
     */
    static StringBuilder buildFormData(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
            Entry entry = (Entry) iterator.next();
            stringBuilder.append("--");
            stringBuilder.append(boundary);
            stringBuilder.append("\r\n");
            stringBuilder.append("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"\r\n");
            stringBuilder.append("Content-Type: text/plain; charset=utf-8\r\n");
            stringBuilder.append("Content-Transfer-Encoding: 8bit\r\n");
            stringBuilder.append("\r\n");
            stringBuilder.append((String) entry.getValue());
            stringBuilder.append("\r\n");
        }
        return stringBuilder;
    }

    /**
     *
     * uploadLogFile(). 上传日志文件，异步，没有回调.
     * @param context
     * @param logFile
     */
    public  void uploadLogFile(Context context, File logFile) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();

        params.put("app_id", AppUtil_OuterAccess.getHmAppid(context));
        params.put("channel_id", AppUtil_OuterAccess.getChannelId(context));
        params.put("device_id", SdkUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getVersion());
        // UploadTask uses the key as the part's filename, under the form field name log.
        files.put("aaa", logFile);

        // Posts to the clientlog path under ApiConfig.baseUrl.
        startUpload(ApiConfig.baseUrl + "/api/upload/clientlog", params, files);
    }

    /**
     * Keeps the tourist userid as the unique id (SdkCache.saveChannelId, which the twin tourist
     * handler in view/loginandsetting calls for the same value); it sends nothing.
     */
    public void upload(Context context, String userid) throws IOException {
        SdkCache.getInstance().saveChannelId(context, userid);
    }

}
