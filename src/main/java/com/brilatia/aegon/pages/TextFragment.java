/*
 * Displays an HTML string, passed as the "text" page argument, in a single TextView; the static
 * factory builds the fragment from a given PageConfig.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.zendedex.community.R;

import fentatia.FragmentHooks;

public class TextFragment extends AbstractPageFragment {

    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return newInstance(TextFragment.class, pageConfig);
    }

    @Override
    public final String getPageTag() {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        String text = getPageArgument("text");
        TextView textView = rootView.findViewById(R.id.text_view);
        // Without a "text" argument the TextView keeps whatever the layout gives it.
        if (text != null) {
            // Html.fromHtml turns markup into styled text, so "<b>Hi</b>" shows a bold "Hi".
            textView.setText(Html.fromHtml(text));
        }
        // Runs the shared hook after the view is built and before it is returned.
        FragmentHooks.onViewCreated(this, rootView);
        return rootView;
    }
}
