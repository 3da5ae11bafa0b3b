/*
 * Two StringBuilder helpers: one appends the current epoch milliseconds and returns the text, the
 * other starts a builder with a path.
 */
package app.text;

public class StringHelper {
    public static String appendTimestamp(StringBuilder sb) {
        long time = System.currentTimeMillis();
        return sb.append(time).toString();
    }

    public static StringBuilder newStringBuilder(final String path) {
        return new StringBuilder().append(path);
    }
}
