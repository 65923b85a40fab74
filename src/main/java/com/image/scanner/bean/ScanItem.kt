package com.image.scanner.bean

/** One entry of the scan page: its scan type (passed to the camera page), texts and icon. */
data class ScanItem(val scanType: String, val title: String, val desc: String, val icon: Int)
