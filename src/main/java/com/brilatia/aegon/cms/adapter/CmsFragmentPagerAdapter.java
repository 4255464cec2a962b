/*
 * Feeds a fragment pager from a list, using its size as the page count and each index as one page.
 */
package com.brilatia.aegon.cms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class CmsFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

  /**
   * Must be assigned before the pager first calls getCount or getItem, because neither checks it
   * for null.
   */
  public List<Fragment> fragments;

  public CmsFragmentPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int i) {
    return fragments.get(i);
  }
}
