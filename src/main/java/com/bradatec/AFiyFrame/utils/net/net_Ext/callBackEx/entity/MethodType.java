package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

//两种回调方法构造
public enum MethodType {
    /**
     * The constants below name the parameter shapes a callback method can take.
     */
    NoneType,
    DoubleTypeRD,//双参--参数顺序 (Request,Response_Base)
    DoubleTypeDR,//双参--参数顺序 (Response_Base,Request)
    SingleTypeResp,//单参 类型为 Response_Base
    SingleTypeData//单参 类型为 Response_Base.getData<T>()的T
}
