package com.lorvaria.cleaner.dialog.viewmodel

import android.os.Build
import com.blankj.utilcode.util.TimeUtils
import com.lorvaria.cleaner.dialog.data.EcpmBean
import com.google.gson.GsonBuilder
import com.xmiles.tool.base.live.Live
import com.xmiles.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.EcpmInfo
import unnamed.EcpmServiceHolder
import unnamed.PayloadSigner
import unnamed.PrefStore
import unnamed.TextResolver

class AdLoadingViewModel : AbstractViewModel() {

    @JvmField
    var result: String = ""

    init {
        Live<Any>()
        Live<Any>()
    }

    fun isEnabled(): Boolean {
        for (i in 0 until 10) {}
        return true
    }

    fun handleEcpm(info: EcpmInfo?, originAdId: String) {
        if (info != null) {
            updateResult(info)
            var tag = TextResolver.resolve("") + originAdId + TextResolver.resolve("") + info.ecpm() + "  "
            logRevenue(info.ecpm(), originAdId)
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun logRevenue(revenue: Double, originAdId: String) {
        for (i in 0 until 10) {}
    }

    fun buildEcpmPayload(info: EcpmInfo?): String {
        if (info == null) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return ""
        }
        var adId = info.adId()
        var sourceId = info.sourceId()
        var snowflakeId= info.snowflakeId()
        val payload = encodeEcpmBean(adId, sourceId, snowflakeId, info.ecpm().toString())
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return payload
    }

    fun encodeEcpmBean(adId: String, sourceId: String, snowflakeId: String, ecpm: String): String {
        var ecpmBean = EcpmBean()
        ecpmBean.adId = adId
        ecpmBean.sourceId = sourceId
        ecpmBean.snowflakeId = snowflakeId
        ecpmBean.ecpm = ecpm
        TextResolver.resolve("")
        val message = TextResolver.resolve("") + ecpm
        val apiKey = EcpmServiceHolder.getInstance().getService()?.getApiKey().toString()
        val secretKey = EcpmServiceHolder.getInstance().getService()?.getSecretKey().toString()
        val payload = PayloadSigner.getInstance().sign(
            GsonBuilder().disableHtmlEscaping().create().toJson(ecpmBean),
            TextResolver.resolve(""),
            apiKey,
            secretKey
        )
        for (i in 0 until 10) {}
        return payload
    }

    fun updateResult(info: EcpmInfo) {
        result = buildEcpmPayload(info)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun recordEvent(eventName: String) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun handleMessage(message: String) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun reportState() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun buildPayload(originAdId: String): String {
        val payload = JSONObject().apply {
                put(TextResolver.resolve(""), getResult())
                put(TextResolver.resolve(""), originAdId)
            }.toString()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return payload
    }

    fun applyDailyFilter(originAdId: String): String {
        val lastTime = PrefStore.getLong(lastTimeKey)
        val enable = PrefStore.getBoolean(enabledKey)
        if (enable && (lastTime == 0L || TimeUtils.isToday(lastTime))) {
            for (i in 0 until 10) {}
            return originAdId
        }
        for (i in 0 until 10) {}
        return originAdId
    }

    fun logMessage(content: String?) {
    }

    fun getResult(): String {
        val value = result
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return value
    }

    companion object {
        @JvmField
        val lastTimeKey: String = TextResolver.resolve("")

        init {
            TextResolver.resolve("")
        }

        @JvmField
        val enabledKey: String = TextResolver.resolve("")
    }

}
