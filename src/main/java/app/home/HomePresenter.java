/*
 * Loads the home screen's data over the network and passes successful results to HomeView. Each
 * method builds a request, sends it through RequestManager's API service, applies RxUtils
 * scheduling and binds the request to the view's lifecycle. loadActivityGoods calls loadGoodList
 * after both a response and an error, so goods always load after activity data. loadGoodList's
 * callbacks are what close the loading dialog. checkVersion may open an UpdateVersionDialog, and
 * loadPageInfo picks a logged-in or anonymous endpoint. Every request uses getView() for its
 * context and lifecycle binding, so a view should be attached whenever these methods run.
 */
package app.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.braveno.vmall.home.dialog.UpdateVersionDialog;
import com.braveno.vmall.home.model.ActivityData;
import com.braveno.vmall.home.model.TypeData;
import com.braveno.vmall.home.model.UpgradeInfo;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.http.RequestObserver;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DensityUtil;
import com.braveno.vmall.utils.LoadDialog;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import app.mvp.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Response;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * 获取活动商品数据，随后加载商品列表
     */
    public void loadActivityGoods(String url, int areaType, int page, int goodsPage) {
        // An empty url returns before the loading dialog is shown, so no dialog is left open.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // This method's callbacks never dismiss this dialog; the loadGoodList request that each
        // of them chains dismisses it.
        LoadDialog.show(getView().getContext(), "加载中...");

        // The JSON body is {"areaType": areaType, "page": page, "rows": 10}, so the page size is
        // fixed at 10; for example, areaType 3 and page 1 give {"areaType":3,"page":1,"rows":10}.
        JsonObject builder = new JsonObject();
        builder.addProperty("areaType", areaType);
        builder.addProperty("page", page);
        builder.addProperty("rows", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), builder.toString());
        // The caller's url is passed to the API call together with the body, so the same method
        // can reach different activity endpoints.
        RequestManager.getInstance().getApiService().getActivityGoodList(url, requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<ActivityData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ActivityData> response) {
                        // A null body or a failed result code still runs the goods list request,
                        // whose callbacks dismiss the loading dialog.
                        if (response.body() == null) {
                            loadGoodList(url, 106, goodsPage);
                            return;
                        }
                        // Activity data reaches the view only when the result code matches
                        // Constant.KEY_SUCCESS; other codes are dropped without a toast.
                        if (response.body().getResultCode().equals(Constant.KEY_SUCCESS)) {
                            getView().showHomeData(response.body().getData());

                        }
                        // Chains the goods list request with areaType 106 and goodsPage sent as
                        // the page value.
                        loadGoodList(url, 106, goodsPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The goods list request is started before the toast, so the list still
                        // loads when the activity request fails.
                        loadGoodList(url, 106, goodsPage);
                        ToastMaker.show(getView().getContext(), e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks for a client upgrade and opens an update dialog when the server reports that one is
     * available.
     */
    public void checkVersion() {
        // An empty JsonObject serializes to "{}", so the request body carries no fields.
        JsonElement builder = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), builder.toString());
        RequestManager.getInstance().getApiService().checkClientVersion(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<UpgradeInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UpgradeInfo> response) {
                        // A null body is ignored silently; only a transport error shows a toast.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().resultCode.equals(Constant.KEY_SUCCESS)) {
                            // If upgradeInfo is missing or its upgrade flag is "0", nothing is
                            // shown; any other flag value opens UpdateVersionDialog with the
                            // returned info.
                            if (response.body().upgradeInfo == null || response.body().upgradeInfo.upgrade.equals("0")) {

                            } else {
                                new UpdateVersionDialog(getView().getContext(), response.body().upgradeInfo).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.show(getView().getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取商品列表
     */
    public void loadGoodList(String url, int areaType, int page) {
        // Like loadActivityGoods, an empty url returns before the dialog is shown.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        LoadDialog.show(getView().getContext(), "加载中...");
        // The body has the same shape as the activity request; when called from loadActivityGoods
        // with goodsPage 2, it is {"areaType":106,"page":2,"rows":10}.
        JsonObject builder = new JsonObject();
        builder.addProperty("areaType", areaType);
        builder.addProperty("page", page);
        builder.addProperty("rows", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), builder.toString());
        RequestManager.getInstance().getApiService().getGoodList(url, requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<TypeData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<TypeData> response) {
                        // The dialog is dismissed first, so every later return path leaves it
                        // closed, even for a null body or a failed result code.
                        LoadDialog.dismiss(getView().getContext());
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getResultCode().equals(Constant.KEY_SUCCESS)) {
                            getView().showGoodsList(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path also dismisses the dialog before showing the exception
                        // message.
                        LoadDialog.dismiss(getView().getContext());
                        ToastMaker.show(getView().getContext(), e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The logged-in state chooses the endpoint. A logged-in user calls getPageInfo with the stored
     * user id, and anyone else calls getUnPageInfo with an empty id. Both calls send the same
     * fixed arguments and the screen density.
     */
    public void loadPageInfo() {
        if (SpHelper.getInstance().hasLogin()) {
            // The user id falls back to an empty string if none is stored.
            String userId = SpHelper.getInstance().getString(Constant.KEY_USER_ID, "");
            RequestManager.getInstance().getApiService()
                    .getPageInfo(userId, 1, "android", DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new RequestObserver<List<PageInfoModel>>(getView().getContext(), false) {

                        @Override
                        public void success(List<PageInfoModel> data) {
                            // An empty list leaves the view unchanged instead of clearing what it
                            // already shows.
                            if (data.size() > 0) {
                                getView().showPageInfo(data);
                            }
                        }
                    });
        } else {
            RequestManager.getInstance().getApiService()
                    .getUnPageInfo("", 1, "android", DensityUtil.getDesity(getView().getContext()), "2.4.1")
                    .compose(RxUtils.applySchedulers())
                    .compose(getView().bindLifecycle())
                    .subscribe(new RequestObserver<List<PageInfoModel>>(getView().getContext(), false) {

                        @Override
                        public void success(List<PageInfoModel> data) {
                            if (data.size() > 0) {
                                getView().showPageInfo(data);
                            }
                        }
                    });
        }
    }
}
