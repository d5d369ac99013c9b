/*
 * Lists the user's message history, filters it by subject as the user types, and downloads a
 * message's file when it is tapped. init creates a MessagingCenterPresenterImpl with this fragment
 * as its view and asks it for the history. The presenter answers through the MessagingCenterView
 * callbacks, and onGetEmailHistorySuccess keeps the full list in emailHistoyList and builds the
 * adapter. The search watcher and filter read that list, so searching does nothing until a
 * non-empty history has arrived. Opening a message needs the storage permissions and a
 * MainActivity host, because the progress calls cast getActivity() to it.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterMessageCenter;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.presenter.MessagingCenterPresenter;
import com.valralio.curapatient.presenter.ReadMessagePresenter;
import com.valralio.curapatient.presenterImpl.MessagingCenterPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.MessagingCenterView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents FragmentMessagingCenter.
 */
public class FragmentMessagingCenter extends Fragment implements View.OnClickListener, MessagingCenterView, AdapterMessageCenter.MessageClickListener {

    SharedPreferenceController sharedPreferenceController;
    LinearLayout closeMessageLayout, messageLayout, searchMessagLayout;
    /**
     * Full history from the last non-empty result. Filtering always works from this list, never
     * from the list currently shown.
     */
    List<EmailHistoy> emailHistoyList;
    AdapterMessageCenter adapterMessageCenter;
    EmailHistoy emailHistoy;
    ReadMessagePresenter readMessagePresenter;
    Button goBackButton;
    /**
     * Name of the downloaded file in the public Downloads folder; any copy at that path is deleted
     * before each new download.
     */
    String FILE_NAME = "othena_status.pdf";
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed with each storage permission request.
     */
    private final int PERMISSIONS_REQUEST = 231;
    View view;
    MessagingCenterPresenter messagingCenterPresenter;
    RecyclerView messageListRV;
    EditText searchMessageEditText;

