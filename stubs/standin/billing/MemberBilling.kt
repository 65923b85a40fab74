// Stand-in for the maker's member sign-in and billing service (not served, not rebuilt): it answers unpaid.
// The signed-in user is not a member, the shop offers its plans, and no purchase goes through.
package standin.billing

object MemberBilling {

    /** A plan the shop offers (offering is not buying). */
    class Offer(val productId: String, val title: String, val price: String)

    /** Membership of the signed-in user: false. Only a test's own call sets it. */
    @JvmStatic
    var isVip = false

    @JvmStatic
    fun offers(): List<Offer> = listOf(Offer("vip_month", "月度会员", "¥18"))

    /** Asks the billing service to buy [productId]; no purchase goes through. */
    @JvmStatic
    fun buy(productId: String): Boolean = false
}
