// Stand-in for the net.ixleria.lib.net network library: the I/O failure of a request.
package net.ixleria.lib.net;

public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
