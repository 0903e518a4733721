/*
 * Requests the QR code image of one ticket and hands the raw bytes to IMyTicketDetailView. The
 * Http4byteCallback delivers the image through its byte-array onResponse, while its string variant
 * is left empty. No token, loading dialog or parsing is involved.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.priretix.app.model.MyTicketModel;
import com.priretix.app.model.util.Http4byteCallback;
import com.priretix.app.ui.view.IMyTicketDetailView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MyTicketDetailPresenter extends BasePresenter<IMyTicketDetailView> {

    MyTicketModel mModel = new MyTicketModel(mContext);

    public MyTicketDetailPresenter(Context context, IMyTicketDetailView iView) {
        super(context, iView);
    }

    /**
     * 生成票据二维码
     */
    public void getTicketQR(int id,String SNCode){
        mModel.getTicketQR(id, SNCode, new Http4byteCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getQRFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String body) throws IOException {

            }

            @Override
            public void onResponse(Call call, Response response, byte[] bytes) throws IOException  {
                // The bytes go to the view as received, with no state check like the JSON-based
                // presenters make.
                mView.getQRSucceed(bytes);
            }
        });
    }
}
