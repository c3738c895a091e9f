/*
 * Runs the launch screen: it shows a bundled launch image, asks for phone-state and storage
 * permissions, then fetches a remote config whose user API address becomes the base URL, and on
 * either success or failure of that fetch starts a skip countdown that ends by opening
 * NewMainActivity. The countdown runnable, the skip click, the ad listener and gotoMain share the
 * closed flag and the handler, and both exits to the main screen remove the queued tick before
 * leaving. A start-data request caches ads, keeps earlier ad descriptions when new ones are blank,
 * and chooses between the ad web view, the full-screen splash and the main screen. In-flight
 * requests are kept as Disposables in fields so that a new subscription or onDestroy can cancel
 * them.
 */
package com.norbelia.video.ui

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import cn.jaldera.vod.R
import cn.jaldera.vod.ad.AdWebView
import cn.jaldera.vod.base.exception.ResponseException
import cn.jaldera.vod.base.observer.BaseObserver
import cn.jaldera.vod.bean.AppConfigBean
import cn.jaldera.vod.bean.BaseResult
import cn.jaldera.vod.bean.CloseSplashEvent
import cn.jaldera.vod.bean.PageResult
import cn.jaldera.vod.bean.SpecialtTopicBean
import cn.jaldera.vod.bean.StartBean
import cn.jaldera.vod.bean.StartBean.Ad
import cn.jaldera.vod.bean.StartBean.Ads
import cn.jaldera.vod.entity.AdvEntity
import cn.jaldera.vod.helper.LogHelper
import cn.jaldera.vod.netservice.ApiService
import cn.jaldera.vod.netservice.StartService
import cn.jaldera.vod.netservice.TopicService
import cn.jaldera.vod.network.RetryWithDelay
import cn.jaldera.vod.utils.AppStore
import cn.jaldera.vod.utils.Checks
import cn.jaldera.vod.utils.ServiceFactory

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.norbelia.video.base.BaseMobclickActivity
import com.norbelia.video.model.AppConfigInfo
import com.norbelia.video.ui.main.NewMainActivity

