package unnamed;

/**
 * The ad frequency settings of the global config: at most `limit` ads per `period` ms, `interval` ms apart,
 * and the `threshold` the frequency value is compared with.
 */
public class AdFrequencyStrategy {
    public static volatile int limit;
    public static volatile long period;
    public static volatile long interval;
    public static volatile double threshold;

    public static void updateConfig(int limit, long period, long interval, double threshold) {
        AdFrequencyStrategy.limit = limit;
        AdFrequencyStrategy.period = period;
        AdFrequencyStrategy.interval = interval;
        AdFrequencyStrategy.threshold = threshold;
    }
}
