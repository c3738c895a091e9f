/*
 * A single Retrofit endpoint giving one page of topics, found under data.list through PageResult.
 */
package cn.jaldera.vod.netservice;

import cn.jaldera.vod.bean.PageResult;
import cn.jaldera.vod.bean.SpecialtTopicBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TopicService {
    @GET("api/topic/list")
    Observable<PageResult<SpecialtTopicBean>> getTopicList();
}
