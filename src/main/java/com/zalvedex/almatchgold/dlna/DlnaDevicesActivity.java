/*
 * Keeps a tappable list of renderers in step with the shared DLNAContainer and casts to the chosen
 * one. onCreate fills the list once and then registers a container listener that reposts each
 * change to the UI thread; onDestroy removes that listener. A tap passes the device to cast, which
 * sends two requests through soap on its own thread and reports the result back on the UI thread.
 * The screen closes only when both requests succeed. The title and toasts follow the arabic flag,
 * which is read once at creation.
 */
package com.zalvedex.almatchgold.dlna;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvedex.almatchgold.Config;
import com.zalvedex.almatchgold.R;
import com.zalvedex.almatchgold.dlna.engine.DLNAContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Lists the renderers DLNAService finds and sends the player's link (extras "link" and "name") to
 * the one tapped: SetAVTransportURI, then Play.
 */
public class DlnaDevicesActivity extends AppCompatActivity {

    private static final String TAG = "DlnaDevicesActivity";

    /**
     * Holds DLNAContainer.Device items, and each row shows Device.toString, which is the device
     * name.
     */
    private ArrayAdapter<DLNAContainer.Device> adapter;
    private boolean arabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna_devices);
        arabic = new Config(this).getLanguage().equals("ar");
        ((TextView) findViewById(R.id.dlna_title)).setText(arabic ? "اختر جهاز العرض" : "Choose a device");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.dlna_devices);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cast(adapter.getItem(position));
            }
        });
        // Shows the devices found before this screen opened, because the listener only reports
        // later changes.
        showDevices();
        DLNAContainer.getInstance().setDeviceChangeListener(new Runnable() {
            @Override
            public void run() {
                // The container calls the listener on the thread that changed the list while it
                // holds its own lock, so the refresh is posted to the UI thread instead of
                // touching the adapter there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDevices();
                    }
                });
            }
        });
    }

    /**
     * Clearing first drops devices removed by DLNAContainer.clear, and getDevices returns a copy,
     * so the adapter never holds the container's own list.
     */
    private void showDevices() {
        adapter.clear();
        adapter.addAll(DLNAContainer.getInstance().getDevices());
    }

    private void cast(final DLNAContainer.Device device) {
        final String link = getIntent().getStringExtra("link");
        final String name = getIntent().getStringExtra("name");
        // Network calls are not allowed on Android's main thread, so each tap starts a thread of
        // its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    // The metadata is escaped twice: metadata escapes the title and link inside
                    // the DIDL-Lite, then the whole DIDL-Lite is escaped again to sit as text in
                    // CurrentURIMetaData. For example, a&b becomes a&amp;b in the DIDL and
                    // a&amp;amp;b in the envelope.
                    soap(device, "SetAVTransportURI", "<InstanceID>0</InstanceID><CurrentURI>" + escape(link)
                            + "</CurrentURI><CurrentURIMetaData>" + escape(metadata(link, name)) + "</CurrentURIMetaData>");
                    // Reached only when SetAVTransportURI answered 200, because soap throws on any
                    // other status and skips this call.
                    soap(device, "Play", "<InstanceID>0</InstanceID><Speed>1</Speed>");
                    sent = true;
                } catch (IOException e) {
                    Log.w(TAG, "casting to " + device.name + " failed", e);
                    sent = false;
                }
                // sent is assigned in both branches, so it is copied into a final local for the
                // inner Runnable.
                final boolean ok = sent;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            Toast.makeText(DlnaDevicesActivity.this, (arabic ? "يعرض الآن على " : "Now playing on ") + device.name, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(DlnaDevicesActivity.this, arabic ? "تعذر الاتصال بالجهاز" : "Could not reach the device", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** One AVTransport action; an answer other than 200 is an error. */
    private static void soap(DLNAContainer.Device device, String action, String arguments) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"" + device.serviceType + "\">" + arguments + "</u:" + action + ">"
                + "</s:Body></s:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) new URL(device.controlUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            // The value is the quoted service type and action joined by #, for example
            // "urn:schemas-upnp-org:service:AVTransport:1#Play".
            connection.setRequestProperty("SOAPACTION", "\"" + device.serviceType + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A SOAP fault, or any other status, ends up as the "Could not reach the device"
            // toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(action + " answered " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }

    /** DIDL-Lite that names the stream, as renderers show it. */
    private static String metadata(String link, String name) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>" + escape(name == null ? "AlMatch" : name) + "</dc:title><upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:application/vnd.apple.mpegurl:*\">" + escape(link) + "</res></item></DIDL-Lite>";
    }

    private static String escape(String text) {
        // & is replaced first so that the & of entities added by the later replacements is not
        // escaped again: < becomes &lt;, not &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    protected void onDestroy() {
        DLNAContainer.getInstance().setDeviceChangeListener(null);
        super.onDestroy();
    }
}
