/*
 * Decides once in onCreate whose documents to show. It prefers the stored customer, falls back to
 * the stored dealer, and keeps that id and type for every later request. Loading, deleting and
 * uploading each show a progress dialog and call ApiClient; the reply comes back as an EventBus
 * event, where the dialog is cancelled and the screen updated. Uploading takes two steps: an image
 * is chosen through the system picker, then a dialog asks for a name and a type before the request
 * is sent with the image's URI as a string.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.MyDocumentsAdapter;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.DocumentDetailsResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.Logger;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * Documents of the stored customer, or of the stored dealer (IMAGES tab): list, upload, delete.
 * Every CommonModel reply (upload or delete done) reloads the list.
 */
public class MyDocumentFragment extends Fragment implements MyDocumentsAdapter.onAdapterInteraction {

    /**
     * Log tag used for the error events.
     */
    private static final String TAG = MyDocumentFragment.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 101;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    TextView noDataFoundText;

    /**
     * Created empty in onCreateView and given each new list from DocumentDetailsResponseModel; it
     * calls back into onDeleteClick.
     */
    private MyDocumentsAdapter myDocumentsAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Fixed in onCreate; userType goes with every load, delete and upload request.
     */
    private String userId, userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SignInResponseModel.Response.Userinfo userinfo = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo();
        // With no stored customer the dealer info is used, so one of the two must be stored when
        // this fragment is created.
        if (userinfo != null) {
            userId = userinfo.getId();
            userType = userinfo.getUsertype();
        } else {
            userId = SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getId();
            userType = SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getUserType();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydocument, container, false);
        ButterKnife.bind(this, view);
        mListener.onSetToolbarText("My Documents");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with a null list; the first reply supplies the documents.
        myDocumentsAdapter = new MyDocumentsAdapter(getActivity(), null, this);
        recyclerView.setAdapter(myDocumentsAdapter);
        // Runs on each view creation, so coming back to this fragment fetches the list again.
        onApiCall();
        return view;
    }

    private void onApiCall() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
            ApiClient.getInstance(getActivity()).getDocumentDetailsApi(userId, userType);
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Cancels the dialog opened by onApiCall and hands the list to the adapter. It then shows
     * either the empty text or the list: null or zero documents show the text, while, for example,
     * three documents hide the text and show the list.
     */
    public void onEvent(DocumentDetailsResponseModel documentDetailsResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        List<DocumentDetailsResponseModel.Response.Documentinfo> documents = documentDetailsResponseModel.getResponse().getDocumentinfo();
        myDocumentsAdapter.setDocumentinfo(documents);
        boolean empty = documents == null || documents.isEmpty();
        noDataFoundText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void onEvent(CommonModel commonModel) {
        // Cancels the upload or delete dialog before onApiCall opens its own loading dialog.
        ProgressDialogUtils.cancelProgressDialog();
        onApiCall();
    }

    /**
     * Upload and delete failures arrive here; ApiClient has already shown the upload message.
     */
    public void onEvent(String error) {
        ProgressDialogUtils.cancelProgressDialog();
        Logger.d(TAG, error);
    }

    @Override
    public void onDeleteClick(String documentId) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Deleting...", true);
            ApiClient.getInstance(getActivity()).deleteDocument(documentId, userType);
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
    }

    @OnClick(R.id.upload)
    void onUploadClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results that carry no URI.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            openUploadDialog(data.getData());
        }
    }

    private void openUploadDialog(final Uri imageUri) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_upload_document, false)
                .build();
        final TextInputLayout name = (TextInputLayout) dialog.findViewById(R.id.document_name_input);
        final TextInputLayout type = (TextInputLayout) dialog.findViewById(R.id.document_type_input);
        dialog.findViewById(R.id.upload_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from either check stops the upload and leaves the dialog open;
                // because of ||, the type is checked only after the name passes.
                if (ValidationChecker.nullCheck(name, "Document Name") || ValidationChecker.nullCheck(type, "Document Type")) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    ProgressDialogUtils.displayProgressDialog(getActivity(), "Uploading...", true);
                    ApiClient.getInstance(getActivity()).uploadDocumentDetails(userId, name.getEditText().getText().toString(),
                            imageUri.toString(), type.getEditText().getText().toString(), userType);
                    // The dialog closes only after the request is sent; without a network it stays
                    // open so the user can try again.
                    dialog.dismiss();
                } else {
                    DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * As in the other fragments, the SDK check in the Activity overload keeps onAttachToContext
     * from running in both overloads on API 23 and later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * Fails at attach time if the host does not implement OnFragmentInteractionListener, which
     * onCreateView relies on for the toolbar title.
     */
    protected void onAttachToContext(Context context) {
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity after detach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; after this, upload and delete replies no longer reach
        // this instance.
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String title);
    }
}
