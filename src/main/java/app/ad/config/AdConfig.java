/*
 * Holds one process-wide base URL in a static field, which stays null until some caller assigns
 * it.
 */
package app.ad.config;

public class AdConfig {

    public static String baseUrl;
}
