/*
 * A single Retrofit endpoint that fetches the start data inside the BaseResult envelope.
 */
package cn.jaldera.vod.netservice;

import cn.jaldera.vod.bean.BaseResult;
import cn.jaldera.vod.bean.StartBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface StartService {
    @GET("api/start")
    Observable<BaseResult<StartBean>> getStartData();
}
