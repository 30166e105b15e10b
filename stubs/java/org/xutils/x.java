/*
 * Stand-in for xUtils3's entry class org.xutils.x (xUtils is not served by Maven Central):
 * x.http().post sends a RequestParams through OkHttp on OkHttp's own threads and delivers the
 * answer to the callback on the main thread; x.app() is the running Application.
 */
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class x {

    private static HttpManager httpManager;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    /** The running Application, as the framework's ActivityThread knows it. */
    public static Application app() {
        // The library's x.app() returns the Application handed to x.Ext.init. This one reads it
        // from ActivityThread by reflection, so no init call is needed.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }

    public static final class HttpManager {

        private final OkHttpClient client = new OkHttpClient();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private HttpManager() {
        }

        /**
         * POSTs the params' fields (multipart/form-data when a file is among them, a url-encoded
         * form otherwise). A 2xx answer's body goes to onSuccess; a non-2xx status to onError as
         * an HttpException; a transport failure to onError as its IOException. onFinished follows.
         */
        public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
            // Here post returns nothing and its result type is always String, so onCancelled is
            // never reached. The library's post is generic in the result type and returns a
            // Callback.Cancelable that can cancel the request.
            Request request = new Request.Builder().url(params.getUri()).post(body(params)).build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        ResponseBody responseBody = response.body();
                        String text = responseBody == null ? "" : responseBody.string();
                        if (response.isSuccessful()) {
                            deliverSuccess(callback, text);
                        } else {
                            deliverError(callback, new HttpException(response.code(), response.message()));
                        }
                    } catch (IOException e) {
                        deliverError(callback, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void deliverSuccess(final Callback.CommonCallback<String> callback, final String result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable t) {
                        callback.onError(t, true);
                    }
                    callback.onFinished();
                }
            });
        }

        private void deliverError(final Callback.CommonCallback<String> callback, final Throwable ex) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ex, false);
                    callback.onFinished();
                }
            });
        }

        private static RequestBody body(RequestParams params) {
            if (params.hasFiles()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Object[] p : params.getBodyParams()) {
                    String name = (String) p[0];
                    if (p[1] instanceof File) {
                        File file = (File) p[1];
                        multipart.addFormDataPart(name, file.getName(),
                                RequestBody.create(mediaType(file), file));
                    } else if (p[1] != null) {
                        multipart.addFormDataPart(name, (String) p[1]);
                    }
                }
                return multipart.build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params.getBodyParams()) {
                if (p[1] != null) {
                    form.add((String) p[0], (String) p[1]);
                }
            }
            return form.build();
        }

        private static MediaType mediaType(File file) {
            String name = file.getName().toLowerCase(Locale.US);
            if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                return MediaType.get("image/jpeg");
            }
            if (name.endsWith(".png")) {
                return MediaType.get("image/png");
            }
            return MediaType.get("application/octet-stream");
        }
    }
}
