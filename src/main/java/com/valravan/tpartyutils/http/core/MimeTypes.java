/*
 * Loads a bundled JSON resource into a map once, when the class creates its single eager instance,
 * and hands that instance out through getInstance.
 */
package com.valravan.tpartyutils.http.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.valravan.tpartyutils.http.core.body.IoUtils;
import com.valravan.tpartyutils.utils.JsonConverter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public final class MimeTypes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> mimeTypes;
    private static MimeTypes instance = new MimeTypes();

    private MimeTypes() {
        // content type table bundled as a JSON resource
        InputStream input = MimeTypes.class.getResourceAsStream("/assets/content_type.json");
        ByteArrayOutputStream output = null;

        try {
            output = new ByteArrayOutputStream();

            // Reads one byte at a time until end of stream, then parses all collected bytes as
            // JSON into mimeTypes.
            while(true) {
                int read = input.read();
                if (read == -1) {
                    byte[] bytes = output.toByteArray();
                    this.mimeTypes = JsonConverter.jsonToMap(new String(bytes));
                    break;
                }

                output.write(read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(output, input);
        }

    }

    public static MimeTypes getInstance() {
        return instance;
    }
}
