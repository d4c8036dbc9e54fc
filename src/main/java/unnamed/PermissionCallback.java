/*
 * One-method callback that PermissionChecker.check calls once every asked permission is granted.
 */
package unnamed;

/** Told once every asked permission is granted. */
public abstract class PermissionCallback {
    public abstract void onGranted();
}
