/*
 * Lets the user pick a document through the system picker while the attachment is empty, reads the
 * chosen content fully into memory and records its display name; once a value is held, a click
 * goes to the inherited button behaviour. The picker result flows through handleContent, which
 * fills the fields shared with the base class, offers the URI to handlePicture, and then notifies
 * the change listener.
 */
package com.zenrarex.xvl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Attachment extends BaseAttachment {
	
	@Override
	public void click() {
		if (!hasValue) {
			final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			// Photo instances narrow the picker to images and PDF; other attachments accept any
			// type.
			if (this instanceof Photo) {
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
					"image/*",
					"application/pdf",
				});
			}
			Main.requestActivity(intent, result -> {
				if ((result != null) && (result.getData() != null)) {
					handleContent(result.getData());
				}
			});
		} else {
			super.click();
		}
	}
	
	private void handleContent(Uri uri) {
		// A read failure empties the value instead of keeping partial bytes, so hasValue, data and
		// name always change together.
		try (final InputStream inputStream = Main.activity.getContentResolver().openInputStream(uri)) {
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			final byte[] buffer = new byte[16384];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) output.write(buffer, 0, bytesRead);
			hasValue = true;
			data = output.toByteArray();
			name = getPath(Main.activity, uri);
		} catch (IOException e) {
			hasValue = false;
			data = null;
			name = null;
		}
		// The change listener runs only when handlePicture returns false; the default here returns
		// false, so plain attachments notify at once, even after a failed read.
		if (!handlePicture(uri))
		if (changeListener != null) changeListener.run();
	}
	
	/**
	 * Content URIs yield the provider's display name and file URIs their raw path; an empty
	 * cursor, a query error or any other scheme gives null.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			try (final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
				int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				if (cursor.moveToFirst()) return cursor.getString(columnIndex);
			} catch (Exception e) { }
		} else if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
		return null;
	}
	
	protected boolean handlePicture(Uri uri) { return false; }
}
