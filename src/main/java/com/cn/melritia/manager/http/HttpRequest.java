package com.cn.melritia.manager.http;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Constants;
import com.cn.melritia.manager.callback.ResponseListener;
import com.ysfh.hbgq.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One call to the backend over Volley. The path is put after the base URL (setting "melritia.api.url",
 * default Constants.URL_DEBUG_REQUEST); the answer's text goes to onResponse on the main thread, a network
 * failure or an error status to onFail. The signing flag is
 * already in the path that ApiManager.buildSignature builds.
 */
public class HttpRequest {
    /** The status of an answer saying the session is no longer valid. */
    public static final int STATUS_SESSION_INVALID = 4001;

    private boolean toastOnError = true;
    private boolean checkSession = true;
    private boolean retryOnFailure = true;
    private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4;
    private static final String JSON = "application/json; charset=utf-8";

    public void setToastOnError(boolean toastOnError) {
        this.toastOnError = toastOnError;
    }

    public void setCheckSession(boolean checkSession) {
        this.checkSession = checkSession;
    }

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    /** Volley uses one timeout for connecting and reading: the longer one. */
    public void setTimeout(int connectTimeout, int readTimeout) {
        timeout = Math.max(connectTimeout, readTimeout);
    }

    public void get(Context context, String url, boolean needSign, ResponseListener listener) {
        send(context, Request.Method.GET, url, null, JSON, needSign, listener);
    }

    public void post(Context context, String url, String content, boolean needSign, ResponseListener listener) {
        send(context, Request.Method.POST, url, content == null ? null : content.getBytes(StandardCharsets.UTF_8), JSON,
                needSign, listener);
    }

    private static String fullUrl(String path) {
        String base = System.getProperty("melritia.api.url", Constants.URL_DEBUG_REQUEST);
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /** The listener's failure, with a toast if asked for. */
    private void fail(Context context, ResponseListener listener) {
        if (toastOnError) {
            Toast.makeText(context, R.string.http_request_fail, Toast.LENGTH_SHORT).show();
        }
        listener.onFail();
    }

    static boolean refusesSession(String text) {
        try {
            return new JSONObject(text).optInt("status", 0) == STATUS_SESSION_INVALID;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The answer to the listener, after the login-state broadcast if it refuses the session. */
    private void answer(Context context, String text, ResponseListener listener) {
        if (checkSession && refusesSession(text)) {
            Intent intent = new Intent("com.cn.melritia.broadcast.login.state.change");
            intent.setPackage(context.getPackageName());
            intent.putExtra("state", 1);
            context.sendBroadcast(intent);
        }
        listener.onResponse(text);
    }

    /** Sends body (of the content type) to the base URL followed by url. */
    void send(Context context, int method, String url, final byte[] body, final String type, boolean needSign,
              final ResponseListener listener) {
        final Context app = context.getApplicationContext();
        StringRequest request = new StringRequest(method, fullUrl(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String text) {
                answer(app, text, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fail(app, listener);
            }
        }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return type;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(timeout,
                retryOnFailure ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MelritiaApplication.getInstance().addToRequestQueue(request);
    }
}
