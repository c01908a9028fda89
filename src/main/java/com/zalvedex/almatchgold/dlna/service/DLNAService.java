package com.zalvedex.almatchgold.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zalvedex.almatchgold.dlna.engine.DLNAContainer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Finds UPnP media renderers: sends an SSDP M-SEARCH, reads the device description behind each
 * answer's LOCATION and puts every renderer with an AVTransport service into DLNAContainer. It
 * stops itself when the search time is over.
 *
 * The SSDP address is the system property "dlna.ssdp" (host:port), by default the UPnP multicast
 * group 239.255.255.250:1900.
 */
public class DLNAService extends Service {

    private static final String TAG = "DLNAService";
    public static final String SSDP_PROPERTY = "dlna.ssdp";
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /** Seconds a renderer may wait before it answers (MX); the search listens one more. */
    private static final int MX = 3;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                search();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void search() {
        String[] address = System.getProperty(SSDP_PROPERTY, "239.255.255.250:1900").split(":");
        String host = address[0];
        int port = Integer.parseInt(address[1]);
        byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + host + ":" + port + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + MX + "\r\n"
                + "ST: " + RENDERER + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
        Set<String> seen = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(request, request.length, new InetSocketAddress(host, port)));
            long end = System.currentTimeMillis() + (MX + 1) * 1000L;
            byte[] buffer = new byte[2048];
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.US_ASCII), "LOCATION");
                if (location != null && seen.add(location)) {
                    try {
                        describe(location);
                    } catch (Exception e) {
                        Log.w(TAG, "no usable description at " + location, e);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "SSDP search failed", e);
        }
    }

    /** The value of a header of an SSDP answer, by case-insensitive name. */
    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads a device description and adds the device when it has an AVTransport service. */
    private static void describe(String location) throws Exception {
        Document description;
        URLConnection connection = new URL(location).openConnection();
        connection.setConnectTimeout((MX + 1) * 1000);
        connection.setReadTimeout((MX + 1) * 1000);
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                // A description has no DOCTYPE; refusing one keeps declared entities from reading
                // local files or growing without end. Android's parser refuses this feature, and
                // it neither loads nor expands declared entities.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            description = factory.newDocumentBuilder().parse(in);
        }
        Element device = (Element) description.getElementsByTagNameNS("*", "device").item(0);
        NodeList services = device.getElementsByTagNameNS("*", "service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            String type = text(service, "serviceType");
            if (type.startsWith("urn:schemas-upnp-org:service:AVTransport:")) {
                String base = text(description.getDocumentElement(), "URLBase");
                URL control = new URL(new URL(base.isEmpty() ? location : base), text(service, "controlURL"));
                DLNAContainer.getInstance().addDevice(new DLNAContainer.Device(
                        text(device, "friendlyName"), text(device, "UDN"), type, control.toString()));
                return;
            }
        }
    }

    private static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagNameNS("*", name);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
