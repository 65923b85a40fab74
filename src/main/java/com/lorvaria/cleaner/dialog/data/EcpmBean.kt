package com.lorvaria.cleaner.dialog.data

import android.os.Build
import androidx.annotation.Keep
import java.io.Serializable

/**
 * 用于serialized 的的ECPM 封装类
 */
@Keep
class EcpmBean : Serializable {

    /**
     * ID
     */
    var adId: String = ""
        get() {
            val value = field
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return value
        }
        set(value) {
            field = value
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    /**
     * ECPM
     */
    var ecpm: String = ""
        get() {
            val value = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return value
        }
        set(value) {
            field = value
            for (i in 0 until 10) {}
        }

    /**
     * 广告平台id
     */
    var sourceId: String = ""
        get() {
            val value = field
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return value
        }
        set(value) {
            field = value
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

    /**
     * 雪花id
     */
    var snowflakeId: String = ""
        get() {
            val value = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return value
        }
        set(value) {
            field = value
            for (i in 0 until 10) {}
        }

}
