/*
 * Data holder for one buyer's routing result: buyer, media and position codes, impression, click
 * and resource URL lists, a template style, macro and extension string maps, and a self-rendering
 * flag. WarpDirec receives it as the redirect part of a parsed DirectResult and copies its codes
 * and URL lists into the request's LinkData.
 */
package com.valravan.databean.nor;

import java.util.List;
import java.util.Map;

public class DirectBean {
    /**
     * Declared as Object, but the only setter takes an int, so a value set through setBuyerId
     * comes back from getBuyerId as a boxed Integer.
     */
    private Object buyerId;
    private String buyerCode;
    private String buyerMediaCode;
    private String buyerPositionCode;
    /**
     * These three lists are stored and returned by reference; WarpDirec passes the same instances
     * on to LinkData, so a change to one is seen through the other.
     */
    private List<String> clkUrl;
    private List<String> impUrl;
    private List<String> resUrl;
    private String templateStyle;
    /**
     * String-to-string maps held as given, with no copy and no null default; callers must handle a
     * null map.
     */
    private Map<String,String> macro;
    private Map<String,String> buyerExt;
    /**
     * Defaults to false when never set.
     */
    private boolean selfRendering;

    public String getBuyerCode() {
        return buyerCode;
    }

    public Map<String, String> getBuyerExt() {
        return buyerExt;
    }

    public Object getBuyerId() {
        return buyerId;
    }

    public String getBuyerMediaCode() {
        return buyerMediaCode;
    }

    public String getBuyerPositionCode() {
        return buyerPositionCode;
    }

    public List<String> getClkUrl() {
        return clkUrl;
    }

    public List<String> getImpUrl() {
        return impUrl;
    }

    public Map<String, String> getMacro() {
        return macro;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public String getTemplateStyle() {
        return templateStyle;
    }

    public boolean isSelfRendering() {
        return selfRendering;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public void setBuyerExt(Map<String, String> buyerExt) {
        this.buyerExt = buyerExt;
    }

    /**
     * Autoboxes the int into the Object field, for example 7 is stored as Integer 7.
     */
    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerMediaCode(String buyerMediaCode) {
        this.buyerMediaCode = buyerMediaCode;
    }

    public void setBuyerPositionCode(String buyerPositionCode) {
        this.buyerPositionCode = buyerPositionCode;
    }

    public void setClkUrl(List<String> clkUrl) {
        this.clkUrl = clkUrl;
    }

    public void setImpUrl(List<String> impUrl) {
        this.impUrl = impUrl;
    }

    public void setMacro(Map<String, String> macro) {
        this.macro = macro;
    }

    public void setResUrl(List<String> resUrl) {
        this.resUrl = resUrl;
    }

    public void setSelfRendering(boolean selfRendering) {
        this.selfRendering = selfRendering;
    }

    public void setTemplateStyle(String templateStyle) {
        this.templateStyle = templateStyle;
    }
}
