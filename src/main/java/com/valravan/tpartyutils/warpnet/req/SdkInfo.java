/*
 * Serializable bean holding an SDK type string, a list of buyer codes and an int version code that
 * defaults to 0.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;
import java.util.List;

public class SdkInfo implements Serializable {
   private String type;
   /**
    * setBuyerCode stores the given list itself, so later changes to that list show up here. It is
    * null until set.
    */
   private List<String>buyerCode;
    private int versionCode;

    public List<String> getBuyerCode() {
        return buyerCode;
    }

    public String getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setBuyerCode(List<String> buyerCode) {
        this.buyerCode = buyerCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
