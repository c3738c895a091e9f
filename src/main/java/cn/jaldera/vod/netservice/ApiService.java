/*
 * Retrofit endpoint declarations, resolved against the base URL that ServiceFactory sets. Each
 * returns an Observable that runs the call when it is subscribed to. Some endpoints wrap their
 * data in BaseResult, whose code marks success. The others parse the body straight into the bean,
 * so only HTTP or parse errors show their failure.
 */
package cn.jaldera.vod.netservice;

import cn.jaldera.vod.bean.AgentsScoreBean;
import cn.jaldera.vod.bean.AppConfigBean;
import cn.jaldera.vod.bean.AppUpdateBean;
import cn.jaldera.vod.bean.BaseResult;
import cn.jaldera.vod.bean.CardBuyBean;
import cn.jaldera.vod.bean.ChangeAgentsBean;
import cn.jaldera.vod.bean.MessageBean;
import cn.jaldera.vod.bean.ScoreListBean;
import cn.jaldera.vod.bean.UserInfoBean;
import cn.jaldera.vod.entity.AdvEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/message/list")
    Observable<BaseResult<MessageBean>> getMessageList();

    @GET("api/message/detail")
    Observable<BaseResult<MessageBean.ListBean>> getMessage(@Query("id") String id);

    /**
     * Both values go into the URL query string.
     */
    @GET("api/app/update")
    Observable<BaseResult<AppUpdateBean>> checkUpdate(@Query("version") String version, @Query("type") String type);

    @GET("api/app/config")
    Observable<AppConfigBean> getAppConfig(@Query("type") String type);

    @GET("api/adv")
    Observable<AdvEntity> getAdv();

    @GET("api/score/list")
    Observable<ScoreListBean> getScoreList();

    @GET("api/agents/score")
    Observable<AgentsScoreBean> getAgentsScore();

    /**
     * A POST with no request body.
     */
    @POST("api/agents/change")
    Observable<ChangeAgentsBean> changeAgents();

    @FormUrlEncoded
    @POST("api/card/buy")
    Observable<CardBuyBean> buyCard(@Field("type") String type, @Field("user_id") String userId);

    /**
     * Sends the account and password as form fields and returns the user with its token, which the
     * ServiceFactory interceptor later attaches to requests.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResult<UserInfoBean>> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseResult<UserInfoBean>> register(@Field("account") String account, @Field("password") String password);
}
