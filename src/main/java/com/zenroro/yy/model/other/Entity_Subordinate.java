/*
 * Holds one subordinate entry as two strings, a bind time and a mobile, reachable through public
 * fields or matching accessors.
 */
package com.zenroro.yy.model.other;

public class Entity_Subordinate {
    public String bindTime;
    public String mobile;

    public String getBindTime() { return bindTime; }
    public String getMobile() { return mobile; }

    public void setBindTime(String bindTime) { this.bindTime = bindTime; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
