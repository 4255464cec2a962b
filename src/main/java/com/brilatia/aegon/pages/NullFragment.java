/*
 * Inflates one fixed layout and has no state or behavior of its own. newInstance builds the
 * fragment from a PageConfig through the base class, and onCreateView reports the inflated view to
 * FragmentHooks before returning it.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.zendedex.community.R;
import fentatia.FragmentHooks;

public class NullFragment extends AbstractPageFragment {
    public static AbstractPageFragment newInstance(PageConfig config) {
        return AbstractPageFragment.newInstance(NullFragment.class, config);
    }

    @Override
    public final android.view.View onCreateView(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        android.view.View view = inflater.inflate(R.layout.fragment_null, container, false);
        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }
}
