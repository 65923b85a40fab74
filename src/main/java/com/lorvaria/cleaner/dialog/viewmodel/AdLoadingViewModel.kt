/*
 * Turns an ad's eCPM data into a signed string kept in result, which buildPayload wraps in JSON
 * with an ad id. For non-null info, handleEcpm fills result through buildEcpmPayload and
 * encodeEcpmBean. Those serialize an EcpmBean with Gson and sign it with keys from
 * EcpmServiceHolder. buildPayload only carries that data after handleEcpm has run with non-null
 * info.
 */
package com.lorvaria.cleaner.dialog.viewmodel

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
        return true
    }

    /**
     * A null info leaves result unchanged.
     */
    fun handleEcpm(info: EcpmInfo?, originAdId: String) {
        if (info != null) {
            updateResult(info)
            var tag = TextResolver.resolve("") + originAdId + TextResolver.resolve("") + info.ecpm() + "  "
            logRevenue(info.ecpm(), originAdId)
        }
    }

    fun logRevenue(revenue: Double, originAdId: String) {
    }

    fun buildEcpmPayload(info: EcpmInfo?): String {
        if (info == null) {
            return ""
        }
        // The Double eCPM becomes text through toString, so 1.5 is sent as "1.5".
        return encodeEcpmBean(info.adId(), info.sourceId(), info.snowflakeId(), info.ecpm().toString())
    }

    fun encodeEcpmBean(adId: String, sourceId: String, snowflakeId: String, ecpm: String): String {
        var ecpmBean = EcpmBean()
        ecpmBean.adId = adId
        ecpmBean.sourceId = sourceId
        ecpmBean.snowflakeId = snowflakeId
        ecpmBean.ecpm = ecpm
        TextResolver.resolve("")
        val message = TextResolver.resolve("") + ecpm
        // If getService returns null, the safe call yields null and toString turns it into the
        // text "null".
        val apiKey = EcpmServiceHolder.getInstance().getService()?.getApiKey().toString()
        val secretKey = EcpmServiceHolder.getInstance().getService()?.getSecretKey().toString()
        // Gson escapes characters such as < > & = by default; disabling that keeps them literal in
        // the signed JSON.
        return PayloadSigner.getInstance().sign(
            GsonBuilder().disableHtmlEscaping().create().toJson(ecpmBean),
            TextResolver.resolve(""),
            apiKey,
            secretKey
        )
    }

    fun updateResult(info: EcpmInfo) {
        result = buildEcpmPayload(info)
    }

    fun recordEvent(eventName: String) {
    }

    fun handleMessage(message: String) {
    }

    fun reportState() {
    }

    fun buildPayload(originAdId: String): String {
        return JSONObject().apply {
                // This value is an empty string until handleEcpm has stored a payload.
                put(TextResolver.resolve(""), getResult())
                put(TextResolver.resolve(""), originAdId)
            }.toString()
    }

    fun applyDailyFilter(originAdId: String): String {
        val lastTime = PrefStore.getLong(lastTimeKey)
        val enable = PrefStore.getBoolean(enabledKey)
        if (enable && (lastTime == 0L || TimeUtils.isToday(lastTime))) {
            return originAdId
        }
        return originAdId
    }

    fun logMessage(content: String?) {
    }

    fun getResult(): String {
        return result
    }

    companion object {
        /**
         * These keys are read from PrefStore by applyDailyFilter. Companion properties and init
         * blocks run in written order when the class is first loaded.
         */
        @JvmField
        val lastTimeKey: String = TextResolver.resolve("")

        init {
            TextResolver.resolve("")
        }

        @JvmField
        val enabledKey: String = TextResolver.resolve("")
    }

}
