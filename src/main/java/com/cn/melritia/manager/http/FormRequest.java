package com.cn.melritia.manager.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.callback.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart form upload: the map's entries as fields and the file at path under the field name
 * fileField, posted to the base URL followed by url.
 */
public class FormRequest {
    private static final String BOUNDARY = "----MelritiaFormBoundary";

    public void upload(Context context, String url, String fileField, String path, Map fields, boolean needSign,
                       final ResponseListener listener) {
        final HttpRequest http = new HttpRequest();
        final Context app = context.getApplicationContext();
        final byte[] body = buildBody(fileField, path, fields);
        final Map<String, String> headers = new HashMap<String, String>();
        if (needSign) {
            headers.put("sign", HttpRequest.md5(body));
        }
        StringRequest request = new StringRequest(StringRequest.Method.POST, HttpRequest.fullUrl(url),
                text -> http.answer(app, text, listener), error -> http.fail(app, listener)) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return HttpRequest.parse(response);
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0, 1f));
        MelritiaApplication.getInstance().addToRequestQueue(request);
    }

    static byte[] buildBody(String fileField, String path, Map fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (fields != null) {
                for (Object key : fields.keySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + fields.get(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            File file = path == null ? null : new File(path);
            if (file != null && file.isFile()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
