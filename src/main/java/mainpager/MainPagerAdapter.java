package mainpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the main tabs: one page per OpenConfig, made by AppNavigator.createFragment and
 * kept, so getItem gives the same fragment for a position each time (the tab hosts read the current
 * page through it). The page title is the config's title.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public final List<OpenConfigProtos.OpenConfig> openConfigs = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, List<OpenConfigProtos.OpenConfig> configs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        updateOpenConfig(configs);
    }

    /**
     * Takes a new list of pages. Pages whose config is the same object as before keep their
     * fragment; the others are made again.
     */
    public final void updateOpenConfig(List<OpenConfigProtos.OpenConfig> configs) {
        List<OpenConfigProtos.OpenConfig> oldConfigs = new ArrayList<>(openConfigs);
        List<Fragment> oldFragments = new ArrayList<>(fragments);
        openConfigs.clear();
        fragments.clear();
        if (configs != null) {
            for (OpenConfigProtos.OpenConfig config : configs) {
                int old = oldConfigs.indexOf(config);
                openConfigs.add(config);
                fragments.add(old >= 0 ? oldFragments.get(old) : AppNavigator.createFragment(config));
            }
        }
        notifyDataSetChanged();
    }

    public final Fragment getFragment(int position) {
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        OpenConfigProtos.OpenConfig config = openConfigs.get(position);
        return config != null ? config.title : null;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
