package com.lorvaria.cleaner.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A page fragment whose data loads when it is first visible: lazyLoad() runs once, on the first onResume.
 * Its @Autowired fields are injected by ARouter when it is created.
 */
abstract class LazyAndroidXFragment : Fragment() {

    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    abstract fun lazyLoad()
}
