package picture;

/**
 * An entry that a picker list can check and uncheck; ToggleHolder pairs one with its checked
 * state.
 */
public interface ToggleItem {
}
