package com.zalvedex.almatchgold.dlna.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The media renderers found on the network: DLNAService adds them as they answer, and
 * DlnaDevicesActivity lists them. The players clear it before each search.
 */
public class DLNAContainer {

    /** One renderer: its name and the control address of its AVTransport service. */
    public static class Device {
        public final String name, udn, serviceType, controlUrl;

        public Device(String name, String udn, String serviceType, String controlUrl) {
            this.name = name;
            this.udn = udn;
            this.serviceType = serviceType;
            this.controlUrl = controlUrl;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Device> devices = new ArrayList<>();
    private Runnable changeListener;

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        devices.clear();
        changed();
    }

    /** A device already listed (same UDN) is not added again. */
    public synchronized void addDevice(Device device) {
        for (Device d : devices) {
            if (d.udn.equals(device.udn)) {
                return;
            }
        }
        devices.add(device);
        changed();
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    /** Called, on the thread that changed the list, after every change; null to stop. */
    public synchronized void setDeviceChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
