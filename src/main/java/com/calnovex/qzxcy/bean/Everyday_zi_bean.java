/*
 * Holds two strings, py and zi, through plain getters and setters with no checks; both start as
 * null.
 */
package com.calnovex.qzxcy.bean;

public class Everyday_zi_bean {

    private String py;

    private String zi;

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
