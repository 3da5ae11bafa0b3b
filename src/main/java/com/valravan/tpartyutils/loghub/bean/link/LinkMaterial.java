/*
 * An empty link section with no fields, created on demand by LinkData.
 */
package com.valravan.tpartyutils.loghub.bean.link;

public class LinkMaterial {

}
