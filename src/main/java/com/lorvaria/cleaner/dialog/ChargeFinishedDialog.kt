/*
 * Shows a centered, full-width dialog with a confirm button and a close icon. onCreate inflates
 * the layout, then setupWindow adjusts the window. Confirm dismisses the dialog and then calls the
 * optional listener, while close only dismisses. Each click also reports an event to EventTracker
 * and to the Sensors Data click tracker.
 */
package com.lorvaria.cleaner.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.elevateandroid.server.ctsdenou.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.EventTracker
import unnamed.TextResolver

class ChargeFinishedDialog(context: android.content.Context) : AppCompatDialog(context) {

    @JvmField
    var listener: OnConfirmListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a null parent the layout's root params are not applied, so setupWindow sets the
        // size instead.
        val convertView = LayoutInflater.from(context).inflate(R.layout.dialog_charge_finished, null)
        setContentView(convertView)
        setupWindow()

        // Dismissal comes before the callback; with no listener set, only the tracking runs.
        convertView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view ->
            dismiss()
            listener?.onConfirm()
            EventTracker.track(
                    TextResolver.resolve(""),
                        TextResolver.resolve(""),
                    TextResolver.resolve(""),
                TextResolver.resolve(""),
                TextResolver.resolve("")
                )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Unlike confirm, this path never calls the listener.
        convertView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
            dismiss()
            EventTracker.track(
                TextResolver.resolve(""),
                TextResolver.resolve(""),
                TextResolver.resolve(""),
                TextResolver.resolve(""),
                TextResolver.resolve("")
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setupWindow() {
        val window = window
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        // Assigning attributes back is what applies the new width, height and gravity to the
        // window.
        window?.attributes = attributes
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
