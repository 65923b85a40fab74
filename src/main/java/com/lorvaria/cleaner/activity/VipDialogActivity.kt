/*
 * Shows one membership plan passed in the Intent and buys it through MemberBilling when the buy
 * button is tapped; start() puts the plan in as a Serializable extra.
 */
package com.lorvaria.cleaner.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.data.CommodityBean
import standin.billing.MemberBilling

/** Offers a membership plan; buying asks the billing service. */
class VipDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_dialog)
        // The Intent must carry a CommodityBean under EXTRA_COMMODITY, as start() puts it;
        // otherwise the cast throws.
        val commodity = intent.getSerializableExtra(EXTRA_COMMODITY) as CommodityBean
        findViewById<TextView>(R.id.tv_commodity_title).text = commodity.title
        findViewById<TextView>(R.id.tv_commodity_price).text = commodity.price
        findViewById<TextView>(R.id.bt_buy).setOnClickListener {
            // A true result closes the page; false keeps it open and shows a toast, and the button
            // can be tapped again.
            if (MemberBilling.buy(commodity.productId)) {
                finish()
            } else {
                Toast.makeText(this, R.string.vip_buy_not_done, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val EXTRA_COMMODITY = "commodity"

        @JvmStatic
        fun start(context: Context?, commodity: CommodityBean) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, VipDialogActivity::class.java).putExtra(EXTRA_COMMODITY, commodity))
        }
    }
}
