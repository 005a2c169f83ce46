package com.symerex.client.rest;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles constructing all necessary URL refrences
 * through out core services and other services provided from the core mServer.
 *
 * Note: Dependent on std Android libs
 *
 */
public class MobiRestURL
{
  private static final int DEFAULT_WIDTH = 256;
  private static final int DEFAULT_HEIGHT = 256;

  private static final String TAG = MobiRestURL.class.getName();

  private static final String EXCEPTION_MSG = "failed to create URL with exception ";

  private static final String GUIDE_V5_THUMBNAIL_PREFIX = "/guide/v5/thumbnail/";
  private static final String DARK = "dark";
  private static final String LIGHT = "light";
  private static final String PNG = "png";

  private MobiRestSettings mSettings;


  public MobiRestURL(MobiRestSettings settings)
  {
    mSettings = settings;
  }

  /**
   * Replaces {word} w/ the host, the carrier, product, platform segments and next argument in var args.
   * This can be overriden as pairs {token, value} where
   * var args is [token 1, value 1, token 2, value 2, ...]
   */
  private String replaceTokens(String input, String... tokens)
  {
    // Non-greedy match, so each {name} is matched separately, even when several tokens share a
    // string.
    Pattern p = Pattern.compile("\\{(.+?)\\}");
    HashMap<String, String> replacements = new HashMap<>();
    replacements.put("host", mSettings.getHost());
    replacements.put("carrierproductversion", mSettings.getCarrierProductVersion());
    // Arguments are read as token/value pairs. An odd trailing argument is ignored, and a later
    // pair overrides host or carrierproductversion.
    for (int i = 0; i < tokens.length-1; i+=2) replacements.put(tokens[i], tokens[i+1]);

    Matcher matcher = p.matcher(input);
    StringBuffer result = new StringBuffer();
    while (matcher.find())
    {
      final String replacement = replacements.get(matcher.group(1));
      if (replacement != null)
      {
        // The replacement is appended literally instead of passed to appendReplacement, so '$' and
        // '\' in values are not treated as group references. Unknown tokens find no entry and are
        // left as-is in the output.
        matcher.appendReplacement(result, "");
        result.append(replacement);
      }
    }
    matcher.appendTail(result);
    return result.toString();
  }

  /**
   * returns the URL/URI of the DRM Licence Manager server
   */
  public URL getDrmLMServerURL()
  {
    final String INPUT = "/core/v5/drm2/{carrierproductversion}/register/";
    URL result;
    String path = replaceTokens(INPUT);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), path);
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

  /**
   * 3.1 Specific API to communicate with the DRM Licence Manager server
   */
  public URL getDrmLMServerURL31()
  {
    final String INPUT = "/core/v5/drm2";
    URL result;
    String path = replaceTokens(INPUT);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), path);
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

  /**
   * returns the URL/URI of the DRM Rights Manager server
   */
  public URL getDrmRMServerURL()
  {
    final String INPUT = "/services/roap/";
    URL result;
    String path = replaceTokens(INPUT);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), path);
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

  /**
   * returns the URL/URI of a network logo.
   */
   @Deprecated
  public URL getNetworkThumbnailURL( String backLotCode, String networkCode, String filename) 
  {
    // backLotCode is lowercased and concatenated raw; a null value throws NullPointerException.
    // There are no {network_code} or {logo_filename} tokens in this input, so those arguments are
    // unused.
    final String INPUT = "/core/v5/resource/client_config/" + "{carrierproductversion}/" + backLotCode.toLowerCase();
    URL result;
    String path = replaceTokens(INPUT, "network_code", networkCode, "logo_filename", filename);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), path);
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }


  /**
   * Will return the Pusher Authentication Endpoint for the given subscription.
   */
  public URL getPusherAuthEndpointURL(String subscription)
  {
    // subscription is inserted raw, with no encoding, so a '/' in it adds path segments.
    final String INPUT = "/partner/v5.2/dvr/{carrierproductversion}/"+subscription+"/authenticate_pusher_subscription";
    URL result;
    String path = replaceTokens(INPUT);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), path);
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

  /**
   * Will return a resource with a given path and name.
   */
  public URL getStaticResourceURL(String name, String resourcePath)
  {
    // Null name or path returns null instead of a URL.
    if ((name == null)||(resourcePath == null)) return null;

    StringBuilder sb = new StringBuilder();
    final String INPUT = "/core/v5/resource/{carrierproductversion}/"+ "{resource_path}";
    URL result;
    // Replaced before the name is appended, so braces in name are never treated as tokens.
    String path = replaceTokens(INPUT, "resource_path", resourcePath);

    sb.append(path).append('/').append(name);

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), sb.toString());
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

  /**
   * Will return an URL with the following pattern:
   *
   * <protocol>://<host>:<port>/guide/v5/thumbnail/<carrier>/<product>/<version>/default/<imageId>/<width>x<height>.<theme>.<extension>
   */
  public URL getThumbnailURL(String imageId, int width, int height, boolean isDark, String extension)
  {
    if (imageId == null) return null;

    // If either dimension is not positive, both fall back to 256x256, so the aspect ratio is not
    // kept.
    if ((width <= 0)||(height <= 0))
    {
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
    }

    StringBuilder sb = new StringBuilder();
    sb.append(GUIDE_V5_THUMBNAIL_PREFIX)
        .append(mSettings.getCarrierProductVersion())
        .append("/default/")
        .append(imageId)
        .append('/')
        .append(width)
        .append("x")
        .append(height)
        .append('.')
        .append(isDark?"dark":"light")
        .append('.')
        .append(extension==null?"png":extension);

    URL result;

    try
    {
      result = new URL(mSettings.getProtocol(), mSettings.getHost(), mSettings.getPort(), sb.toString());
    } catch (MalformedURLException e) {
      Log.e(TAG, EXCEPTION_MSG + e.getMessage());
      result = null;
    }

    return result;
  }

}
