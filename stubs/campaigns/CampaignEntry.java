package campaigns;

/** Stand-in for one in-app messaging campaign. */
public final class CampaignEntry {

    private final Object content;

    public CampaignEntry(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
