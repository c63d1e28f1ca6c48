package content;

/** Stand-in for an in-app message's content entry: an id and the details' key. */
public final class ContentEntry {

    private final String id;
    private final Details details;

    public ContentEntry(String id, String key) {
        this.id = id;
        this.details = new Details(key);
    }

    public String getId() {
        return id;
    }

    public Details getDetails() {
        return details;
    }

    public static final class Details {
        private final String key;

        Details(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
