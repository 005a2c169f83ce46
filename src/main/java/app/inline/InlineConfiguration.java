/*
 * Mutable holder of a preferred network and an inline-player flag. The flag starts false, and
 * allowInlinePlayer can only turn it on.
 */
package app.inline;

/**
 * Options for one inline details slot: the network to prefer when content is offered on several,
 * and whether an inline player may be started in it.
 */
public class InlineConfiguration {
    private String network;
    private boolean inlinePlayerAllowed;

    /**
     * Without an argument the preferred network stays null.
     */
    public InlineConfiguration() {
    }

    public InlineConfiguration(String network) {
        this.network = network;
    }

    public void setPreferredNetwork(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    public void allowInlinePlayer() {
        inlinePlayerAllowed = true;
    }
}
