/*
 * An empty type with no members. HttpHeaders takes it as a constructor argument, and
 * HeaderBuilder.build passes null for it.
 */
package app.net.request;

public class RequestOptions {
}
