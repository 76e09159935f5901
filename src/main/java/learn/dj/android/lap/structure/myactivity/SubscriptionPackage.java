/*
 * Chains two requests. onCreateView asks for the LAP cash; the LapCashResponseModel event starts
 * the package request; and the SubscriptionModel reply fills the list or shows the empty text.
 * Both events arrive through the default EventBus, which this fragment is registered on from
 * onCreate to onDestroy. The progress dialog is shown again before the second request and is
 * cancelled only when the packages arrive.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.SubscriptionAdapter;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.model.SubscriptionDatum;
import learn.dj.android.lap.model.SubscriptionModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

/**
 * Subscription packages. The LAP cash is fetched (and stored by ApiClient) first, because
 * SubscriptionHolder reads the stored value when Buy is tapped; the packages follow.
 */
public class SubscriptionPackage extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    TextView noDataFoundText;

    private OnFragmentInteractionListener mListener;

    /**
     * Takes no arguments; each call returns a new fragment.
     */
    public static SubscriptionPackage getInstance() {
        return new SubscriptionPackage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_package, container, false);
        ButterKnife.bind(this, view);
        mListener.onSetToolbarText("Subscription Packages");
        // Only the layout manager is set now; the adapter is created when the packages arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
            // Requires a stored customer, whose id is read without a null check.
            ApiClient.getInstance(getActivity()).getLapCash(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(), true);
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
        return view;
    }

    /**
     * Any LapCashResponseModel posted while this fragment is registered starts a package load,
     * including one from LapCashFragment's request if both are alive. The cash values themselves
     * are not read here.
     */
    public void onEvent(LapCashResponseModel lapCashResponseModel) {
        // Without a network the chain stops here with a toast, and the dialog from onCreateView
        // stays open.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
            ApiClient.getInstance(getActivity()).getSubscriptionPackage();
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Ends the chain: cancels the dialog and shows either the packages or the empty text.
     */
    public void onEvent(SubscriptionModel subscriptionModel) {
        ProgressDialogUtils.cancelProgressDialog();
        List<SubscriptionDatum> data = subscriptionModel.getResponse().getData();
        boolean empty = data == null || data.isEmpty();
        // For a null or empty list no adapter is set; for example, three packages get a new
        // SubscriptionAdapter and the list is shown.
        if (!empty) {
            recyclerView.setAdapter(new SubscriptionAdapter(getActivity(), data));
        }
        noDataFoundText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The SDK check in the Activity overload keeps the two overloads from both calling
     * onAttachToContext on API 23 and later.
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
     * Fails at attach time, naming the activity, if the host lacks OnFragmentInteractionListener.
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
        // Releases the host after detach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so neither event reaches this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String title);
    }
}
