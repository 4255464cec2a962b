/*
 * Builds the delete-account page from the fragment_del_account layout, inflated against the host
 * activity. The email and reason fields are looked up but not kept. Only the delete button is
 * stored; it starts disabled on the select_ungreen_button_bg background, and its clicks go to a
 * ButtonClickListener3 built from this fragment and the value 3.
 */
package com.brilatia.aegon.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.brilatia.aegon.app.activity.ButtonClickListener3;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.zendedex.community.R;
import fentatia.FragmentHooks;

public class DelAccountFragment extends AbstractPageFragment {

    /**
     * Public so other code holding the fragment can reach the button; it stays null until
     * onCreateView has run.
     */
    public Button deleteButton;

    /**
     * Passes this class and the configuration to the inherited factory so the created page is a
     * DelAccountFragment.
     */
    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return newInstance(DelAccountFragment.class, pageConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = new Handler(Looper.getMainLooper());
        TypedValue typedValue = new TypedValue();
        hostActivity.getTheme();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the view is not attached here and gets no layout params from
        // container; the framework attaches the returned view.
        View view = View.inflate(hostActivity, R.layout.fragment_del_account, null);
        AppCompatEditText emailEdit = view.findViewById(R.id.del_account_email_et);
        AppCompatEditText reasonEdit = view.findViewById(R.id.del_account_reason_et);
        deleteButton = view.findViewById(R.id.del_account_bt);
        deleteButton.setBackgroundResource(R.drawable.select_ungreen_button_bg);
        // Nothing in this class enables the button again.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new ButtonClickListener3(this, 3));
        // FragmentHooks sees the finished view before it is returned.
        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }
}
