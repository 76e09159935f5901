/*
 * Shows a dealer's stored profile and lets the dealer edit it, change the password or log out.
 * onEditClick and onCancelClick switch between view mode and edit mode by swapping which views are
 * visible. Edit fields are filled from SharedPreferenceUtils each time edit mode opens, and submit
 * sends them through ApiClient. The change-password dialog checks the old password, then the new
 * one, before sending. Logout clears stored preferences and returns to LoginRegisterActivity. The
 * host must implement OnFragmentInteractionListener for the toolbar title.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.structure.loginRegister.LoginRegisterActivity;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

public class DealerProfileFragment extends Fragment {

  private View view;

  /**
   * The three TextViews show stored info in view mode; the EditTexts below are their edit-mode
   * counterparts.
   */
  @BindView(R.id.name_value) TextView name;
  @BindView(R.id.contact_no_value) TextView contactNo;
  @BindView(R.id.address_value) TextView address;
  @BindView(R.id.edit) Button edit_btn;
  @BindView(R.id.submit_update) Button submit_btn;
  @BindView(R.id.name_edit_value) EditText edit_name;
  @BindView(R.id.contact_no_edit_value) EditText edit_contactNo;
  @BindView(R.id.address_edit_value) EditText edit_address;
  @BindView(R.id.cancel_update) Button cancel_btn;
  @BindView(R.id.logout) Button logout_btn;



  @OnClick(R.id.change_password) void onChangePassword() {
    openChangePasswordDialog();
  }

  /**
   * Hides edit and logout and shows submit and cancel. Each edit field is refilled from stored
   * dealer info every time, so text typed before a cancel is discarded.
   */
  @OnClick(R.id.edit) void onEditClick() {
    edit_btn.setVisibility(View.GONE);
    submit_btn.setVisibility(View.VISIBLE);
    cancel_btn.setVisibility(View.VISIBLE);
    logout_btn.setVisibility(View.GONE);
    edit_name.setVisibility(View.VISIBLE);
    edit_contactNo.setVisibility(View.VISIBLE);
    // The contact number is shown but disabled, so submit sends back the stored value unchanged.
    edit_contactNo.setEnabled(false);
    edit_address.setVisibility(View.VISIBLE);
    name.setVisibility(View.GONE);
    contactNo.setVisibility(View.GONE);
    address.setVisibility(View.GONE);
    edit_name.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getCentrename());
    edit_contactNo.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getPhoneno());
    // A null stored address is shown as the placeholder text, which is what submit would send if
    // the dealer leaves it untouched.
    edit_address.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getAddress()!=null?
        SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getAddress():"xxxxx");

  }
  /**
   * Stored preferences are cleared before the login screen starts, so that screen sees no saved
   * session.
   */
  @OnClick(R.id.logout) void onLogoutClick() {
    ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", false);
    SharedPreferenceUtils.getInstance(getActivity()).clearSharedPref();
    Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
    // If LoginRegisterActivity is already in the back stack, CLEAR_TOP removes the activities
    // above it. finish below closes this one in either case.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    ProgressDialogUtils.cancelProgressDialog();
    getActivity().finish();
  }
  /**
   * Restores view mode only. The view-mode TextViews keep their earlier text, since nothing copies
   * the edited values into them here.
   */
  @OnClick(R.id.cancel_update) void onCancelClick() {
    logout_btn.setVisibility(View.VISIBLE);
    cancel_btn.setVisibility(View.GONE);
    edit_btn.setVisibility(View.VISIBLE);
    submit_btn.setVisibility(View.GONE);
    edit_name.setVisibility(View.GONE);
    edit_contactNo.setVisibility(View.GONE);
    edit_address.setVisibility(View.GONE);
    name.setVisibility(View.VISIBLE);
    contactNo.setVisibility(View.VISIBLE);
    address.setVisibility(View.VISIBLE);
  }
  /**
   * Sends the stored dealer id with the three edited values. Offline, only a toast appears and the
   * screen stays in edit mode.
   */
  @OnClick(R.id.submit_update) void onSubmitClick() {
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      ProgressDialogUtils.displayProgressDialog(getActivity(), "updating...", true);
      ApiClient.getInstance(getActivity()).updateprofiledelarDetails(getActivity(),SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getId(),edit_name.getText().toString(),edit_contactNo.getText().toString(),
          edit_address.getText().toString());
    } else {
      DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
    }

  }
  private OnFragmentInteractionListener mListener;

  public DealerProfileFragment() {
    // Required empty public constructor
  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_dealer, container, false);
    ButterKnife.bind(this, view);
    // mListener is set in onAttach, which runs before onCreateView.
    mListener.onSetToolbarText("Profile");
    // When no dealer info is stored, the view-mode TextViews keep their layout defaults.
    if(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo()!=null) {
      name.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getCentrename());
      contactNo.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getPhoneno());
      address.setText(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getAddress() != null ?
          SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getAddress() : "xxxxx");
    }
    return view;
  }



  @Override @TargetApi(Build.VERSION_CODES.M) public void onAttach(Context context) {
    super.onAttach(context);
    onAttachToContext(context);
  }

  /**
   * On M and later the Context overload already calls onAttachToContext, so the SDK check avoids
   * repeating the cast.
   */
  @SuppressWarnings("deprecation") @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onAttachToContext(activity);
    }
  }

  protected void onAttachToContext(Context context) {
    Activity activity = (Activity) context;
    try {
      mListener = (OnFragmentInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Builds a dialog from change_password_dialog and finds its fields by id inside that dialog. The
   * click handler captures them as finals.
   */
  private void openChangePasswordDialog() {
    final MaterialDialog passwordDialog = new MaterialDialog.Builder(getActivity()).customView(
        R.layout.change_password_dialog, false).build();
    final TextInputLayout newpass = ButterKnife.findById(passwordDialog, R.id.new_password);
    final TextInputLayout oldpass = ButterKnife.findById(passwordDialog, R.id.old_password);
    Button update = ButterKnife.findById(passwordDialog, R.id.update);
    update.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The old password is checked first, and each failed check returns at once, leaving the
        // dialog open for correction.
        if(ValidationChecker.nullCheck(oldpass,"Password")){
          return;
        }if(ValidationChecker.nullCheck(newpass,"New Password")){
          return;
        }
        String id = SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getId();
        String usertype = SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getUserType();

        // The dialog is dismissed only after the request is started. Offline it stays open, so the
        // dealer can retry.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
          ApiClient.getInstance(getActivity()).updatePassword(id,newpass.getEditText().getText().toString(),oldpass.getEditText().getText().toString(),usertype);
          passwordDialog.dismiss();
        } else {
          DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
      }
    });
    passwordDialog.show();

  }

  /**
   * Dropping mListener here stops the fragment from holding its former host activity.
   */
  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public interface OnFragmentInteractionListener {
    void onSetToolbarText(String message);
  }
}
