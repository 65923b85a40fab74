/*
 * Runs a deep clean inside the page. bind() shows the view, attaches a shared observer to a
 * DeepCleanViewModel and starts a junk scan, and stop() detaches the observer and hides the view.
 * The isCleaning flag makes a scan result that arrives after stop() build nothing.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorvaria.cleaner.deepclean.viewmodel.DeepCleanViewModel
import com.starbaba.base_clean.core.CleanEngine
import unnamed.CleanItem
import unnamed.SizeFormatter

/** The in-place deep clean: shown while it runs, with its progress and the junk measured. */
class NewDeepCleanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val sizeText = TextView(context)
    private var deepClean: DeepCleanViewModel? = null
    /**
     * One observer instance serves every bind. It hides the progress bar and shows the summed item
     * sizes; for example, items of sizes 1024 and 2048 give 3072 to SizeFormatter.
     */
    private val observer = Observer<List<CleanItem>> { list ->
        progressBar.visibility = GONE
        sizeText.text = SizeFormatter.formatSize(list.sumOf { it.size })
    }

    private var isCleaning = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar)
        addView(sizeText)
    }

    fun bind(context: Context, owner: LifecycleOwner, storeOwner: ViewModelStoreOwner) {
        // Removing the observer first lets a rebind use a different owner, since LiveData throws
        // when the same observer is added with another lifecycle. Without it, the observer would
        // also stay on the old view model.
        stop()
        val viewModel = ViewModelProvider(
            storeOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as Application)
        ).get(DeepCleanViewModel::class.java)
        deepClean = viewModel
        isCleaning = true
        visibility = VISIBLE
        progressBar.visibility = VISIBLE
        sizeText.text = ""
        viewModel.cleanItems.observe(owner, observer)
        CleanEngine.scanJunk(context, { size, _ -> if (isCleaning) size?.let { viewModel.buildItems(it) } }, null)
    }

    /** Stops the clean and hides the view. */
    fun stop() {
        isCleaning = false
        deepClean?.cleanItems?.removeObserver(observer)
        deepClean = null
        visibility = GONE
    }
}
