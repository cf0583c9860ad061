/*
 * Loads the data behind the personal page for a PersonalView: snippets from dynamic service URLs,
 * the page info list and a refreshed user profile. Each request goes through the shared API
 * service with RxUtils schedulers and the view's lifecycle binding. Results come back through
 * PersonalView callbacks or a toast. loadPageInfo picks the logged-in or logged-out endpoint from
 * SpHelper's login state. refreshUserInfo writes a good reply back to SpHelper before handing it
 * to the view.
 */
package app.personal.mvp;

import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.http.RequestObserver;
import com.braveno.vmall.login.model.DynSvcData;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.mvp.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.List;

import retrofit2.Response;

/**
 * 描述 基本信息
 */
public class PersonalPresenter extends BasePresenter<PersonalView> {

    /**
     * 加载动态服务数据
     * @param isBlockDesc 为 true 时回调 onBlockDescLoaded，否则回调 onOrderBadgeLoaded
     */
    public void loadDynSvcData(final String url, final int key, final boolean isBlockDesc) {
        // A null or empty url returns at once with no request and no callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        JsonObject json = new JsonObject();
        // The key is sent as the type field and echoed back to the view.
        json.addProperty("type", key);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // The caller's url is passed to dynSvcData together with the body, so each caller chooses
        // which address is queried.
        RequestManager.getInstance().getApiService().dynSvcData(url, body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<DynSvcData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DynSvcData> dynSvcDataResponse) {
                        // No callback fires for a null body or for empty data, for example a reply
                        // whose data is "", so nothing reaches the view in those cases.
                        if (dynSvcDataResponse.body() != null && !TextUtils.isEmpty(dynSvcDataResponse.body().data)) {

                            // The callback choice follows isBlockDesc, not the result. Both receive
                            // the same data.
                            if(isBlockDesc) {
                                getView().onBlockDescLoaded(key, dynSvcDataResponse.body().data);
                            }
                            else {
                                getView().onOrderBadgeLoaded(key, dynSvcDataResponse.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show a toast; neither view callback runs.
                        ToastMaker.show(getView().getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadPageInfo() {
        // 如果登录了
        if (SpHelper.getInstance().hasLogin()) {
            // A missing user ID falls back to an empty string, the same value the logged-out
            // branch sends.
            String userId = SpHelper.getInstance().getString(Constant.KEY_USER_ID, "");
            // Screen density comes from DensityUtil at call time. The other query arguments are
            // fixed and match the logged-out call.
            RequestManager.getInstance().getApiService()
                    .getPageInfo(userId, 4, "android", DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new RequestObserver<List<PageInfoModel>>(getView().getContext(), true) {
                        @Override
                        public void success(List<PageInfoModel> responseModel) {
                            // A null list is dropped silently, while an empty list still reaches
                            // onPageInfoLoaded.
                            if (responseModel != null) {
                                getView().onPageInfoLoaded(responseModel);
                            }
                        }
                    });
        } else {
            // Logged-out users go to the separate getUnPageInfo endpoint with an empty user ID.
            RequestManager.getInstance().getApiService()
                    .getUnPageInfo("", 4, "android", DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new RequestObserver<List<PageInfoModel>>(getView().getContext(), true) {
                        @Override
                        public void success(List<PageInfoModel> responseModel) {
                            if (responseModel != null) {
                                getView().onPageInfoLoaded(responseModel);
                            }
                        }
                    });
        }
    }
    
    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(final SmartRefreshLayout refreshLayout) {
        // An empty JSON object, so the body sent is {}.
        JsonElement json = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        RequestManager.getInstance().getApiService().getUserInfo(body)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<LoginInfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LoginInfoModel> loginInfoModelResponse) {
                        // The refresh spinner is stopped first here and again in onError, so it
                        // ends on every outcome, including a reply with no body.
                        refreshLayout.finishRefresh();
                        if (loginInfoModelResponse.body() == null) {
                            return;
                        }
                        // Success is checked against Constant.KEY_SUCCESS rather than a literal
                        // string.
                        if (loginInfoModelResponse.body().resultCode.equals(Constant.KEY_SUCCESS)) {
                            // Saved before the callback, so the stored profile matches what the
                            // view receives.
                            loginInfoModelResponse.body().saveToSp(SpHelper.getInstance());
                            getView().onUserInfoLoaded(loginInfoModelResponse.body());
                        } else {
                            // On a failure code the view gets a fresh LoginInfoModel with default
                            // fields, then errorDesc is shown as a toast.
                            getView().onUserInfoLoaded(new LoginInfoModel());
                            ToastMaker.show(getView().getContext(), loginInfoModelResponse.body().errorDesc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        // Network failures stop the spinner and show a toast, but onUserInfoLoaded
                        // is not called.
                        ToastMaker.show(getView().getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
