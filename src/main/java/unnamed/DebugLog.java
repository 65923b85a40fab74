/*
 * Static helpers build a debug message from a class name, a method name and up to four values,
 * only when DebugConfig reports debug mode. The shorter overloads pad the missing values with
 * empty strings and delegate to the four-value form.
 */
package unnamed;

/**
 * 广告客户端调试日志，仅在调试模式下拼接日志内容，拼接结果不输出
 */
public class DebugLog {

    /**
     * 拼接调试日志
     *
     * @param fromWhere 来源类名
     * @param what      日志信息
     */
    public static void logMessage(String fromWhere, String methodName, Object what) {
        logMessage(fromWhere, methodName, what, "");
    }

    public static void logMessage(String fromWhere, String methodName, Object what, Object what2) {
        logMessage(fromWhere, methodName, what, what2, "");
    }

    public static void logMessage(String fromWhere, String methodName, Object what, Object what2, Object what3) {
        logMessage(fromWhere, methodName, what, what2, what3, "");
    }

    public static void logMessage(String fromWhere, String methodName, Object what, Object what2, Object what3, Object what4) {
        if (DebugConfig.isDebug()) {
            // Example: Foo, load, 1, 2 gives "Foo# load(), 1 2" followed by two trailing spaces
            // for the padded values. A null value appears as null.
            StringBuilder log = new StringBuilder();
            log.append(fromWhere);
            log.append("# ");
            log.append(methodName);
            log.append("(), ");
            log.append(what);
            log.append(" ");
            log.append(what2);
            log.append(" ");
            log.append(what3);
            log.append(" ");
            log.append(what4);
        }
    }

    /**
     * 拼接异常信息
     *
     * @param fromWhere 类名
     * @param methodName 方法名
     * @param what 异常详情
     */
    public static void logException(String fromWhere, String methodName, Object what, Throwable e) {
        // Only the class, method and detail are joined; the Throwable is never read.
        if (DebugConfig.isDebug()) {
            StringBuilder log = new StringBuilder();
            log.append(fromWhere);
            log.append(" ");
            log.append(methodName);
            log.append(" ");
            log.append(what);
        }
    }
}
