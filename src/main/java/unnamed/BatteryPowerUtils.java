package unnamed;

import android.content.Context;
import android.os.BatteryManager;

/**
 * The battery's remaining charge.
 */
public class BatteryPowerUtils {

    /**
     * Remaining usable charge in mAh, from the battery's charge counter (µAh).
     */
    public static int getUsablePower(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return Math.max(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER), 0) / 1000;
    }
}
