/*
 * Hosts up to four comment-list child fragments inside one frame layout and switches between them
 * by tab number. onCreateView must run first: it stores the frame layout and the child fragment
 * manager, and selectTab does nothing while the frame layout is null. When the page first becomes
 * visible, tab 3 is shown. Each selectTab call creates that slot's fragment if needed, then passes
 * the slot index and the whole array to SessionUtils.showFragments. refreshFragmentAdapters and
 * onInvisible walk every child fragment the manager currently holds, to rebuild list adapters or
 * to pause players.
 */
package com.brilatia.aegon.main.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.comment.ui2.FollowMoreClickListener;
import app.log2.SessionUtils;
import app.model2.TrackingUtils;
import app.youtube.CommentCallback;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.pages.CommentV2Fragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import fentatia.FragmentHooks;

import java.util.HashMap;
import java.util.List;

public class DynamicFragment extends PageOneFragment {

  /**
   * Indexed by slot, not by tab. A slot stays null until its tab is first selected, and the whole
   * array is passed to showFragments on each switch.
   */
  public final CommentV2Fragment[] fragments = new CommentV2Fragment[4];

  /**
   * -1 means no tab has been shown yet, so the first selectTab call with any tab from 1 to 4
   * always goes ahead.
   */
  public int currentTab = -1;

  public FrameLayout frameLayout;

  public androidx.fragment.app.FragmentManager childFragmentManager;

  @Override
  public final void onFirstVisible() {
    // Tab 3 maps to slot 0, so fragments[0] is the first content shown.
    selectTab(3);
  }

  // Tabs 1..4 are kept in fragment slots 2, 1, 0 and 3; the page type equals the tab.
  public final void selectTab(int then) {
    // Reselecting the current tab does nothing. A call made before onCreateView is dropped without
    // recording the tab, so the same tab can be selected again later.
    if (currentTab == then || frameLayout == null) {
      return;
    }
    // Recorded before the switch, so an unknown number such as 0 or 5 still becomes the current
    // tab even though no fragment is shown for it.
    currentTab = then;
    switch (then) {
      case 3:
        if (fragments[0] == null) {
          fragments[0] = CommentV2Fragment.newInstance();
          fragments[0].setPageType(3);
          fragments[0].setUserStatusEnabled(true);
        }
        SessionUtils.showFragments(childFragmentManager, frameLayout.getId(), 0, fragments);
        break;
      case 2:
        if (fragments[1] == null) {
          fragments[1] = CommentV2Fragment.newInstance();
          fragments[1].setPageType(2);
          fragments[1].setUserStatusEnabled(true);
        }
        SessionUtils.showFragments(childFragmentManager, frameLayout.getId(), 1, fragments);
        break;
      case 1:
        if (fragments[2] == null) {
          fragments[2] = CommentV2Fragment.newInstance();
          fragments[2].setPageType(1);
          fragments[2].setUserStatusEnabled(true);
        }
        SessionUtils.showFragments(childFragmentManager, frameLayout.getId(), 2, fragments);
        break;
      case 4:
        if (fragments[3] == null) {
          fragments[3] = CommentV2Fragment.newInstance();
          fragments[3].setPageType(4);
          fragments[3].setUserStatusEnabled(true);
        }
        SessionUtils.showFragments(childFragmentManager, frameLayout.getId(), 3, fragments);
        break;
      default:
    }
  }

  /**
   * Runs for each CommentV2Fragment the child manager holds whose list view exists. It sets up the
   * layout manager again and reattaches the adapter, adding a follow-more header first when the
   * fragment asks for one. Fragments with no list view or no adapter are skipped.
   */
  public final void refreshFragmentAdapters() {
    if (childFragmentManager != null) {
      List<Fragment> fragments = childFragmentManager.getFragments();
      if (fragments.isEmpty()) {
        fragments = null;
      }
      if (fragments != null && !fragments.isEmpty()) {
        for (final Fragment fragment : fragments) {
          if (fragment instanceof CommentV2Fragment) {
            final CommentV2Fragment commentFragment = (CommentV2Fragment) fragment;
            final MultiTypeRecyclerView recyclerView = commentFragment.multiTypeRecyclerView;
            if (recyclerView != null && recyclerView.getRecyclerView() != null) {
              commentFragment.multiTypeRecyclerView.setupLayoutManager(commentFragment.appContext);
              final BaseQuickAdapter adapter = commentFragment.adapter;
              if (adapter != null) {
                // The header is added only when the adapter has data, and a fresh header view is
                // inflated on every refresh that passes this test.
                if (commentFragment.getShowFollowMore() && !adapter.getData().isEmpty()) {
                  final BaseQuickAdapter headerAdapter = commentFragment.adapter;
                  final View header =
                          View.inflate(commentFragment.appContext, R.layout.item_follow_more, null);
                  header.setOnClickListener(new FollowMoreClickListener());
                  TrackingUtils.trackCardExposure(header, 1099, "my_follow", 1, null);
                  headerAdapter.setHeaderView(header);
                }
                // Reattached after the layout manager is set up, whether or not a header was
                // added.
                commentFragment.multiTypeRecyclerView.setAdapter(commentFragment.adapter);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void onVisible() {
    super.onVisible();
    HashMap<String, Object> datongParams = new HashMap<>(1);
    // A one-entry map with scene 6106, stored as a long, is attached to this fragment's root view
    // each time it becomes visible.
    datongParams.put("scene", 6106L);
    DatongTracker.setViewParams(getView(), "scene", datongParams, false);
  }

  @NonNull
  @Override
  public final View onCreateView(
          @NonNull LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState
  ) {
    final View rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
    frameLayout = rootView.findViewById(R.id.dynamic_frame_layout);
    // Cached because selectTab and both fragment walks read it; until this runs they skip their
    // work.
    childFragmentManager = getChildFragmentManager();
    FragmentHooks.onFragmentViewCreated(this, rootView);
    return rootView;
  }

  @Override
  public final void onInvisible() {
    // Pauses the player through each CommentV2Fragment's tracker, passing false. Fragments without
    // a tracker are skipped.
    if (childFragmentManager != null) {
      List<Fragment> fragments = childFragmentManager.getFragments();
      if (fragments.isEmpty()) {
        fragments = null;
      }
      if (fragments != null && !fragments.isEmpty()) {
        for (final Fragment fragment : fragments) {
          if (fragment instanceof CommentV2Fragment) {
            final CommentCallback tracker = ((CommentV2Fragment) fragment).getTracker();
            if (tracker != null) {
              tracker.pausePlayer(false);
            }
          }
        }
      }
    }
  }
}
