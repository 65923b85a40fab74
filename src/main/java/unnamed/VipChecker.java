package unnamed;

import android.content.Context;

import standin.billing.MemberBilling;

/**
 * Whether the signed-in user is a member, as the billing service answers.
 */
public class VipChecker {

    public static boolean check(Context context) {
        return isVip(context);
    }

    public static boolean isVip(Context context) {
        return MemberBilling.isVip();
    }
}
