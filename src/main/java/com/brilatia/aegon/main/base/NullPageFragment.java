/*
 * Fallback page that createWithConfig returns when it cannot build the requested page. On creation
 * it overwrites the stored base_config in the client_base_config preferences with an empty string,
 * and it shows the fragment_null layout.
 */
package com.brilatia.aegon.main.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.zendedex.community.R;

import fentatia.FragmentHooks;

public class NullPageFragment extends PageOneFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences.Editor editor = ClientConfigManager.getInstance(this.appContext).context
                .getSharedPreferences("client_base_config", Context.MODE_PRIVATE).edit();
        editor.putString("base_config", "");
        // apply writes asynchronously, so the cleared value may reach disk after onCreate returns.
        editor.apply();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_null, viewGroup, false);
        FragmentHooks.onFragmentViewCreated(this, inflate);
        return inflate;
    }
}
