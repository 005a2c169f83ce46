/*
 * Static helpers that read android.os.Build, ConnectivityManager and TelephonyManager to describe
 * the running device: whether it is one of three specific models, which NetworkType its active
 * connection has, and whether to report it as phone, tablet or STB. getNetworkType passes mobile
 * connections to cellularNetworkType, which maps the radio subtype. The class also formats the
 * current UTC time and offers an assertion that runs regardless of JVM flags. No state is kept, so
 * every call reads the system again.
 */
package device.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.symerex.client.mediaengine.policy.NetworkType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DeviceUtils - place device specific methods that can be used globally.
 */
public class DeviceUtils {
	
	
	public static boolean IsDongleDevice()
	{
		boolean retVal = false;
		String deviceHardware = Build.HARDWARE;
		String deviceName = Build.DEVICE;
		String deviceManufacturer = Build.MANUFACTURER;
		
		// All three Build fields must equal the expected strings, ignoring case; any single
		// mismatch gives false.
		retVal =
				(deviceName.equalsIgnoreCase("g35emmc")) &&  
				(deviceHardware.equalsIgnoreCase("amlogic")) &&
				(deviceManufacturer.equalsIgnoreCase("SYMEREX"));
		
		return retVal;
	}

	public static boolean IsNexusPlayer()
	{
		// The literal is the receiver of equalsIgnoreCase, so an unset Build field makes the check
		// false instead of throwing.
		return 
				("Asus".equalsIgnoreCase(Build.MANUFACTURER) && 
				"Nexus Player".equalsIgnoreCase(Build.MODEL));
	}

	public static boolean IsNvidiaShieldTV()
	{
		return 
				("NVIDIA".equalsIgnoreCase(Build.MANUFACTURER) && 
						"SHIELD Android TV".equalsIgnoreCase(Build.MODEL));
	}
	
	/**
	 * Only the listed subtypes get a specific type; every other value stays UNKNOWN. For example,
	 * NETWORK_TYPE_HSPA gives GSM, NETWORK_TYPE_EVDO_A gives CDMA and NETWORK_TYPE_LTE gives LTE.
	 */
	private static NetworkType cellularNetworkType(int subType) {
		NetworkType type = NetworkType.UNKNOWN;
		
		switch(subType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case 15:
			type = NetworkType.GSM;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			type = NetworkType.CDMA;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			type = NetworkType.LTE;
			break;
		}
		
		return type;
	}
	
	
	public static NetworkType getNetworkType(Context context) {
        // DEFAULT is returned in three cases: when there is no active network, when it is not
        // connected or connecting, and when its type is outside the switch. This is separate from
        // the UNKNOWN that an unmatched cellular subtype produces.
        NetworkType type = NetworkType.DEFAULT;
        
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // isConnectedOrConnecting also accepts a link that is still being set up, so a connection
        // in progress is already classified.
        if(networkInfo != null
        		&& networkInfo.isConnectedOrConnecting()) {
        	switch(networkInfo.getType()) {
        	case ConnectivityManager.TYPE_WIFI:
        		type = NetworkType.WIFI;
        		break;
        	case ConnectivityManager.TYPE_WIMAX:
        		type = NetworkType.WIMAX;
        		break;
        	case ConnectivityManager.TYPE_MOBILE:
        		type = cellularNetworkType(networkInfo.getSubtype());
        		break;
        	case ConnectivityManager.TYPE_ETHERNET:
        		type = NetworkType.ETH;
        		break;
        	}
        }
        
        return type;
	}
	
	/**
	 * Returns screentype based on the current running device
	 * @param context - For calling system methods
	 * @return Returns Phone/Tablet/STB based on the device
	 */
	public static String getScreenType(Context context) {
		// The STB result is kept even when the device reports no phone radio; other devices without
		// telephony are returned as "Tablet".
		String sType = "Phone";
		
		if (IsDongleDevice())
			sType = "STB";
		
		TelephonyManager manager = 
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(!IsDongleDevice() && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
			sType = "Tablet";
		}
				
		return sType;
	}
    
	/** 
	 * 
	 * @return current date & time in UTC
	 */
	public static String GetUTCdatetimeAsString() {
	    // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
	    // Locale.US keeps digits ASCII on any device locale, and the pattern gives a 24-hour time
	    // with no zone suffix.
	    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	    final String utcTime = sdf.format(new Date());

	    return utcTime;
	}

	/*
	 * Always-enabled assertion: throws an AssertionError when isTrue is false.
	 */
	public static void sysAssert(boolean isTrue)
	{	
		if(isTrue == false)
			throw new AssertionError();
	}
}
