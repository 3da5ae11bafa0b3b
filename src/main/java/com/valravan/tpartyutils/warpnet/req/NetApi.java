/*
 * Collects request path constants. DIRECT_API and SCHEDULER_API end in '&' and BACK_UP_API ends in
 * 'app=', so callers append further query text straight after them.
 */
package com.valravan.tpartyutils.warpnet.req;

public class NetApi {
    public static final String DIRECT_API = "/s/req?debug=0&";
    public static final String SCHEDULER_API = "/s/cfg?debug=0&";
    public static final String BACK_UP_API = "/s/backup?app=";
    public static final String DO_DEFAULT_API = "/s/backup?";
    public static final String LOG_API = "/s/log";

    public static final String MOGO_API = "/sdk/v3/active";

    /**
     * RSA公钥
     */

    public static final String RSA_PUBLIC_KEY_API = "/s/ts";

    /**
     * loghub
     */

    public static final String LOGHUB_API = "/sdk/v4/loghub";

}
