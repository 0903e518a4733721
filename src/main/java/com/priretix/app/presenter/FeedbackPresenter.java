/*
 * Sends a feedback text and a contact string with the stored user token, and shows a dialog until
 * the reply or the failure arrives. A network failure reports the shared failure message.
 * Otherwise the body is parsed as a TaskResult, and its errno decides between feedbackSucceed and
 * feedbackFailed with the server's message.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.FeedbackModel;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IFeedbackView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    FeedbackModel mModel;
    SPUtil mSpUtil;
    String mToken;

    public FeedbackPresenter(Context context, IFeedbackView view) {
        super(context, view);
        mModel = new FeedbackModel(context);
        mSpUtil = SPUtil.getInstance(context);
        // The token is read only once here, so a token saved later needs a new presenter.
        mToken = mSpUtil.getString("USER_TOKEN");
    }

    public void submitFeedback(String content, String contact) {
        mView.showDialog();
        mModel.submitFeedback(mToken, content, contact, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.feedbackFailed(failedStr);
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                TaskResult<String> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, new TypeToken<TaskResult<String>>() {
                }.getType());
                // Success here is errno 0 rather than a state field, and any other value passes
                // the server message on.
                if (result.getErrno() == 0) {
                    mView.feedbackSucceed();
                } else {
                    mView.feedbackFailed(result.getMessage());
                }
            }
        });
    }
}
