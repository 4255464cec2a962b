/*
 * Abstract tab source. Subclasses give the count, a header and a tab view per position, and all
 * share one DataSetObservable.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;

import indicator.TabHeader;

import badge.TabView;

public abstract class TabSource {
  public final DataSetObservable observable = new DataSetObservable();

  public abstract TabHeader createHeader(Context context);

  public abstract TabView createTab(int position, Context context);

  public abstract int getCount();
}
