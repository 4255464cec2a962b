/*
 * Measures how long HTTP requests to a configured list of URLs take, in two passes that each start
 * after a five-second delay: a normal pass when boosting stops and a booster pass when a game
 * boost starts. Both passes use doRequest, which sends all requests in parallel and returns cost
 * and status-code maps. The booster pass then reports its results merged with whatever the last
 * normal pass stored. Starting a boost cancels a running normal pass, and stopping one cancels the
 * booster pass and starts a normal one.
 */
package com.brilatia.vpn.report

import app.booster.BoosterListener
import booster.BoosterRegistry
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.google.android.gms.measurement.internal.FirebaseLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request
import app.config3.RainbowConfigManager

private const val TAG = "BoosterDelayCollectionLog"

private val okHttpClient by lazy { OkHttpClient() }

object BoosterDelayCollection {

    var normalCollecting = false
    private var normalJob: Job? = null
    var boosterCollecting = false
    private var boosterJob: Job? = null

    /** 日常采集，key是前缀加链接的index(从0开始)，value是请求耗时(ms)，请求完成前是 -1 */
    var normalCosts = mapOf<String, Long>()

    /** 日常采集，key是前缀加链接的index再加_code，value是返回的code */
    var normalResultCodes = mapOf<String, String>()

    /** 加速采集，结果和日常采集相同 */
    var boosterCosts = mapOf<String, Long>()

    /** 加速采集，结果和日常采集相同 */
    var boosterResultCodes = mapOf<String, String>()

    init {
        // 监听加速的开始和停止，启动采集
        BoosterRegistry.listeners.add(object : BoosterListener {

            override fun onGameStart(gameInfo: GameInfo) {
                // 开始加速时，取消当前的日常采集
                FirebaseLog.log(TAG, "collectBoosterRequestCost, start.")
                if (normalCollecting) {
                    FirebaseLog.log(TAG, "collectBoosterRequestCost, stop normal.")
                    // Cancelling interrupts the delay or the requests. normalCosts keeps the
                    // values from the last completed normal pass, and those are what the booster
                    // report later sends.
                    normalJob?.cancel()
                    normalCollecting = false
                }

                boosterCollecting = true
                // This is a fresh scope on the IO dispatcher, so the job ends only by finishing or
                // through cancel() in stop.
                boosterJob = CoroutineScope(Dispatchers.IO).launch {
                    // 启动加速后延迟5秒
                    delay(5 * 1000)
                    FirebaseLog.log(TAG, "collectBoosterRequestCost, start")
                    if (!boosterCollecting) {
                        FirebaseLog.log(TAG, "collectBoosterRequestCost, break by flag: $boosterCollecting")
                        return@launch
                    }
                    // 如果过程中没有被取消，开始启动加速之后的耗时采集
                    FirebaseLog.log(TAG, "collectBoosterRequestCost, startRequest Booster.")
                    val result = doRequest("ext_b_")
                    boosterCosts = result.first
                    boosterResultCodes = result.second
                    boosterCollecting = false
                    // 上报一次延迟消息
                    reportCost(gameInfo, boosterCosts, boosterResultCodes, normalCosts, normalResultCodes)
                }
            }

            override fun stop() {
                // 停止加速时，取消对加速数据的采集，开始对日常数据的采集
                FirebaseLog.log(TAG, "stopCollectBoosterRequestCost.")
                boosterJob?.cancel()
                boosterCollecting = false
                collectNormalRequestCost()
            }
        })
    }

    private fun reportCost(
        gameInfo: GameInfo,
        boosterCosts: Map<String, Long>,
        boosterResultCodes: Map<String, String>,
        normalCosts: Map<String, Long>,
        normalResultCodes: Map<String, String>,
    ) {
        // Keys from the four maps never collide, because costs and codes use the ext_a_ and ext_b_
        // prefixes and codes add a _code suffix. Merge order therefore only sets their order in
        // the report, while game parameters put afterwards would overwrite any equal key.
        val reportMap1 = linkedMapOf<String, Any>().also { map ->
            map.putAll(normalCosts)
            map.putAll(boosterCosts)
            map.putAll(normalResultCodes)
            map.putAll(boosterResultCodes)
        }
        val reportMap = linkedMapOf<String, Any?>().also { map ->
            map.putAll(reportMap1)
            map.putAll(SolteZoTechReport.buildReportParams(SimpleGameInfo(gameInfo.getPackageName()), gameInfo))
            map.putAll(gameInfo.getReportMap())
            // These are set last so they win over any same key coming from the game maps.
            map["sub_event_name"] = "DelayStatistics"
            map["booster_type"] = gameInfo.getSolteZoType().string()
        }

        FirebaseLog.log("SolteZoTechReportLog", "reportCost, $reportMap")
        SolteZoTechReport.doReportSolteZoEvent(reportMap)
    }

