/*
 * Names three int constants, which are inlined at compile time into any class that reads them.
 */
package app.sdk;

public final class MipmapIds {

    public static final int def = 2131361794;
    public static final int ic_launcher = 2131361795;
    public static final int ic_launcher_round = 2131361798;

}
