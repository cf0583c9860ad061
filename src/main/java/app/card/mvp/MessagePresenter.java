/*
 * Handles two user-message requests for a MessageView: one asks whether messages of a type are
 * unread, the other marks that type as read. Both send the same body: the message type plus the
 * user id read from SpHelper under Constant.KEY_USER_ID. Both use the same scheduler and lifecycle
 * composition as CardPresenter.
 */
package app.card.mvp;

import com.braveno.vmall.card.model.BaseResponse;
import com.braveno.vmall.card.model.BooleanResponse;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Response;

import app.mvp.base.BasePresenter;

public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * messageType is final so onNext can return it with the answer. This way the view can tell
     * which type each reply belongs to.
     */
    public void queryUnreadState(final int messageType) {
        JsonObject body = new JsonObject();
        body.addProperty("msgType", messageType);
        // The user id is read on each call, so a newly stored id applies to the next request.
        body.addProperty("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .hasUnReadMyMsg(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<BooleanResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<BooleanResponse> hasUnReadMyMsgResponse) {
                        if (hasUnReadMyMsgResponse.body() == null) return;
                        // The view hears nothing unless the body is present and resultCode is 1.
                        if (hasUnReadMyMsgResponse.body().getResultCode() == 1) {
                            getView().showHasUnreadMessage(messageType, hasUnReadMyMsgResponse.body().isData());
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
        JsonObject body = new JsonObject();
        body.addProperty("msgType", messageType);
        body.addProperty("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .readMyMsg(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<BaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<BaseResponse> readMyMsgResponse) {
                        // Any delivered response triggers onMessagesRead. Neither body() nor
                        // resultCode is checked here, and messageType is not passed back.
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
