/*
 * Parsed upload reply whose single field holds the returned image address.
 */
package com.zenroro.yy.model.other;

/**
 * 文件上传的整个返回体，data 为图片地址
 */
public class Entity_UploadingFile {
    public String data;

    public String getData() { return data; }
}
