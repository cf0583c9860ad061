/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one server path, or
 * a URL the caller passes in, to a request whose result arrives as an RxJava Observable. The
 * interface holds no state. Callers build the RequestBody or query values themselves and subscribe
 * to start the request. Every result is wrapped in Response, and several methods nest their model
 * inside HttpResult. Fixed paths use three prefixes (mall-app-gateway, weMall and mall), all
 * resolved against the Retrofit base URL.
 */
package com.braveno.vmall.http;

import com.braveno.vmall.card.model.BaseResponse;
import com.braveno.vmall.card.model.BooleanResponse;
import com.braveno.vmall.card.model.GetPushActivityShareUrlResponse;
import com.braveno.vmall.card.model.IntResponse;
import com.braveno.vmall.card.model.ListCategoryResponse;
import com.braveno.vmall.card.model.ListCurrentPushActivityViewRecordResponse;
import com.braveno.vmall.card.model.QueryCurrentDayViewInfoResponse;
import com.braveno.vmall.card.model.RecommendPushResponse;
import com.braveno.vmall.card.model.SinglePushResponse;
import com.braveno.vmall.card.model.StringResponse;
import com.braveno.vmall.home.model.ActivityData;
import com.braveno.vmall.home.model.TypeData;
import com.braveno.vmall.home.model.UpgradeInfo;
import com.braveno.vmall.login.model.DynSvcData;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.LoginModel;
import com.braveno.vmall.login.model.MenusData;
import com.braveno.vmall.login.model.WXData;
import com.braveno.vmall.login.model.WXLoginModel;
import com.braveno.vmall.personal.model.CardInfo;
import com.braveno.vmall.personal.model.PageInfoModel;
import com.braveno.vmall.personal.model.UploadFile;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    // 用户登录
    @POST("mall-app-gateway/app/v1/loginBySms.json")
    Observable<Response<LoginInfoModel>> loginBySms(@Body() RequestBody info);

    //登出
    @POST("mall-app-gateway/app/v1/logout.json")
    Observable<Response<HttpResult>> logout(@Body() RequestBody info);

    // 微信登录
    @POST("mall-app-gateway/app/v1/loginByWeChat.json")
    Observable<Response<WXLoginModel>> loginByWeChat(@Body() RequestBody requestBody);

    // 微信绑定手机号
    @POST("mall-app-gateway/app/v1/bindWechatPhone.json")
    Observable<Response<LoginInfoModel>> bindWechatPhone(@Body() RequestBody requestBody);

    // 绑定微信
    @POST("mall-app-gateway/app/v1/bindWeChat.json")
    Observable<Response<WXLoginModel>> bindWeChat(@Body() RequestBody requestBody);

    // 查询用户信息
    @POST("mall-app-gateway/app/v1/getUserInfo.json")
    Observable<Response<LoginInfoModel>> getUserInfo(@Body() RequestBody info);

    // 修改用户信息
    @POST("mall-app-gateway/app/v1/updateUser.json")
    Observable<Response<LoginInfoModel>> updateUser(@Body() RequestBody info);

    // 修改手机号
    @POST("mall-app-gateway/app/v1/updateUserPhoneBySecurityPhone.json")
    Observable<Response<HttpResult>> updateUserPhoneBySecurityPhone(@Body() RequestBody info);

    // 根据用户手机号判断用户是否存在
    @POST("mall-app-gateway/app/v1/checkMobile.json")
    Observable<Response<HttpResult<LoginModel>>> checkMobile(@Body() RequestBody info);

    // 用户注册
    @POST("mall-app-gateway/app/v1/loginBySms.json")
    Observable<Response<HttpResult<LoginModel>>> register(@Body() RequestBody info);

    /**
     * 发送验证码
     */
    @POST("mall-app-gateway/app/v1/sendSmsVerifyCode.json")
    Observable<Response<HttpResult<LoginModel>>> sendSmsVerifyCode(@Body() RequestBody info);

    //获取菜单
    @GET("mall-app-gateway/ucc/app/v1/menu.json")
    Observable<Response<MenusData>> getBottomMenu(@Query("userId")String userId, @Query("menuVersion")int menuVersion, @Query("pageType")int pageType, @Query("pageVersion")int pageVersion, @Query("clientType")String clientType
            , @Query("density")float density, @Query("clientVersion")String clientVersion);

    //获取未登录菜单
    @GET("mall-app-gateway/ucc/app/v1/anonymity.menu.json")
    Observable<Response<MenusData>> getUnBottomMenu(@Query("userId")String userId, @Query("menuVersion")int menuVersion, @Query("pageType")int pageType, @Query("pageVersion")int pageVersion, @Query("clientType")String clientType
            , @Query("density")float density, @Query("clientVersion")String clientVersion);

    //获取多页面配置
    @GET("mall-app-gateway/ucc/app/v1/page.json")
    Observable<Response<HttpResult<List<PageInfoModel>>>> getPageInfo(@Query("userId")String userId, @Query("pageType")int pageType
            , @Query("clientType")String clientType, @Query("density")float density, @Query("clientVersion")String clientVersion);

    //获取未登录多页面配置
    @GET("mall-app-gateway/ucc/app/v1/anonymity.page.json")
    Observable<Response<HttpResult<List<PageInfoModel>>>> getUnPageInfo(@Query("userId")String userId, @Query("pageType")int pageType
            , @Query("clientType")String clientType, @Query("density")float density, @Query("clientVersion")String clientVersion);

    /**
     * The body is whatever the caller puts in the RequestBody, and the reply is parsed directly as
     * UpgradeInfo rather than through HttpResult.
     */
    @POST("mall-app-gateway/app/v1/checkClientVersion.json")
    Observable<Response<UpgradeInfo>> checkClientVersion(@Body() RequestBody info);

    /*动态服务*/
    @POST
    Observable<Response<DynSvcData>> dynSvcData(@Url String url, @Body() RequestBody info);

    @POST
    Observable<Response<TypeData>> getGoodList(@Url String url, @Body() RequestBody info);

    /**
     * Works like getGoodList, but the reply is parsed as ActivityData. The URL passed must
     * therefore lead to an endpoint whose body fits that model, or conversion fails.
     */
    @POST
    Observable<Response<ActivityData>> getActivityGoodList(@Url String url, @Body() RequestBody info);

    //上传文件
    @Multipart
    @POST("mall-app-gateway/uploadFile.json")
    Observable<Response<UploadFile>> upload(@Part MultipartBody.Part parts);

    //实名认证
    @POST("mall-app-gateway/app/v1/validateIdCard.json")
    Observable<Response<CardInfo>> validateIdCard(@Body() RequestBody info);

    //设置身份证照片
    @POST("mall-app-gateway/app/v1/setUserIdCardPic.json")
    Observable<Response<CardInfo>> setUserIdCardPic(@Body() RequestBody info);

    //保存业务记录
    @POST("weMall/v3.1/mini/business/record/saveBusinessRecord")
    Observable<Response<BaseResponse>> saveBusinessRecord(@Body() RequestBody requestBody);

    //单个订单统一下单
    @POST("weMall/v3.1/mini/order/orderPay.json")
    Observable<Response<WXData>> orderPay(@Body() RequestBody requestBody);

    //查询用户是否收藏商品
    @POST("mall/v3.1/mini/favorites/queryIsFavorites")
    Observable<Response<BooleanResponse>> queryIsFavorites(@Body() RequestBody requestBody);

    //查询是否有未读消息
    @POST("mall/v3.1/mini/pushActivity/existsUnReadMsg")
    Observable<Response<BooleanResponse>> existsUnReadMsg(@Body() RequestBody body);

    //查询是否有未读的历史消息
    @POST("mall/v3.1/mini/pushActivity/hasUnReadMyMsg")
    Observable<Response<BooleanResponse>> hasUnReadMyMsg(@Body() RequestBody body);

    //保存push活动中的操作
    @POST("mall/v3.1/mini/pushActivity/saveOperationInPushActivity")
    Observable<Response<StringResponse>> saveOperationInPushActivity(@Body() RequestBody body);

    //查询单个push活动
    @POST("mall/v3.1/mini/pushActivity/singlePushActivity")
    Observable<Response<SinglePushResponse>> singlePushActivity(@Body() RequestBody body);

    //查询推荐push活动
    @POST("mall/v3.1/mini/pushActivity/listRecommendPushActivity")
    Observable<Response<RecommendPushResponse>> listRecommendPush(@Body() RequestBody body);

    //查询当前push活动列表
    @POST("mall/v3.1/mini/pushActivity/listCurrentPushActivityViewRecord")
    Observable<Response<ListCurrentPushActivityViewRecordResponse>> listCurrentPushActivityViewRecord(@Body() RequestBody body);

    //标记我的活动为已读
    @POST("mall/v3.1/mini/pushActivity/readMyMsg")
    Observable<Response<BaseResponse>> readMyMsg(@Body() RequestBody body);

    //获取某用户收藏的商家
    @POST("mall/v3.1/mini/pushActivity/listFavoriteMchtPushActivity")
    Observable<Response<RecommendPushResponse>> listFavoriteMchtPushActivity(@Body() RequestBody body);

    //获取分享连接
    @POST("mall/v3.1/mini/pushActivity/getPushActivityShareUrl")
    Observable<Response<GetPushActivityShareUrlResponse>> getPushActivityShareUrl(@Body() RequestBody body);

    //分享push活动广告到微信
    @POST("mall/v3.1/mini/pushActivity/sharePushActivityAdToWechat")
    Observable<Response<IntResponse>> sharePushActivityAdToWechat(@Body() RequestBody body);

    //查询当天浏览信息
    @POST("mall/v3.1/mini/pushActivity/queryCurrentDayViewInfo")
    Observable<Response<QueryCurrentDayViewInfoResponse>> queryCurrentDayViewInfo(@Body() RequestBody body);

    //查询爱好任务
    @POST("mall/v3.1/mini/userTask/queryHobbyTask")
    Observable<Response<IntResponse>> queryHobbyTask(@Body() RequestBody body);


    /**
     * Posts to pushActivity/returnPlate under the mall prefix. The reply is parsed only as the
     * shared BaseResponse, with no model specific to this endpoint.
     */
    @POST("mall/v3.1/mini/pushActivity/returnPlate")
    Observable<Response<BaseResponse>> returnPlate(@Body() RequestBody body);

    //保存用户与推送设备的关系
    @POST("mall-app-gateway/app/v1/saveUserClientRelation.json")
    Observable<Response<HttpResult>> saveUserClientRelation(@Body() RequestBody info);

    //查询分类列表
    @POST("mall/v3.1/mini/pushActivity/listCategory")
    Observable<Response<ListCategoryResponse>> listCategory(@Body() RequestBody body);
}
