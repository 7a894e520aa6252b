// Stand-in for the host library's JSON callback: parses the body into T, delivers on the main thread.
package com.netease.pluginbasiclib.http;

import android.os.Handler;
import android.os.Looper;

import com.netease.pluginbasiclib.common.json.JsonSerializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class JsonCallback<T> implements Callback {
    private final Class<T> responseClass;

    public JsonCallback(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public abstract void onSuccess(T result, Response response, Call call);

    public abstract void onFailure(Exception e, Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        fail(e, call);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        final T result;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            result = JsonSerializer.getInstance().deserialize(response.body().string(), responseClass);
            if (result == null) {
                throw new IOException("empty body");
            }
        } catch (Exception e) {
            fail(e, call);
            return;
        } finally {
            response.close();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result, response, call);
            }
        });
    }

    private void fail(final Exception e, final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(e, call);
            }
        });
    }
}