import lib.api.client.ApiClient
import lib.api.config.ApiConfig
import lib.image.ImageLoader
import lib.rx.RxHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseMobclickActivity() {

    /**
     * Holds the subscription of whichever of getAppConfigInfo or getStartData subscribed last;
     * each onSubscribe first disposes a still-live previous one, so only one of them is tracked
     * here, and stopGet cancels it.
     */
    private var startDisposable: Disposable? = null
    /**
     * Topic list subscription, replaced the same way in getTopicData; stopGet does not touch it.
     */
    private var topicDisposable: Disposable? = null
    /**
     * Created on the first getStartData call and reused afterwards.
     */
    private var startService: StartService? = null

    /**
     * Splash ad address taken from the start data's splash ad description; init shows the ad web
     * view only when this is non-empty and otherwise goes to the main screen.
     */
    private var adUrl: String? = null
    private var adStarted = false
    /**
     * Set by gotoMain, missAd and onAdLoaded; once true, the countdown runnable stops reposting
     * itself and calls gotoMain on its next run.
     */
    private var closed = false

    /**
     * Seconds still to show on the skip button; reset to maxTime whenever the countdown is
     * restarted.
     */
    private var remaining = 5

    /**
     * Created during construction on the main thread, so posted runnables run on the main looper
     * and may touch views.
     */
    private val handler = Handler()
    /**
     * Ticks once a second: shows the current value, then decrements. Starting from startCountdown
     * at 5, the runs at 1 s to 5 s show 5, 4, 3, 2, 1 and leave remaining at 0, which still
     * reposts; the run at 6 s shows 0, drops remaining to -1 and calls gotoMain.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            setTime(remaining)
            remaining--
            if (remaining >= 0 && !closed) {
                handler.postDelayed(this, 1000L)
            } else {
                // Reached when the count falls below zero, or when closed was set while a run was
                // still queued, as when onAdLoaded is followed by onCloseEvent reposting this
                // runnable.
                gotoMain()
            }
        }
    }

    /**
     * Looks the skip TextView up by id and formats R.string.skip with the value; the null check
     * skips the update when the current layout has no such view.
     */
    private fun setSkipText(value: Int) {
        if (findViewById<TextView>(R.id.tv_start) != null) {
            findViewById<TextView>(R.id.tv_start).text =
                StringUtils.getString(R.string.skip, value)
        }
    }


    /**
     * Hands the response to logResponse on the UI thread, since fetchRemoteData calls this from
     * its worker thread.
     */
    private fun showResponse(response: String) {
        runOnUiThread {
            logResponse(response)
        }
    }

    /**
     * Re-decodes the string's bytes as UTF-8 before logging; an UnsupportedEncodingException is
     * swallowed so it does not escape to the caller.
     */
    private fun logResponse(response: String) {
        try {
            LogHelper.log(String(response.toByteArray(), Charset.forName("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
        }
    }

    /**
     * Binds ButterKnife views and the skip click, shows the bundled launch image, then requests
     * permissions; a refusal still leads on to getAppConfigInfo and so to the countdown.
     */
    override fun initView() {
        ButterKnife.bind(this)
        ImageLoader.with(this)
            .loadResource(R.drawable.lanch_bg2)
            .configure().into(findViewById<ImageView>(R.id.iv_image))

        XXPermissions.with(this)
            .permission(
                listOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
            .request(object : OnPermissionCallback {
                // Refusal does not block startup: after telling the user whether the denial was
                // permanent, the remote config is still fetched.
                override fun onDenied(permissions: List<String>?, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        showMessage("被永久拒绝授权，请手动授予权限")
                    } else {
                        showMessage("获取权限失败")
                    }
                    getAppConfigInfo()
                }

                // Proceeds only when every requested permission was granted.
                override fun onGranted(permissions: List<String>?, allGranted: Boolean) {
                    if (allGranted) {
                        getAppConfigInfo()
                    }
                }
            })
    }


    /**
     * Cancels only the request stored in startDisposable; the topic subscription is left running.
     */
    private fun stopGet() {
        if (startDisposable != null && !startDisposable!!.isDisposed) {
            startDisposable!!.dispose()
        }
    }

    /**
     * Animator callback from fadeOutImage: copies the current animated value, going from 1.0 down
     * to 0.0, to the alpha of both the launch image and the loading text. The cast needs the
     * animator to produce Float values, as ofFloat does.
     */
    private fun updateAlpha(animator: ValueAnimator) {
        if (findViewById<ImageView>(R.id.iv_image) != null) {
            findViewById<ImageView>(R.id.iv_image).alpha =
                animator.animatedValue as Float
            findViewById<TextView>(R.id.tv_load).alpha = animator.animatedValue as Float
        }
        println("onAnimationUpdate " + animator.animatedValue as Float)
    }

    /**
     * Called when the start-data request ends in error or completion: with no ad address it leaves
     * for the main screen; otherwise it shows the ad web view in start mode and loads the address,
     * and onAdLoaded then halts the countdown.
     */
    private fun init() {
        if (StringUtils.isEmpty(adUrl)) {
            gotoMain()
        } else {
            findViewById<AdWebView>(R.id.awv_start).visibility = View.VISIBLE
            LogUtils.e(adUrl)
            adStarted = true
            findViewById<AdWebView>(R.id.awv_start).setStartMode(true)
            findViewById<AdWebView>(R.id.awv_start).setAdListener { onAdLoaded(it) }
            findViewById<AdWebView>(R.id.awv_start).loadAd(adUrl)
        }
    }

    /**
     * Fires two independent requests: config type 2 is stored as the secondary config, type 1 as
     * the main config after possibly swapping in a remote launch image. Errors of either are
     * ignored, and nothing is sent when the service cannot be created. Both startCountdown and
     * showFullScreenSplash call this, so the requests can be sent more than once.
     */
    private fun getAppConfig() {
        val service = ServiceFactory.getInstance().create(ApiService::class.java)
        if (Checks.isNull(service)) {
            return
        }
        RxHelper.subscribe<AppConfigBean>(
            this, service.getAppConfig("2"), AppConfigObserver()
        )
        RxHelper.subscribe<AppConfigBean>(
            this, service.getAppConfig("1"),
            object : BaseObserver<AppConfigBean>() {
                override fun onSuccess(appConfigBean: AppConfigBean) {
                    // Only a non-empty value starting with http is loaded over the bundled image;
                    // the config is stored whether or not an image was applied.
                    if (appConfigBean.launchImage != null && appConfigBean.launchImage!!.isNotEmpty()) {
                        if (appConfigBean.launchImage != null && appConfigBean.launchImage!!.startsWith("http")) {
                            ImageLoader.with(this@SplashActivity.getContext())
                                .load(appConfigBean.launchImage).configure()
                                .into(findViewById<ImageView>(R.id.iv_image))
                        }
                    }
                    AppStore.getInstance().setAppConfig(appConfigBean)
                }

                override fun onError(e: ResponseException) {}
            })
    }

    /**
     * Stores the config type 2 result; failures are ignored.
     */
    internal class AppConfigObserver : BaseObserver<AppConfigBean>() {
        override fun onSuccess(data: AppConfigBean) {
            AppStore.getInstance().setSecondaryConfig(data)
        }

        override fun onError(e: ResponseException) {}
    }

    /**
     * Stores the ad list fetched from getAdv; failures are ignored.
     */
    private class AdvObserver : BaseObserver<AdvEntity>() {

        override fun onSuccess(data: AdvEntity) {
            AppStore.getInstance().setAdv(data)
        }

        override fun onError(e: ResponseException) {

        }
    }

    /**
     * Loads the remote app config; its user API address, if present, is saved to the user store
     * and set as the API base URL before the countdown starts. A failed request also starts the
     * countdown, so a network failure does not stall the splash.
     */
    private fun getAppConfigInfo() {
        val service = ApiClient.getInstance()
        service.fetchAppConfig("http://config.example/donghua.php")
            .subscribeOn(Schedulers.io()) //被观察者在io线程执行
            .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程
            .onTerminateDetach()
            .subscribe(object : Observer<AppConfigInfo> {
                // Replaces any live request in the shared startDisposable so only one start-up
                // request is tracked at a time.
                override fun onSubscribe(d: Disposable) {
                    if (startDisposable != null && !startDisposable!!.isDisposed) {
                        startDisposable!!.dispose()
                        startDisposable = null
                    }
                    startDisposable = d
                }

                override fun onNext(entity: AppConfigInfo) {
                    var url = entity.userApi
                    if (url != null && url.isNotEmpty()) {
                        if (!url.startsWith("http")) {
                            url = "http://" + url
                        }
                        AppStore.getUserStore().setUserApi(url)
                        ApiConfig.setBaseUrl(url)
                    }
                    startCountdown()

                }

                // A failed fetch leaves the base URL unchanged and still starts the countdown.
                override fun onError(e: Throwable) {
                    startCountdown()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Fetches the start bundle, caches it, merges its ad slots with the saved ones, and decides
     * between the main screen, the ad web view and the full-screen splash. init runs on both error
     * and completion, so the ad-or-main decision is also made when the request fails.
     */
    private fun getStartData() {

        if (startService == null) {
            startService = ServiceFactory.getInstance().create(StartService::class.java)
        }
        if (Checks.isNull(startService)) {
            return
        }
        startService!!.getStartData()
            .subscribeOn(Schedulers.io()) //被观察者在io线程执行
            .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程
            .onTerminateDetach()
            .subscribe(object : Observer<BaseResult<StartBean?>> {
                override fun onSubscribe(d: Disposable) {
                    if (startDisposable != null && !startDisposable!!.isDisposed) {
                        startDisposable!!.dispose()
                        startDisposable = null
                    }
                    startDisposable = d
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    init()
                }

                override fun onComplete() {
                    init()
                }

                override fun onNext(response: BaseResult<StartBean?>) {
                    // Does nothing unless the result reports success and carries data.
                    if (response.isSuccess && response.data != null) {
                        val startBean = response.data
                        // Caches the bean on disk under KEY_START_BEAN.
                        CacheDiskStaticUtils.put(KEY_START_BEAN, startBean)
                        if (startBean != null) {
                            val ads = startBean.ads
                            // Fetches the ad list alongside; AdvObserver stores it when it
                            // arrives, independently of the splash decision.
                            RxHelper.subscribe(
                                ServiceFactory.getInstance().create(ApiService::class.java)
                                    .getAdv(), AdvObserver()
                            )
                            //取出保存的广告
                            val newAds = startBean.ads
                            // Rebuilds the previously saved slots from their JSON in
                            // SharedPreferences; a slot that was never saved may come back null,
                            // which the checks below allow for.
                            val oldAds = Ads()
                            val gson = Gson()
                            val ad_index =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_index"),
                                    Ad::class.java
                                )
                            val ad_cartoon =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_cartoon"),
                                    Ad::class.java
                                )
                            val ad_sitcom =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_sitcom"),
                                    Ad::class.java
                                )
                            val ad_vod =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_vod"),
                                    Ad::class.java
                                )
                            val ad_searcher =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_searcher"),
                                    Ad::class.java
                                )
                            val ad_variety =
                                gson.fromJson(
                                    SPUtils.getInstance().getString("ad_variety"),
                                    Ad::class.java
                                )
                            oldAds.index = ad_index
                            oldAds.cartoon = ad_cartoon
                            oldAds.sitcom = ad_sitcom
                            oldAds.vod = ad_vod
                            oldAds.searcher = ad_searcher
                            oldAds.variety = ad_variety
                            // The bean is stored before its ad descriptions are merged; the merged
                            // ads are written back into the stored copy further down.
                            AppStore.getInstance().setStartBean(startBean)
                            //广告存空
                            if (newAds != null) {
                                // Each of the six slots follows the same rule: a blank new
                                // description is replaced by the saved one when that is non-empty,
                                // and the slot is then saved as JSON. For example, a non-empty
                                // saved index description and an empty new one leave the saved
                                // text in place; if both are empty, the slot is saved empty.
                                if (newAds.index.description == null || newAds.index.description!!.isEmpty()) {
                                    if (oldAds.index != null && oldAds.index!!.description != null && oldAds.index!!.description!!.isNotEmpty()) {
                                        newAds.index.description = oldAds.index!!.description
                                    }
                                }
                                val json_index = gson.toJson(newAds.index, Ad::class.java)
                                SPUtils.getInstance().put("ad_index", json_index)

                                if (newAds.cartoon.description == null || newAds.cartoon.description!!.isEmpty()) {
                                    if (oldAds.cartoon != null && oldAds.cartoon!!.description != null && oldAds.cartoon!!.description!!.isNotEmpty()) {
                                        newAds.cartoon.description = oldAds.cartoon!!.description
                                    }
                                }
                                val json_cartoon = gson.toJson(newAds.cartoon, Ad::class.java)
                                SPUtils.getInstance().put("ad_cartoon", json_cartoon)

                                if (newAds.sitcom.description == null || newAds.sitcom.description!!.isEmpty()) {
                                    if (oldAds.sitcom != null && oldAds.sitcom!!.description != null && oldAds.sitcom!!.description!!.isNotEmpty()) {
                                        newAds.sitcom.description = oldAds.sitcom!!.description
                                    }
                                }
                                val json_sitcom = gson.toJson(newAds.sitcom, Ad::class.java)
                                SPUtils.getInstance().put("ad_sitcom", json_sitcom)

                                if (newAds.vod.description == null || newAds.vod.description!!.isEmpty()) {
                                    if (oldAds.vod != null && oldAds.vod!!.description != null && oldAds.vod!!.description!!.isNotEmpty()) {
                                        newAds.vod.description = oldAds.vod!!.description
                                    }
                                }
                                val json_vod = gson.toJson(newAds.vod, Ad::class.java)
                                SPUtils.getInstance().put("ad_vod", json_vod)

                                if (newAds.searcher.description == null || newAds.searcher.description!!.isEmpty()) {
                                    if (oldAds.searcher != null && oldAds.searcher!!.description != null && oldAds.searcher!!.description!!.isNotEmpty()) {
                                        newAds.searcher.description = oldAds.searcher!!.description
                                    }
                                }
                                val json_searcher = gson.toJson(newAds.searcher, Ad::class.java)
                                SPUtils.getInstance().put("ad_searcher", json_searcher)

                                if (newAds.variety.description == null || newAds.variety.description!!.isEmpty()) {
                                    if (oldAds.variety != null && oldAds.variety!!.description != null && oldAds.variety!!.description!!.isNotEmpty()) {
                                        newAds.variety.description = oldAds.variety!!.description
                                    }
                                }
                                val json_variety = gson.toJson(newAds.variety, Ad::class.java)
                                SPUtils.getInstance().put("ad_variety", json_variety)

                                // Reads back the stored bean, puts the merged ads on it and stores
                                // it again, so later readers of AppStore get the kept
                                // descriptions.
                                if (AppStore.getInstance().getStartBean("") != null) {
                                    val user = AppStore.getInstance().getStartBean("")!!
                                    user.ads = newAds
                                    AppStore.getInstance().setStartBean(user)
                                }
                                AppStore.getInstance().setSearchHot(startBean.search_hot)
                                if (ads != null) {
                                    // The splash ad's description becomes adUrl for init; a status
                                    // of 0 leaves for the main screen at once.
                                    val startAd = ads.splash
                                    if (startAd != null) {
                                        adUrl = startAd.description
                                        if (startAd.status == 0) {
                                            gotoMain()
                                        }
                                    }
                                }
                            }
                        }
                        // Startup status 1 goes straight to the main screen; any other status, or
                        // no startup entry, shows the full-screen splash. startBean is non-null
                        // here because the outer check required data.
                        if (startBean!!.ads.startup != null && startBean.ads.startup!!.status == 1) {
                            gotoMain()
                        } else {
                            showFullScreenSplash()
                        }
                    }
                }
            })
    }

    /**
     * Fetches the topic list on the io scheduler, retrying through RetryWithDelay, and tracks the
     * subscription in topicDisposable.
     */
    private fun getTopicData() {
        val service = ServiceFactory.getInstance().create(TopicService::class.java)
        if (Checks.isNull(service)) {
            return
        }
        service.getTopicList()
            .subscribeOn(Schedulers.io()) //被观察者在io线程执行
            .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程
            .onTerminateDetach()
            .retryWhen(RetryWithDelay(3, 3))
            .subscribe(object : Observer<PageResult<SpecialtTopicBean?>> {
                // Drops a still-live earlier topic request before tracking the new one.
                override fun onSubscribe(d: Disposable) {
                    if (topicDisposable != null && !topicDisposable!!.isDisposed) {
                        topicDisposable!!.dispose()
                        topicDisposable = null
                    }
                    topicDisposable = d
                }

                override fun onNext(response: PageResult<SpecialtTopicBean?>) {
                    if (response.isSuccess) {
                        val pageResult = response.data
                        val topicList = pageResult.list
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Registers for EventBus so the sticky CloseSplashEvent reaches onCloseEvent, reloads the app
     * config, and hides the status and navigation bars. EventBus rejects a second register of the
     * same subscriber, so this must run at most once per activity; onDestroy unregisters it.
     */
    private fun showFullScreenSplash() {
        EventBus.getDefault().register(this)
        getAppConfig()
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
    }

    /**
     * Exit to the main screen: setting closed and removing the runnable stop a queued tick from
     * calling this again, and stopGet cancels the pending start-up request before the activity
     * finishes.
     */
    private fun gotoMain() {
        closed = true
        handler.removeCallbacks(countdownRunnable)
        stopGet()
        AppStore.getUserStore().onSplashFinished()
        ActivityUtils.startActivity(NewMainActivity::class.java)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_v2_splash
    }

    override fun performTopBar() {
    }

    /**
     * Disk cache key for the start bean written in getStartData.
     */
    val KEY_START_BEAN = "KEY_START_BEAN"
    /**
     * Runs fetchRemoteData on a new plain thread because HttpURLConnection blocks and must stay
     * off the main thread.
     */
    private fun httpGet() {
        val worker = Thread { fetchRemoteData() }
        worker.start()
    }

    /**
     * Performs a blocking GET to an address decoded at run time, with 7-second connect and read
     * timeouts, joins the body's lines without their line breaks, and passes the text to
     * showResponse. IO failures are printed, and the reader and connection are released in finally
     * either way.
     */
    private fun fetchRemoteData() {
        var connection: HttpURLConnection? = null
        var reader: BufferedReader? = null
        try {
            // the address is Base64-encoded twice
            val urlStr = String(
                Base64.decode(
                    String(
                        Base64.decode(
                            "YUhSMGNEb3ZMekUxTUM0eE5UZ3VNVE16TGpNMk9qazVNRFF2TVM1MGVIUT0=".
                            toByteArray(charset("utf-8")), Base64.DEFAULT
                        ),
                        charset("utf-8")
                    ).toByteArray(charset("utf-8")), Base64.DEFAULT
                ),
                charset("utf-8")
            )

            val url = URL(urlStr)
            connection = url.openConnection() as HttpURLConnection
            connection!!.setRequestMethod("GET")
            connection.setReadTimeout(7000)
            connection.setConnectTimeout(7000)
            val `in` = connection.getInputStream()
            reader = BufferedReader(InputStreamReader(`in`))
            val response = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                response.append(line)
                line = reader.readLine()
            }

            showResponse(response.toString())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            connection?.disconnect()
        }
    }

    /**
     * Listener for the ad web view: stops the countdown so the ad stays up; leaving the screen is
     * then left to the skip click or a later event.
     */
    private fun onAdLoaded(adUrl: String) {
        closed = true
        handler.removeCallbacks(countdownRunnable)
    }

    /**
     * Resets the count to maxTime, shows it at once, schedules the first tick one second later,
     * and loads the app config. Both branches of getAppConfigInfo call this.
     */
    private fun startCountdown() {
        remaining = maxTime
        setTime(remaining)
        handler.postDelayed(countdownRunnable, 1000L)
        getAppConfig()
    }

    /**
     * Routes the skip-text update to the UI thread so callers on any thread can use it.
     */
    private fun setTime(value: Int) {
        runOnUiThread {
            setSkipText(value)
        }
    }

    /**
     * Releases what the screen started: the queued tick, the shared start-up request and the
     * EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(countdownRunnable)
        stopGet()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Countdown length in seconds; with the runnable's check against zero, the screen leaves after
     * maxTime + 1 ticks, so 6 with the value 5.
     */
    private val maxTime = 5

    /**
     * Click on the skip text, bound by ButterKnife in initView; it does the same work as gotoMain.
     */
    @OnClick(R.id.tv_start)
    @SuppressLint("NonConstantResourceId")
    fun missAd() {
        closed = true
        handler.removeCallbacks(countdownRunnable)
        stopGet()
        AppStore.getUserStore().onSplashFinished()
        ActivityUtils.startActivity(NewMainActivity::class.java)
        finish()
    }

    /**
     * Fades the launch image and loading text from fully opaque to transparent over 500 ms, once.
     */
    private fun fadeOutImage() {
        val valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        valueAnimator.duration = 500
        valueAnimator.repeatCount = 0
        valueAnimator.addUpdateListener { animation -> updateAlpha(animation) }
        valueAnimator.start()
    }

    /**
     * Sticky, so an event posted before showFullScreenSplash registers is still delivered on
     * registration; it restarts the countdown from maxTime and fades out the launch image. If the
     * ad listener already set closed, the tick one second later calls gotoMain.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: CloseSplashEvent) {
        remaining = maxTime
        setTime(maxTime)
        handler.postDelayed(countdownRunnable, 1000L)
        fadeOutImage()
    }
}
