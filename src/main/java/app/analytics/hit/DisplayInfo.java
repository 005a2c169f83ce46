package app.analytics.hit;

/**
 * The custom dimensions are specified below:
 *
 * Resolution Dimension Index 23
 * Audio Capability Dimension Index 24
 * Display Type Dimension Index 25
 * Model Dimension Index 26
 * Make Dimension Index 27
 * Serial Number Dimension Index 28
 */
public class DisplayInfo extends CustomHitData {
    /**
     * Each display property is set at construction, including nulls, which are then skipped when
     * sending.
     */
    public DisplayInfo(String resolution, String audioCapability, String displayType, String model,
                       String make, String serialNumber) {

        setDimension(23, resolution);
        setDimension(24, audioCapability);
        setDimension(25, displayType);
        setDimension(26, model);
        setDimension(27, make);
        setDimension(28, serialNumber);
    }

    /**
     * The audio capability of the display.
     */
    public void setAudioCapability(String audioCapability) {
        setDimension(24, audioCapability);
    }

    /**
     * The type of display connected.
     */
    public void setDisplayType(String displayType) {
        setDimension(25, displayType);
    }

    /**
     * The manufacturer name of the display.
     */
    public void setMake(String make) {
        setDimension(27, make);
    }

    /**
     * The model of the display.
     */
    public void setModel(String model) {
        setDimension(26, model);
    }

    /**
     * The resolution of the display.
     *
     * @param resolution e.g. "1080p60"/"1080p59_94"/"1080p50"
     */
    public void setResolution(String resolution) {
        setDimension(23, resolution);
    }

    /**
     * The serial number of the display.
     */
    public void setSerialNumber(String serialNumber) {
        setDimension(28, serialNumber);
    }
}
