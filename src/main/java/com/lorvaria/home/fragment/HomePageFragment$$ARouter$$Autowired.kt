/*
 * Copies the "fromePage" string from HomePageFragment's arguments into its fromPage field when
 * inject runs, keeping the current value if the key is absent; the arguments bundle must exist,
 * since !! throws otherwise.
 */
package com.lorvaria.home.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomePageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val homePageFragment = target as HomePageFragment
        homePageFragment.fromPage = homePageFragment.arguments!!.getString("fromePage", homePageFragment.fromPage)
    }
}
