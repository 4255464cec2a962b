/*
 * Carries a fragment's activity and view, as filled in by NativeFragmentHooks.buildParams.
 */
package fentatia;

public final class HookParams {
    public Object activity;
    public Object view;
}
