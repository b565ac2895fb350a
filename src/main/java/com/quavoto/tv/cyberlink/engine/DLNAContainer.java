package com.quavoto.tv.cyberlink.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV devices found for casting. DLNAService fills it; the device list and the control screen
 * read it. Changes are reported to one listener, on the thread that made them.
 */
public class DLNAContainer {
    private static final DLNAContainer INSTANCE = new DLNAContainer();
    private final List<Device> devices = new ArrayList<>();
    private boolean searching;
    private DeviceChangeListener listener;

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a device, replacing an earlier one with the same description address.
     */
    public void addDevice(Device device) {
        synchronized (devices) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).location.equals(device.location)) {
                    devices.remove(i);
                    break;
                }
            }
            devices.add(device);
        }
        notifyChange();
    }

    public List<Device> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    public Device getDevice(String name) {
        for (Device device : getDevices()) {
            if (device.name.equals(name)) return device;
        }
        return null;
    }

    public void clear() {
        synchronized (devices) {
            devices.clear();
        }
        notifyChange();
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        notifyChange();
    }

    public void setDeviceChangeListener(DeviceChangeListener listener) {
        this.listener = listener;
    }

    private void notifyChange() {
        DeviceChangeListener l = listener;
        if (l != null) l.onDeviceChange();
    }

    public interface DeviceChangeListener {
        void onDeviceChange();
    }

    /**
     * A media renderer: its friendly name, the address of its description and the control
     * address of its AVTransport service.
     */
    public static class Device {
        public final String name;
        public final String location;
        public final String controlUrl;

        public Device(String name, String location, String controlUrl) {
            this.name = name;
            this.location = location;
            this.controlUrl = controlUrl;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
