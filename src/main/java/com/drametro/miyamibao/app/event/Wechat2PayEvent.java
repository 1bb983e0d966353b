/*
 * Holds either a numeric result code or a child name, whichever its constructor received, with
 * setters to change both afterwards.
 */
package com.drametro.miyamibao.app.event;

/**
 * Description : 微信回调事件
 */

public class Wechat2PayEvent {
    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    String child_name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    int code;

    /**
     * Leaves child_name null.
     */
    public Wechat2PayEvent(int code) {
        this.code = code;
    }

    /**
     * Leaves code at 0, so code alone cannot distinguish this constructor from one given 0.
     */
    public Wechat2PayEvent(String child_name) {
        this.child_name = child_name;
    }
}
