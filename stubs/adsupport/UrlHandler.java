package adsupport;

/** Stand-in for the ads SDK's URL handler. */
public interface UrlHandler {
    void handle(String url);
}
