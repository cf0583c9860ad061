/*
 * Fetches the bottom menu and a hobby-task count from the API service and hands the results to a
 * MenuView. Logged-in users get the menu through getBottomMenu with their stored user id, and
 * guests through getUnBottomMenu with an empty id. Each request passes through
 * RxUtils.applySchedulers and the view's bindLifecycle before an observer calls showMenus,
 * showError or showHobbyTask. getView() is dereferenced without a null check both when building
 * each request and inside the callbacks.
 */
package menu.view;

import com.braveno.vmall.card.model.IntResponse;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.login.model.MenusData;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;

import app.mvp.base.BasePresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class MenuPresenter extends BasePresenter<MenuView> {

    public MenuPresenter() {
    }

    /**
     * The login state read from SpHelper picks the endpoint. The two branches build the same
     * request shape and differ only in the user id and in how a failure result is handled.
     */
    public void loadBottomMenu() {
        if (SpHelper.getInstance().hasLogin()) {
            String userId = SpHelper.getInstance().getString(Constant.KEY_USER_ID, "");
            RequestManager.getInstance().getApiService()
                    .getBottomMenu(userId, -1, 5, -1, Constant.KEY_ANDROID, DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new Observer<Response<MenusData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<MenusData> response) {
                            // Under Retrofit, body() is null for a non-2xx response, so such
                            // responses are dropped here without calling showError.
                            if (response.body() == null)
                                return;
                            // A success result shows the menus. A fail result with this one error
                            // code clears the login and reloads. Any other result shows the error.
                            if (response.body().resultCode.equals(Constant.KEY_SUCCESS))
                                getView().showMenus(response.body().menus);
                            else if (response.body().resultCode.equals(Constant.KEY_FAIL) && response.body().errorCode.equals("APP-010002")) {
                                // session expired: drop the login state and reload the guest menu
                                SpHelper.getInstance().setNotLogin();
                                // This recursion ends only because setNotLogin runs first and
                                // hasLogin is checked again, so this call should take the guest
                                // branch rather than repeat the logged-in request.
                                loadBottomMenu();
                            } else
                                getView().showError();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and conversion failures surface as the same generic error as
                            // a non-success result code.
                            getView().showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The guest request passes an empty string where the logged-in branch passes the
            // stored user id.
            RequestManager.getInstance().getApiService()
                    .getUnBottomMenu("", -1, 5, -1, Constant.KEY_ANDROID, DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new Observer<Response<MenusData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<MenusData> response) {
                            if (response.body() == null)
                                return;
                            // There is no error-code check here, since there is no login state to
                            // drop.
                            if (response.body().resultCode.equals(Constant.KEY_SUCCESS))
                                getView().showMenus(response.body().menus);
                            else
                                getView().showError();

                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Only logged-in users trigger the query, and guests get no callback at all. The request body
     * is an empty JSON object sent as application/json.
     */
    public void loadHobbyTask() {
        if (!SpHelper.getInstance().hasLogin()) {
            return;
        }
        JsonElement json = new JsonObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), json.toString());

        RequestManager.getInstance().getApiService().queryHobbyTask(rb)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<IntResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<IntResponse> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // Only a result code of 1 shows the count. Other codes, null bodies and
                        // errors (onError is empty) leave the view unchanged.
                        if (response.body().getResultCode() == 1) {
                            getView().showHobbyTask(response.body().getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
