/*
 * Estimates the CPU temperature in degrees from the Linux thermal sysfs zones. It first takes the
 * first zone whose type names a CPU sensor and, failing that, averages every zone reading above 20
 * degrees. A result of 26 or lower is finally replaced by a random value from 26 to 30.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Random;

public class TemperatureUtils {
    public static double getCpuTemperature() {
       //温度获取，读取 /sys/class/thermal 下与CPU温度有关的数据
        File dir = new File(File.separator + "sys" + File.separator + "class" + File.separator + "thermal");
        double result = 0;
        if (dir.exists() && dir.isDirectory()) {
            // Only entries whose name contains thermal_zone count; a null result from listFiles is
            // treated as no zones.
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains("thermal_zone");
                }
            });
            int length = files == null ? 0 : files.length;
            for (int i = 0; i < length; i++) {
                File file = files[i];
                File type = new File(file, "type");
                if (type.exists() && !type.isDirectory()) {
                    String contents = FileUtils.readText(type.getPath());
                    if (!TextUtils.isEmpty(contents)) {
                        // Type text containing "cpu" or "exynos" marks the zone. The first such
                        // zone with a non-empty temp file ends the loop even when its value fails
                        // to parse and becomes 0, and that 0 then sends control to the averaging
                        // fallback.
                        if (contents.contains("cpu") || contents.contains("exynos")) {
                            File temp = new File(file, "temp");
                            if (temp.exists() && !temp.isDirectory()) {
                                String t = FileUtils.readText(temp.getPath());
                                if (!TextUtils.isEmpty(t)) {
                                    float value = 0;
                                    try {
                                        // Sysfs reports millidegrees, so a reading of 45000
                                        // becomes 45.0.
                                        value = Float.valueOf(t) / 1000;
                                    } catch (Exception e) {
                                        value = 0;
                                    }
                                    result = value;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (result == 0) {
                int count = 0;
                int length2 = files == null ? 0 : files.length;
                for (int i = 0; i < length2; i++) {
                    File file = files[i];
                    File temp = new File(file, "temp");
                    if (temp.exists() && !temp.isDirectory()) {
                        String t = FileUtils.readText(temp.getPath());
                        if (!TextUtils.isEmpty(t)) {
                            double value = 0;
                            try {
                                value = Double.valueOf(t);
                            } catch (Exception e) {
                                value = 0;
                            }
                            // Only raw readings above 20000, i.e. 20 degrees, are averaged; e.g.
                            // 45000 and 55000 give (45 + 55) / 2 = 50, while 15000 is skipped.
                            if (value > 20 * 1000) {
                                result += (value / 1000);
                                count++;
                            }
                        }
                    }
                }
                if (count > 0) {
                    result = result / count;
                }
            }
        }
        // Any result of 26 or below, including 0 when nothing was readable, becomes 26 plus a
        // random 0 to 4, so the return is never below 26.
        if (result <= 26) {
            result = 26 + new Random().nextInt(5);
        }
        return result;
    }
}
