/*
 * Renders every outgoing OkHttp request as a curl command line, hands it to a pluggable Logger,
 * then passes the same request on down the chain. intercept gathers the URL, the headers as a
 * name-to-values map, and the body decoded as text, and getCurlCommand assembles these into one
 * string. Header names and values go through toCSV and removeDoubleQuotations first, and an
 * Accept-Encoding: gzip header adds curl's --compressed flag.
 */
package com.symerex.client.rest.interceptors;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CurlLoggerInterceptor implements Interceptor {

	private static final String TAG = "CurlLogger";

	private final Logger logger;

	/**
	 * Sink that receives one finished curl string per request; DEFAULT writes it to the Android
	 * debug log under TAG.
	 */
	public interface Logger {
		Logger DEFAULT = new Logger() {
			@Override
			public void log(String curlCommand) {
				Log.d(TAG, curlCommand);
			}
		};

		void log(String curlCommand);
	}

	public CurlLoggerInterceptor() {
		this(Logger.DEFAULT);
	}

	public CurlLoggerInterceptor(Logger logger) {
		this.logger = logger;
	}

	private String getCurlCommand(String requestUrl,
	                              String method,
	                              Map<String, List<String>> headers,
	                              String body) {
		// Example: a GET with header Accept holding values a and b yields curl -X GET -H
		// "Accept:a,b" "url".
		StringBuilder builder = new StringBuilder("curl -X ").append(method);
		boolean isGzip = false;
		if(headers != null && headers.keySet().size() > 0) {
			for(String key : headers.keySet()) {
				String value = toCSV(headers.get(key));
				key = removeDoubleQuotations( key );
				value = removeDoubleQuotations( value );
				// Only an exact Accept-Encoding value of gzip, in any letter case, sets the flag;
				// a list such as gzip,deflate does not.
				if("Accept-Encoding".equalsIgnoreCase( key ) && "gzip".equalsIgnoreCase( value )) {
					isGzip = true;
				}
				builder.append(" -H \"");
				builder.append(key);
				builder.append(':');
				builder.append(value);
				builder.append('\"');
			}
		}

		// A null or empty body adds no --data option; otherwise the text is wrapped in $'...' as
		// is.
		if(body != null && body.length() > 0) {
			builder.append(" --data $\'");
			builder.append(body);
			builder.append('\'');
		}

		// The URL always comes last and quoted, preceded by --compressed when a gzip header was
		// seen.
		return builder.append(isGzip ? " --compressed " : " ").append('"').append(requestUrl).append('"').toString();
	}

	/**
	 * Strips as many layers of matching quotes from both ends as are present, then trims. Example:
	 * for ""x"" (length 5) the loop limit is 2, offsets 1 and 2 match, index 2 is x, so the result
	 * is x. Values not starting with a quote are returned untouched.
	 */
	private String removeDoubleQuotations(String value) {
		if(value != null && value.length() > 0 && value.charAt(0) == '\"') {
			int offset = 0;
			for(int i = 0, l = (value.length() - 1) >> 1; i <= l; i++) {
				if(value.charAt(i) == '\"' && value.charAt(value.length() - 1 - i) == '\"'){
					offset = i + 1;
				} else {
					break;
				}
			}
			value = value.substring(offset, value.length()- offset).trim();
		}
		return value;
	}

	/**
	 * Joins a header's values with bare commas and no spaces; an empty list gives an empty string.
	 */
	private String toCSV(List<String> list) {
		StringBuilder builder = new StringBuilder();
		for(String value : list) {
			if(builder.length() != 0) {
				builder.append(',');
			}
			builder.append(value);
		}
		return builder.toString();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String requestUrl = request.url().toString();
		Headers headers = request.headers();
		Map<String, List<String>> multimap = headers != null ? request.headers().toMultimap() : null;
		String body = null;
		RequestBody requestBody = request.body();
		if (requestBody != null) {
			// The body is copied into a separate okio Buffer only to read it as text for the log.
			Buffer buffer = new Buffer();
			requestBody.writeTo(buffer);
			Charset charset = Charset.forName("UTF-8");
			MediaType contentType = requestBody.contentType();
			if (contentType != null) {
				// Uses the charset declared in the content type, falling back to UTF-8 when none
				// is declared.
				charset = contentType.charset(charset);
			}

			body = buffer.readString(charset);
		}

		// Logging happens before proceed, so the command is logged even if the call then fails.
		logger.log(getCurlCommand(requestUrl, request.method(), multimap, body));
		return chain.proceed(chain.request());
	}
}
