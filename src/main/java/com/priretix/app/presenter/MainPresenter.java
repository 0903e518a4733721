/*
 * Runs one request through MainModel and shows a dialog until it finishes, using okhttp's own
 * Callback rather than HttpCallback. Either outcome only hides the dialog. The response is closed
 * without its body being read, so the view gets nothing beyond the dialog calls.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.priretix.app.model.MainModel;
import com.priretix.app.ui.view.IMainView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainPresenter extends BasePresenter<IMainView> {
    private MainModel model;

    public MainPresenter(Context context, IMainView view) {
        super(context, view);
        model = new MainModel(context);
    }

    public void getData() {
        mView.showDialog();
        model.getData(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                mView.dismissDialog();
            }
        });
    }
}
