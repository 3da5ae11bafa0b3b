/*
 * Groups one link's log sections: constants, expansion, exposure, click, request and material.
 * Each getter creates its section on first use, so callers never get null.
 */
package com.valravan.tpartyutils.loghub.bean.link;

public class LinkData {

    /**
     * 常量 类型不会变
     */
    private LinkConstant linkConstant;

    /**
     * 环节扩展字段
     */
    private LinkExpand linkExpand;

    /**
     * 曝光统计
     */
    private LinkAction linkAction;

    /**
     * 点击统计
     */
    private LinkClick linkClick;

    /**
     * 请求链路信息
     */
    private LinkRequest linkRequest;

    /**
     * 物料链路信息
     */
    private LinkMaterial linkMaterial;


    /**
     * All six getters share this pattern: the first call stores a new empty section and later
     * calls return that same object, so changes made through it stay in this LinkData.
     */
    public LinkAction getLinkAction() {
        if (linkAction == null)
            linkAction = new LinkAction();
        return linkAction;
    }

    public LinkClick getLinkClick() {
        if (linkClick == null)
            linkClick = new LinkClick();
        return linkClick;
    }

    public LinkConstant getLinkConstant() {
        if (linkConstant == null)
            linkConstant = new LinkConstant();
        return linkConstant;
    }

    public LinkExpand getLinkExpand() {
        if (linkExpand == null)
            linkExpand = new LinkExpand();
        return linkExpand;
    }

    public LinkMaterial getLinkMaterial() {
        if (linkMaterial == null)
            linkMaterial = new LinkMaterial();
        return linkMaterial;
    }

    public LinkRequest getLinkRequest() {
        if (linkRequest == null)
            linkRequest = new LinkRequest();
        return linkRequest;
    }

}
