package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery's health, as the charge it holds when full.
 */
public class BatteryHealth {

    public static volatile BatteryHealth instance;

    public final Context context;

    public BatteryHealth(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BatteryHealth getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryHealth.class) {
                if (instance == null) {
                    instance = new BatteryHealth(context);
                }
            }
        }
        return instance;
    }

    /**
     * Full-charge capacity in mAh: the remaining charge scaled up by the battery level; 0 when unknown.
     */
    public int getMaxCapacity() {
        Intent intent = BatteryInfo.batteryIntent(context);
        int level = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int usable = BatteryPowerUtils.getUsablePower(context);
        if (level <= 0 || scale <= 0) {
            return 0;
        }
        return (int) ((long) usable * scale / level);
    }
}