    /** 从配置中获取要请求的链接并全部请求，返回各链接的耗时和返回码 */
    private suspend fun doRequest(prefix: String): Pair<Map<String, Long>, Map<String, String>> {
        // A null or empty config falls back to the built-in list. Entries are split on ';', so a
        // trailing ';' yields an empty URL that fails in requestUrl.
        val urls = RainbowConfigManager.getConfig("boosterDelayTestUrls").orEmpty().ifEmpty {
            // 没有配置时使用默认值
            "https://t0.speedtest.example/api/speed;https://t1.speedtest.example/api/speed;https://t2.speedtest.example/api/speed"
        }.split(";")

        FirebaseLog.log(TAG, "getUrls, parse: $urls")
        // 从远端配置读取要请求的链接，并且每个接口至多请求一次
        // 结果的key是传入的 prefix 加 index，请求完成前为 -1
        val resultList = Collections.synchronizedMap(mutableMapOf<String, Long>()).also { map ->
            repeat(urls.size) {
                // Prefilling keeps the keys in index order (ext_b_0, ext_b_1, ext_b_2 for three
                // URLs) no matter which request finishes first. The code map isn't prefilled, so
                // its keys follow completion order.
                map["$prefix$it"] = -1
            }
        }
        // Both maps are synchronized because the async tasks can write to them from several IO
        // threads at once.
        val resultCodeList = Collections.synchronizedMap(mutableMapOf<String, String>())
        val asyncTasks = mutableListOf<Deferred<Unit>>()
        // coroutineScope returns only after every child finishes, so awaitAll below finds them
        // already done. A child that throws cancels the rest and rethrows here.
        coroutineScope {
            urls.forEachIndexed { index, url ->
                val task = async { doRequestUrl(index, url, prefix, resultList, resultCodeList) }
                asyncTasks.add(task)
            }
        }
        asyncTasks.awaitAll()
        FirebaseLog.log(TAG, "doRequest, 所有都请求完成$resultList")

        return resultList to resultCodeList
    }

    private suspend fun doRequestUrl(
        index: Int,
        url: String,
        prefix: String,
        resultList: MutableMap<String, Long>,
        resultCodeList: MutableMap<String, String>
    ) {
        FirebaseLog.log(TAG, "doRequest, $index 开始请求 $url")
        val startTime = System.currentTimeMillis()
        val returnCode = requestUrl(url)
        val delayTime = System.currentTimeMillis() - startTime

        // For example, a 200 that took 340 ms stores 340, while a 404 or a network failure stores
        // 0, with the reason kept in the _code entry.
        resultList["$prefix$index"] = if (returnCode == "200") {
            // 只有状态码为 200 的请求才是正常的耗时
            delayTime
        } else {
            // 其他状态为超时
            0
        }
        resultCodeList["$prefix${index}_code"] = returnCode
        FirebaseLog.log(TAG, "doRequest, $index 开始完成, returnCode $returnCode, cost: $delayTime")
    }

    private suspend fun requestUrl(url: String): String {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            // A URL that OkHttp can't parse returns the exception's class name without a network
            // call, and doRequestUrl records it as cost 0.
            return e.javaClass.name
        }
        // This suspends until ContinuationCallback resumes it with the status code or the
        // IOException's class name.
        return suspendCancellableCoroutine { continuation ->
            okHttpClient.newCall(request).enqueue(ContinuationCallback(continuation))
        }
    }

    fun collectNormalRequestCost() {
        FirebaseLog.log(TAG, "collectNormalRequestCost, start.")
        normalCollecting = true
        // Unlike the booster pass, this pass only stores its results, which go out with the next
        // booster report.
        normalJob = CoroutineScope(Dispatchers.IO).launch {
            delay(5 * 1000)
            FirebaseLog.log(TAG, "collectNormalRequestCost, start")
            if (!normalCollecting) {
                FirebaseLog.log(TAG, "collectNormalRequestCost, break by flag: $normalCollecting")
                return@launch
            }
            FirebaseLog.log(TAG, "collectNormalRequestCost, startRequest Normal.")
            val result = doRequest("ext_a_")
            normalCosts = result.first
            normalResultCodes = result.second
            normalCollecting = false
        }
    }

}
