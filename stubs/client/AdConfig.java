package client;

/** Stand-in for the ads SDK's ad configuration handed to an ad overlay. */
public class AdConfig {}
