/*
 * Envelope parsed from a JSON response string by WarpDirec.createDirect, carrying a status code,
 * message, position id, frequency and the buyer data nested under redirect.
 */
package com.valravan.databean.nor;

public class DirectResult {
    private int code;
    private String msg;
    private String positionId;
    private int frequency;
    /**
     * WarpDirec.analysisDirect reads only this field; code, msg and frequency are not consulted
     * there.
     */
    private DirectBean redirect;

    public int getCode() {
        return code;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMsg() {
        return msg;
    }

    public String getPositionId() {
        return positionId;
    }

    public DirectBean getRedirect() {
        return redirect;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRedirect(DirectBean redirect) {
        this.redirect = redirect;
    }
}
