package app.analytics.hit;

/**
 * The Device Info 2 custom dimensions provide device related information to Google Analytics.
 * Model, firmware version, device name, brand and manufacturer are initialized from the
 * android.os.Build values.
 *
 * The device info custom dimension is specified below:
 * Dimension Name                        Dimension Index
 * Mobile Device ID                          19
 * Dongle Device ID                          20
 * Carrier Device ID                         21
 * Paired Device                             22
 * App Name                                  1
 * Network Type                              2
 * Model                                     82
 * Firmware Version                          87
 * Hardware                                  84
 * Device Name                               85
 * Brand                                     86
 * Manufacturer                              89
 * Platform                                  126
 * Device Language                           127
 */

public class DeviceInfo2 extends CustomHitData {

    public DeviceInfo2(String mobileDeviceID, String dongleDeviceID, String carrierDeviceID,
                       String pairedDevice, String applicationName, String networkType, String androidPlatform,
                       String hardwarePlatform, String deviceLanguage) {

        // Every listed index is set at construction, null or not.
        setDimension(19, mobileDeviceID);
        setDimension(20, dongleDeviceID);
        setDimension(21, carrierDeviceID);
        setDimension(22, pairedDevice);
        setDimension(1, applicationName);
        setDimension(2, networkType);
        // Model, firmware, device name, brand and manufacturer come from android.os.Build rather
        // than from arguments; the matching setters can overwrite them afterwards.
        setDimension(82, android.os.Build.MODEL);
        setDimension(87, android.os.Build.VERSION.RELEASE);
        // hardwarePlatform fills Hardware (84) and androidPlatform fills Platform (126); the names
        // do not line up with the order of the parameters.
        setDimension(84, hardwarePlatform);
        setDimension(85, android.os.Build.DEVICE);
        setDimension(86, android.os.Build.BRAND);
        setDimension(89, android.os.Build.MANUFACTURER);
        setDimension(126, androidPlatform);
        setDimension(127, deviceLanguage);
    }

    /**
     * The application name.
     */
    public void setAppName(String applicationName) {
        setDimension(1, applicationName);
    }

    /**
     * The device brand.
     */
    public void setBrand(String brand) {
        setDimension(86, brand);
    }

    /**
     * The carrier device ID.
     */
    public void setCarrierDeviceID(String carrierDeviceID) {
        setDimension(21, carrierDeviceID);
    }

    /**
     * Represents the language that the device is set to.
     */
    public void setDeviceLanguage(String deviceLanguage) {
        setDimension(127, deviceLanguage);
    }

    /**
     * Name of the device.
     */
    public void setDeviceName(String deviceName) {
        setDimension(85, deviceName);
    }

    /**
     * The type of the device.
     */
    public void setDeviceType(String deviceType) {
        // Index 94 is not in the class table and is not set by the constructor.
        setDimension(94, deviceType);
    }

    /**
     * The dongle device ID.
     */
    public void setDongleDeviceID(String dongleDeviceID) {
        setDimension(20, dongleDeviceID);
    }

    /**
     * The operating system version of the device.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        setDimension(87, firmwareVersion);
    }

    /**
     * The hardware of the device.
     */
    public void setHardware(String hardware) {
        setDimension(84, hardware);
    }

    /**
     * The hardware manufacturer.
     */
    public void setManufacturer(String manufacturer) {
        setDimension(89, manufacturer);
    }

    /**
     * The mobile device ID.
     */
    public void setMobileDeviceID(String mobileDeviceID) {
        setDimension(19, mobileDeviceID);
    }

    /**
     * The hardware model.
     */
    public void setModel(String value) {
        setDimension(82, value);
    }

    /**
     * The connection type.
     */
    public void setNetworkType(String value) {
        setDimension(2, value);
    }

    /**
     * ID of the paired device.
     */
    public void setPairedDevice(String value) {
        setDimension(22, value);
    }

    /**
     * The generic device platform or framework.
     */
    public void setPlatform(String value) {
        setDimension(126, value);
    }

    /**
     * The user agent of the device.
     */
    public void setUserAgent(String value) {
        // Index 80 is not in the class table and is only set here.
        setDimension(80, value);
    }

    public String getUserAgent() {
        return getDimension(80);
    }

    public String getManufacturer() {
        return getDimension(89);
    }

    public String getModel() {
        return getDimension(82);
    }
}
