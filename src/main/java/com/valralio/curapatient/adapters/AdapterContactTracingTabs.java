/*
 * Supplies three contact-tracing tab pages, all the same fragment type, filtered as all, informed
 * or not informed. It relays events from those fragments to the screen that created the adapter.
 * The adapter passes itself to each fragment as all three listeners, and each callback forwards
 * the same arguments to the matching listener given to the constructor. The number of pages comes
 * from totalTabs, while getItem and getPageTitle handle positions 0 to 2 explicitly.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.FragmentContactTracingAll;
import com.valralio.curapatient.model.QuarantineContactRequest;

public class AdapterContactTracingTabs extends FragmentStatePagerAdapter implements FragmentContactTracingAll.OnInformedNonInformedListener, FragmentContactTracingAll.OnOpenUpdateContact, FragmentContactTracingAll.RefreshParentFragment {
    OnInformedNonInformedListener listener;
    OnOpenUpdateContact onOpenUpdateContactListener;
    RefreshParentFragment refreshParentFragmentListener;
    private Context myContext;
    /**
     * Page count reported to the pager; getItem returns null for any position above 2.
     */
    int totalTabs;


    public AdapterContactTracingTabs(Context context, FragmentManager fm, int totalTabs, OnInformedNonInformedListener listener, OnOpenUpdateContact onOpenUpdateContactListener, RefreshParentFragment refreshParentFragmentListener) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.listener = listener;
        this.onOpenUpdateContactListener = onOpenUpdateContactListener;
        this.refreshParentFragmentListener = refreshParentFragmentListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new fragment with a filter keyword, and the adapter is given as its
        // count, open-contact and refresh listener.
        switch (position) {
            case 0:
                return new FragmentContactTracingAll("all", this, this, this);
            case 1:
                return new FragmentContactTracingAll("informed", this, this, this);
            case 2:
                return new FragmentContactTracingAll("notinformed", this, this, this);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

    // this is for naming the tabs
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets the not-informed title.
        if (position == 0) {
            return myContext.getResources().getString(R.string.all);
        } else if (position == 1) {
            return myContext.getResources().getString(R.string.informed);
        } else {
            return myContext.getResources().getString(R.string.not_informed);
        }
    }

    @Override
    public void onInformedCountChange(int informedCount, int notInformedCount) {
        // Forwards the counts reported by a tab fragment, unchanged, to the screen's listener.
        listener.onInformedCountChange(informedCount, notInformedCount);
    }

    @Override
    public void onOpenUpdateContact(QuarantineContactRequest quarantineContactResource) {
        onOpenUpdateContactListener.onOpenUpdateContact(quarantineContactResource);
    }

    @Override
    public void OnRefreshParentFragment() {
        refreshParentFragmentListener.OnRefreshParentFragment();

    }

    public interface OnInformedNonInformedListener {
        void onInformedCountChange(int informedCount, int nonInformedCount);
    }

    public interface OnOpenUpdateContact {
        void onOpenUpdateContact(QuarantineContactRequest quarantineContactResource);
    }

    public interface RefreshParentFragment {
        void OnRefreshParentFragment();
    }
}
