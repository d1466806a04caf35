/*
 * Lets a ViewPager show fragment views without a fragment container. Fragments are added with only
 * a tag and no container id, and instantiateItem places each fragment's view into the pager
 * itself; isViewFromObject matches a page to a fragment through that view. The constructor
 * registers the adapter as its own page-change listener, so every page selection runs
 * onPageSelected, which calls the lifecycle methods directly and then switchFragmentControl.
 * currentTab is the shared state: onPageSelected reads it to find the page being left, and
 * switchFragmentControl sets it.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages a fixed list of fragments. Each fragment is added to the fragment manager once and its
 * view is put into the pager; turning a page pauses the fragment left and resumes the one shown,
 * and tells the extend function which fragment is now current.
 */
public class PagerFragmentAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /** Told the fragment that became current and its index. */
    public interface PagerFragmentExtendFunc {
        void onCurrentFragmentSwitched(Fragment fragment, int index);
    }

    /** The same notice under the name some screens use. */
    public interface OnFragmentSelectedListener extends PagerFragmentExtendFunc {
        void onFragmentSelected(Fragment fragment, int index);

        /**
         * Lets a listener that only implements onFragmentSelected be passed where the extend
         * function type is expected.
         */
        @Override
        default void onCurrentFragmentSwitched(Fragment fragment, int index) {
            onFragmentSelected(fragment, index);
        }
    }

    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    private final ViewPager viewPager;
    private int currentTab;
    /**
     * Optional; when it is null, switches still happen but nobody is told.
     */
    private PagerFragmentExtendFunc extendFunc;

    public PagerFragmentAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments,
                                ViewPager viewPager, List<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.viewPager = viewPager;
        this.titles = titles;
        if (viewPager != null) {
            // Registers before any page is shown, so the first selection already reaches
            // onPageSelected.
            viewPager.addOnPageChangeListener(this);
        }
    }

    public void setpagerFragmentExtendFunc(PagerFragmentExtendFunc extendFunc) {
        this.extendFunc = extendFunc;
    }

    public int getcurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        // Returns null for a null list or an index out of range instead of throwing.
        if (fragments == null || currentTab < 0 || currentTab >= fragments.size()) {
            return null;
        }
        return fragments.get(currentTab);
    }

    /**
     * Makes the fragment at position the current one: it is added when not yet added, the pager
     * turns to it and the extend function is told.
     */
    public void switchFragmentControl(int position) {
        // Out-of-range positions are ignored without changing currentTab or telling anyone.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(position);
        ensureAdded(fragment);
        currentTab = position;
        // The pager is only turned when it shows this adapter and is not already on that position;
        // when called from onPageSelected the pager has already moved, so setCurrentItem is not
        // called again.
        if (viewPager != null && viewPager.getAdapter() == this && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (extendFunc != null) {
            extendFunc.onCurrentFragmentSwitched(fragment, position);
        }
    }

    private void ensureAdded(Fragment fragment) {
        // A destroyed manager skips the add, so the fragment stays unadded and instantiateItem
        // then finds no view to place.
        if (!fragment.isAdded() && !fragmentManager.isDestroyed()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The tag is the simple class name plus the list index; for example, a fragment of
            // class TabFragment at index 2 gets "TabFragment_2". indexOf uses equals, so a
            // duplicate entry gets the first index.
            ft.add(fragment, fragment.getClass().getSimpleName() + "_" + fragments.indexOf(fragment));
            // The add does not throw after state is saved, and executePendingTransactions finishes
            // it before returning so the caller can read the fragment's view at once.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short title lists give an empty title rather than an error.
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the fragment itself, so a page matches only its fragment's current
        // view.
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        ensureAdded(fragment);
        View view = fragment.getView();
        if (view != null) {
            ViewParent parent = view.getParent();
            // A view can have one parent only, so it is detached from an old parent before
            // addView, which would otherwise throw.
            if (parent != container) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the pager; the fragment stays added, so instantiateItem can put the
        // same view back later without a new transaction.
        View view = ((Fragment) object).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Read before switchFragmentControl changes currentTab. For example, with currentTab 0 and
        // page 2 selected, fragment 0 is paused, fragment 2 is resumed, and currentTab becomes 2.
        Fragment previous = getCurrentFragment();
        if (previous != null && previous.isAdded() && position != currentTab) {
            previous.onPause();
        }
        Fragment next = fragments.get(position);
        // A fragment that is not yet added is not resumed here; switchFragmentControl adds it just
        // after.
        if (next.isAdded()) {
            next.onResume();
        }
        switchFragmentControl(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
