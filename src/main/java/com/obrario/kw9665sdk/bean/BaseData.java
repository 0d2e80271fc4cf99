package com.obrario.kw9665sdk.bean;

/**
 * The fields every server answer has: code 1 is success, msg is shown otherwise.
 */
public class BaseData {
    /**
     * Stays 0 when the answer omits it, which is not the success value 1.
     */
    private int code;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseData [code=" + this.code + ", msg=" + this.msg + "]";
    }
}
