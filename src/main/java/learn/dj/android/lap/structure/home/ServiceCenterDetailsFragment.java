/*
 * Shows one service center's details and lets the user pick among the service categories it
 * offers. onCreate reads a serialized Vendorinfo and a vehicle type from the arguments.
 * onCreateView fills in name, phone and address, enables only the checkboxes whose codes appear in
 * the vendor's dash-joined subcategory string, and loads up to five images with Picasso.
 * Confirming joins the codes of the checked boxes with "-" and hands them, with the vendor id and
 * vehicle type, to the host activity. Codes 1 to 6 map to the engine, wheel, body, electic, luby
 * and other checkboxes.
 */
package learn.dj.android.lap.structure.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.VendorDetailsResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;

public class ServiceCenterDetailsFragment extends Fragment {

    @BindView(R.id.dealer_name_value)
    TextView dealerValue;

    @BindView(R.id.contact_no_value)
    TextView contactNoValue;

    @BindView(R.id.address_value)
    TextView addressValue;


    /**
     * Assigned in onAttachToContext and cleared in onDetach; onCreateView and confirmClick both
     * call it.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.electicServieCB)
    CheckBox electicServieCB;

    @BindView(R.id.lubyServiceCB)
    CheckBox lubyServiceCB;

    @BindView(R.id.bodyserviceCB)
    CheckBox bodyserviceCB;

    @BindView(R.id.wheelserviceCB)
    CheckBox wheelserviceCB;

    @BindView(R.id.otherServiceCB)
    CheckBox otherServiceCB;

    @BindView(R.id.engineCB)
    CheckBox engineCB;

    @BindView(R.id.img1)
    ImageView imageView1;

    @BindView(R.id.img2)
    ImageView imageView2;

    @BindView(R.id.img3)
    ImageView imageView3;

    @BindView(R.id.img4)
    ImageView imageView4;

    @BindView(R.id.img5)
    ImageView imageView5;

    private View view;
    /**
     * Read from the arguments in onCreate; onCreateView dereferences it without a check, so these
     * arguments must be supplied.
     */
    private VendorDetailsResponseModel.Vendorinfo mdealerInfo;
    private String mVehicleType;

