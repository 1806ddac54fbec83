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
 * Logs each OkHttp call through java.util.logging (logger named by the tag) at the colour level.
 * <p>{@link Level} picks how much: the request and status lines, plus headers, plus text bodies.
 */
public class HttpLoggingInterceptor implements Interceptor
{
	public enum Level
	{
		NONE, BASIC, HEADERS, BODY
	}

	/** Bodies longer than this are not logged. */
	private static final long MAX_BODY = 64 * 1024;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final Logger logger;
	private volatile Level printLevel = Level.NONE;
	private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

	public HttpLoggingInterceptor(String tag)
	{
		logger = Logger.getLogger(tag);
	}

	public void setPrintLevel(Level level)
	{
		printLevel = level == null ? Level.NONE : level;
	}

	public void setColorLevel(java.util.logging.Level level)
	{
		colorLevel = level;
	}

	private void log(String message)
	{
		logger.log(colorLevel, message);
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		if (printLevel == Level.NONE)
		{
			return chain.proceed(request);
		}
		boolean headers = printLevel == Level.HEADERS || printLevel == Level.BODY;
		boolean body = printLevel == Level.BODY;

		StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
		RequestBody requestBody = request.body();
		if (headers)
		{
			appendHeaders(sb, request.headers());
			if (requestBody != null && requestBody.contentType() != null)
			{
				sb.append("\nContent-Type: ").append(requestBody.contentType());
			}
			if (body && requestBody != null && isText(requestBody.contentType())
					&& requestBody.contentLength() >= 0 && requestBody.contentLength() <= MAX_BODY)
			{
				Buffer buffer = new Buffer();
				requestBody.writeTo(buffer);
				sb.append("\n\n").append(buffer.readString(charset(requestBody.contentType())));
			}
		}
		log(sb.append("\n--> END ").append(request.method()).toString());

		long start = System.nanoTime();
		Response response;
		try
		{
			response = chain.proceed(request);
		} catch (IOException e)
		{
			log("<-- HTTP FAILED: " + e);
			throw e;
		}
		long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

		sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
				.append(' ').append(response.request().url()).append(" (").append(ms).append("ms)");
		if (headers)
		{
			appendHeaders(sb, response.headers());
			ResponseBody responseBody = response.body();
			if (body && responseBody != null && isText(responseBody.contentType()))
			{
				sb.append("\n\n").append(response.peekBody(MAX_BODY).string());
			}
		}
		log(sb.append("\n<-- END HTTP").toString());
		return response;
	}

	private static void appendHeaders(StringBuilder sb, Headers headers)
	{
		for (int i = 0, size = headers.size(); i < size; i++)
		{
			sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
		}
	}

	private static boolean isText(MediaType type)
	{
		if (type == null)
		{
			return false;
		}
		String subtype = type.subtype().toLowerCase();
		return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
				|| subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
	}

	private static Charset charset(MediaType type)
	{
		Charset charset = type == null ? null : type.charset(UTF8);
		return charset == null ? UTF8 : charset;
	}
}
