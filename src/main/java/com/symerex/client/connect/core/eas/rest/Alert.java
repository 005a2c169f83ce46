/*
 * Holds one emergency alert as read from the alert service's JSON; toString names only the alert
 * id, event code and region.
 */
package com.symerex.client.connect.core.eas.rest;

/** An emergency alert (EAS alerts.json). event_code "EAN" is a national alert that force-tunes. */
public class Alert {
    public String alert_id;
    public String event_code;
    public String alert_message;
    public String region;
    public String audio_url;
    /** Seconds since the epoch after which the alert no longer applies. */
    public long expires;

    @Override
    public String toString() {
        return "Alert{" + alert_id + ", " + event_code + ", region=" + region + '}';
    }
}
