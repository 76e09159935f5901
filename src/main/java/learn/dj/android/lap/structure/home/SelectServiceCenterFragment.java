/*
 * Lists service centers for the vehicle type passed in the arguments, and filters them by text
 * typed into a search bar. onViewCreated shows a progress dialog and requests vendor details for
 * that type and the stored city. The reply arrives through EventBus onEvent, which either builds
 * the list or shows a toast and the empty-state text. Tapping a row hands the vendor back to the
 * host through OnFragmentInteractionListener, and attaching fails if the host does not implement
 * it.
 */
package learn.dj.android.lap.structure.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.RecyclerItemClickListener;
import learn.dj.android.lap.adapter.SelectServiceCenterAdapter;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.VendorDetailsResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

public class SelectServiceCenterFragment extends Fragment {


    private OnFragmentInteractionListener mListener;
    private String mVehicleType;

    @BindView(R.id.recyclerview_srevicetype)
    RecyclerView recyclerView;

    @BindView(R.id.search_bar)
    AppCompatEditText searchText;

    @BindView(R.id.noDataFound)
    TextView noDataFoundText;

    private SelectServiceCenterAdapter selectServiceCenterAdapter;
    private View view;

    public SelectServiceCenterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVehicleType = getArguments().getString(Constants.key_vehicletype);
        }
        // EventBus raises an error when an already registered subscriber registers again, and this
        // check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_servicecenter, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Both onEvent handlers cancel this dialog. When offline, the direct onEvent call below
        // dismisses it at once.
        ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
        // mListener is already set here, because attaching happens before the view is created.
        mListener.onSetToolbarText("Service Center");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The city comes from preferences, so the list covers only centers in the stored
            // location.
            ApiClient.getInstance(getActivity()).getVendorDetailsApi
                    (mVehicleType, SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly());
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter exists only once service centers have been loaded
                if (selectServiceCenterAdapter != null) {
                    selectServiceCenterAdapter.getFilter().filter(editable);
                }
            }
        });
    }

    public void onEvent(VendorDetailsResponseModel vendorDetailsResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        // The status is compared as the text "200". Any other status sends the server's message
        // through the String handler.
        if (vendorDetailsResponseModel.getResponse().getStatus().equalsIgnoreCase("200")) {
            setupRecyclerView(vendorDetailsResponseModel);
        } else {
            onEvent(vendorDetailsResponseModel.getResponse().getMessage());
        }
    }


    /**
     * Receives every String posted on the bus while registered, including the network-unavailable
     * constant passed in directly. It always ends with the list hidden.
     */
    public void onEvent(String errormsg) {
        Log.i("error","in error");
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), errormsg);
        noDataFoundText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void setupRecyclerView(final VendorDetailsResponseModel vendorDetailsResponseModel) {
        // A null or empty vendor list shows the empty-state text instead of the list.
        if (vendorDetailsResponseModel.getResponse().getVendorinfo() != null && vendorDetailsResponseModel.getResponse().getVendorinfo().size() > 0) {
            Log.i("data", vendorDetailsResponseModel.getResponse().getVendorinfo().toString());
            // The whole response is saved to preferences before the list is shown.
            SharedPreferenceUtils.getInstance(getActivity()).setDelearsDetails(vendorDetailsResponseModel);
            noDataFoundText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            selectServiceCenterAdapter = new SelectServiceCenterAdapter(getActivity(), vendorDetailsResponseModel.getResponse().getVendorinfo());
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(selectServiceCenterAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The vendor is read from the adapter when the row is tapped, then forwarded
                    // with the vehicle type this fragment was created with.
                    VendorDetailsResponseModel.Vendorinfo vendorinfo = selectServiceCenterAdapter.getItem(position);
                    mListener.onSelectServiceCenter(mVehicleType, vendorinfo);
                }
            }));
        } else {
            noDataFoundText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    // Container Activity must implement this interface
    public interface OnFragmentInteractionListener {
        void onSelectServiceCenter(String vehicletype, VendorDetailsResponseModel.Vendorinfo vendorinfo);

        void onSetToolbarText(String title);
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 on, onAttach(Context) sets the listener, so this path runs only on older
        // versions to avoid a second assignment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // A host that does not implement the interface fails here with a message naming the
        // activity.
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps this fragment from holding the host activity.
        mListener = null;
    }

}
