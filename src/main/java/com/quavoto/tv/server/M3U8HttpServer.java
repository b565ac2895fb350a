/*
 * Runs a local HTTP proxy for HLS playback on one path. serve() parses the raw query by hand, then
 * either reads a permitted local file through local() or fetches the upstream URL with OkHttp,
 * forwarding a few request headers. Playlists go through rewrite(), which uses proxied() to turn
 * every segment, child playlist and URI attribute into an absolute URL wrapped in a new proxy
 * request, so the player sends each later request back here. Other bodies are streamed with their
 * status and range headers kept. execute() must be called once to bind the port.
 */
package com.quavoto.tv.server;

import com.quavoto.tv.App;
import com.quavoto.tv.util.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.BufferedSource;
import okio.Okio;

/**
 * 本地播放代理（端口 8896），MainActivity 启动。
 * 请求形如 /mdzzng?localip=&lt;ip:8896&gt;&url=&lt;媒体地址&gt;&host=&lt;片源主机&gt;（值不做 URL 编码，
 * url 取 "&url=" 与最后一个 "&host=" 之间的全部文字）。代理取回真实地址的内容：
 * 是 m3u8 播放列表时，把其中的分片、子列表和 #EXT-X-KEY/#EXT-X-MAP 的 URI 解析成绝对地址，
 * 再改写成经过本代理的地址，于是分片也走代理；其他内容（分片、密钥）原样转发，保留状态码与 Range。
 * url 也可以是本应用目录下已下载的文件（file:），这样下载好的一集也经本代理播放（投屏的电视也能取到）。
 */
public class M3U8HttpServer extends NanoHTTPD {

