package adsupport;

/** Stand-in for Play services' dynamite load failure. */
public class LoadException extends Exception {
    public LoadException(Exception cause) {
        super(cause);
    }
}
