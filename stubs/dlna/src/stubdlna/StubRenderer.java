/*
 * Stand-in for a UPnP/DLNA media renderer (a TV on the network), which can't be had here. It answers
 * SSDP M-SEARCH on the UDP address it is given (the app's "dlna.ssdp" setting points there), serves its
 * device description over HTTP on the same IP, and takes the AVTransport SOAP actions SetAVTransportURI,
 * Play and Stop, keeping what it was told: the actions in order and the current URI. Other actions get
 * the UPnP fault 401 Invalid Action. It plays nothing.
 *
 *   StubRenderer r = new StubRenderer("127.0.0.1", 1900);  ...  r.actions(), r.uri(), r.close()
 */
package stubdlna;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubRenderer implements AutoCloseable {
    static final String DEVICE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String SERVICE = "urn:schemas-upnp-org:service:AVTransport:1";
    static final String UDN = "uuid:5d6e7f80-0000-4000-8000-000000000001";
    public static final String NAME = "Stand-in TV";

    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final List<String> actions = new ArrayList<>();
    private String uri;

    public StubRenderer(String ip, int ssdpPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(ip, 0), 8);
        // Only these two paths are served, so the SCPD and event URLs in the description get a 404
        // from HttpServer, whereas a UPnP device serves its service description and takes event
        // subscriptions there.
        http.createContext("/description.xml", this::description);
        http.createContext("/AVTransport/control", this::control);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(ip, ssdpPort));
        Thread t = new Thread(this::answerSearches, "stub-renderer-ssdp");
        t.setDaemon(true);
        t.start();
    }

    /** The actions received, in order, e.g. ["SetAVTransportURI", "Play"]. */
    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    /** The URI last set by SetAVTransportURI. */
    public synchronized String uri() {
        return uri;
    }

    @Override
    public void close() {
        ssdp.close();
        http.stop(0);
    }

    /**
     * Searches are only answered, never announced: no NOTIFY alive or byebye is sent as a UPnP
     * device does, so a control point finds it only by searching.
     */
    private void answerSearches() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
                Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(msg);
                if (!msg.startsWith("M-SEARCH") || !st.find()) continue;
                String target = st.group(1);
                if (!target.equals("ssdp:all") && !target.equals("upnp:rootdevice") && !target.equals(DEVICE)) continue;
                InetSocketAddress local = http.getAddress();
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                        + "LOCATION: http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + "/description.xml\r\n"
                        + "SERVER: Java/1.0 UPnP/1.0 StubRenderer/1.0\r\nST: " + target + "\r\nUSN: " + UDN + "::" + target + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (!ssdp.isClosed()) e.printStackTrace();
            }
        }
    }

    private void description(HttpExchange ex) throws IOException {
        send(ex, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + DEVICE + "</deviceType><friendlyName>" + NAME + "</friendlyName>"
                + "<manufacturer>stub</manufacturer><modelName>StubRenderer</modelName><UDN>" + UDN + "</UDN>"
                + "<serviceList><service><serviceType>" + SERVICE + "</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/AVTransport/scpd.xml</SCPDURL>"
                + "<controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL>"
                + "</service></serviceList></device></root>");
    }

    private void control(HttpExchange ex) throws IOException {
        String soapAction = String.valueOf(ex.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        String action = soapAction.substring(soapAction.indexOf('#') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Required AVTransport actions such as GetTransportInfo and GetPositionInfo get fault 401
        // here, while a UPnP renderer answers them.
        if (!ex.getRequestMethod().equals("POST") || !soapAction.startsWith(SERVICE + "#")
                || !(action.equals("SetAVTransportURI") || action.equals("Play") || action.equals("Stop"))) {
            send(ex, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>401</errorCode>"
                    + "<errorDescription>Invalid Action</errorDescription></UPnPError></detail></s:Fault>"));
            return;
        }
        synchronized (this) {
            // Only CurrentURI is read (InstanceID and metadata are ignored), and Play and Stop
            // change no transport state.
            if (action.equals("SetAVTransportURI")) {
                Matcher m = Pattern.compile("<CurrentURI>(.*?)</CurrentURI>", Pattern.DOTALL).matcher(body);
                uri = m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
            }
            actions.add(action);
        }
        send(ex, 200, envelope("<u:" + action + "Response xmlns:u=\"" + SERVICE + "\"/>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static void send(HttpExchange ex, int code, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
