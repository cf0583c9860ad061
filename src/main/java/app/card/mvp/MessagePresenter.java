package app.card.mvp;

import com.braveno.vmall.card.model.BaseResponse;
import com.braveno.vmall.card.model.BooleanResponse;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;

import d.e.a.o;

import e.a.s;

import f.c0;
import f.w;

import retrofit2.Response;

import app.mvp.base.BasePresenter;

/**
 * Both calls send msgType with the stored user id and pass messageType back to the view.
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    public void checkUnreadMessages(final int messageType) {
        o body = new o();
        body.m("msgType", messageType);
        // Falls back to an empty string when nothing is stored under KEY_USER_ID.
        body.n("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
        c0 requestBody = c0.create(w.d("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .hasUnReadMyMsg(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new s<Response<BooleanResponse>>() {
                    @Override
                    public void onSubscribe(e.a.y.b_2 d) {}

                    @Override
                    public void onNext(Response<BooleanResponse> hasUnReadMyMsgResponseResponse) {
                        // Null bodies and result codes other than 1 leave the view untouched.
                        if (hasUnReadMyMsgResponseResponse.body() == null) return;
                        if (hasUnReadMyMsgResponseResponse.body().getResultCode() == 1) {
                            getView().showHasUnreadMessage(messageType, hasUnReadMyMsgResponseResponse.body().isData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    public void markMessagesRead(final int messageType) {
        o body = new o();
        body.m("msgType", messageType);
        body.n("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
        c0 requestBody = c0.create(w.d("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .readMyMsg(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new s<Response<BaseResponse>>() {
                    @Override
                    public void onSubscribe(e.a.y.b_2 d) {}

                    @Override
                    public void onNext(Response<BaseResponse> readMyMsgResponseResponse) {
                        // Runs for any delivered response, including a null body, an error status
                        // or a non-1 code. Only a transport error skips it.
                        getView().onMessagesRead();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
