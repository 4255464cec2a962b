/*
 * Base page fragment that fixes the page id, reports itself as its own fragment and records its
 * root view.
 */
package app.message;

import android.os.Bundle;
import android.view.View;

import com.brilatia.aegon.main.base.AbstractPageFragment;

public abstract class MessageBaseFragment extends AbstractPageFragment {

  @Override
  public final String getPageId() {
    return "page_personal_message";
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    // This is set before the super call so rootView is non-null during the superclass callback.
    this.rootView = rootView;
    super.onViewCreated(rootView, savedInstanceState);
  }

  @Override
  public final boolean isMyFragment() {
    return true;
  }

  public View rootView;
}
