package com.lorvaria.cleaner.dialog.data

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

    /**
     * ECPM
     */
    var ecpm: String = ""

    /**
     * 广告平台id
     */
    var sourceId: String = ""

    /**
     * 雪花id
     */
    var snowflakeId: String = ""

}
