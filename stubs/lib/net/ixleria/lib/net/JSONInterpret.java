// Stand-in for the net.ixleria.lib.net network library: the reply handler NetworkManager calls.
package net.ixleria.lib.net;

/**
 * Told about one request by NetworkManager.asyncPostRequest: launchProgress first, then exactly
 * one of interpret / noNetwork / networkException / sidInvalid, then cancelProgress.
 */
public abstract class JSONInterpret {

    /** The reply body; called off the main thread. */
    public abstract void interpret(String json);

    public abstract void launchProgress();

    public abstract void cancelProgress();

    public abstract void noNetwork();

    public abstract void networkException(NetworkException e);

    /** The server answered its session-invalid code (9708). */
    public abstract void sidInvalid();
}
