/*
 * Stand-in for GSYVideoPlayer's player kernels (the library is not served by any reachable
 * registry; see listener/VideoAllCallBack). GSY is a renderer and is not rebuilt: a kernel here
 * decodes nothing. Preparing reads the source (HTTP with the request headers, or a local file) on a
 * worker thread: an unreachable source or an HTTP error is a play error, and a finished HLS
 * playlist (#EXT-X-ENDLIST) gives the duration as the sum of its #EXTINF lengths (a master playlist
 * is followed to its first variant). Other sources have an unknown duration (0). While playing, the
 * position is a plain clock on the main looper's time base, scaled by the speed; with a known
 * duration, reaching it completes the playback.
 */
package com.shuyu.gsyvideoplayer.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BasePlayerManager {

    /** What a kernel reports, on the main thread. */
    public interface Listener {
        void onPrepared();

        void onError(int what, int extra);

        void onAutoCompletion();
    }

    private static final int MAX_PLAYLIST = 4 << 20;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    private volatile boolean mReleased, mPrepared, mPlaying;
    private volatile long mDuration, mBase, mStartedAt;
    private volatile float mSpeed = 1f;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mBase = mDuration;
            mPlaying = false;
            mListener.onAutoCompletion();
        }
    };

    /** The headers of the kernel's requests, from the player's headers and options. */
    protected abstract Map<String, String> requestHeaders(Map<String, String> headers, List<VideoOptionModel> options);

    /** Whether the source must be an HLS playlist. */
    protected boolean hlsOnly(String overrideExtension) {
        return false;
    }

    public void prepare(final String url, Map<String, String> headers, List<VideoOptionModel> options,
                        final String overrideExtension, float speed, Listener listener) {
        mListener = listener;
        mSpeed = speed > 0 ? speed : 1f;
        final Map<String, String> h = requestHeaders(headers == null ? Collections.<String, String>emptyMap() : headers, options);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration = -1;
                try {
                    duration = probe(url, h, hlsOnly(overrideExtension), 0);
                } catch (IOException | RuntimeException e) {
                    Debuger.printfError("prepare failed: " + e);
                }
                final long d = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReleased) {
                            return;
                        }
                        if (d < 0) {
                            mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        } else {
                            mDuration = d;
                            mPrepared = true;
                            mListener.onPrepared();
                        }
                    }
                });
            }
        }, "gsy-prepare").start();
    }

    /** Milliseconds of media the source holds, 0 when its data does not tell. */
    private static long probe(String url, Map<String, String> headers, boolean hlsOnly, int depth) throws IOException {
        String text = read(url, headers);
        if (!text.startsWith("#EXTM3U")) {
            if (hlsOnly) {
                throw new IOException("not an HLS playlist: " + url);
            }
            return 0;
        }
        boolean variant = false;
        double seconds = 0;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (variant && !line.isEmpty() && !line.startsWith("#")) {
                if (depth >= 3) {
                    throw new IOException("playlists nested too deep: " + url);
                }
                return probe(resolve(url, line), headers, true, depth + 1);
            } else if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
        }
        return text.contains("#EXT-X-ENDLIST") ? Math.round(seconds * 1000) : 0;
    }

    private static String resolve(String base, String ref) throws IOException {
        if (ref.contains("://")) {
            return ref;
        }
        if (base.contains("://")) {
            return new URL(new URL(base), ref).toString();
        }
        return ref.startsWith("/") ? ref : base.substring(0, base.lastIndexOf('/') + 1) + ref;
    }

    /** A playlist's text, or just the first bytes of other media. */
    private static String read(String url, Map<String, String> headers) throws IOException {
        InputStream in;
        HttpURLConnection c = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
            if (c.getResponseCode() >= 400) {
                c.disconnect();
                throw new IOException("HTTP " + c.getResponseCode() + " " + url);
            }
            in = c.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file:") ? Uri.parse(url).getPath() : url);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            boolean playlist = false;
            int n;
            while (out.size() < MAX_PLAYLIST && (n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (!playlist && out.size() >= 7) {
                    playlist = out.toString("UTF-8").startsWith("#EXTM3U");
                    if (!playlist) {
                        break;
                    }
                }
            }
            return out.toString("UTF-8");
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    public void start() {
        if (mPrepared && !mPlaying && !mReleased) {
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
            scheduleEnd();
        }
    }

    public void pause() {
        if (mPlaying) {
            mBase = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public void seekTo(long ms) {
        mBase = Math.max(0, mDuration > 0 ? Math.min(ms, mDuration) : ms);
        mStartedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            mBase = getCurrentPosition();
            mStartedAt = SystemClock.uptimeMillis();
            mSpeed = speed;
            scheduleEnd();
        }
    }

    public long getCurrentPosition() {
        long p = mBase + (mPlaying ? (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed) : 0);
        return mDuration > 0 ? Math.min(p, mDuration) : p;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mReleased = true;
        mPlaying = false;
        mHandler.removeCallbacks(mEnd);
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEnd);
        if (mPlaying && mDuration > 0) {
            mHandler.postDelayed(mEnd, (long) Math.ceil((mDuration - getCurrentPosition()) / mSpeed));
        }
    }
}
