package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.entity;

import com.bradatec.AFiyFrame.utils.app.MLog;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data parts of a MultipartRequest: text fields, streams and files.
 * <p>Every {@link #getEntity()} builds a new entity with its own boundary, so the body and its
 * content type must come from the same entity (MultipartRequest keeps it).
 */
public class MultipartRequestParams
{
	private static final ContentType TEXT = ContentType.create("text/plain", Consts.UTF_8);

	private interface Part
	{
		void addTo(MultipartEntityBuilder builder);
	}

	private final List<Part> parts = new ArrayList<>();

	public void put(final String key, final String value)
	{
		parts.add(builder -> builder.addTextBody(key, value == null ? "" : value, TEXT));
	}

	/**
	 * The stream is read at once and closed, so the body can be built more than once.
	 * @param fileName file name sent for the part
	 */
	public void put(final String key, InputStream stream, final String fileName)
	{
		final byte[] bytes = readAll(stream);
		parts.add(builder -> builder.addBinaryBody(key, bytes, ContentType.DEFAULT_BINARY, fileName));
	}

	public void put(final String key, final File file)
	{
		parts.add(builder -> builder.addBinaryBody(key, file, ContentType.DEFAULT_BINARY, file.getName()));
	}

	public HttpEntity getEntity()
	{
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
				.setCharset(Consts.UTF_8);
		for (Part part : parts)
		{
			part.addTo(builder);
		}
		return builder.build();
	}

	private static byte[] readAll(InputStream stream)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			byte[] buf = new byte[8192];
			int n;
			while ((n = stream.read(buf)) != -1)
			{
				out.write(buf, 0, n);
			}
			stream.close();
		} catch (IOException e)
		{
			MLog.e("MultipartRequestParams", "read stream failed: " + e.getMessage());
		}
		return out.toByteArray();
	}
}
