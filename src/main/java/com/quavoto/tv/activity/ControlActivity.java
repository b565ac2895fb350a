/*
 * All network traffic runs on one single-thread executor, so actions reach the TV in the order
 * they were sent: on open, SetAVTransportURI then Play, and later whatever the buttons send. Each
 * action is a SOAP POST to the device's control URL, followed by a GetTransportInfo query. The
 * parsed state goes back to the UI thread. There it sets both the status text and the playing
 * flag, which decides what the next button press sends.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.TvVideoDetailPlay;
import com.quavoto.tv.cyberlink.engine.DLNAContainer;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 投屏控制: tells the chosen TV (its UPnP AVTransport service) to play the current movie url
 * (SetAVTransportURI + Play), lets the user pause/resume and stop, and shows the TV's transport
 * state after each step. The episode line uses the list VideoDetailActivity posts (sticky
 * TvVideoDetailPlay).
 */
public class ControlActivity extends BaseActivity {
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * Static, so every instance of the page shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * shutdownNow in onDestroy drops queued actions and interrupts the one that is running.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private DLNAContainer.Device device;
    private TextView tvState;
    private TextView tvPlay;
    private String url;
    private String title;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        initBaseUI();
        Bundle bundle = getIntent().getExtras();
        String deviceName = bundle == null ? null : bundle.getString("currentDeviceName");
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
        // Null when no name came in or when DLNAContainer has no device by that name; send then
        // does nothing.
        device = deviceName == null ? null : DLNAContainer.getInstance().getDevice(deviceName);
        ((TextView) findViewById(R.id.tv_title)).setText("投屏控制");
        ((TextView) findViewById(R.id.tv_device)).setText("当前设备：" + (deviceName == null ? "" : deviceName));
        TvVideoDetailPlay tvPlays = EventBus.getDefault().getStickyEvent(TvVideoDetailPlay.class);
        int count = tvPlays == null || tvPlays.getPlays() == null ? 0 : tvPlays.getPlays().size();
        // getInt gives 0 when the key is absent. For example, selectPos 2 with 10 plays shows
        // "第3集/共10集" after the title, while a single play shows only the title.
        int selectPos = bundle == null ? 0 : bundle.getInt("selectPos");
        ((TextView) findViewById(R.id.tv_name)).setText(count > 1 ? title + " 第" + (selectPos + 1) + "集/共" + count + "集" : title);
        tvState = findViewById(R.id.tv_state);
        tvPlay = findViewById(R.id.tv_play);
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice follows the last reported state, so a tap before any state has
                // arrived sends Play.
                send(playing ? "Pause" : "Play", playing ? "" : "<Speed>1</Speed>");
            }
        });
        findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("Stop", "");
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes the page; nothing is sent to the TV, so its playback carries on.
                finish();
            }
        });
        if (device == null) {
            tvState.setText("设备已断开，请重新选择");
        } else if (TextUtils.isEmpty(url)) {
            tvState.setText("没有可投屏的视频");
        } else {
            tvState.setText("正在投屏…");
            String meta = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>"
                    + TextUtils.htmlEncode(title == null ? "" : title) + "</dc:title><upnp:class>object.item.videoItem</upnp:class><res>" + TextUtils.htmlEncode(url) + "</res></item></DIDL-Lite>";
            // The url is escaped once for CurrentURI. The whole DIDL text, whose url and title
            // were already escaped, is escaped again so it can sit as text inside
            // CurrentURIMetaData. An & in the url therefore becomes &amp;amp; there, which the
            // TV's XML parser turns back into the DIDL's &amp;.
            send("SetAVTransportURI", "<CurrentURI>" + TextUtils.htmlEncode(url) + "</CurrentURI><CurrentURIMetaData>" + TextUtils.htmlEncode(meta) + "</CurrentURIMetaData>");
            // Queued behind SetAVTransportURI on the same thread, so Play goes out after it, and
            // is still sent if SetAVTransportURI failed.
            send("Play", "<Speed>1</Speed>");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    /**
     * Sends one AVTransport action to the device, then asks its transport state and shows it.
     */
    private void send(final String action, final String args) {
        if (device == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String state;
                try {
                    // The action's reply is not read; only an exception from the call changes the
                    // outcome.
                    soap(action, args);
                    // Takes the text up to the next '<'. If the element is missing, state is empty
                    // and showState reports failure.
                    Matcher m = Pattern.compile("<CurrentTransportState>([^<]*)<").matcher(soap("GetTransportInfo", ""));
                    state = m.find() ? m.group(1) : "";
                } catch (Exception e) {
                    // Network errors and HTTP failures both end up as ERROR, which showState
                    // reports as a failure.
                    state = "ERROR";
                }
                final String s = state;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showState(s);
                    }
                });
            }
        });
    }

    private String soap(String action, String args) throws Exception {
        // args go into the envelope unescaped, so callers must pass ready-made XML; InstanceID is
        // always 0.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:"
                + action + " xmlns:u=\"" + AVT + "\"><InstanceID>0</InstanceID>" + args + "</u:" + action + "></s:Body></s:Envelope>";
        // The SOAPACTION header carries the quoted service type and action, such as
        // "…AVTransport:1#Play".
        Request request = new Request.Builder().url(device.controlUrl).header("SOAPACTION", "\"" + AVT + "#" + action + "\"")
                .post(RequestBody.create(MediaType.parse("text/xml; charset=\"utf-8\""), body)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any non-2xx code, including a SOAP fault sent with a 500, becomes an exception
            // naming the action and the code.
            if (!response.isSuccessful()) throw new IllegalStateException(action + ": HTTP " + response.code());
            return response.body().string();
        }
    }

    private void showState(String state) {
        // TRANSITIONING counts as playing, so the button offers pause while the TV is still
        // loading.
        playing = "PLAYING".equals(state) || "TRANSITIONING".equals(state);
        tvPlay.setText(playing ? "暂停" : "播放");
        if (playing) {
            tvState.setText("播放中");
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            tvState.setText("已暂停");
        } else if ("STOPPED".equals(state) || "NO_MEDIA_PRESENT".equals(state)) {
            tvState.setText("已停止");
        } else {
            // Reached for any other state, including the empty string and ERROR.
            tvState.setText("投屏失败，请检查设备");
        }
    }
}
