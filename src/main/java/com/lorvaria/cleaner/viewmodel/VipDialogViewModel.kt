package com.lorvaria.cleaner.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.cleaner.data.CommodityBean
import standin.billing.MemberBilling

/** Membership of the signed-in user and the plans offered to buy it, from the billing service. */
class VipDialogViewModel : ViewModel() {

    val vipState = MutableLiveData<Boolean>()

    val commodityList = MutableLiveData<List<CommodityBean>>()

    /** Loads membership, and once per page the plans offered to a user who is not a member. */
    fun refreshUserInfo() {
        isVip = MemberBilling.isVip
        vipState.value = isVip
        if (!isVip && commodityList.value == null) {
            commodityList.value = MemberBilling.offers().map { CommodityBean(it.productId, it.title, it.price) }
        }
    }

    companion object {
        /** The membership last loaded by refreshUserInfo. */
        @JvmField
        var isVip = false
    }
}
