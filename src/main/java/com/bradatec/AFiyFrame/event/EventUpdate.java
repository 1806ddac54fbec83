/*
 * Event object that signals app actions. status holds one of the int codes declared here, obj
 * holds an optional payload, and tempLoginEntity holds an optional mobile and password pair. The
 * codes are plain ints, so sender and receiver must use the same constant. The gaps and the 10001
 * to 10014 range are simply distinct values.
 */
package com.bradatec.AFiyFrame.event;

public class EventUpdate {
    /** 刷新用户个人信息 */
    public final static int UpdatePersonInfo = 1;
    public final static int RequestMsgStatus = 2;//向服务器请求信息的
    public final static int UpdateMsgStatus = 3;
    /** 注册成功*/
    public final static int RegisterSuccessful = 4;
    //课程付费成功
    public final static int CoursePayFinish = 5;
    //发布问答成功
    public final static int PublicInformSuccessful = 6;
    //登录成功
    public final static int LoginSuccessful = 7;
    //刷新视频列表
    public final static int FlashVideoList = 8;
    public final static int FlashInformList = 9;
    //更新UserInfo
    public final static int FlashUserInfo = 10;
    //活动刷新列表
    public final static int FlashAliveList = 11;
    //评论列表刷新
    public final static int FlashCommentList = 12;
    //设置支付密码成功
    public final static int SetPayPwdSuccess = 13;
    //从网络获取用户信息
    public final static int Action_GetUserInfoFromNet = 10001;
    //账号在其他设备登录
    public final static int LoginOtherDevice = 20;
    //刷新收藏列表
    public final static int FlashCollectList = 21;
    //刷新问答列表
    public final static int FlashAskList = 22;
    //请求关闭
    public final static int AskClose = 23;
    //自动登录失败
    public final static int AutoLoginFail = 24;
    //环信登录成功
    public final static int HXLoginSuccess = 25;
    //登录超时
    public final static int LoginOutTime = 26;
    //退出
    public final static int LoginOut = 27;
    //登录时没有该用户
    public final static int LoginNoUser = 28;
    //刷新首页列表
    public final static int FlashHomePage = 29;
    //购票成功
    public final static int BuyTicketSuccess = 30;
    //参数错误
    public final static int ParamError = 31;
    //充值余额不够
    public final static int HasNoBalanceToRecharge = 32;

    //微信支付完成！
    public final static int Action_WXPay = 10010;
    //支付完成！
    public final static int Action_PaySuccess = 10011;
    //更新订单详情
    public final static int Action_UpdateOrderDetail = 10012;
    /** 重播当前视频 */
    public final static int RePlayVideo = 10013;
    /** 实名认证成功 */
    public final static int AuthSuccess = 10014;


    /**
     * -1 marks an event built with the no-arg constructor that never got a code, since no declared
     * code is -1.
     */
    public int status=-1;
    public Object obj;

    public EventUpdate() {
        super();
    }

    public Object getData() {
        return obj;
    }

    /**
     * Despite the parameter name, this sets the payload obj and not status. It returns this for
     * chaining, as in new EventUpdate(EventUpdate.LoginSuccessful).setData(data).
     */
    public EventUpdate setData(Object status) {
        this.obj = status;
        return this;
    }

    /**
     * Leaves obj null, so receivers can only branch on status.
     */
    public EventUpdate(int status) {
        super();
        this.status = status;
    }
    public EventUpdate(int status, Object obj) {
        super();
        this.status = status;
        this.obj=obj;
    }



    public int getStatus() {
          return status;
      }

      public void setStatus(int status) {
          this.status = status;
      }

      /**
       * Stays null unless setTempLoginEntity is called, because no constructor fills it.
       */
      public TempLoginEntity tempLoginEntity;

    public TempLoginEntity getTempLoginEntity() {
        return tempLoginEntity;
    }

    public void setTempLoginEntity(TempLoginEntity tempLoginEntity) {
        this.tempLoginEntity = tempLoginEntity;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing EventUpdate instance,
     * as in event.new TempLoginEntity(mobile, password).
     */
    public class TempLoginEntity{
        public String mobile;
        public String password;

        public TempLoginEntity(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }
    }
  }
