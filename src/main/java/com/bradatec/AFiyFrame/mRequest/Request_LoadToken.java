/*
 * Request with type id 20003 that points at a fixed upload-token URL. Every other request setting
 * comes from Request_Base.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_LoadToken extends Request_Base {





    @Override
    public int getRequestTypeId() {
        return 20003;
    }

    @Override
    public String getUrl() {

        return "http://api.app-server.example/longgong/Qiniu/upLoadToken" ;
    }
}
