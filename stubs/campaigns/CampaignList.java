package campaigns;

import java.util.List;

/** Stand-in for in-app messaging's campaign list. */
public final class CampaignList {

    private final List<CampaignEntry> items;

    public CampaignList(List<CampaignEntry> items) {
        this.items = items;
    }

    public List<CampaignEntry> getItems() {
        return items;
    }
}
