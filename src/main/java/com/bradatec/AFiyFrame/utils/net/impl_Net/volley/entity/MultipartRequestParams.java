/*
 * Collects multipart form parts in one MultipartEntityBuilder and builds the entity from them.
 * Text parts go as text/plain in UTF-8, stream parts as application/octet-stream under the given
 * file name, and file parts under the file's own name.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.entity;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.InputStream;

/**
 * multipart/form-data parts of a MultipartRequest: text fields, streams and files.
 */
public class MultipartRequestParams
{
	private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
			.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
			.setCharset(Consts.UTF_8);

	public void put(String key, String value)
	{
		builder.addTextBody(key, value, ContentType.create("text/plain", Consts.UTF_8));
	}

	/**
	 * @param fileName file name sent for the part
	 */
	public void put(String key, InputStream stream, String fileName)
	{
		// The stream is read when the entity is written, not here, so it must stay open until the
		// request is sent and can be written only once.
		builder.addBinaryBody(key, stream, ContentType.DEFAULT_BINARY, fileName);
	}

	public void put(String key, File file)
	{
		// The part uses the file's own name and the default binary content type.
		builder.addBinaryBody(key, file);
	}

	/**
	 * Every call builds a new entity with its own boundary, so the body and its content type must
	 * come from the same entity (MultipartRequest keeps it).
	 */
	public HttpEntity getEntity()
	{
		// The builder keeps its parts, so a part added after this call appears only in entities
		// built later.
		return builder.build();
	}
}
