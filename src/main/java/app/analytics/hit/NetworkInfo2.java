package app.analytics.hit;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Network Information custom dimensions provide insight in to the Wi-Fi network utilized by the application.
 * The SSID is reported as an MD5 hash.
 *
 * The Network Information custom dimensions are specified below:
 * Dimension Name                        Dimension Index
 *     Service Set Identifier                  29
 *     Frequency                               30
 *     Channel                                 31
 */


public class NetworkInfo2 extends CustomHitData {

    public NetworkInfo2(String serviceSetIdentifier, String frequency, String channel) {
        // The SSID goes through hashing; frequency and channel are stored as given.
        setSSID(serviceSetIdentifier);
        setDimension(30, frequency);
        setDimension(31, channel);
    }


    /**
     * Channel
     * @param channel the Wi-Fi channel
     */
    public void setChannel(String channel) {
        setDimension(31, channel);
    }

    /**
     * Frequency
     * @param frequency the Wi-Fi frequency
     */
    public void setFrequency(String frequency) {
        setDimension(30, frequency);
    }

    /**
     * Service Set Identifier, stored as the hex string of its MD5 hash.
     * @param serviceSetIdentifier the name assigned to a wireless network.
     */
    public void setSSID(String serviceSetIdentifier) {

        if (serviceSetIdentifier!= null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the hash depends on that encoding
                // for non-ASCII names.
                byte[] messageDigest = md.digest(serviceSetIdentifier.getBytes());
                BigInteger number = new BigInteger(1,messageDigest);
                // BigInteger drops leading zero bytes, so the hex text can be shorter than 32
                // characters; for example a digest starting with 0x0f gives text starting with
                // "f".
                String hashtext = number.toString(16);
                setDimension(29, hashtext);
            } catch (NoSuchAlgorithmException e) {
            }
        } else {
            // A null SSID is stored as null, so the dimension is skipped on send.
            setDimension(29, serviceSetIdentifier);
        }
    }
}
