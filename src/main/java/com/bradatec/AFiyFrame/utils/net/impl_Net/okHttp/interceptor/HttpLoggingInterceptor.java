/*
 * Passes every call on unchanged. Once setPrintLevel has a non-null level, it writes two log
 * records per call: the request (method, URL, headers, body) and the response (status, final URL,
 * elapsed time, headers, body). A body is included only when isText accepts its media type;
 * request bodies also need a known length no larger than MAX_BODY. A failed call logs the
 * exception and rethrows it.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each OkHttp call through java.util.logging (logger named by the tag) at the colour level,
 * once a print level is set: the request and status lines, the headers and the text bodies.
 */
public class HttpLoggingInterceptor implements Interceptor
{
	/**
	 * BODY is the only value, so any non-null print level turns on the full logging.
	 */
	public enum Level
	{
		BODY
	}

	/** Bodies longer than this are not logged. */
	private static final long MAX_BODY = 64 * 1024;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final Logger logger;
	/**
	 * Null until setPrintLevel is called, which keeps logging off.
	 */
	private Level printLevel;
	/**
	 * Records go out at this level, so a logger configured above it drops them.
	 */
	private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

	public HttpLoggingInterceptor(String tag)
	{
		logger = Logger.getLogger(tag);
	}

	public void setPrintLevel(Level level)
	{
		printLevel = level;
	}

	public void setColorLevel(java.util.logging.Level level)
	{
		colorLevel = level;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		if (printLevel == null)
		{
			// Returning early skips all string building while logging is off.
			return chain.proceed(request);
		}

		StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
		appendHeaders(sb, request.headers());
		RequestBody requestBody = request.body();
		if (requestBody != null && requestBody.contentType() != null)
		{
			MediaType type = requestBody.contentType();
			sb.append("\nContent-Type: ").append(type);
			// A length of -1 means unknown; such bodies are skipped, as are bodies over 64 KB.
			if (isText(type) && requestBody.contentLength() >= 0 && requestBody.contentLength() <= MAX_BODY)
			{
				Buffer buffer = new Buffer();
				requestBody.writeTo(buffer);
				// Uses the charset from the content type, or UTF-8 when it names none.
				sb.append("\n\n").append(buffer.readString(type.charset(UTF8)));
			}
		}
		logger.log(colorLevel, sb.append("\n--> END ").append(request.method()).toString());

		// Timing starts after the request has been logged, so logging time is not counted in the
		// elapsed milliseconds.
		long start = System.nanoTime();
		Response response;
		try
		{
			response = chain.proceed(request);
		} catch (IOException e)
		{
			logger.log(colorLevel, "<-- HTTP FAILED: " + e);
			// Rethrown so the caller still sees the failure.
			throw e;
		}
		long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

		// response.request().url() is the URL of the final request, which differs from the
		// original one after a redirect.
		sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
				.append(' ').append(response.request().url()).append(" (").append(ms).append("ms)");
		appendHeaders(sb, response.headers());
		ResponseBody responseBody = response.body();
		if (responseBody != null && responseBody.contentType() != null && isText(responseBody.contentType()))
		{
			// peekBody copies at most MAX_BODY bytes without consuming the body, so the caller
			// still reads the whole response. A longer body is cut at 64 KB here rather than
			// skipped.
			sb.append("\n\n").append(response.peekBody(MAX_BODY).string());
		}
		logger.log(colorLevel, sb.append("\n<-- END HTTP").toString());
		return response;
	}

	private static void appendHeaders(StringBuilder sb, Headers headers)
	{
		for (int i = 0, size = headers.size(); i < size; i++)
		{
			// One line per header value, so a repeated header name appears once for each value.
			sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
		}
	}

	private static boolean isText(MediaType type)
	{
		// "application/json; charset=utf-8" counts as text through its json subtype; "image/png"
		// does not.
		String subtype = type.subtype().toLowerCase();
		return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
				|| subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
	}
}
