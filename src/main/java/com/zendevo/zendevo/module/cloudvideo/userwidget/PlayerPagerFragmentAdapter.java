/*
 * Feeds a fixed list of fragments to a view pager and handles the fragments itself instead of
 * through the parent adapter's item handling. instantiateItem first adds the fragment to the
 * FragmentManager synchronously if it is not yet added, then puts the fragment's view, when it has
 * one, into the pager container. destroyItem only removes that view, so a fragment stays added
 * once attached. setPrimaryItem records the selected position for getCurrentFragment, and
 * getItemPosition makes every item rebuild on notifyDataSetChanged.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *云录像viewpager的适配器
 */
public class PlayerPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "PagerFragmentAdapter";

    public interface PagerExtendFunc{
    }

    private PagerExtendFunc pagerFragmentExtendFunc;

    // 传入的回调不会被保存
    public void setpagerFragmentExtendFunc(PagerExtendFunc pagerFragmentExtendFunc) {
    }

    /**
     * Positions index straight into this list; a null list gives zero pages.
     */
    private List<Fragment> fragments;

    /**
     * The last position passed to setPrimaryItem; it is 0 until the pager sets one.
     */
    private int currentTab;

    /**
     * Titles by position. When not null, the list must cover every page index, or get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> titles;

    private PagerContainer mPager;

    private FragmentManager fragmentManager;


    public PlayerPagerFragmentAdapter(FragmentManager fragmentManager,
                                      List<Fragment> datas,
                                      PagerContainer pager,
                                      ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = datas;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        new PagerPlaceholder();
        // 保存viewpager容器
        this.mPager = pager;
    }

    public class PagerPlaceholder {
    }

    private FragmentTransaction obtainFragmentTransaction() {
        return fragmentManager.beginTransaction();
    }


    @Override
    public Fragment getItem(int position) {
        // Returns null when there is no list; otherwise the position must be in range.
        if (fragments == null) {
            return null;
        }
        return this.fragments.get(position);
    }

    public Fragment getCurrentFragment(){
        if (fragments == null) {
            return null;
        }
        // Before the pager picks a primary item, this returns the first fragment.
        return this.fragments.get(currentTab);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before calling super so that getCurrentFragment follows the pager's choice.
        currentTab = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        }
        return titles.get(position);
    }

    PagerAdapter vpAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (fragments.get(position).getView() != null) {
                container.removeView(fragments.get(position).getView());
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (fragments.get(position).getView() != null) {
                container.addView(fragments.get(position).getView());
            }
            return fragments.get(position);
        }
    };
    /**
     * 销毁Fragment
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The fragment stays added to the manager, so
        // switchFragmentControl skips adding it when the page comes back.
        if (fragments.get(position).getView() != null) {
            container.removeView(fragments.get(position).getView());
        }
    }

    /**
     * 实例化Fragment,并执行viewpager 切换fragment的逻辑
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is added first so that getView is checked only after the add has run.
        switchFragmentControl(position);
        if (fragments.get(position).getView() != null) {
            container.addView(fragments.get(position).getView());
        }
        return fragments.get(position);
    }

    /**
     * 切换fragment操作
     */
    public void switchFragmentControl(int position) {
        Fragment fragment = this.fragments.get(position);
        FragmentTransaction ft = obtainFragmentTransaction();
        // Pending transactions run first, so isAdded reflects adds committed earlier.
        fragmentManager.executePendingTransactions();
        // 已添加的fragment不再重复添加
        if (fragment.isAdded()) {
            return;
        }
        // With a null tag and no container id, the manager places the fragment's view nowhere, and
        // instantiateItem adds it to the pager itself. commitNow applies the add at once.
        ft.add(fragment, null);
        ft.commitNow();
    }

    /**
     * 刷新数据源
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every item as changed, so notifyDataSetChanged destroys and
        // re-instantiates all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }
}
