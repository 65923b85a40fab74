/*
 * Shows the result page of an alarm-driven auto function, choosing the title from an int type
 * passed in the Intent; start() builds that Intent.
 */
package com.lorvaria.cleaner.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R

/** The result page of an auto function: type 1 auto clean, 2 auto boost. */
class AutoFuncationResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_funcation_result)
        // A missing extra reads as auto clean, and any type but 2 shows the clean title.
        val type = intent.getIntExtra(EXTRA_TYPE, TYPE_AUTO_CLEAN)
        findViewById<TextView>(R.id.tv_auto_result_title).setText(
            if (type == TYPE_AUTO_BOOST) R.string.vip_auto_boost_title else R.string.vip_auto_clean_title
        )
    }

    companion object {
        const val TYPE_AUTO_CLEAN = 1
        const val TYPE_AUTO_BOOST = 2
        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AutoFuncationResultActivity::class.java).putExtra(EXTRA_TYPE, type)
            // AutoCleanReceiver passes its receiver context, and Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
