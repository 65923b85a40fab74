/*
 * Immutable outcome of one permission: its name, whether it was granted, and, only when denied,
 * whether a rationale should be shown.
 */
package unnamed;

/**
 * The outcome of one requested permission.
 */
public class PermissionResult {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
