/*
 * Collects error details for an analytics hit: six string dimensions (56 to 61) and one
 * retry-count metric (8), stored through the shared CustomHitData setters and later copied onto a
 * hit builder by addInfo.
 */
package app.analytics.hit;

/**
 * Error Info custom dimensions specify custom detail for error events reported to Google
 * Analytics.
 */
public class ErrorInfo2 extends CustomHitData {

    public ErrorInfo2(String errorType, String errorID, String errorCode, String errorDisplayMessage,
                      String errorFirmwareMessage, String batteryPowerLevel, String retryCount)
    {
        setDimension(56, errorType);
        setDimension(57, errorID);
        setDimension(58, errorCode);
        setDimension(59, errorDisplayMessage);
        setDimension(60, errorFirmwareMessage);
        setDimension(61, batteryPowerLevel);
        // The retry count becomes a float metric, so "3" is stored as 3.0, while null or text such
        // as "three" is stored as 0.0.
        setMetric(8, retryCount);
    }

    public void setBatteryPowerLevel(String batteryPowerLevel) {
        setDimension(61, batteryPowerLevel);
    }

    public void setErrorCode(String errorCode) {
        setDimension(58, errorCode);
    }

    public void setErrorDisplayMessage(String errorDisplayMessage) {
        setDimension(59, errorDisplayMessage);
    }

    public void setErrorFirmwareMessage(String errorFirmwareMessage) {
        setDimension(60, errorFirmwareMessage);
    }

    public void setErrorID(String errorID) {
        setDimension(57, errorID);
    }

    public void setErrorType(String errorType) {
        setDimension(56, errorType);
    }

    /**
     * Parses the same way as the constructor does, so a non-numeric count is reported as 0.0.
     */
    public void setRetryCount(String retryCount) {
        setMetric(8, retryCount);
    }
}
