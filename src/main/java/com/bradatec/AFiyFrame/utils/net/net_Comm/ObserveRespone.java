/*
 * Abstract response that copies another response's data, status, message, headers, mode, id,
 * extras, success flag and tags. It then calls ResponseAnalysis so that subclasses can parse the
 * copied data further.
 */
package com.bradatec.AFiyFrame.utils.net.net_Comm;

/**
 * 响应数据的观察者，如果你的程序要至最后一个数据对象，请你在这里进行数据设置
 */
public abstract class ObserveRespone extends BaseHttpResponse {
    //被观察者
    public BaseHttpResponse ObserveObj;


    public ObserveRespone(BaseHttpResponse baseHttpResponse) {
        this.ObserveObj = baseHttpResponse;
        setData(ObserveObj.data);
        setStatusCode(ObserveObj.getStatusCode());
        setErrorMsg(ObserveObj.errorMsg);
        setHeands(ObserveObj.getHeands());
        setHttpResponseMode(ObserveObj.getHttpResponseMode());
        setRequestTypeId(ObserveObj.getRequestTypeId());
        setExtras(ObserveObj.getExtras());
        setSucess(ObserveObj.isSuccess());
        this.requestTag=ObserveObj.requestTag;
        this.requestTag1=ObserveObj.requestTag1;
        // Runs inside this constructor, before subclass field initializers, so those initializers
        // overwrite values that ResponseAnalysis assigns to initialized fields.
        ResponseAnalysis();
    }


    /*在这个方法里面可以你的你的对象进一步解析*/
    public abstract void ResponseAnalysis();


    /**
     * Sets string data only. ResponseAnalysis is not called here, and ObserveObj stays null.
     */
    public ObserveRespone(String data) {
       setDataByString(data);
    }
}
