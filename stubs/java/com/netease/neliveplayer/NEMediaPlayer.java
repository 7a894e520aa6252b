/*
 * Playback position comes from the uptime clock: basePosition plus the time since startedAt while
 * started, capped at duration. One completion runnable is rescheduled on start and seek and
 * cancelled on pause. Prepare and seek callbacks capture the generation, so reset and release drop
 * their late results.
 */
package com.netease.neliveplayer;

// Stand-in for the NetEase live player SDK's media player. It decodes and renders nothing: it
// checks that the source answers, takes the duration from an HLS playlist (#EXTINF lines of a
// playlist with #EXT-X-ENDLIST; a live playlist or any other body has none), then goes through
// the player states with callbacks on the main thread: prepared, positions that advance while
// started, buffering info 701/702 around a seek, completion at the end, an error for an empty or
// unreachable source, and the NELP_RELEASE_SUCCESS broadcast after release.

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.netease.pluginbasiclib.http.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NEMediaPlayer implements NELivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoParseErrorListener videoParseErrorListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private String dataSource;
    private long timeoutMs = 10000;
    private Context context;
    // Bumped by reset/release, so results of an earlier prepare are dropped.
    private int generation;
    private boolean prepared;
    private boolean started;
    private long duration;
    private long basePosition;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            started = false;
            if (completionListener != null) {
                completionListener.onCompletion(NEMediaPlayer.this);
            }
        }
    };

    /**
     * The buffer strategy, decoder flag, display surface and screen-on flag are ignored here,
     * since nothing is decoded or rendered.
     */
    public void setBufferStrategy(int strategy) {
    }

    public void setPlaybackTimeout(long timeout) {
        timeoutMs = timeout;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("null data source");
        }
        dataSource = path;
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoParseErrorListener(OnVideoParseErrorListener listener) {
        videoParseErrorListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void prepareAsync(Context context) {
        this.context = context;
        final int gen = generation;
        final String source = dataSource;
        URI uri = source == null || source.isEmpty() ? null : URI.create(source);
        if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            // The playback timeout is used as both the connect and the read timeout. A failure, a
            // non-2xx reply or an unparsable body each give the -1 error.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
            client.newCall(new Request.Builder().url(redirect(HttpUrl.get(source))).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    prepared(gen, -1);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response answer = response) {
                        prepared(gen, answer.isSuccessful() ? duration(answer.body().byteStream()) : -1);
                    } catch (Exception e) {
                        prepared(gen, -1);
                    }
                }
            });
            return;
        }
        final URI address = uri;
        // Other schemes are only probed with a TCP connect, on port 1935 when the URI has none,
        // and report duration 0. A null or empty source leaves address null, so the connect throws
        // and the error path follows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address.getHost(), address.getPort() > 0 ? address.getPort() : 1935), (int) timeoutMs);
                    prepared(gen, 0);
                } catch (Exception e) {
                    prepared(gen, -1);
                }
            }
        }, "NEMediaPlayer-prepare").start();
    }

    // On the main thread: prepared with this duration (ms, 0 when unknown or live), or an error for -1.
    private void prepared(final int gen, final long length) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (length < 0) {
                    if (errorListener != null) {
                        errorListener.onError(NEMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                    return;
                }
                duration = length;
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (prepared && !started) {
            startedAt = SystemClock.uptimeMillis();
            started = true;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (started) {
            basePosition = getCurrentPosition();
            started = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        // With duration 60000, seekTo(90000) lands at 60000 and seekTo(-5) lands at 0. With
        // duration 0 (live), only the lower bound applies.
        basePosition = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && infoListener != null) {
                    infoListener.onInfo(NEMediaPlayer.this, 701, 0);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(NEMediaPlayer.this);
                }
                if (infoListener != null) {
                    infoListener.onInfo(NEMediaPlayer.this, 702, 0);
                }
            }
        });
        scheduleCompletion();
    }

    public void stop() {
        basePosition = getCurrentPosition();
        started = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        started = false;
        duration = 0;
        basePosition = 0;
        dataSource = null;
    }

    public void release() {
        reset();
        preparedListener = null;
        infoListener = null;
        bufferingUpdateListener = null;
        errorListener = null;
        completionListener = null;
        seekCompleteListener = null;
        videoParseErrorListener = null;
        videoSizeChangedListener = null;
        final Context releasedContext = context;
        context = null;
        if (releasedContext != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    releasedContext.sendBroadcast(new Intent("NELP_RELEASE_SUCCESS"));
                }
            });
        }
    }

    public long getCurrentPosition() {
        long position = started ? basePosition + SystemClock.uptimeMillis() - startedAt : basePosition;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (started && duration > 0) {
            handler.postDelayed(completion, duration - getCurrentPosition());
        }
    }

    // The duration an HLS playlist gives (the sum of its #EXTINF lines when it ends with #EXT-X-ENDLIST), else 0.
    private static long duration(InputStream in) throws IOException {
        // Only the first 64 KB are read, so #EXTINF lines past that point are not counted, and an
        // #EXT-X-ENDLIST past it gives 0.
        byte[] buffer = new byte[65536];
        int length = 0;
        int read;
        while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
            length += read;
        }
        String text = new String(buffer, 0, length, StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U") || !text.contains("#EXT-X-ENDLIST")) {
            return 0;
        }
        double seconds = 0;
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
            }
        }
        return (long) (seconds * 1000);
    }

    // The code's hosts go to the local server when the host library's setting names one.
    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(HttpHelper.SERVER_PROPERTY);
        if (server == null || server.isEmpty()
                || !("live.example".equals(url.host()) || "quotes.example".equals(url.host()))) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server.contains("://") ? server : "http://" + server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
