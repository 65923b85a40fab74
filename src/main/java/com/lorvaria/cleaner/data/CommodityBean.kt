package com.lorvaria.cleaner.data

import java.io.Serializable

/** A membership plan offered for sale; Serializable so VipDialogActivity gets it in its Intent. */
data class CommodityBean(val productId: String, val title: String, val price: String) : Serializable
