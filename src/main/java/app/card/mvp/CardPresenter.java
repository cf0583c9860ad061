/*
 * Drives a card screen's network traffic. Each public method builds a JSON body with Gson, posts
 * it through the shared API service from RequestManager, and passes the decoded result to the
 * attached CardView. All calls use one pipeline: the Retrofit observable is composed with
 * RxUtils.applySchedulers and with the view's lifecycle transformer, then subscribed by an
 * anonymous Observer. That Observer's onNext reaches the view only when the HTTP body exists and
 * its resultCode is 1. The methods do not depend on each other. The only shared state is the view
 * reference held by BasePresenter, so attachView must be called before any request here.
 */
package app.card.mvp;

import android.os.Build;
import android.text.TextUtils;

import com.growingio.android.sdk.utils.CollectionsUtil;
import com.braveno.vmall.card.model.BaseResponse;
import com.braveno.vmall.card.model.BooleanResponse;
import com.braveno.vmall.card.model.GetPushActivityShareUrlResponse;
import com.braveno.vmall.card.model.IntResponse;
import com.braveno.vmall.card.model.ListCategoryResponse;
import com.braveno.vmall.card.model.ListCurrentPushActivityViewRecordResponse;
import com.braveno.vmall.card.model.RecommendPushRequest;
import com.braveno.vmall.card.model.RecommendPushResponse;
import com.braveno.vmall.card.model.SinglePushResponse;
import com.braveno.vmall.card.model.StringResponse;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.DeviceUtils;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import app.mvp.base.BasePresenter;

/**
 * Has no fields of its own. getView() is read twice per request: once while composing the
 * lifecycle binding, and again inside onNext to deliver the result.
 */
public class CardPresenter extends BasePresenter<CardView> {

