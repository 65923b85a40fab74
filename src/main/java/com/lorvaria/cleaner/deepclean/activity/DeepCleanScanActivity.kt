/*
 * Lists deep clean items. onCreate wires an inline adapter to a RecyclerView, gets a
 * DeepCleanViewModel scoped to this activity, observes its item list, then starts a junk scan. The
 * scan's total size goes to buildItems, then to the LiveData, then to setNewData.
 */
package com.lorvaria.cleaner.deepclean.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.deepclean.viewmodel.DeepCleanViewModel
import com.starbaba.base_clean.core.CleanEngine
import unnamed.CleanItem

/** The deep clean page: the items DeepCleanViewModel builds from the measured junk size. */
class DeepCleanScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_clean_scan)
        // Starts with no data; rows appear only when the observer below calls setNewData.
        val adapter = object : BaseQuickAdapter<CleanItem, BaseViewHolder>(R.layout.item_deep_clean, null) {
            override fun convert(helper: BaseViewHolder, item: CleanItem) {
                // Resource id 0 clears the check image, so unchecked items show no mark.
                helper.setImageResource(R.id.iv_clean_icon, item.icon)
                    .setText(R.id.tv_clean_name, item.name)
                    .setText(R.id.tv_clean_size, item.sizeText)
                    .setImageResource(R.id.iv_clean_check, if (item.isChecked) item.checkIcon else 0)
            }
        }
        val list = findViewById<RecyclerView>(R.id.rv_clean_items)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(DeepCleanViewModel::class.java)
        // The observer is lifecycle-bound, so items reach the adapter only while the activity is
        // at least started.
        viewModel.getCleanItems().observe(this) { adapter.setNewData(it) }
        // A null size builds nothing and the list stays empty. The second callback argument is
        // ignored, and null goes where HomePageViewModel passes a progress callback.
        CleanEngine.scanJunk(this, { size, _ -> size?.let { viewModel.buildItems(it) } }, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DeepCleanScanActivity::class.java))
        }
    }
}
