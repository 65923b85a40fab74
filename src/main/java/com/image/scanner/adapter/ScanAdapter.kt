package com.image.scanner.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.image.scanner.R
import com.image.scanner.bean.ScanItem

/** The scan page's list: one row (icon, title, description) per scan item. */
class ScanAdapter(items: MutableList<ScanItem>) : BaseQuickAdapter<ScanItem, BaseViewHolder>(R.layout.item_scan, items) {

    override fun convert(helper: BaseViewHolder, item: ScanItem) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, item.desc)
            .setImageResource(R.id.iv_icon, item.icon)
    }
}
