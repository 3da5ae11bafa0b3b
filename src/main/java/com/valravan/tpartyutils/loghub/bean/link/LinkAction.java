package com.valravan.tpartyutils.loghub.bean.link;

import java.util.List;

/**
 * Plain public fields. Counters start at zero and urls at null.
 */
public class LinkAction {

    public List<String> urls;

    public int linkCount = 0;

    public int successCount = 0;


}
