/*
 * Static helpers that inspect the device's network state through Android system services.
 * getNetworkInfo builds a NetworkDetails from the active connection: a coarse NetworkType from the
 * transport and mobile radio type, a finer GANetworkType via updateGaNetworkType, the subtype name
 * and, for Wi-Fi, a 0 to 100 signal strength scaled from RSSI. getNetworkType, getGANetworkType
 * and isMobileNetworkAvailable call getNetworkInfo afresh each time, so each result reflects the
 * state at that call. Further helpers report airplane mode, whether any network is up, and the
 * first non-loopback IPv4 address.
 */
package com.symerex.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkUtil
{
	private static final Logger logger = LoggerFactory.getLogger(NetworkUtil.class);

	/**
	 * RSSI bounds in dBm that are mapped onto the 0 to 100 signal strength; readings outside them
	 * are clamped first.
	 */
	private static final int MIN_RSSI = -100;
	private static final int MAX_RSSI = -55;

	// @formatter:off
	public enum GANetworkType
	{
		LTE( "LTE" ), GSM( "GSM" ), GPRS( "GSM/GPRS" ), UMTS( "GSM/UMTS" ), HSPA( "GSM/HSPA" ),
		CDMA( "CDMA" ), _1XRTT( "CDMA/1XRTT" ), EVDO("CDMA/EVDO" ), _1XEVDO("1XEVDO" ), DORA( "CDMA/DORA" ),
		/**
		 * UNKNOWN carries an empty label, so getGANetworkType returns an empty string for an
		 * unclassified network.
		 */
		WIMAX("WIMAX"), WIFI("WIFI"), LOCAL("LOCAL"), UNKNOWN( "" );
		// @formatter:on

		private final String mGANetworkType;

		private GANetworkType( final String type )
		{
			mGANetworkType = type;
		}

		public String getValue()
		{
			return mGANetworkType;
		}
	}

	/**
	 * Mutable result holder; the defaults describe an unknown network, and signalStrength stays -1
	 * unless a Wi-Fi connection sets it.
	 */
	public static class NetworkDetails
	{
		public NetworkType networkType;
		public GANetworkType gaNetworkType;
		public String subTypeName;
		public int signalStrength;

		public NetworkDetails()
		{
			networkType = NetworkType.UNKNOWN;
			gaNetworkType = GANetworkType.UNKNOWN;
			subTypeName = "Unknown";
			signalStrength = -1;
		}
	}

	@SuppressWarnings ( "deprecation" )
	public static boolean isAirplaneModeOn( final Context context )
	{
		// A missing setting defaults to 0, which reads as airplane mode off.
		return Settings.System.getInt( context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) != 0;
	}

	/**
	 * Maps the transport type, and for mobile the telephony radio type, onto a GANetworkType;
	 * Ethernet becomes LOCAL, EDGE becomes GSM, and any unlisted type becomes UNKNOWN.
	 */
	private static void updateGaNetworkType( final Context context, final NetworkDetails details, final NetworkInfo networkInfo )
	{
		switch( networkInfo.getType() )
		{
			case ConnectivityManager.TYPE_WIMAX:
				details.gaNetworkType = GANetworkType.WIMAX;
				break;
			case ConnectivityManager.TYPE_WIFI:
				details.gaNetworkType = GANetworkType.WIFI;
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				details.gaNetworkType = GANetworkType.LOCAL;
				break;
			case ConnectivityManager.TYPE_MOBILE:
			{
				// The telephony service is queried only for mobile connections.
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
				switch( telephonyManager.getNetworkType() )
				{
					case TelephonyManager.NETWORK_TYPE_GPRS:
						details.gaNetworkType = GANetworkType.GPRS;
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						details.gaNetworkType = GANetworkType.GSM;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
						details.gaNetworkType = GANetworkType.UMTS;
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						details.gaNetworkType = GANetworkType.HSPA;
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						details.gaNetworkType = GANetworkType.CDMA;
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						details.gaNetworkType = GANetworkType._1XRTT;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						details.gaNetworkType = GANetworkType.EVDO;
						break;
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						details.gaNetworkType = GANetworkType._1XEVDO;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						details.gaNetworkType = GANetworkType.LTE;
						break;
					default:
						details.gaNetworkType = GANetworkType.UNKNOWN;
						break;
				}
				break;
			}
			default:
				details.gaNetworkType = GANetworkType.UNKNOWN;
				break;
		}
	}

	/**
	 * Returns the default NetworkDetails when the context or ConnectivityManager is null or when
	 * no active network is connected or connecting.
	 */
	public static NetworkDetails getNetworkInfo( final Context context )
	{
		final NetworkDetails details = new NetworkDetails();

		// Without a context nothing can be queried
		if( context == null )
		{
			logger.warn( "getNetworkInfo() - null context" );
			return details;
		}

		// Get connectivity manager
		final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );

		if( connectivityManager == null )
		{
			logger.warn( "getNetworkInfo() - null ConnectivityManager" );
		}
		else
		{
			// Obtain and check the currently active network
			final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if( networkInfo != null && networkInfo.isConnectedOrConnecting() )
			{
				details.subTypeName = networkInfo.getSubtypeName();
				// The GA type is set for every connected transport, while networkType below is set
				// only for Ethernet, Wi-Fi and mobile; a WiMAX connection therefore gets
				// gaNetworkType WIMAX but networkType UNKNOWN.
				updateGaNetworkType( context, details, networkInfo );
				// Determine the type of the active network
				if( networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET )// STB
				{
					details.networkType = NetworkType.STB;
				}
				else if( networkInfo.getType() == ConnectivityManager.TYPE_WIFI )// WIFI
				{
					details.networkType = NetworkType.WIFI;
					// Update the signal strength.
					final WifiManager wifiManager = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
					final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					int rssi = wifiInfo.getRssi();
					// Example: RSSI -70 gives 100 - (15 * 100) / 45 = 100 - 33 = 67 with integer
					// division; -55 or above gives 100, and -100 or below gives 0.
					if( rssi > MAX_RSSI )
					{
						rssi = MAX_RSSI;
					}
					if( rssi < MIN_RSSI )
					{
						rssi = MIN_RSSI;
					}
					details.signalStrength = 100 - ((MAX_RSSI - rssi) * 100) / (MAX_RSSI - MIN_RSSI);
				}
				else if( networkInfo.getType() == ConnectivityManager.TYPE_MOBILE )// MOBILE
				{
					// Determine the type of the active mobile network
					final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
					// This switch has no default, so mobile radio types not listed leave
					// networkType at UNKNOWN.
					switch( telephonyManager.getNetworkType() )
					{
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							details.networkType = NetworkType._2G;
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSPAP:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							details.networkType = NetworkType._3G;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							details.networkType = NetworkType.LTE;
							break;
					}
				}
			}
			else
			{
				String reason = "not connecting/connected";
				if( networkInfo == null )
				{
					reason = "null";
				}
				// Logs whether the active network was absent or present but not connected or
				// connecting.
				logger.info( "getNetworkInfo() - NetworkInfo is {}", reason );
			}
		}

		return details;
	}

	/**
	 * True only when an active network exists and is connected or connecting; a null context gives
	 * false.
	 */
	public static boolean isNetworkAvailable( final Context context )
	{
		if( context == null )
		{
			logger.warn( "isNetworkAvailable() - null context" );
			return false;
		}
		boolean networkAvailability = false;
		final ConnectivityManager cm = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
		final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if( activeNetwork != null && activeNetwork.isConnectedOrConnecting() )
		{
			networkAvailability = true;
		}
		logger.info( "Network available: " + networkAvailability );
		return networkAvailability;
	}

	public static boolean isMobileNetworkAvailable( final Context context )
	{
		// Runs getNetworkInfo twice; only UNKNOWN and WIFI are excluded, so an Ethernet connection
		// typed STB also returns true.
		if( isNetworkAvailable( context ) && (getNetworkInfo( context ).networkType != NetworkType.UNKNOWN)
				&& (getNetworkInfo( context ).networkType != NetworkType.WIFI) )
		{
			return true;
		}
		return false;
	}

	public static String getIPV4Address()
	{
		String address = "";
		try
		{
			// Walks interfaces in enumeration order and returns the first non-loopback IPv4
			// address; yields an empty string when none is found or any exception occurs.
			for( NetworkInterface networkInterface : Collections.list( NetworkInterface.getNetworkInterfaces() ) )
			{
				for( InetAddress inetAddress : Collections.list( networkInterface.getInetAddresses() ) )
				{
					if( !inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address )
					{
						address = inetAddress.getHostAddress();
						return address;
					}
				}
			}
		}
		catch( Exception exception )
		{
			logger.info( "Failed to get getIPV4Address : " + exception.getLocalizedMessage() );
		}
		return address;
	}

	public static String getNetworkType( final Context context )
	{
		// Each call re-runs getNetworkInfo, so two of these calls may see different network
		// states.
		return getNetworkInfo( context ).networkType.getValue();
	}

	public static String getGANetworkType( final Context context )
	{
		return getNetworkInfo( context ).gaNetworkType.getValue();
	}
}
