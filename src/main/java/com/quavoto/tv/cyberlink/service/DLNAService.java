/*
 * Runs one SSDP discovery per start command on a background thread and feeds each renderer it can
 * describe into the shared DLNAContainer. onStartCommand marks the container as searching; the
 * worker clears that flag and stops the service with its own startId once search returns or throws
 * an IOException. search sends one M-SEARCH, then reads answers and calls describe for each new
 * LOCATION, and describe fetches that description over HTTP and builds the Device.
 */
package com.quavoto.tv.cyberlink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavoto.tv.cyberlink.engine.DLNAContainer;
import com.quavoto.tv.util.MyLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks for TV devices and puts them into DLNAContainer: a UPnP search (SSDP M-SEARCH over UDP for
 * media renderers) sent to the address of the setting tv.dlna.ssdp (host:port, by default the
 * SSDP group 239.255.255.250:1900). Each answer's LOCATION names a device description, which is
 * read once (friendlyName, the AVTransport service's controlURL) and the device added. Answers
 * are taken until MX seconds have passed.
 */
public class DLNAService extends Service {
    public static final String SSDP_SETTING = "tv.dlna.ssdp";
    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /**
     * Sent as the MX header and also used as the whole listening window: 3 s, or 3000 ms.
     */
    private static final int MX = 3;
    /**
     * Case-insensitive and multiline, so LOCATION is found on any line in any letter case; group 1
     * is the URL up to the first whitespace.
     */
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final DLNAContainer container = DLNAContainer.getInstance();
        // Set before the thread starts, so the listener sees the searching state at once, on this
        // thread.
        container.setSearching(true);
        new Thread() {
            @Override
            public void run() {
                try (DatagramSocket socket = new DatagramSocket()) {
                    search(socket, container);
                } catch (IOException e) {
                    MyLog.d("TEST----DLNA search failed: " + e);
                }
                container.setSearching(false);
                // stopSelf(startId) stops the service only when this id is the latest start, so an
                // earlier search finishing does not end a later one.
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private static void search(DatagramSocket socket, DLNAContainer container) throws IOException {
        String address = System.getProperty(SSDP_SETTING, "239.255.255.250:1900");
        int colon = address.lastIndexOf(':');
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + "\r\nMAN: \"ssdp:discover\"\r\nMX: " + MX
                + "\r\nST: " + SEARCH_TARGET + "\r\n\r\n").getBytes("US-ASCII");
        socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(address.substring(0, colon)),
                Integer.parseInt(address.substring(colon + 1))));
        long end = System.currentTimeMillis() + MX * 1000;
        // LOCATIONs already seen, so a device that answers several times is described once per
        // search.
        Set<String> locations = new HashSet<>();
        byte[] buffer = new byte[4096];
        while (end > System.currentTimeMillis()) {
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            try {
                // Waits only for the time left, at least 1 ms because a timeout of 0 would wait
                // forever; for example, 1200 ms left gives a 1200 ms wait.
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                socket.receive(answer);
            } catch (SocketTimeoutException e) {
                // No answer in the remaining time means the window is over.
                return;
            }
            Matcher m = LOCATION.matcher(new String(buffer, 0, answer.getLength(), "US-ASCII"));
            // Skips answers without LOCATION and LOCATIONs already in the set, since add returns
            // false for a duplicate.
            if (!m.find() || !locations.add(m.group(1))) continue;
            try {
                // describe runs on this thread, so each fetch delays reading the next answer; the
                // deadline is checked again afterwards.
                container.addDevice(describe(m.group(1)));
            } catch (Exception e) {
                MyLog.d("TEST----DLNA device " + m.group(1) + " not reached: " + e);
            }
        }
    }

    private static DLNAContainer.Device describe(String location) throws Exception {
        String xml;
        try (Response response = CLIENT.newCall(new Request.Builder().url(location).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            xml = response.body().string();
        }
        String name = tag(xml, "friendlyName");
        // controlURL is searched from the first AVTransport mention onward, so the first
        // controlURL after that text is taken.
        int service = xml.indexOf("AVTransport");
        String control = service < 0 ? null : tag(xml.substring(service), "controlURL");
        if (TextUtils.isEmpty(control)) throw new IllegalStateException("no AVTransport controlURL");
        // friendlyName falls back to the LOCATION, and a relative controlURL resolves against the
        // LOCATION's host and port.
        return new DLNAContainer.Device(TextUtils.isEmpty(name) ? location : name, location, new URL(new URL(location), control).toString());
    }

    private static String tag(String xml, String name) {
        // The tag may carry a namespace prefix; inner whitespace is trimmed, only the first match
        // counts, and null means no match.
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">\\s*([^<]*?)\\s*</").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
