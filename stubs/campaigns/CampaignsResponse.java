package campaigns;

import java.util.List;

/** Stand-in for the in-app messaging backend's answer. */
public final class CampaignsResponse {

    private final List<?> messages;

    public CampaignsResponse(List<?> messages) {
        this.messages = messages;
    }

    public List<?> getMessages() {
        return messages;
    }
}
