package unnamed;

/**
 * A repeating scan timer (HomeBatteryViewModel only declares a field of this type).
 */
public class PulseTimer {
}
