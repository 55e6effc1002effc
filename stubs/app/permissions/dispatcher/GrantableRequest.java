// Replacement for PermissionsDispatcher (not served): a call waiting for a permission.
package permissions.dispatcher;

public interface GrantableRequest {
    void proceed();

    void cancel();

    void grant();
}
