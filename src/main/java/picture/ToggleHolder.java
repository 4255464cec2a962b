/*
 * Pairs a ToggleItem with a checked flag; both fields are final and set once, in the constructor.
 */
package picture;

public final class ToggleHolder {
    public final ToggleItem content;
    public final boolean checked;

    public ToggleHolder(ToggleItem content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }
}
