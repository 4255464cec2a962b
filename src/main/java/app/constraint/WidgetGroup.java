/*
 * Widget that holds a list of child widgets and forwards reset, solver registration and nested
 * updates to them. addToSolver registers the group itself first and then each child in list order.
 * reset clears the list before resetting the group's own state.
 */
package app.constraint;

import java.util.ArrayList;

public class WidgetGroup extends InstalledChecker {

    public WidgetGroup() {
    }

    public ArrayList<InstalledChecker> children = new ArrayList<InstalledChecker>();

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public final void addToSolver(com.bumptech.glide.load.engine.f_2 system) {
        super.addToSolver(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            InstalledChecker widget = children.get(i);
            widget.addToSolver(system);
        }
    }

    public void updateNested() {
        // The list is public and not final, so it is checked in case a caller set it to null.
        if (children == null) {
            return;
        }
        int count = children.size();
        // Recurses into every child that is itself a WidgetGroup; other children are skipped.
        for (int i = 0; i < count; i++) {
            InstalledChecker widget = children.get(i);
            if (widget instanceof WidgetGroup) {
                ((WidgetGroup) widget).updateNested();
            }
        }
    }
}
