/*
 * Keeps one NetCallBackInfo per network event object, keyed by that object's hashCode, so
 * responses can reach annotated callback methods. The constructor registers the instance with the
 * current net util. onSendReqeust creates the entry on the first send for an event. onNetResp
 * either dispatches through that entry or drops it once its callback object has been collected.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx;

import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity.NetCallBackInfo;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.Hashtable;

//关系映射关键类
public class NEx_CallBackEx implements INetExtMode {

    public Hashtable<Integer, NetCallBackInfo> mCallBackMap = new Hashtable();

    public NEx_CallBackEx() {
        //注册注入点
        NetUtilFactory.getInstance().getNetUtil().registerExtMode(this);
    }

    @Override
    public boolean onSendReqeust(IRequest request, INetEvent netEvent) {
        if (netEvent == null || request == null) return false;
        int hashCode = netEvent.hashCode();
        NetCallBackInfo info = mCallBackMap.get(hashCode);
        // An existing key is never replaced, so a later request sent with the same event keeps the
        // first request's mapping.
        if (info == null) {
            info = new NetCallBackInfo(request, netEvent);
            if (info.CreateState) mCallBackMap.put(hashCode, info);
        }
        return false;
    }

    @Override
    public boolean onNetResp(IRequest request, INetEvent netEvent, BaseHttpResponse response, boolean isCache) {
        if (netEvent == null || request == null) return false;
        int hashCode = netEvent.hashCode();
        NetCallBackInfo info = mCallBackMap.get(hashCode);
        if (info == null || info.isCallbackDestory()) {
            mCallBackMap.remove(hashCode);
            // True is returned only after a missing or collected entry is removed; otherwise the
            // result is dataDisp's, and dataDisp returns false on every path.
            return true;
        }
        return info.dataDisp(request, response);
    }
}
