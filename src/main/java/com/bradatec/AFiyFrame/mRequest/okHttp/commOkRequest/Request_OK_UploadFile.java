package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

import android.os.Handler;
import android.os.Message;

import com.bradatec.AFiyFrame.mResponse.commOkResponse.OkRequestComm;

import g.a0;
import g.e_2;
import g.f_2;
import g.u;
import g.v;
import g.w;
import g.y;
import g.z;

import java.io.File;
import java.io.IOException;

/**
 * 以multipart表单形式上传图片文件
 */
public class Request_OK_UploadFile<T> extends BaseOkRequest {

    public OnUploadFileListener<T> onUploadFileListener;

    public void setOnUploadFileListener(OnUploadFileListener onUploadFileListener) {
        this.onUploadFileListener = onUploadFileListener;
    }

    public Class<T> tClass;
    public File file;

    public Request_OK_UploadFile(Class<T> tClass) {
        this.tClass = tClass;
    }

    public w okHttpClient=new w();


    public void uploadFile(File file){
        v.a_2 builder = new v.a_2();
        builder.a(v.f);
        builder.a("file", file.getName(),
                z.create(u.b("image/png"), file));
        v multipartBody = builder.a();

        y.a_2 requestBuilder = new y.a_2();
        requestBuilder.b(getRequesturl());
        requestBuilder.a(multipartBody);
        y request = requestBuilder.a();
        okHttpClient.a(request)
                .a(new f_2() {
                       @Override
                       public void onFailure( e_2 call,  IOException e) {
                           e.printStackTrace();
                           Message message = handler.obtainMessage();
                           message.what = 100;
                           handler.sendMessage(message);

                       }

                       @Override
                       public void onResponse(e_2 call, a0 response) throws IOException {
                           OkRequestComm<T> okRequestComm = new OkRequestComm<>(response);
                           Message message = handler.obtainMessage();
                           message.what = 101;
                           message.obj = okRequestComm;
                           handler.sendMessage(message);

                       }

                   });
    }

    public String getRequesturl() {
        return "http://api.app-server.example/longgong/Resource/uploadFile";
    }


    public void stopUpload() {

    }

    // 100：请求失败；101：收到响应
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (onUploadFileListener != null)
                        onUploadFileListener.uploadFile(Request_OK_UploadFile.this, false, null, "获取数据失败");
                    break;
                case 101:
                    OkRequestComm responeComm = (OkRequestComm) msg.obj;
                    if (onUploadFileListener != null) {
                        if (responeComm.isSucess()) {
                            onUploadFileListener.uploadFile(Request_OK_UploadFile.this, true,
                                    (T) responeComm.getDataToObj(tClass), responeComm.getErrMsg());
                        } else {
                            onUploadFileListener.uploadFile(Request_OK_UploadFile.this, false, null, responeComm.getErrMsg());
                        }
                    }
                    break;
            }


        }
    };





}
