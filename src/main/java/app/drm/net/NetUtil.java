/*
 * Static helpers for DRM network calls. executePost sends a byte body to a URL through an
 * ExoPlayer HttpDataSource and reads the whole response into memory. byteArrayToHexString turns
 * bytes into lowercase two-digit hex.
 */
package app.drm.net;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Map;

public class NetUtil {

    private static int responseCode;

    /**
     * Sends an HTTP POST request and returns the response.
     */
    public static byte[] executePost(
            HttpDataSource.Factory dataSourceFactory, String url,
            byte[] data, Map<String, String> requestProperties)
            throws IOException {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        if (requestProperties != null) {
            for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                dataSource.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
            }
        }
        // Passing data as the body makes the request a POST; it starts at position 0 with unknown
        // length and no cache key, and gzip is allowed.
        DataSpec dataSpec = new DataSpec(Uri.parse(url), data, 0, 0, C.LENGTH_UNSET, null, DataSpec.FLAG_ALLOW_GZIP);
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        try {
            // Reads to the end of the stream; the finally block closes it whether reading succeeds
            // or throws, and any IOException still reaches the caller.
            return Util.toByteArray(inputStream);
        } finally {
            Util.closeQuietly(inputStream);
        }
    }

    /**
     * Example: bytes {0x0A, (byte) 0xFF} give "0" + "a" and then "ff", so the result is "0aff"; an
     * empty array gives an empty string.
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            int valueHex = b[i] & 0xFF; // & 0xFF for negative values
            if (valueHex < 0x10) { // toHexString returns a single digit for values below 0x10,
                sb.append("0"); // so 0 is added at front
            }
            sb.append(Integer.toHexString(valueHex));
        }
        return sb.toString();
    }

    public static int getResponseCode() {
        return responseCode;
    }

}
