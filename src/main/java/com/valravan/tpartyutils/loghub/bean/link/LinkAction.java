package com.valravan.tpartyutils.loghub.bean.link;

import java.util.List;

/**
 * Plain public fields. Counters start at zero and urls at null.
 */
public class LinkAction {

    public List<String> urls;

    public int linkCount = 0;

    public int successCount = 0;

    /**
     * 1 once the ad was exposed, and once it was clicked after that.
     */
    public int exposed = 0;

    public int clicked = 0;

}
