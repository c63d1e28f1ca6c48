package client;

import adsupport.DisplayUtils;

/** Stand-in for the ads SDK's client service registry. */
public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final DisplayUtils displayUtils = new DisplayUtils();
}
