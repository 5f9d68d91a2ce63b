/*
 * Pager adapter whose pages are fragments kept in the fragment manager: instantiateItem reattaches
 * a page's fragment found by its tag or adds a new one from getItem, destroyItem only detaches it,
 * and setPrimaryItem moves the visible state from the old page to the new one. All three queue
 * their work on one shared transaction, created on first need and committed in finishUpdate, so
 * each batch of pager callbacks must end with finishUpdate. primaryItem tracks the shown page, so
 * only that page gets its menu and the resumed or user-visible state.
 */
package com.elsazo.mxos.modules.main.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages that are fragments, kept in the fragment manager under makeFragmentName(itemId), so a
 * page's fragment can be found again by its tag.
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {

    protected final FragmentManager fragmentManager;
    /**
     * Selects how visibility is expressed: with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT by capping
     * the lifecycle (STARTED off screen, RESUMED on screen), otherwise through setUserVisibleHint.
     */
    private final int behavior;
    /**
     * Pending work shared by the adapter callbacks until finishUpdate; null when nothing is
     * queued.
     */
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    /**
     * @param behavior FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
     *                 shown page.
     */
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, int behavior) {
        this.fragmentManager = fragmentManager;
        this.behavior = behavior;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        // Ids build the tags, so with this default page 2 is stored under "page:2".
        return position;
    }

    /**
     * The tag of the page fragment with this item id.
     */
    protected String makeFragmentName(long id) {
        return "page:" + id;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(getItemId(position));
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, name);
        }
        // A new or reattached page that is not the current one starts hidden, leaving the menu and
        // the resumed state to the primary page alone.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so a later instantiateItem
        // attaches it again instead of calling getItem.
        transaction.detach((Fragment) object);
        if (object == primaryItem) {
            primaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Choosing the page that is already primary queues nothing.
        if (fragment == primaryItem) return;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (primaryItem != null) {
            primaryItem.setMenuVisibility(false);
            if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction.setMaxLifecycle(primaryItem, Lifecycle.State.STARTED);
            } else {
                primaryItem.setUserVisibleHint(false);
            }
        }
        fragment.setMenuVisibility(true);
        if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            fragment.setUserVisibleHint(true);
        }
        primaryItem = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Runs the queued work synchronously, so the fragments exist when the pager next
            // matches views, and does not throw if state was already saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Nothing is saved here; pages are found again through their tags.
        return null;
    }
}
