/*
 * Splits a given total size into three entries for the deep-clean list and publishes them through
 * a LiveData. buildItems sizes the first entry as a random share of the total, the second as an
 * independent random value and the third as the rest of the total, formats each size as text and
 * posts the whole list at once.
 */
package com.lorvaria.cleaner.deepclean.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lorvaria.cleaner.R
import kotlin.random.Random
import unnamed.CleanItem
import unnamed.RandomRange
import unnamed.RandomUtils
import unnamed.SizeFormatter
import unnamed.TextResolver

class DeepCleanViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var cleanItems: MutableLiveData<List<CleanItem>> = MutableLiveData()

    fun getCleanItems(): MutableLiveData<List<CleanItem>> {
        return cleanItems
    }

    fun buildItems(totalSize: Long) {
        val items = ArrayList<CleanItem>()
        val total = totalSize.toDouble()
        // The first entry takes a random 25..64 percent share of the total size
        val firstShare = RandomUtils.randomIn(RandomRange(25, 64), Random.Default) * 0.01 * total
        // This truncates, but the rest below uses the unrounded share: with total 1001 and share
        // 33, firstShare is about 330.33, firstSize 330 and restSize 670.
        val firstSize = firstShare.toLong()
        var sizeText = SizeFormatter.formatSize(firstSize)
        items.add(
            CleanItem(
                TextResolver.resolve(""),
                R.drawable.ic_tthc,
                sizeText,
                firstSize,
                R.drawable.ic_deep_clean_selected,
                true
            )
        )

        // This size does not depend on totalSize.
        val cleanSize = RandomUtils.randomIn(RandomRange(2500, 8000), Random.Default)
        sizeText = SizeFormatter.formatSize(cleanSize)
        items.add(
            CleanItem(
                TextResolver.resolve(""),
                R.drawable.ic_tthc,
                sizeText,
                cleanSize,
                R.drawable.ic_deep_clean_selected,
                true
            )
        )
        // The last entry gets what remains of the total after the first share
        val restSize = (total - firstShare).toLong()
        sizeText = SizeFormatter.formatSize(restSize)
        items.add(
            CleanItem(
                TextResolver.resolve(""),
                R.drawable.ic_tthc,
                sizeText,
                restSize,
                R.drawable.ic_deep_clean_selected,
                true
            )
        )

        // postValue works off the main thread; observers receive the list later on the main
        // thread, and only the last of several quick posts.
        cleanItems.postValue(items)
    }
}
