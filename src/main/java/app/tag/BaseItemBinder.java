package app.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Abstract adapter class used to bind View presented in FlowLayout. User have to implement his own
 * methods to obtain layout and to handle data.
 */
public abstract class BaseItemBinder<T> {

    /**
     * Store positions of selected items
     */
    public final HashSet<Integer> selectedPositions = new HashSet<Integer>();

    public final List<T> items;

    /**
     * Construct from a list of items
     */
    public BaseItemBinder(List<T> items) {
        // The list is kept as given, so changes the caller makes to it show up here.
        this.items = items;
    }

    public BaseItemBinder(T[] items) {
        // The array is copied into a new resizable list, so later changes to the array do not show
        // up here.
        this.items = new ArrayList<T>(Arrays.asList(items));
    }

    /**
     * Creates the view for an item.
     *
     * @param context  context of ViewGroup
     * @param position position of item in itemList
     * @param data     item data
     */
    public abstract View getView(FlowLayout context, int position, T data);


}
