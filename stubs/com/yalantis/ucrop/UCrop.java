// Stand-in for uCrop (LuckSiege fork, com.yalantis.ucrop), which no registry serves: only the
// crop options type that the app holds; the crop screen itself is not part of this build.
package com.yalantis.ucrop;

public class UCrop {

    /** Crop settings; the app only keeps a reference to them. */
    public static class Options {
    }
}
