package app.minigame;

import java.util.ArrayList;
import java.util.Arrays;

public final class RequestCodes {
    public volatile static RequestCodes instance;
    public final ArrayList<Integer> codes;

    public RequestCodes() {
        // The list is copied into a resizable ArrayList, so codes can be added or removed. It
        // starts with just 160.
        codes = new ArrayList<Integer>(Arrays.asList(
                160
        ));
    }
}
