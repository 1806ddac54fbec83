/*
 * Uploads one file as a multipart form to a fixed URL with OkHttp and reports the outcome to an
 * OnUploadFileListener. uploadFile enqueues the call, so OkHttp's callbacks run off the calling
 * thread. They forward a Message to the Handler, which is bound to the thread that created this
 * object. The Handler then calls the listener with a failure or with the body parsed into tClass.
 * The listener is read only when the message is handled, so it must be set before the reply
 * arrives.
 */
package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

import android.os.Handler;
import android.os.Message;

import com.bradatec.AFiyFrame.mResponse.commOkResponse.OkRequestComm;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    public OkHttpClient okHttpClient=new OkHttpClient();


    public void uploadFile(File file){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is always named file and typed image/png, whatever the file really contains.
        // The file's own name is sent as the filename.
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));
        MultipartBody multipartBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getRequesturl());
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();
        // enqueue returns at once, and the result arrives later through the Callback below.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                       @Override
                       public void onFailure( Call call,  IOException e) {
                           e.printStackTrace();
                           // what 100 marks a transport failure, which has no response to pass on.
                           Message message = handler.obtainMessage();
                           message.what = 100;
                           handler.sendMessage(message);

                       }

                       @Override
                       public void onResponse(Call call, Response response) throws IOException {
                           // The response is wrapped on OkHttp's callback thread and posted as
                           // msg.obj with what 101.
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
                        // A response that arrived can still be a failure. Success and error text
                        // come from OkRequestComm. The data is converted to tClass only on
                        // success, and the cast to T is unchecked.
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
