/*
 * Holds the status code and message that Login_result, searchIdiomList_bean, studyIdiomList_bean
 * and todayIdiom_bean inherit beside their own data field.
 */
package com.calnovex.qzxcy.bean;

/**
 * {code, msg}：所有接口的应答都带有这两项
 */
public class Token_outbean {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