    public FragmentMessagingCenter() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_messaging_center, container, false);
        init();
        return view;
    }

    public void init() {
        // Permissions are requested up front, but the setup below goes on either way. If they are
        // denied, they are requested again when a message is tapped.
        if (!Utils.hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSIONS_REQUEST);
        }
        sharedPreferenceController = new SharedPreferenceController(getContext());
        messagingCenterPresenter = new MessagingCenterPresenterImpl(getContext(), sharedPreferenceController, this);
        messageListRV = view.findViewById(R.id.messageListRV);
        closeMessageLayout = view.findViewById(R.id.closeMessageLayout);
        closeMessageLayout.setOnClickListener(this);
        messagingCenterPresenter.getEmailHistoryList();
        searchMessageEditText = view.findViewById(R.id.searchMessageEditText);
        searchMessagLayout = view.findViewById(R.id.searchMessagLayout);
        messageLayout = view.findViewById(R.id.messageLayout);
        goBackButton = view.findViewById(R.id.goBackButton);
        goBackButton.setOnClickListener(this);
        searchMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only after a non-empty history has arrived, so typing before
                // that changes nothing.
                if (adapterMessageCenter != null) {
                    // Posted to the main thread, so each text change queues one
                    // filtering pass.
                    searchMessageEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Empty text restores the full list. Otherwise the text is lowercased
                            // and matched against lowercased subjects, so typing Lab matches a
                            // subject such as Lab results.
                            if (searchMessageEditText.getText().toString().length() == 0) {
                                adapterMessageCenter.updateList(emailHistoyList);
                            } else {
                                String text = searchMessageEditText.getText().toString().toLowerCase();
                                filter(text);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps each message whose subject contains text, which must already be lowercase. With no
     * stored history the shown list stays as it is, and any exception also leaves it unchanged.
     */
    private void filter(String text) {
        try {
            List<EmailHistoy> emailHistoyFilteredList = new ArrayList<>();
            List<EmailHistoy> emails = emailHistoyList;
            if (emails != null && emails.size() > 0) {
                for (EmailHistoy emailHistoy : emails) {
                    if (emailHistoy.getSubject().toLowerCase().contains(text)) {
                        emailHistoyFilteredList.add(emailHistoy);
                    }
                }
                adapterMessageCenter.updateList(emailHistoyFilteredList);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Both the close layout and the back button pop this screen off the back stack at once.
        switch (v.getId()) {
            case R.id.closeMessageLayout:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.goBackButton:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    @Override
    public void onGetEmailHistorySuccess(final List<EmailHistoy> emailHistoyList) {
        try {
            if (emailHistoyList.size() > 0) {
                searchMessagLayout.setVisibility(View.VISIBLE);
                messageListRV.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                this.emailHistoyList = emailHistoyList;
                adapterMessageCenter = new AdapterMessageCenter(emailHistoyList, getActivity(), this);
                messageListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                messageListRV.setAdapter(adapterMessageCenter);
                adapterMessageCenter.notifyDataSetChanged();
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                searchMessagLayout.setVisibility(View.GONE);
                messageListRV.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            messageListRV.setVisibility(View.GONE);
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.something_went_wrong));

        }
    }

    @Override
    public void onGetEmailHistoryFailed() {

    }

    @Override
    public void onMessageClickListener(EmailHistoy emailHistoy) {
        try {
            if (!Utils.hasPermissions(getContext(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSIONS_REQUEST);
            } else if (emailHistoy != null) {
                ((MainActivity) getActivity()).showProgress(getString(R.string.loading));
                this.emailHistoy = emailHistoy;
                // The target is FILE_NAME inside the public Downloads folder; deleting it first
                // removes any copy left by an earlier message.
                String PATH_NAME_OTHENA = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + FILE_NAME;

                File file = new File(PATH_NAME_OTHENA);
                if (file.exists()) {
                    file.delete();
                }

                messagingCenterPresenter.readMessage(emailHistoy.getEmailId());
                Map<String, String> headers = new HashMap<String, String>();
                // Requests carry the stored access token as Authorization and the Patient role in
                // X-Role.
                headers.put("Authorization", sharedPreferenceController.getValue("ACCESS_TOKEN"));
                headers.put("X-Role", "Patient");
                // The file name and the user's email are URL-encoded as UTF-8 before going into
                // the query string, so spaces and symbols in them cannot break the URL.
                String URL_NAME_OTHENA = "https://mailer-host.example/api/mailer/s3-email-content?fileName=" + URLEncoder.encode(emailHistoy.getFileName(), "UTF-8") + "&email=" + URLEncoder.encode(sharedPreferenceController.getUserSession().getEmail(), "UTF-8");
                messagingCenterPresenter.downloadFile(URL_NAME_OTHENA, "/othena_status.pdf", headers);
                // The history is requested again after the message is marked read. The adapter is
                // then refreshed with the list held now, and fresh data arrives later through
                // onGetEmailHistorySuccess.
                messagingCenterPresenter.getEmailHistoryList();
                adapterMessageCenter.notifyDataSetChanged();
                adapterMessageCenter.updateAdapter(emailHistoyList);
            }
        } catch (Exception e) {
            // On failure, the server error dialog is shown and progress is hidden. The build info
            // and, when a session exists, the account id are then logged to Crashlytics along with
            // the exception.
            onDownloadPdfFailed();
            if (sharedPreferenceController.getUserSession() != null) {
                FirebaseCrashlytics.getInstance().log("Build : " + Utils.getBuildInfo(getContext()) + " " + sharedPreferenceController.getUserSession().getAccountId());
            }
            FirebaseCrashlytics.getInstance().recordException(e);
            ((MainActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void onDownloadPdfSucsess() {

    }

    @Override
    public void onDownloadPdfFailed() {
        Utils.openServerApiErrorDialog(getActivity());
        ((MainActivity) getActivity()).hideProgress();
    }

    @Override
    public void showProgress(String status) {
        // Has no attachment check; an exception from a missing or different host is ignored.
        try {
            ((MainActivity) getActivity()).showProgress(status);

        } catch (Exception exception) {
            //Intentionaly not added code block
        }

    }

    @Override
    public void hideProgress() {
        // Checks that the fragment is attached and its activity is not destroyed before the cast;
        // any other exception is ignored.
        try {
            if (getActivity() != null) {
                if (!getActivity().isDestroyed()) {
                    ((MainActivity) getActivity()).hideProgress();
                }
            }

        } catch (Exception exception) {
            //Intentionaly not added code block
        }

    }
}
