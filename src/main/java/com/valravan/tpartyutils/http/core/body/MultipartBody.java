/*
 * Request body that streams multipart/form-data. It writes one part per Tags name and value pair,
 * then one part per file with its bytes copied from disk, then the closing boundary. contentType
 * and writeTo read the same boundary field, so the header and the body agree.
 */
package com.valravan.tpartyutils.http.core.body;

import com.valravan.tpartyutils.http.core.MimeTypes;
import com.valravan.tpartyutils.http.request.Tags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * The tags' values as form parts and their files as file parts, typed by extension.
 */
public class MultipartBody extends RequestBody {
    private final Tags tags;
    private final String charset;
    /**
     * The boundary is built once per body from the nano clock in hex and is reused by every part
     * and by the header.
     */
    private final String boundary = "----valravan" + Long.toHexString(System.nanoTime());

    public MultipartBody(Tags tags, String charset) {
        this.tags = tags;
        this.charset = charset;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        for (Map.Entry<Tags.Tag, String> entry : tags.names.entrySet()) {
            // Each text part is a boundary line, a disposition header, a blank line, the value,
            // then CRLF.
            write(output, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey().name + "\"\r\n\r\n" + entry.getValue() + "\r\n");
        }
        for (Map.Entry<Tags.Tag, File> entry : tags.files.entrySet()) {
            File file = entry.getValue();
            write(output, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey().name + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + mimeType(file.getName()) + "\r\n\r\n");
            // Each file is opened only while writing, so an unreadable file throws out of writeTo
            // partway through the body; its stream is closed even when the copy fails.
            InputStream input = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                IoUtils.closeQuietly(input);
            }
            // A CRLF ends the file's bytes before the next boundary line.
            write(output, "\r\n");
        }
        // The closing boundary ends with -- and is written even when there are no parts.
        write(output, "--" + boundary + "--\r\n");
    }

    private void write(OutputStream output, String text) throws IOException {
        output.write(text.getBytes(charset));
    }

    private static String mimeType(String fileName) {
        Map<String, Object> types = MimeTypes.getInstance().mimeTypes;
        int dot = fileName.lastIndexOf('.');
        // For example, photo.JPG has its last dot at 5, giving the extension jpg for the lookup;
        // no dot, no map or an unknown extension gives application/octet-stream.
        Object type = types == null || dot < 0 ? null : types.get(fileName.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type.toString();
    }
}
