package statedelegate;

import savedstate.BundleCallback;

/** Hands the bundles it is given on to the callback it holds. */
public class BundleDelegate {
    public BundleCallback delegate;

    public BundleDelegate(BundleCallback delegate) {
        this.delegate = delegate;
    }
}
