/*
 * Holds immutable server settings: the protocol, host and port that MobiRestConnector joins into
 * its base URL, and a carrier/product/version path that replaces the {carrierproductversion}
 * token.
 */
package com.symerex.client.rest;

/**
 * This helper class is for grouping services from core servers and setup
 * carrier, product, and platform/version segments
 */
public class MobiRestSettings
{
  private final String mProtocol;
  private final String mHost;
  private final int mPort;
  private final String mCarrierProductVersion;

  public MobiRestSettings(String protocol, String host, int port, String carrier, String product, String version)
  {
    mProtocol = protocol;
    mHost = host;
    mPort = port;
    // Example: carrier c, product p and version v give c/p/v; the three-argument constructor gives
    // //.
    mCarrierProductVersion = carrier+"/"+product+"/"+version;
  }

  public MobiRestSettings(String protocol, String host, int port)
  {
    this(protocol, host, port, "", "", "");
  }

  public String getProtocol()
  {
    return mProtocol;
  }

  public String getHost()
  {
    return mHost;
  }

  public int getPort()
  {
    return mPort;
  }

  public String getCarrierProductVersion()
  {
    return mCarrierProductVersion;
  }

}
