/*
 * Builds click, show and view tracking records as JSON objects with a common key set and sends
 * each one to the backend through uploadRecord. Click records are also stored on the given view
 * through Sensors Data, and show records are also sent to it as a "customize" event, while view
 * records are only uploaded. Every record carries the user ID read from SpHelper, an eventType,
 * and an objectType that falls back to "99"; keys an event has no value for are filled with empty
 * strings so every payload has the same keys. The tracker keeps no per-call state and is shared
 * through the getInstance singleton.
 */
package app.analytics;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.braveno.vmall.card.model.BaseResponse;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 操作记录收集
 */

public class AnalyticsTracker {

    /**
     * Created on the first getInstance call and returned unchanged to every later caller.
     */
    public static AnalyticsTracker instance;

    /**
     * The method itself is synchronized, so the inner check under the class lock repeats the same
     * test; whichever caller arrives first creates the tracker.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 页面选择操作 ／ 控件选择操作
     *
     * @param view          页面或控件
     * @param elementName   元素名称
     * @param objectType    区域类型
     * @param objectId      区域ID
     * @param pageName      页面名称
     * @param url           页面链接
     * @param areaName      位置名称
     * @param positionId    位置ID
     */
    public void trackAppClick(View view, String elementName, String objectType, String objectId, String pageName, String url, String areaName, String positionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Falls back to an empty string when no user ID is stored.
            jsonObject.put("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
            jsonObject.put("eventType", "AppClick");
            jsonObject.put("elementName", elementName);
            // When StringUtils.isEmpty reports objectType as empty, the fixed value "99" is sent
            // instead, so this key is never blank in the payload.
            if (StringUtils.isEmpty(objectType)) {
                jsonObject.put("objectType", "99");
            } else {
                jsonObject.put("objectType", objectType);
            }
            jsonObject.put("objectId", objectId);
            jsonObject.put("pageName", pageName);
            jsonObject.put("url", url);
            jsonObject.put("areaName", areaName);
            jsonObject.put("positionId", positionId);
            jsonObject.put("data", "");
            // The upload is started before the view properties are built, so a JSONException
            // thrown by that later step still leaves the record sent; the exception is only
            // printed.
            uploadRecord(jsonObject);
            JSONObject properties = new JSONObject();
            properties.put("content", jsonObject.toString());
            // The whole serialized record is attached to the view as one "content" string instead
            // of being tracked as a separate event from this method.
            SensorsDataAPI.sharedInstance().setViewProperties(view, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面展示
     *
     * @param objectType    区域类型
     * @param objectId      区域ID
     * @param areaName      位置名称
     * @param positionId    位置信息
     */
    public void trackAppShow(String objectType, String objectId, String areaName, String positionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
            jsonObject.put("eventType", "AppShow");
            // Show events always report the page name "Mall", whatever screen the caller is on.
            jsonObject.put("pageName", "Mall");
            if (StringUtils.isEmpty(objectType)) {
                jsonObject.put("objectType", "99");
            } else {
                jsonObject.put("objectType", objectType);
            }
            jsonObject.put("objectId", objectId);
            jsonObject.put("areaName", areaName);
            jsonObject.put("positionId", positionId);
            jsonObject.put("elementName", "");
            jsonObject.put("url", "");
            jsonObject.put("data", "");
            uploadRecord(jsonObject);
            JSONObject properties = new JSONObject();
            properties.put("type", "AppShow");
            properties.put("content", jsonObject.toString());
            // Unlike clicks, shows are tracked directly as a "customize" event whose "type" is
            // "AppShow" and whose "content" is the serialized record.
            SensorsDataAPI.sharedInstance().track("customize", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面浏览
     *
     * @param pageName      页面名称
     * @param url           页面链接
     * @param objectType    区域类型
     * @param objectId      区域ID
     */
    public void trackAppView(String pageName, String url, String objectType, String objectId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SpHelper.getInstance().getString(Constant.KEY_USER_ID, ""));
            jsonObject.put("eventType", "AppView");
            jsonObject.put("pageName", pageName);
            jsonObject.put("url", url);
            if (StringUtils.isEmpty(objectType)) {
                jsonObject.put("objectType", "99");
            } else {
                jsonObject.put("objectType", objectType);
            }
            jsonObject.put("objectId", objectId);
            jsonObject.put("elementName", "");
            jsonObject.put("areaName", "");
            jsonObject.put("positionId", "");
            jsonObject.put("data", "");
            // View records go only to the backend; nothing is handed to Sensors Data here.
            uploadRecord(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传日志记录
     *
     * @param jsonObject 记录内容
     */
    public void uploadRecord(JSONObject jsonObject) {
        // The request body is the record's JSON text sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RequestManager.getInstance()
                .getApiService()
                .saveBusinessRecord(body)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Response<BaseResponse>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        // A missing body is ignored, and onError is empty, so failed uploads never
                        // reach the caller.
                        if (response.body() == null) {
                            return;
                        }
                        response.body().getResultCode();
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