    /**
     * Walks the boxes in the fixed order 1 to 6 and appends each checked code, with a leading "-"
     * once the string is non-empty. Engine and body checked give "1-3", and wheel and other give
     * "2-6". With nothing checked, an error toast appears and the listener is not called.
     */
    @OnClick(R.id.confirm)
    void confirmClick() {
        String subcategory = "";
        if (engineCB.isChecked())
            subcategory = "1";
        if (subcategory.equalsIgnoreCase("") && wheelserviceCB.isChecked())
            subcategory += "2";
        else if (!subcategory.equalsIgnoreCase("") && wheelserviceCB.isChecked())
            subcategory += "-2";
        if (subcategory.equalsIgnoreCase("") && bodyserviceCB.isChecked())
            subcategory += "3";
        else if (!subcategory.equalsIgnoreCase("") && bodyserviceCB.isChecked())
            subcategory += "-3";
        if (subcategory.equalsIgnoreCase("") && electicServieCB.isChecked())
            subcategory += "4";
        else if (!subcategory.equalsIgnoreCase("") && electicServieCB.isChecked())
            subcategory += "-4";
        if (subcategory.equalsIgnoreCase("") && lubyServiceCB.isChecked())
            subcategory += "5";
        else if (!subcategory.equalsIgnoreCase("") && lubyServiceCB.isChecked())
            subcategory += "-5";
        if (subcategory.equalsIgnoreCase("") && otherServiceCB.isChecked())
            subcategory += "6";
        else if (!subcategory.equalsIgnoreCase("") && otherServiceCB.isChecked())
            subcategory += "-6";
        // An empty string means no box was checked.
        if (subcategory.equalsIgnoreCase(""))
            DialogUtils.displayToast(getActivity(), getString(R.string.error_selection));
        else
            mListener.onConfirmServiceCenter(mVehicleType, mdealerInfo.getId(), subcategory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mdealerInfo = (VendorDetailsResponseModel.Vendorinfo) getArguments().getSerializable(Constants.key_dealerinfo);
            mVehicleType = getArguments().getString(Constants.key_vehicletype);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_servicecenterdetails, container, false);
        ButterKnife.bind(this, view);
        // The progress dialog is shown and then cancelled within this same call, once the views
        // are filled.
        ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
        mListener.onSetToolbarText("Center Details");
        dealerValue.setText(mdealerInfo.getVendorname());
        contactNoValue.setText(mdealerInfo.getPhoneno());
        addressValue.setText(mdealerInfo.getAddress() != null ? mdealerInfo.getAddress() : "");

        // Everything is disabled first, so only codes listed by the vendor end up enabled.
        disableCheckBox();
        // Subcategory codes are joined with "-"; without any, only "other service" is offered
        if (mdealerInfo.getSubcategory() != null && !mdealerInfo.getSubcategory().equalsIgnoreCase("")) {
            if (mdealerInfo.getSubcategory().contains("-")) {
                // A subcategory of "1-4" enables engine and electric, while "3" alone takes the
                // else branch and enables only body.
                String[] arraySubCode = mdealerInfo.getSubcategory().split("-");
                for (int i = 0; i < arraySubCode.length; i++)
                    enableCheckBox(arraySubCode[i]);
            } else
                enableCheckBox(mdealerInfo.getSubcategory());
        } else
            enableCheckBox("6");

        // Only the first five images are shown; more are ignored. With two images only img1 and
        // img2 are made visible, and the others keep the visibility set by the layout.
        if (mdealerInfo.getImages() != null && mdealerInfo.getImages().size() > 0) {
            for (int i = 0; i < mdealerInfo.getImages().size(); i++) {
                if (i == 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(mdealerInfo.getImages().get(i).getDocumentImage()).into(imageView1);
                } else if (i == 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(mdealerInfo.getImages().get(i).getDocumentImage()).into(imageView2);
                } else if (i == 2) {
                    imageView3.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(mdealerInfo.getImages().get(i).getDocumentImage()).into(imageView3);
                } else if (i == 3) {
                    imageView4.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(mdealerInfo.getImages().get(i).getDocumentImage()).into(imageView4);
                } else if (i == 4) {
                    imageView5.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(mdealerInfo.getImages().get(i).getDocumentImage()).into(imageView5);
                }
            }
        } else {
            // With a null or empty image list, all five image views are removed from the layout.
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }
        ProgressDialogUtils.cancelProgressDialog();
        return view;
    }

    /**
     * Codes outside 1 to 6 match no branch and are ignored.
     */
    private void enableCheckBox(String code) {
        if (code.equalsIgnoreCase("1"))
            engineCB.setEnabled(true);
        else if (code.equalsIgnoreCase("2"))
            wheelserviceCB.setEnabled(true);
        else if (code.equalsIgnoreCase("3"))
            bodyserviceCB.setEnabled(true);
        else if (code.equalsIgnoreCase("4"))
            electicServieCB.setEnabled(true);
        else if (code.equalsIgnoreCase("5"))
            lubyServiceCB.setEnabled(true);
        else if (code.equalsIgnoreCase("6"))
            otherServiceCB.setEnabled(true);
    }

    private void disableCheckBox() {
        engineCB.setEnabled(false);
        wheelserviceCB.setEnabled(false);
        bodyserviceCB.setEnabled(false);
        electicServieCB.setEnabled(false);
        lubyServiceCB.setEnabled(false);
        otherServiceCB.setEnabled(false);
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * The SDK check keeps the listener from being assigned twice on M and later, where the Context
     * overload already does it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * A context that is not an Activity fails at the first cast, and an activity that lacks the
     * interface gets a ClassCastException naming it.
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
        mListener = null;
    }

    /**
     * Contract for the host activity: onSetToolbarText sets the title, and onConfirmServiceCenter
     * receives the vehicle type, the vendor id and the dash-joined subcategory codes.
     */
    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String title);

        void onConfirmServiceCenter(String type, String vendorId, String subcategory);
    }
}
