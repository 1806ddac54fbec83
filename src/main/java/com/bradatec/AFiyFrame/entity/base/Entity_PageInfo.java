/*
 * Holds paging data that Gson fills from the keys last_page, current_page, per_page and total. The
 * page count is an int, but the current page, page size and total are kept as text. Callers use
 * hasOtherPage to decide whether to ask for another page.
 */
package com.bradatec.AFiyFrame.entity.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 网络请求返回公共部分中分页信息模型
 */
public class Entity_PageInfo {

    /** 分页数量 */
    @SerializedName(value = "last_page")
    public int page_count;
    /** 当前页码 */
    @SerializedName(value = "current_page")
    public String page_now;
    /** 每页总数量 */
    @SerializedName(value = "per_page")
    public String page_size;
    /** 数据条目总数量 */
    @SerializedName(value = "total")
    public String total;

    public int getPage_count() {
        return page_count;
    }

    public String getPage_now() {
        // TextUtils.isEmpty covers both null and "", so a missing current page reads as page 1 and
        // hasOtherPage still gets a number.
        if (TextUtils.isEmpty(page_now)) {
            return "1";
        }
        return page_now;
    }

    public String getPage_size() {
        return page_size;
    }

    /** 判断是否还有其他分页数据 */
    public boolean hasOtherPage() {
        // Example: page_now "2" with page_count 3 gives true, and on page 3 it gives false. A
        // page_now that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(getPage_now()) < page_count;
    }

    public String getTotal() {
        return total;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPage_now(String page_now) {
        this.page_now = page_now;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
