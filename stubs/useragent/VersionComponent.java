package useragent;

/** Stand-in for Firebase's user-agent version component. */
public final class VersionComponent {

    /** Derives one component's version from a Context. */
    public interface Extractor {
        String extract(android.content.Context context);
    }
}
