package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lorvaria.base.CommonApp;

/**
 * Charging speed and voltage, read from the sticky battery broadcast.
 */
public class BatteryInfo {

    private static final BatteryInfo INSTANCE = new BatteryInfo();

    // extras of ACTION_BATTERY_CHANGED that BatteryManager keeps hidden
    private static final String EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
    private static final String EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
    // a charger that names no voltage charges at 5 V
    private static final int DEFAULT_CHARGING_MICRO_VOLT = 5000000;

    public static BatteryInfo getInstance() {
        return INSTANCE;
    }

    static Intent batteryIntent(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Charging speed in watts; 0 when not plugged in.
     */
    public float getCharging() {
        Intent intent = batteryIntent(CommonApp.get().getContext());
        if (intent == null || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
            return 0f;
        }
        int microAmp = intent.getIntExtra(EXTRA_MAX_CHARGING_CURRENT, 0);
        int microVolt = intent.getIntExtra(EXTRA_MAX_CHARGING_VOLTAGE, 0);
        if (microVolt <= 0) {
            microVolt = DEFAULT_CHARGING_MICRO_VOLT;
        }
        return (microAmp / 1000f) * (microVolt / 1000f) / 1000000f;
    }

    /**
     * Battery voltage in volts; 0 when unknown.
     */
    public float getVoltage() {
        Intent intent = batteryIntent(CommonApp.get().getContext());
        if (intent == null) {
            return 0f;
        }
        return intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
    }
}
