package app.analytics.hit;

public class ProfileInfo extends CustomHitData {

    /**
     * The ID of the profile.
     */
    public void setProfileId(String profileId) {
        setDimension(65, profileId);
    }

    /**
     * Sets only the profile ID; DMA stays unset here, unlike in the no-argument constructor.
     */
    public ProfileInfo(String profileID) {
        setProfileId(profileID);
    }

    private static final String unknownValue = "UNKNOWN";

    /**
     * DMA code refers to designated marketing area code.
     */
    public void setDMA(String dma) {
        setDimension(119, dma);
    }

    /**
     * indicates if the profile was accessed from the same household or not
     */
    public void setInHome(String inHome) {
        setDimension(120, inHome);
    }

    public void setAccountId(String accountId) {
        setDimension(121, accountId);
    }

    /**
     * DMA (119) starts as "UNKNOWN" so it is sent even before setDMA is called; profile ID stays
     * unset.
     */
    public ProfileInfo() {
        setDimension(119, unknownValue);
    }

    /**
     * The caller chooses the index, so it can overwrite any dimension already set on this
     * instance, including 65 and 119 to 121.
     */
    public void setABDimension(int ABDimension, String experiment) {
        setDimension(ABDimension, experiment);
    }
}