    public void fetchCategories() {
        // An empty JsonObject serializes to {}, so the server receives a bare empty JSON object.
        JsonElement body = new JsonObject();
        // MediaType.parse gives the JSON content type with no charset, so OkHttp encodes the
        // string as UTF-8 and adds charset=utf-8 to the header.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        // The RxLifecycle transformer from bindLifecycle ends the stream when the view's bound
        // lifecycle event fires, so onNext is not called after that point.
        RequestManager.getInstance().getApiService()
                .listCategory(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<ListCategoryResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<ListCategoryResponse> listCategoryResponse) {
                        // Retrofit leaves body() null for non-2xx replies and for empty bodies, so
                        // those are dropped before any field is read.
                        if (listCategoryResponse.body() == null) return;
                        // resultCode 1 is the only value treated as success in this class; any
                        // other code leaves the view untouched.
                        if (listCategoryResponse.body().getResultCode() == 1) {
                            getView().showCategories(listCategoryResponse.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests view records for one push activity with page fixed at 1 and rows at 20. Only the
     * first twenty records are fetched by this method.
     */
    public void fetchViewRecords(String pushActivityCode) {
        JsonObject body = new JsonObject();
        body.addProperty("rows", 20);
        body.addProperty("page", 1);
        // Gson's addProperty writes a JSON null when the String is null, so a null
        // pushActivityCode is sent as "pushActivityCode":null.
        body.addProperty("pushActivityCode", pushActivityCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .listCurrentPushActivityViewRecord(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<ListCurrentPushActivityViewRecordResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<ListCurrentPushActivityViewRecordResponse> listCurrentPushActivityViewRecordResponse) {
                        if (listCurrentPushActivityViewRecordResponse.body() == null) return;
                        if (listCurrentPushActivityViewRecordResponse.body().getResultCode() == 1) {
                            // The view receives only the rows list from getRows(), not the whole
                            // response object.
                            getView().showViewRecords(listCurrentPushActivityViewRecordResponse.body().getRows());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Unlike MessagePresenter.queryUnreadState, this sends no message type or user id.
     */
    public void checkUnreadMessages() {
        JsonElement body = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .existsUnReadMsg(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<BooleanResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<BooleanResponse> existsUnReadMsgResponse) {
                        if (existsUnReadMsgResponse.body() == null) return;
                        if (existsUnReadMsgResponse.body().getResultCode() == 1) {
                            // isData() is the server's yes/no answer and goes straight to
                            // showHasUnread.
                            getView().showHasUnread(existsUnReadMsgResponse.body().isData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }



    /**
     * shareType and an optional pushActivityCode go into the request. source and fromFloating are
     * final so the inner Observer can hand them to showShareUrl together with the URL data.
     */
    public void fetchShareUrl(int shareType, final int source, String pushActivityCode, final boolean fromFloating) {
        JsonObject body = new JsonObject();
        body.addProperty("shareType", shareType);
        // TextUtils.isEmpty is true for both null and "". In either case the key is left out of
        // the JSON instead of being sent empty or null.
        if (!TextUtils.isEmpty(pushActivityCode)) {
            body.addProperty("pushActivityCode", pushActivityCode);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .getPushActivityShareUrl(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<GetPushActivityShareUrlResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<GetPushActivityShareUrlResponse> getPushActivityShareUrlResponse) {
                        if (getPushActivityShareUrlResponse.body() == null) return;
                        if (getPushActivityShareUrlResponse.body().getResultCode() == 1) {
                            getView().showShareUrl(getPushActivityShareUrlResponse.body().getData(), source, fromFloating);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends an empty body. The integer from getData() on success is passed to showShareResult.
     */
    public void shareToWechat() {
        JsonElement body = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .sharePushActivityAdToWechat(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<IntResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<IntResponse> shareToWechatResponse) {
                        if (shareToWechatResponse.body() == null) return;
                        if (shareToWechatResponse.body().getResultCode() == 1) {
                            getView().showShareResult(shareToWechatResponse.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Fetches a single push activity by its code. The view gets the model from getData(), which is
     * the same model type the recommend list uses.
     */
    public void fetchSinglePush(String pushActivityCode) {
        JsonObject body = new JsonObject();
        body.addProperty("pushActivityCode", pushActivityCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .singlePushActivity(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<SinglePushResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<SinglePushResponse> singlePushResponse) {
                        if (singlePushResponse.body() == null) return;
                        if (singlePushResponse.body().getResultCode() == 1) {
                            getView().showSinglePush(singlePushResponse.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * page comes from the caller and the page size is fixed at 10. The whole RecommendPushResponse
     * goes to showFavoritePushes, unlike fetchViewRecords, which forwards only the rows.
     */
    public void fetchFavoritePushes(int page) {
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("row", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .listFavoriteMchtPushActivity(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<RecommendPushResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<RecommendPushResponse> listFavoriteMchtPushActivityResponse) {
                        if (listFavoriteMchtPushActivityResponse.body() == null) return;
                        if (listFavoriteMchtPushActivityResponse.body().getResultCode() == 1) {
                            getView().showFavoritePushes(listFavoriteMchtPushActivityResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Builds the largest body in this class. It holds paging (10 rows per page), device details,
     * location values from locationInfo, the stored merchant number, the category filter and a
     * list of push codes to exclude. The full response goes to showRecommendList.
     */
    public void fetchRecommendPush(RecommendPushRequest recommendPushRequest, Map<String, String> locationInfo, List<String> excludingPushActivityCodes, int page) {
        JsonObject body = new JsonObject();
        body.addProperty("rows", 10);
        body.addProperty("page", page);
        // Device fields are read from DeviceUtils and android.os.Build on every call, not cached.
        body.addProperty("osVersion", DeviceUtils.getOSVersion());
        body.addProperty("os", "android");
        body.addProperty("model", DeviceUtils.getModel());
        body.addProperty("clientVersion", "2.4.1");
        body.addProperty("deviceId", DeviceUtils.getDevice());
        body.addProperty("manufacturer", Build.MANUFACTURER);
        // locationInfo must be non-null, because it is read directly by the keys ip, latitude,
        // longitude and placemark. A missing key gives null from Map.get, which is written as JSON
        // null.
        body.addProperty("ip", locationInfo.get("ip"));
        body.addProperty("latitude", locationInfo.get("latitude"));
        body.addProperty("longitude", locationInfo.get("longitude"));
        body.addProperty("placemark", locationInfo.get("placemark"));
        body.addProperty("userSource", "App");
        // The merchant number is read from SpHelper under Constant.KEY_MCHTNO at the time of the
        // call.
        body.addProperty("mchtNo", SpHelper.getInstance().getString(Constant.KEY_MCHTNO, ""));
        // recommendPushRequest supplies only the category and sub-category code and name. It must
        // be non-null, since its getters are called directly.
        body.addProperty("categoryCode", recommendPushRequest.getCategoryCode());
        body.addProperty("categoryName", recommendPushRequest.getCategoryName());
        body.addProperty("subCategoryCode", recommendPushRequest.getSubCategoryCode());
        body.addProperty("subCategoryName", recommendPushRequest.getSubCategoryName());
        // The array is always added, so a null or empty excludingPushActivityCodes sends [] rather
        // than leaving the key out. For example, codes A1 and B2 are sent as ["A1","B2"] in list
        // order.
        JsonArray jsonArray = new JsonArray();
        if (!CollectionsUtil.isEmpty(excludingPushActivityCodes)) {
            for (String pushActivityCode : excludingPushActivityCodes) {
                jsonArray.add(pushActivityCode);
            }
        }
        body.add("excludingPushActivityCodes", jsonArray);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .listRecommendPush(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<RecommendPushResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<RecommendPushResponse> listRecommendPushResponse) {
                        if (listRecommendPushResponse.body() == null) return;
                        if (listRecommendPushResponse.body().getResultCode() == 1) {
                            getView().showRecommendList(listRecommendPushResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * mchtNo is sent as bizNo with the fixed bizType 2. The boolean from isData() goes to
     * showFavorite.
     */
    public void checkFavorite(String mchtNo) {
        JsonObject body = new JsonObject();
        body.addProperty("bizNo", mchtNo);
        body.addProperty("bizType", 2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .queryIsFavorites(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<BooleanResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<BooleanResponse> checkIsFavoriteResponse) {
                        if (checkIsFavoriteResponse.body() == null) return;
                        if (checkIsFavoriteResponse.body().getResultCode() == 1) {
                            getView().showFavorite(checkIsFavoriteResponse.body().isData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }



    /**
     * Sends an empty body. On success the view is only notified through onPlateReturned; no reply
     * data is read.
     */
    public void returnPlate() {
        JsonElement body = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .returnPlate(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<BaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<BaseResponse> returnPlateResponse) {
                        if (returnPlateResponse.body() == null) return;
                        if (returnPlateResponse.body().getResultCode() == 1) {
                            getView().onPlateReturned();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Records one operation on a push activity together with the caller's location. operateType is
     * effectively final, so onNext can use it and pass it back with the reply's string data.
     */
    public void saveOperation(String pushActivityCode, int operateType, Map<String, String> locationInfo) {
        JsonObject body = new JsonObject();
        // Only latitude, longitude and placemark are taken from locationInfo here. Unlike
        // fetchRecommendPush, ip is not sent, and locationInfo must be non-null.
        body.addProperty("latitude", locationInfo.get("latitude"));
        body.addProperty("longitude", locationInfo.get("longitude"));
        body.addProperty("placemark", locationInfo.get("placemark"));
        body.addProperty("pushActivityCode", pushActivityCode);
        body.addProperty("operateType", operateType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RequestManager.getInstance().getApiService()
                .saveOperationInPushActivity(requestBody)
                .compose(RxUtils.applySchedulers())
                .compose(getView().bindLifecycle())
                .subscribe(new Observer<Response<StringResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<StringResponse> saveOperationResponse) {
                        if (saveOperationResponse.body() == null) return;
                        if (saveOperationResponse.body().getResultCode() == 1) {
                            getView().onOperationSaved(operateType, saveOperationResponse.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
