/*
 * Provides a shared base for screens that use a common toolbar and navigation drawer. onCreate
 * inflates the base layout and binds its views, and subclasses then call initDrawerLyt and
 * setToolbarIcon to wire the drawer. They call setToolbarText or setToolbarTextforLocation to
 * choose which toolbar content is visible. Most drawer picks first check whether a user record is
 * stored through SharedPreferenceUtils, then either show a login toast or start MyActivity with an
 * id naming the section. The location header and its city picker read the stored city list and
 * write the chosen city back to preferences before redrawing the header.
 */
package learn.dj.android.lap;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.shamanland.fonticon.FontIconView;

import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.structure.loginRegister.LoginRegisterActivity;
import learn.dj.android.lap.structure.myactivity.MyActivity;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * Has no abstract methods of its own; a subclass gets the drawer and toolbar by calling the
 * protected helpers after super.onCreate has run, because every bound view is null until then.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = BaseActivity.class.getName();
    @BindView(R.id.toolbar_icon)
    FontIconView hemburgerIcon;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.location_toolbartext)
    TextView locationToolbarText;
    /**
     * Container of the location header; setToolbarText hides it while setToolbarTextforLocation
     * and setdialogbox show it, so it and toolbarText are never visible together after either
     * call.
     */
    @BindView(R.id.realtive_loaction_tap)
    RelativeLayout parentLocation;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navview)
    NavigationView navView;
    /**
     * Holds the fixed label shown above the chosen city in location mode.
     */
    @BindView(R.id.toolbar_text_location)
    TextView locationmainText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, since the binding looks every id up in the
        // window's view hierarchy and fails on a missing one.
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
    }

    /**
     * Needs navView and drawerLayout, so it must run after onCreate; it installs the menu handler
     * and a drawer listener that keeps the login menu title current.
     */
    protected void initDrawerLyt() {
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer is closed first so it is not left open behind the started screen, the
                // dialog or the toast.
                drawerLayout.closeDrawers();
                switch (item.getItemId()) {

                    case R.id.myprofile:
                        // A null user record means nobody is logged in; returning true consumes
                        // the tap without opening anything.
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            return true;
                        }
                        openMyActivity(Constants.key_openid_myprofile);
                        break;
                    case R.id.subscription:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            // Unlike the profile, booking, document, insurance and password
                            // guards, this one also unchecks the item so the drawer does not keep
                            // it highlighted after a refused tap.
                            item.setChecked(false);
                            return true;
                        }
                        openMyActivity(Constants.key_openid_subscription);
                        break;
                    case R.id.pur_subscription:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            item.setChecked(false);
                            return true;
                        }
                        openMyActivity(Constants.key_openid_pur_subscription);
                        break;
                    case R.id.mybooking:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            return true;
                        }
                        openMyActivity(Constants.key_openid_mybooking);
                        break;
                    case R.id.mydoc:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            return true;
                        }
                        openMyActivity(Constants.key_openid_mydoc);
                        break;
                    case R.id.lapcash:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            item.setChecked(false);
                            return true;
                        }
                        openMyActivity(Constants.key_openid_lapcash);
                        break;
                    case R.id.myinsurance:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            return true;
                        }
                        openMyActivity(Constants.key_openid_myinsurance);
                        break;
                    case R.id.changepassword:
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() == null) {
                            DialogUtils.displayToast(BaseActivity.this, "Please login");
                            return true;
                        }
                        openChangePasswordDialog();
                        break;
                    // Contact us is the one section that opens without a login check.
                    case R.id.contactus:
                        openMyActivity(Constants.key_openid_contactus);
                        break;
                    case R.id.login_logout:
                        // Logged in: preferences are wiped, the login screen is started with
                        // FLAG_ACTIVITY_CLEAR_TOP so any copy of it already in the task has the
                        // screens above it removed, and this screen finishes so back cannot return
                        // to a logged-out session.
                        if (SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo() != null) {
                            ProgressDialogUtils.displayProgressDialog(BaseActivity.this, "Loading", false);
                            SharedPreferenceUtils.getInstance(BaseActivity.this).clearSharedPref();
                            Intent intent = new Intent(BaseActivity.this, LoginRegisterActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            ProgressDialogUtils.cancelProgressDialog();
                            finish();
                        } else {
                            // Logged out: the login screen is opened with key_midlogin set to true
                            // and this screen stays on the stack, so the user can come back to it.
                            Intent intent = new Intent(BaseActivity.this, LoginRegisterActivity.class);
                            intent.putExtra(Constants.key_midlogin, true);
                            startActivity(intent);
                        }

                        break;
                }
                // Returning true for every id, including ids not handled above, tells
                // NavigationView the item counts as selected.
                return true;
            }
        });
        // The toggle gets no toolbar and zero description resources; it serves only as a drawer
        // listener, and each slide refreshes the Login or Logout title so it matches the stored
        // user whenever the drawer is opened.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                onMenuText();
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toggle with the drawer's current open or closed state right after it is
        // attached.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Every drawer section except change password and login is shown by MyActivity; the section id
     * travels under Constants.key_openid.
     */
    private void openMyActivity(int id) {
        Intent intent = new Intent(BaseActivity.this, MyActivity.class);
        intent.putExtra(Constants.key_openid, id);
        startActivity(intent);
    }

    /**
     * Views are looked up inside the built dialog rather than the activity, because the custom
     * layout belongs to the dialog.
     */
    private void openChangePasswordDialog() {
        final TextInputLayout newpass;
        final TextInputLayout oldpass;
        MaterialDialog passwordDialog = new MaterialDialog.Builder(this).customView(R.layout.change_password_dialog, false).build();
        newpass = ButterKnife.findById(passwordDialog, R.id.new_password);
        oldpass = ButterKnife.findById(passwordDialog, R.id.old_password);
        Button update = ButterKnife.findById(passwordDialog, R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nullCheck returning true stops the update; the old password is checked before
                // the new one, so an empty old field is reported first.
                if (ValidationChecker.nullCheck(oldpass, "Password")) {
                    return;
                }
                if (ValidationChecker.nullCheck(newpass, "New Password")) {
                    return;
                }
                // This dialog is opened only from the changepassword case after its login check,
                // so a stored user is expected here.
                String userId = SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo().getId();
                String userType = SharedPreferenceUtils.getInstance(BaseActivity.this).getUserInfo().getUsertype();
                if (NetworkUtils.isNetworkAvailable(BaseActivity.this)) {
                    // The request is fired and the dialog closes at once without waiting for the
                    // server's answer; when offline the dialog stays open so the user can retry.
                    ApiClient.getInstance(BaseActivity.this).updatePassword(userId, newpass.getEditText().getText().toString(), oldpass.getEditText().getText().toString(), userType);
                    passwordDialog.dismiss();
                } else {
                    DialogUtils.displayToast(BaseActivity.this, Constants.NETWORK_UNAVAILABLE);
                }
            }
        });
        passwordDialog.show();

    }

    /**
     * Falls back to a one-entry list when no cities are stored; otherwise each stored city name is
     * upper-cased, e.g. stored names Udaipur and Jaipur become UDAIPUR and JAIPUR in that order.
     */
    private void openLocationDialog() {
        String[] cityarray = new String[]{"Udaipur, Rajasthan"};
        if (SharedPreferenceUtils.getInstance(this).getCities() != null) {
            cityarray = new String[SharedPreferenceUtils.getInstance(this).getCities().getMessage().size()];
            for (int i = 0; i < SharedPreferenceUtils.getInstance(this).getCities().getMessage().size(); i++) {
                cityarray[i] = SharedPreferenceUtils.getInstance(this).getCities().getMessage().get(i).getCityname().toUpperCase();
            }
        }

        DialogUtils.listDialog(this, "Select Address", cityarray, true, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // The picked text, already upper-cased, is saved as the location and redrawn in
                // the header.
                SharedPreferenceUtils.getInstance(BaseActivity.this).setLocationCityOnly(text.toString());
                setToolbarTextforLocation(text.toString());
                // Returning true accepts the choice in MaterialDialog's single-choice callback.
                return true;
            }
        }, -1);
    }

    /**
     * Reads the stored user on each call, so the title follows logins and logouts made on other
     * screens.
     */
    private void onMenuText() {
        MenuItem menuItem = navView.getMenu().findItem(R.id.login_logout);
        if (SharedPreferenceUtils.getInstance(this).getUserInfo() == null) {
            menuItem.setTitle("Login");
        } else {
            menuItem.setTitle("Logout");
        }

    }

    /**
     * true shows the hamburger, unlocks the drawer and opens it from the start edge on tap. false
     * shows a close icon and locks the drawer closed so it cannot be swiped open.
     */
    protected void setToolbarIcon(boolean menuIcon) {

        if (menuIcon) {
            this.hemburgerIcon.setVisibility(View.VISIBLE);
            this.hemburgerIcon.setText(getString(R.string.toolbar_hemburger_icon));
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            this.hemburgerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
                }
            });
        } else {
            this.hemburgerIcon.setText(getString(R.string.toolbar_close_icon));
            this.hemburgerIcon.setVisibility(View.VISIBLE);
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            hemburgerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With more than one back stack entry the top fragment is popped, otherwise
                    // the screen finishes; e.g. 2 entries pop to 1, and 1 entry finishes, so the
                    // last fragment is never popped to leave an empty container.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                    } else finish();

                }
            });
        }


    }

    /**
     * Switches the toolbar to plain-title mode by hiding the location header.
     */
    protected void setToolbarText(String text) {
        parentLocation.setVisibility(View.GONE);
        toolbarText.setVisibility(View.VISIBLE);
        toolbarText.setText(text);
    }

    /**
     * Switches to location mode; tapping the header reopens the city picker, whose choice calls
     * back into this method with the new city.
     */
    public void setToolbarTextforLocation(final String text) {
        toolbarText.setVisibility(View.GONE);
        parentLocation.setVisibility(View.VISIBLE);
        locationToolbarText.setText(text);
        locationmainText.setText("LAP");
        parentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocationDialog();
            }
        });

    }

    /**
     * Same as location mode but starts with an empty city and opens the picker at once, so the
     * city label stays empty until a choice is made.
     */
    public void setdialogbox() {
        toolbarText.setVisibility(View.GONE);
        parentLocation.setVisibility(View.VISIBLE);
        locationToolbarText.setText("");
        locationmainText.setText("LAP");
        openLocationDialog();
        parentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocationDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
