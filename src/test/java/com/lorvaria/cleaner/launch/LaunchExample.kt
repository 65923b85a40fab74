package com.lorvaria.cleaner.launch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start example: starts the app and its launcher, then prints the first screen's texts. */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
