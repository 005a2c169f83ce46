/*
 * Tracks the offset between the device clock and NTP time so that server time can be derived from
 * the local clock. A lazily created singleton runs a background thread between start and stop;
 * each pass queries the NTP host under lock, stores device minus NTP time on success, then waits
 * before the next pass. TimeChangeReceiver restarts a running thread on date, time or timezone
 * changes; stop sets resyncPending, so the new thread syncs at once and retries every second until
 * a sync succeeds.
 */
package com.symerex.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.NtpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerClock
{
	private static final Logger logger = LoggerFactory.getLogger(ServerClock.class.getSimpleName());
	private static final String NTP_SERVER_HOST = "pool.ntp.org";
	private static final int NTP_PORT = 123;
	/**
	 * Interval between successful syncs, counted down in one-second sleeps.
	 */
	private static final long SLEEP_TIME_SEC = 120L;
	private static ServerClock instance;

	private NtpClient ntpClient = new NtpClient();
	private int ntpTimeoutMs = 1000;
	/**
	 * Device time minus NTP time at the last successful sync; stays 0 until one succeeds, so
	 * server time then equals device time plus DEBUG_OFFSET.
	 */
	private long ntpOffsetMillis = 0;
	private final Object lock = new Object();
	/**
	 * While true, the wait after each pass ends after one second, so a failed or fresh sync is
	 * retried promptly.
	 */
	private boolean resyncPending = true;
	private Thread syncThread;

	public static long DEBUG_OFFSET = 0;

	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static ServerClock getInstance()
	{
		if( instance == null ) instance = new ServerClock();
		return instance;
	}

	/**
	 * Does nothing unless a thread exists; stop then start replaces it with a new thread that
	 * syncs immediately.
	 */
	private synchronized void restartIfRunning()
	{
		if( syncThread != null )
		{
			stop();
			start();
		}
	}

	public long getCurrentNtpTimeDeltaMillis()
	{
		return ntpOffsetMillis;
	}

	public long getCurrentServerTimeMillis()
	{
		// Example: device time 10000 with offset 250 (device ahead) and DEBUG_OFFSET 0 gives
		// server time 9750.
		long currentTimeMillis = (System.currentTimeMillis() - ntpOffsetMillis) + DEBUG_OFFSET;
		return currentTimeMillis;
	}

	public long getCurrentServerTimeSeconds()
	{
		long currentTimeInSeconds = getCurrentServerTimeMillis() / 1000;
		return currentTimeInSeconds;
	}

	public static class TimeChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			logger.debug( "ServerClock.onReceive {}", intent.getAction() );
			if( Intent.ACTION_TIMEZONE_CHANGED.equals( intent.getAction() ) || Intent.ACTION_TIME_CHANGED.equals( intent.getAction() ) ||
				Intent.ACTION_DATE_CHANGED.equals( intent.getAction() ) )
			{
				ServerClock.getInstance().restartIfRunning();
			}
		}
	}

	public void registerToReceiveTimeChangeActions( Context context )
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction( Intent.ACTION_DATE_CHANGED );
		intentFilter.addAction( Intent.ACTION_TIME_CHANGED );
		intentFilter.addAction( Intent.ACTION_TIMEZONE_CHANGED );
		BroadcastReceiver receiver = new TimeChangeReceiver();
		// A new receiver is registered on each call and no reference to it is kept here.
		context.registerReceiver( receiver, intentFilter );
	}

	public synchronized void start()
	{
		logger.debug("serverclock start");
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				while( !Thread.interrupted() )
				{
					// The lock is held across the network request, which waits up to ntpTimeoutMs.
					synchronized( lock )
					{
						long startMillis = System.currentTimeMillis();
						long ntpTimeMillis = 0;
						if( ntpClient.requestTime( NTP_SERVER_HOST, ntpTimeoutMs ) )
						{
							ntpTimeMillis = ntpClient.getNtpTime();
						}
						// A failed request leaves ntpTimeMillis at 0, so the previous offset and
						// resyncPending are kept.
						if( ntpTimeMillis > 0 )
						{
							ntpOffsetMillis = startMillis - ntpTimeMillis;
							resyncPending = false;
						}
						logger.trace( "Updated NTP time delta system({}) - ntp({}) : {} ms", startMillis, ntpTimeMillis, ntpOffsetMillis );
					}

					// Sleep in one-second steps, waking early while a resync is pending
					long sleepTimeMillis = SLEEP_TIME_SEC ;
					// Example: after a success the counter goes 120 to 119 and on down, breaking
					// when it reaches 0, so the thread sleeps 119 one-second steps; while a resync
					// is pending the loop exits after one sleep.
					do
					{
						if( (sleepTimeMillis -= 1) <= 0 )
						{
							break;
						}
						try
						{
							Thread.sleep( 1000 );
						}
						catch( InterruptedException e )
						{
							logger.warn( "serverclock thread interrupted: {}", e );
							// An interrupt during a sleep ends the thread here; one arriving
							// between sleeps is caught by the outer loop check.
							return;
						}
					}
					while( !resyncPending );
				}
			}
		};

		// Only one thread is created; a second start while it runs just logs.
		if( syncThread == null )
		{
			syncThread = new Thread( runnable );
			syncThread.setName( "ServerClock" );
			syncThread.start();
		}
		else
		{
			logger.debug( "NTP Thread already started" );
		}
	}

	public synchronized void stop()
	{
		logger.debug("serverclock stop");
		if( syncThread != null )
		{
			syncThread.interrupt();
			try
			{
				// Waits for the thread to exit, which can take as long as an NTP request in
				// progress.
				syncThread.join();
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
			finally
			{
				// Clearing the reference lets a later start create a new thread.
				syncThread = null;
			}
		}
		else
		{
			logger.debug( "NTP Thread not running" );
		}
		// Forces the next thread to sync immediately and to retry every second until it succeeds.
		resyncPending = true;
	}
}
