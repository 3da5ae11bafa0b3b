/*
 * Carries a list of click URLs, which stays null until a caller assigns it.
 */
package com.valravan.tpartyutils.loghub.bean.link;

import java.util.List;

public class LinkClick {

    public List<String> urls;

}
