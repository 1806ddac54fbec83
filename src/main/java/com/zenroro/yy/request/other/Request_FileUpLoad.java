/*
 * Describes a POST request that uploads one file. The inherited packageUrl builds the address from
 * the path "fileUpload", and a fixed type id is returned alongside it.
 */
package com.zenroro.yy.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

import java.io.File;

public class Request_FileUpLoad extends Request_Base {

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        return IRequest.HttpRequestMode.POST;
    }

    @Override
    public String getUrl() {
        return packageUrl("fileUpload");
    }

    /**
     * No constructor fills this field, so it stays null until a caller assigns the File to be sent
     * under the key "file".
     */
    @RequestColumn("file")
    public File file;

    @Override
    public int getRequestTypeId() {
        return 20007;
    }
}
