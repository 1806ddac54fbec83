/*
 * Refreshes the logged-in user's profile. sendGetUserInfo sends the request with this object as
 * its listener, and the answer arrives in onResponseOk, which stores it and notifies subscribers.
 * Errors, cancellation and completion are ignored, so the previous profile stays in place.
 */
package com.bradatec.AFiyFrame.comm.user;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the user info with the saved token, stores it in UserComm and posts
 * EventUpdate(FlashUserInfo).
 */
public class RequestUserInfo implements INetEvent {

    public void sendGetUserInfo() {
        NetUtilFactory.getInstance().getNetUtil().SendRequest(new Request_GetUserInfo(), this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        Response_Comm comm = new Response_Comm(response);
        // Only a successful response that parses into a non-null Entity_UserInfo changes anything;
        // in every other case no event is posted.
        if (comm.succeed()) {
            Entity_UserInfo info = comm.getDataToObj(Entity_UserInfo.class);
            if (info != null) {
                UserComm.SetUserInfo(info);
                // Posted after the store, so subscribers that read UserComm.userInfo already see
                // the new profile.
                EventBus.getDefault().post(new EventUpdate(EventUpdate.FlashUserInfo));
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
    }

    @Override
    public void onResponseComple(IRequest request) {
    }

    @Override
    public void onCancel(BaseHttpResponse response) {
    }
}
