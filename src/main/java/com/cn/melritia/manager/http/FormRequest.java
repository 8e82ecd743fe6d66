/*
 * Builds a multipart/form-data body in memory and hands it to HttpRequest.send as a POST.
 * buildBody writes each map entry as a text part, then the file as a binary part if path names an
 * existing file, then the closing boundary. The boundary string is fixed, so neither the field
 * values nor the file content may contain it.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.android.volley.Request;
import com.cn.melritia.manager.callback.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * A multipart form upload: the map's entries as fields and the file at path under the field name
 * fileField, posted to the base URL followed by url.
 */
public class FormRequest {
    private static final String BOUNDARY = "----MelritiaFormBoundary";

    public void upload(Context context, String url, String fileField, String path, Map fields, boolean needSign,
                       final ResponseListener listener) {
        HttpRequest http = new HttpRequest();
        // Retries are off, so a failed upload reaches onFail once instead of posting the file
        // again.
        http.setRetryOnFailure(false);
        http.send(context, Request.Method.POST, url, buildBody(fileField, path, fields),
                "multipart/form-data; boundary=" + BOUNDARY, needSign, listener);
    }

    static byte[] buildBody(String fileField, String path, Map fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (fields != null) {
                for (Object key : fields.keySet()) {
                    // Each field becomes one part: a boundary line, a Content-Disposition header
                    // naming the key, a blank line, the value's string form, then CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + fields.get(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            // A null path, or one that is not a regular file, leaves out the file part and sends
            // only the fields.
            File file = path == null ? null : new File(path);
            if (file != null && file.isFile()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // The whole file is read into memory before the request is queued.
                out.write(Files.readAllBytes(file.toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary ends in --; it is written even when there are no fields and no
            // file.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // On an exception, the bytes written so far are returned as they are.
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
