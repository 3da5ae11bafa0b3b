/*
 * An empty type with no members. It appears as an HttpRequest constructor parameter, and
 * HttpManager passes null for it.
 */
package app.net.request;

public class ResponseOptions {
}
