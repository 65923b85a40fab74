/*
 * Checks that AdLoadingViewModel turns an eCPM record into a JSON payload whose sign field is the
 * lowercase hex HMAC-SHA256 of its data string under the holder's secret key. It also checks that
 * with no service set, repeated models give the same apiKey and sign. The helper installs a
 * service into the shared EcpmServiceHolder singleton before it creates and calls each model, so
 * that order matters in every test.
 */
package com.lorvaria.cleaner.dialog.viewmodel

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EcpmInfo
import unnamed.EcpmServiceHolder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class AdLoadingViewModelTest {
    private val holder = EcpmServiceHolder.getInstance()

    /**
     * A null key clears the holder's service instead of installing one. The service is set before
     * the model is created, and the model's result is read back as JSON.
     */
    private fun signedWith(secretKey: String?): JSONObject {
        holder.setService(secretKey?.let { EcpmServiceHolder.EcpmService("api", it) })
        val model = AdLoadingViewModel()
        model.handleEcpm(EcpmInfo(12.5, "ad1", "src1", "sf1"), "origin")
        return JSONObject(model.result)
    }

    // Job 7: the eCPM info of an ad becomes a payload signed with the service's secret key.
    @Test
    fun payloadIsSignedWithTheSecretKey() {
        val payload = signedWith("secret-1")
        val data = payload.getString("data")
        assertEquals("12.5", JSONObject(data).getString("ecpm"))
        assertEquals("sf1", JSONObject(data).getString("snowflakeId"))
        assertEquals("api", payload.getString("apiKey"))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("secret-1".toByteArray(), "HmacSHA256")) }
        // Formatting each byte with %02x gives two lowercase hex digits, negative bytes included,
        // so the 32-byte MAC becomes a 64-character string.
        val expected = mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, payload.getString("sign"))
        assertNotEquals(expected, signedWith("secret-2").getString("sign"))
        assertEquals("origin", AdLoadingViewModel().applyDailyFilter("origin"))
    }

    @Test
    fun keysMadeByTheAppAreKept() {
        val first = signedWith(null)
        assertEquals(first.getString("apiKey"), signedWith(null).getString("apiKey"))
        assertEquals(first.getString("sign"), signedWith(null).getString("sign"))
        // The holder is a singleton that keeps its service between tests, so it is cleared here.
        holder.setService(null)
    }
}
