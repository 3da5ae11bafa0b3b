/*
 * Carries a result code, message, scheduling settings and an init flag.
 */
package com.valravan.ownassist.data;

public class ADScheduler {

    private int code;
    /**
     * True for each new object until setInit changes it.
     */
    private boolean init = true;
    private SchedConfig config;
    private String msg;

    public int getCode() {
        return code;
    }

    public SchedConfig getConfig() {
        return config;
    }

    public String getMsg() {
        return msg;
    }
    
    public boolean isInit(){
        return init;
    }

    public void setCode(int code) {
        this.code = code;
    }
    
    public void setInit(boolean init){
        this.init = init;
    }

    public void setConfig(SchedConfig config) {
        this.config = config;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
