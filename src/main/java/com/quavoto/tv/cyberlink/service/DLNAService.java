package com.quavoto.tv.cyberlink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavoto.tv.cyberlink.engine.DLNAContainer;
import com.quavoto.tv.util.MyLog;

import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks for TV devices and puts them into DLNAContainer. Where a device is, is a setting: the
 * system property tv.dlna.device holds one or more device addresses (comma separated), each
 * either a UPnP description URL (…/*.xml) or a base address whose description is
 * <base>/description.xml. The service reads each description (friendlyName, the AVTransport
 * service's controlURL), adds the device and stops when all are asked. No setting: nothing found.
 */
public class DLNAService extends Service {
    public static final String DEVICE_SETTING = "tv.dlna.device";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final DLNAContainer container = DLNAContainer.getInstance();
        container.setSearching(true);
        new Thread() {
            @Override
            public void run() {
                for (String address : System.getProperty(DEVICE_SETTING, "").split(",")) {
                    if (TextUtils.isEmpty(address.trim())) continue;
                    try {
                        container.addDevice(describe(address.trim()));
                    } catch (Exception e) {
                        MyLog.d("TEST----DLNA device " + address + " not reached: " + e);
                    }
                }
                container.setSearching(false);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    static DLNAContainer.Device describe(String address) throws Exception {
        String location = address.endsWith(".xml") ? address : address.replaceAll("/+$", "") + "/description.xml";
        String xml;
        try (Response response = CLIENT.newCall(new Request.Builder().url(location).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            xml = response.body().string();
        }
        String name = tag(xml, "friendlyName");
        int service = xml.indexOf("AVTransport");
        String control = service < 0 ? null : tag(xml.substring(service), "controlURL");
        if (TextUtils.isEmpty(control)) throw new IllegalStateException("no AVTransport controlURL");
        return new DLNAContainer.Device(TextUtils.isEmpty(name) ? location : name, location, new URL(new URL(location), control).toString());
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">\\s*([^<]*?)\\s*</").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
