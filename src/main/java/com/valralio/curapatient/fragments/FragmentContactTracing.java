/*
 * Hosts the contact-tracing screen: three tabs (all, informed, not informed) backed by
 * `AdapterContactTracingTabs` in a `ViewPager`, plus summary counts. The fragment registers itself
 * as the adapter's listener for count changes, for opening a contact to edit, and for refresh
 * requests. Opening a contact places `FragmentUpdateContact` in a child container and hides the
 * inform card until `visibleInformCard` is called.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterContactTracingTabs;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.google.android.material.tabs.TabLayout;

public class FragmentContactTracing extends Fragment implements View.OnClickListener,AdapterContactTracingTabs.OnInformedNonInformedListener,AdapterContactTracingTabs.OnOpenUpdateContact,AdapterContactTracingTabs.RefreshParentFragment {
    private ImageView imgBack,imgDiary;
    private TextView txtToolbar;
    private View view;
    private TextView txtInformedCount,txtNotInformedCount;
    private TabLayout contactTracingTabLayout;
    private ViewPager contactTracingPager;
    private AdapterContactTracingTabs adapter;
    private CardView cardInform;
    private RecyclerView recylerListPeoples;
    private LinearLayout layoutAddNewContact,layoutSearch;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_contact_tracing, container, false);
        init();
        return view;
    }

    public void init() {
        contactTracingTabLayout=(TabLayout)view.findViewById(R.id.contactTracingTabLayout);
        contactTracingPager=(ViewPager)view.findViewById(R.id.contactTracingPager);
        txtInformedCount=(TextView) view.findViewById(R.id.txtInformedCount);
        txtNotInformedCount=(TextView) view.findViewById(R.id.txtNotInformedCount);
        cardInform=(CardView) view.findViewById(R.id.cardInform);

        // Three tabs are added, and the tab count read afterwards (3) tells the adapter how many
        // pages to provide.
        contactTracingTabLayout.addTab(contactTracingTabLayout.newTab().setText(getResources().getString(R.string.all)));
        contactTracingTabLayout.addTab(contactTracingTabLayout.newTab().setText(getResources().getString(R.string.informed)));
        contactTracingTabLayout.addTab(contactTracingTabLayout.newTab().setText(getResources().getString(R.string.not_informed)));

        contactTracingTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This stops the pager's view hierarchy from saving and restoring its state as part of the
        // parent's state traversal.
        contactTracingPager.setSaveFromParentEnabled(false);
        contactTracingTabLayout.setupWithViewPager(contactTracingPager);

         // The fragment passes itself three times, once for each listener interface. The adapter
         // gets `getFragmentManager()`, not the child manager used for the update-contact screen.
         adapter = new AdapterContactTracingTabs(getContext(),getFragmentManager(), contactTracingTabLayout.getTabCount(),this,this,this);
        contactTracingPager.setAdapter(adapter);

        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);


        imgDiary=(ImageView) view.findViewById(R.id.imgDiary);
        txtToolbar=(TextView) view.findViewById(R.id.txtToolbar);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                getActivity().onBackPressed();
                break;
        }
    }

    public void onBackPress(){
        getActivity().onBackPressed();
    };

    @Override
    public void onInformedCountChange(int informedCount, int nonInformedCount) {
        // A count above 1 uses the plural string and 0 or 1 the singular one. For example, 3 gives
        // "3" followed by the `contacts` text, and 0 gives "0" followed by the `contact` text.
        if(informedCount>1){
            txtInformedCount.setText(informedCount+ getResources().getString(R.string.contacts));
        }else{
            txtInformedCount.setText(informedCount+ getResources().getString(R.string.contact));

        }
        if(nonInformedCount>1){
            txtNotInformedCount.setText(nonInformedCount+ getResources().getString(R.string.contacts));
        }else {
            txtNotInformedCount.setText(nonInformedCount+ getResources().getString(R.string.contact));

        }
    }

    @Override
    public void onOpenUpdateContact(QuarantineContactRequest data) {
        // The update form is shown through the child fragment manager in `R.id.frame` with slide
        // animations and is added to the back stack. The inform card is hidden so it does not show
        // over the form.
        mFragmentManager = getChildFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up,0,0,R.anim.slide_down);
        FragmentUpdateContact fragmentUpdateContact = new FragmentUpdateContact();
        Bundle bundle=new Bundle();
        bundle.putSerializable("contact",data);
        fragmentUpdateContact.setArguments(bundle);
        mFragmentTransaction.replace(R.id.frame, fragmentUpdateContact);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
        cardInform.setVisibility(View.GONE);
    }

    /**
     * Shows the inform card again; this fragment itself does not call it.
     */
    public void visibleInformCard(){
        cardInform.setVisibility(View.VISIBLE);

    }

    @Override
    public void OnRefreshParentFragment() {
        // A refresh re-runs `init`, which looks up the views again and builds a new adapter for
        // the pager.
        init();
    }
}
