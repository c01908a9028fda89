// Replacement for the Laravel Echo Android client library's EchoCallback (the library is not served;
// see Echo): what Echo calls back with the socket's raw arguments, on the main looper.
package net.draviria.laravelechoandroid;

public interface EchoCallback {
    void call(Object... args);
}
