/*
 * Base for requests to one fixed API host: it stamps a request_time parameter at construction and
 * lets subclasses refresh a token just before annotated fields are collected into parameters.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public abstract class Request_BaseYL extends IRequest  {
    @RequestColumn(value = "request_time")
    public String request_time = TimeUtil.getTimeStamp();

    public Request_BaseYL() {
    }
    /**
     * Empty hook that subclasses override to update fields before parameters are read.
     */
    public void refreshToken(){

    }
    @Override
    public void AutoAnntationParmeter() {
        refreshToken();
        super.AutoAnntationParmeter();
    }

    public String packageUrl(String url){
        return "http://api.service.example/api/"+url;
    }

}
