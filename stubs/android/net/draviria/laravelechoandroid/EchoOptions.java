// Replacement for the Laravel Echo Android client library's EchoOptions (the library is not served;
// see Echo): the socket server's address and the headers sent with the connection and each subscribe.
package net.draviria.laravelechoandroid;

import java.util.HashMap;
import java.util.Map;

public class EchoOptions {
    public String host;
    public Map<String, String> headers = new HashMap<>();
}
