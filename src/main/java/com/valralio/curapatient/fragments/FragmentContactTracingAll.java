/*
 * Shows one tab of a person's recorded contacts, chosen by the status kept in its arguments
 * ("all", "informed" or "notinformed"), with a search box that narrows the list by first or last
 * name. Each onResume asks the presenter for contacts, and the presenter answers through the
 * ContactView callbacks. contactsLoadedSuccessfully rebuilds the adapter, keeps the tab's subset
 * for searching, and reports informed and non-informed totals to the listener. Delete requests go
 * from the adapter to the presenter: success asks the parent to refresh, and failure reloads here.
 * Edit requests pass straight through to the listener given at construction.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityContactTracing;
import com.valralio.curapatient.adapters.AdapterContactedPeoples;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class FragmentContactTracingAll extends Fragment implements View.OnClickListener, ContactView, AdapterContactedPeoples.OnDeleteContactListener,AdapterContactedPeoples.OnOpenUpdateContact {

    private View view;
    private Button btnAddNewContacts;
    private EditText etxtSearch;
    private RecyclerView recylerListPeoples;
    private FragmentAddRecentContactPresenter presenter;
    private SharedPreferenceController sharedPreferenceController;
    /**
     * Holds the last non-empty list from the presenter. The totals are counted from this whole
     * list, whatever the tab shows.
     */
    private List<QuarantineContactRequest> quarantineContactRequestList;
    /**
     * Holds the subset this tab shows when the search box is empty, and the list that filter
     * searches. For "all" it is the same list object as quarantineContactRequestList.
     */
    private List<QuarantineContactRequest> tabContactList;
    /**
     * Stays null until the first non-empty load, which is why the search watcher checks it before
     * use.
     */
    private AdapterContactedPeoples adapter;
    private int position;
    private String contactType;
    /**
     * Running totals that contactsLoadedSuccessfully only adds to, so every path that reloads
     * zeroes them first.
     */
    private int informedCount = 0;
    private int nonInformedCount = 0;
    OnOpenUpdateContact onOpenUpdateContactListener;
    RefreshParentFragment refreshParentFragmentListener;
    OnInformedNonInformedListener listener;
    /**
     * The framework needs a no-argument constructor to recreate the fragment.
     */
    public FragmentContactTracingAll() {
    }

    /**
     * The status must not be null, since it is compared with equals() each time contacts load. It
     * also goes into the arguments, so a tab that the system recreates keeps it. Such a tab has no
     * listeners: the pager builds its tabs afresh, and the restored one is left over.
     */
    public FragmentContactTracingAll(String staus, OnInformedNonInformedListener listener,OnOpenUpdateContact onOpenUpdateContactListener,RefreshParentFragment refreshParentFragmentListener ) {
        this.listener = listener;
        this.onOpenUpdateContactListener = onOpenUpdateContactListener;
        this.refreshParentFragmentListener = refreshParentFragmentListener;
        Bundle args = new Bundle();
        args.putString("contactType", staus);
        setArguments(args);
    }

    @Override
    public void onOpenUpdateContact(QuarantineContactRequest data) {
        // Forwards the adapter's edit request unchanged to the listener from the constructor.
        onOpenUpdateContactListener.onOpenUpdateContact(data);
    }

    /**
     * Called after a successful delete so the parent can reload instead of this tab.
     */
    public interface  RefreshParentFragment{
        void OnRefreshParentFragment();
    }
    /**
     * Receives totals over every loaded contact, not only this tab's subset.
     */
    public interface  OnInformedNonInformedListener{
        void  onInformedCountChange(int informedCount, int nonInformedContact);
    }
    public interface  OnOpenUpdateContact{
        void onOpenUpdateContact(QuarantineContactRequest request);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_tracing_all, container, false);
        // Reads the tab status that the constructor stored, before init and before any load can
        // use it to pick the subset.
        contactType = getArguments().getString("contactType");
        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zeroes the totals before reloading because contactsLoadedSuccessfully adds to them.
        // Without this, each resume would add the same contacts on top of the old counts.
        informedCount = 0;
        nonInformedCount = 0;
        presenter.getContacts();

    }

    private void init() {
        recylerListPeoples = (RecyclerView) view.findViewById(R.id.recylerListPeoples);
        btnAddNewContacts = (Button) view.findViewById(R.id.btnAddNewContacts);
        btnAddNewContacts.setOnClickListener(this);
        etxtSearch = (EditText) view.findViewById(R.id.etxtSearch);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // Passes this fragment as the presenter's ContactView, so load and delete results come
        // back through the callbacks below.
        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(), this, sharedPreferenceController);

        etxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing does nothing before the first non-empty load, because there is no adapter
                // yet.
                if (adapter != null) {
                    if (etxtSearch.getText().toString().length() == 0) {
                        // An empty search box restores this tab's list kept from the last load.
                        adapter.updateList(tabContactList);
                    } else {
                        // Any non-empty text replaces the adapter's list with a fresh filtered
                        // copy of the tab's list.
                        filter(etxtSearch.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Builds a new list of this tab's contacts whose first or last name contains the search box's
     * current text, ignoring case, and hands it to the adapter. For example, "an" matches both
     * "Anna" and "Morgan". Null contacts and null names never match, and a null tab list leaves
     * the adapter as it was.
     */
    void filter(String text) {
        List<QuarantineContactRequest> temp = new ArrayList<>();
        List<QuarantineContactRequest> list = tabContactList;
        if (list != null) {
            for (QuarantineContactRequest d : list) {
                if ((d != null && d.getFirstName() != null && d.getFirstName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase())) || (d != null && d.getLastName() != null && d.getLastName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase()))) {
                    temp.add(d);
                }
            }
            adapter.updateList(temp);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the add-contact screen through the host, so the host must be
            // ActivityContactTracing or the cast fails.
            case R.id.btnAddNewContacts:
                ((ActivityContactTracing) getActivity()).openFragment(new FragmentAddNewContact());
                break;
        }
    }

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequestList) {
        Log.e("CALLED","CALLED");
        // A null or empty result leaves the previous adapter, tab list and totals as they were,
        // and the listener is not called.
        if (quarantineContactRequestList != null && quarantineContactRequestList.size() > 0) {
            this.quarantineContactRequestList = quarantineContactRequestList;
            // Reverses the received list in place.
            Collections.reverse(this.quarantineContactRequestList);
            List<QuarantineContactRequest> temp = new ArrayList<>();
            // Any status other than these three leaves temp as a new empty list, so the tab shows
            // nothing.
            if (contactType.equals("all")) {
                temp = this.quarantineContactRequestList;

            } else if (contactType.equals("informed")) {
                // Compares the status exactly with the upper-cased "informed" string resource, so
                // a status in another case does not count as informed.
                temp = this.quarantineContactRequestList.stream().filter(data -> data != null && data.getInformStatus() != null && data.getInformStatus().equals(getContext().getResources().getString(R.string.informed).toUpperCase())).collect(Collectors.toList());

            } else if (contactType.equals("notinformed")) {
                // Only a null status counts as not informed here. A non-null status other than
                // informed appears in neither tab, yet the totals below count it as non-informed.
                temp = this.quarantineContactRequestList.stream().filter(data -> data != null && data.getInformStatus() == null).collect(Collectors.toList());
            }
            tabContactList = temp;
            // Builds a new adapter on every load, with this fragment as both its delete and edit
            // listener.
            adapter = new AdapterContactedPeoples(getContext(), temp, this, this);
            recylerListPeoples.setLayoutManager(new LinearLayoutManager(getContext()));
            recylerListPeoples.setAdapter(adapter);
            // Worked example: statuses INFORMED, null and any other value give informedCount 1 and
            // nonInformedCount 2.
            for (QuarantineContactRequest c : quarantineContactRequestList) {
                if(c.getInformStatus() != null && c.getInformStatus().equals(getContext().getResources().getString(R.string.informed).toUpperCase()))
                informedCount += 1;
                else
                nonInformedCount += 1;
            }
            // The listener is null on a recreated tab, hence the check.
            if (listener != null) {
                listener.onInformedCountChange(informedCount, nonInformedCount);
            }
        }
    }

    @Override
    public void showProgress(String title) {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Hides the host's progress indicator, which requires an ActivityContactTracing host.
     */
    @Override
    public void addContactFailure() {
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    @Override
    public void addedContactSuccessfully() {

    }

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contactUpdatedFailed() {

    }

    @Override
    public void contctNotifiedFailed() {

    }

    @Override
    public void onDeleteContact(int position) {
       this.position = position;
       // Takes the contact from the adapter's current list rather than tabContactList. While a
       // search is active, the position refers to the filtered list.
       QuarantineContactRequest q =  adapter.getCOntactsList().get(position);
       presenter.deleteContact(q);
    }

    @Override
    public void onContactNotifiedSuccessfully() {

    }

    @Override
    public void contactDeletedSuccessfully() {
        // Leaves the reload to the parent instead of fetching contacts here.
        refreshParentFragmentListener.OnRefreshParentFragment();
    }

    @Override
    public void contactDeletedFailure() {
        // Reloads after a failed delete so the list shows the stored contacts again, zeroing the
        // totals first for the same reason as in onResume.
        informedCount = 0;
        nonInformedCount = 0;
        presenter.getContacts();
    }


}