    public static final int PORT = 8896;
    /**
     * Lowercase names, matching the keys looked up in session.getHeaders(); passing range on lets
     * upstream answer seeks with partial content.
     */
    private static final String[] FORWARD_HEADERS = {"range", "user-agent", "referer", "authorization"};
    /**
     * One client is shared by every request served.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public M3U8HttpServer() {
        super(PORT);
    }

    /** 在后台线程绑定端口；端口已被本进程先前启动的代理占用时只记一笔日志。 */
    public void execute() {
        new Thread("M3U8HttpServer") {
            @Override
            public void run() {
                try {
                    // The second argument makes the server threads daemons, so the listener does
                    // not keep the process alive.
                    M3U8HttpServer.this.start(SOCKET_READ_TIMEOUT, true);
                } catch (IOException e) {
                    MyLog.d("M3U8HttpServer not started: " + e);
                }
            }
        }.start();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!"/mdzzng".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String query = session.getQueryParameterString() == null ? "" : session.getQueryParameterString();
        String localIp = between(query, "localip=", "&url=");
        int u = query.indexOf("&url="), h = query.lastIndexOf("&host=");
        String url = u < 0 ? null : query.substring(u + 5, h > u ? h : query.length());
        String host = h > u && u >= 0 ? query.substring(h + 6) : "";
        // host may be empty; it is only needed to resolve a relative url.
        if (url == null || url.isEmpty() || localIp == null) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "need localip, url and host");
        }
        try {
            // A url sent percent-encoded as a whole is decoded once; any other url is used exactly
            // as received.
            if (url.startsWith("http%3A") || url.startsWith("https%3A")) url = URLDecoder.decode(url, "UTF-8");
            if (url.startsWith("file:")) return local(new File(new URL(url).toURI()), url, localIp, host);
            if (!url.startsWith("http")) url = new URL(new URL(withScheme(host) + "/"), url).toString();
            Request.Builder rb = new Request.Builder().url(url);
            Map<String, String> headers = session.getHeaders();
            for (String name : FORWARD_HEADERS) {
                if (headers.get(name) != null) rb.header(name, headers.get(name));
            }
            okhttp3.Response up = client.newCall(rb.build()).execute();
            // lookup() returns null for codes that NanoHTTPD's Status enum lacks; those become 200
            // on success and 500 otherwise.
            Response.Status status = Response.Status.lookup(up.code());
            if (status == null) status = up.isSuccessful() ? Response.Status.OK : Response.Status.INTERNAL_ERROR;
            String type = up.header("Content-Type", "application/octet-stream");
            // peekBody reads the first seven bytes without consuming them, so a non-playlist body
            // can still be streamed whole; it runs only when the header and path checks both fail.
            boolean playlist = type.toLowerCase().contains("mpegurl") || up.request().url().encodedPath().endsWith(".m3u8")
                    || up.peekBody(7).string().equals("#EXTM3U");
            // A failed response that looks like a playlist is streamed unchanged rather than
            // rewritten.
            if (playlist && up.isSuccessful()) {
                String text = up.body().string();
                return newFixedLengthResponse(status, "application/vnd.apple.mpegurl",
                        rewrite(text, up.request().url().toString(), localIp, host));
            }
            long length = up.body().contentLength();
            // contentLength() is -1 when upstream gives no length, so the body then goes out
            // chunked.
            Response r = length >= 0 ? newFixedLengthResponse(status, type, up.body().byteStream(), length)
                    : newChunkedResponse(status, type, up.body().byteStream());
            if (up.header("Content-Range") != null) r.addHeader("Content-Range", up.header("Content-Range"));
            r.addHeader("Accept-Ranges", "bytes");
            return r;
        } catch (Exception e) {
            MyLog.d("M3U8HttpServer " + url + ": " + e);
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "fetch failed: " + e.getMessage());
        }
    }

    /** 本应用目录下的已下载文件：播放列表改写后给出，其余（分片、密钥）原样给出；别处的文件不给。 */
    private Response local(File file, String url, String localIp, String host) throws IOException {
        // ext can be null when external storage is unavailable; only the internal files dir is
        // allowed then.
        File ext = App.getContext().getExternalFilesDir(null), own = App.getContext().getFilesDir();
        String path = file.getCanonicalPath();
        // Canonical paths resolve ".." and links before the prefix test, and the trailing "/"
        // keeps a sibling such as ".../files2" from matching ".../files".
        if (!file.isFile() || !(ext != null && path.startsWith(ext.getCanonicalPath() + "/") || path.startsWith(own.getCanonicalPath() + "/"))) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        if (path.endsWith(".m3u8")) {
            try (BufferedSource in = Okio.buffer(Okio.source(file))) {
                // The file: url is the rewrite base, so relative entries become neighbouring file:
                // urls that come back through local().
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", rewrite(in.readUtf8(), url, localIp, host));
            }
        }
        // Always the whole file with status 200; Range is not applied here.
        return newFixedLengthResponse(Response.Status.OK, path.endsWith(".ts") ? "video/mp2t" : "application/octet-stream",
                new FileInputStream(file), file.length());
    }

    /** 播放列表中每个 URI 行与 URI="..." 属性都改写为经本代理的绝对地址。 */
    static String rewrite(String playlist, String base, String localIp, String host) throws IOException {
        StringBuilder out = new StringBuilder();
        // Splits on \n or \r\n; output always uses \n, and non-blank lines are written trimmed.
        for (String line : playlist.split("\r?\n")) {
            String t = line.trim();
            if (t.isEmpty()) {
                out.append(line);
            } else if (t.startsWith("#")) {
                // Only the first URI="..." attribute on a tag line is rewritten; a line whose
                // quote is never closed is copied unchanged.
                int a = t.indexOf("URI=\"");
                int b = a < 0 ? -1 : t.indexOf('"', a + 5);
                out.append(b < 0 ? t : t.substring(0, a + 5) + proxied(t.substring(a + 5, b), base, localIp, host) + t.substring(b));
            } else {
                out.append(proxied(t, base, localIp, host));
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static String proxied(String uri, String base, String localIp, String host) throws IOException {
        String abs = new URL(new URL(base), uri).toString();
        return withScheme(localIp) + "/mdzzng?localip=" + localIp + "&url=" + abs + "&host=" + host;
    }

    private static String withScheme(String address) {
        return address.startsWith("http://") || address.startsWith("https://") ? address : "http://" + address;
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) return null;
        int b = s.indexOf(to, a + from.length());
        // Null when from is missing; otherwise the text after from up to to, or to the end:
        // between("a=1&b=2", "a=", "&b=") is "1".
        return b < 0 ? s.substring(a + from.length()) : s.substring(a + from.length(), b);
    }
}
