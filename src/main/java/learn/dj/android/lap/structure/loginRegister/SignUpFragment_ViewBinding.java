/*
 * Connects SignUpFragment to its inflated layout. Each required view is looked up, stored in the
 * fragment's field and, where a handler applies, given a debounced click listener. Four service
 * checkboxes call onServiceCatClicked, and six option checkboxes call onOptionCatClicked. The city
 * field calls onAddressClick and the sign-up button calls onSignUpClicked. Every view that
 * received a listener is also kept in a field here, so unbind can detach it later. unbind works
 * only once: it clears the target first, nulls the fragment's fields, then removes each listener.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. A null value marks the bindings as already cleared, which
   * unbind uses to reject a second call.
   */
  private SignUpFragment target;

  /**
   * Each ...ClickView field keeps the view that received a listener so unbind can remove it. For
   * cityET and the sign-up button this is the only reference, since the fragment gets no field for
   * them.
   */
  private View twCBClickView;
  private View carCBClickView;
  private View lcvCBClickView;
  private View hcvCBClickView;
  private View cat1ClickView;
  private View cat2ClickView;
  private View cat3ClickView;
  private View cat4ClickView;
  private View cat5ClickView;
  private View cat6ClickView;
  private View cityETClickView;
  private View signupButtonClickView;

  /**
   * The source view must already contain every id used below. Each lookup is required, so a
   * missing id or a view of the wrong type fails at once with an exception whose message carries
   * the quoted field or method description.
   */
  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object is both cast into the fragment's field
    // and given its listener.
    View view;
    target.nameInputLyt = Utils.findRequiredViewAsType(source, R.id.nameInputLyt, "field 'nameInputLyt'", TextInputLayout.class);
    target.phoneInputLyt = Utils.findRequiredViewAsType(source, R.id.phoneInputLyt, "field 'phoneInputLyt'", TextInputLayout.class);
    target.emailInputLyt = Utils.findRequiredViewAsType(source, R.id.emailInputLyt, "field 'emailInputLyt'", TextInputLayout.class);
    target.pwsdInputLyt = Utils.findRequiredViewAsType(source, R.id.passwordInputLyt, "field 'pwsdInputLyt'", TextInputLayout.class);
    target.cnfrpswdInputLyt = Utils.findRequiredViewAsType(source, R.id.confirmpasswordInputLyt, "field 'cnfrpswdInputLyt'", TextInputLayout.class);
    target.addressInputLyt = Utils.findRequiredViewAsType(source, R.id.addressInputLyt, "field 'addressInputLyt'", TextInputLayout.class);
    target.cityInputLyt = Utils.findRequiredViewAsType(source, R.id.cityInputLyt, "field 'cityInputLyt'", TextInputLayout.class);
    target.referralInputLyt = Utils.findRequiredViewAsType(source, R.id.referralInputLyt, "field 'referralInputLyt'", TextInputLayout.class);
    target.centerNameInputLyt = Utils.findRequiredViewAsType(source, R.id.centernameInputLyt, "field 'centerNameInputLyt'", TextInputLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dealerServiceLayout = Utils.findRequiredViewAsType(source, R.id.serviceCategoryLyt, "field 'dealerServiceLayout'", LinearLayout.class);
    // twCB, carCB, lcvCB and hcvCB all call the same handler with no argument. onServiceCatClicked
    // therefore has to read the boxes' checked state from the fragment's fields to learn what
    // changed.
    view = Utils.findRequiredView(source, R.id.twCB, "field 'twCB' and method 'onServiceCatClicked'");
    target.twCB = Utils.castView(view, R.id.twCB, "field 'twCB'", CheckBox.class);
    twCBClickView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // handles its posted re-enable. A rapid double tap therefore runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.carCB, "field 'carCB' and method 'onServiceCatClicked'");
    target.carCB = Utils.castView(view, R.id.carCB, "field 'carCB'", CheckBox.class);
    carCBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lcvCB, "field 'lcvCB' and method 'onServiceCatClicked'");
    target.lcvCB = Utils.castView(view, R.id.lcvCB, "field 'lcvCB'", CheckBox.class);
    lcvCBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hcvCB, "field 'hcvCB' and method 'onServiceCatClicked'");
    target.hcvCB = Utils.castView(view, R.id.hcvCB, "field 'hcvCB'", CheckBox.class);
    hcvCBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceCatClicked();
      }
    });
    // Only bound as a field; it gets no listener and no ClickView entry.
    target.errorServiceCat = Utils.findRequiredViewAsType(source, R.id.errorServiceCat, "field 'errorServiceCat'", TextView.class);
    // cat1 to cat6 share onOptionCatClicked in the same way, so the handler gets no hint of which
    // box was tapped.
    view = Utils.findRequiredView(source, R.id.cat1, "field 'cat1' and method 'onOptionCatClicked'");
    target.cat1 = Utils.castView(view, R.id.cat1, "field 'cat1'", CheckBox.class);
    cat1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cat2, "field 'cat2' and method 'onOptionCatClicked'");
    target.cat2 = Utils.castView(view, R.id.cat2, "field 'cat2'", CheckBox.class);
    cat2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cat3, "field 'cat3' and method 'onOptionCatClicked'");
    target.cat3 = Utils.castView(view, R.id.cat3, "field 'cat3'", CheckBox.class);
    cat3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cat4, "field 'cat4' and method 'onOptionCatClicked'");
    target.cat4 = Utils.castView(view, R.id.cat4, "field 'cat4'", CheckBox.class);
    cat4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cat5, "field 'cat5' and method 'onOptionCatClicked'");
    target.cat5 = Utils.castView(view, R.id.cat5, "field 'cat5'", CheckBox.class);
    cat5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cat6, "field 'cat6' and method 'onOptionCatClicked'");
    target.cat6 = Utils.castView(view, R.id.cat6, "field 'cat6'", CheckBox.class);
    cat6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionCatClicked();
      }
    });
    target.errorOptionCat = Utils.findRequiredViewAsType(source, R.id.erroroptionCat, "field 'errorOptionCat'", TextView.class);
    // Bound for its click only, with no fragment field. Its listener is reachable later only
    // through cityETClickView.
    view = Utils.findRequiredView(source, R.id.cityET, "method 'onAddressClick'");
    cityETClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    // Like cityET, the sign-up button is kept only in signupButtonClickView.
    view = Utils.findRequiredView(source, R.id.signup_button, "method 'onSignUpClicked'");
    signupButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
  }

  /**
   * Reads and clears target before anything else, so a second call throws IllegalStateException
   * instead of touching the fields again. After this the fragment must not use any bound view
   * field.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree. This lets the views be
    // collected once the layout is destroyed, even while the fragment instance lives on.
    target.nameInputLyt = null;
    target.phoneInputLyt = null;
    target.emailInputLyt = null;
    target.pwsdInputLyt = null;
    target.cnfrpswdInputLyt = null;
    target.addressInputLyt = null;
    target.cityInputLyt = null;
    target.referralInputLyt = null;
    target.centerNameInputLyt = null;
    target.title = null;
    target.dealerServiceLayout = null;
    target.twCB = null;
    target.carCB = null;
    target.lcvCB = null;
    target.hcvCB = null;
    target.errorServiceCat = null;
    target.cat1 = null;
    target.cat2 = null;
    target.cat3 = null;
    target.cat4 = null;
    target.cat5 = null;
    target.cat6 = null;
    target.errorOptionCat = null;

    // Listeners are removed through the stored views, not the fragment's fields, because those
    // fields are already null and two views never had fields. Each anonymous listener holds the
    // fragment, so one left attached would keep the fragment reachable from the views.
    twCBClickView.setOnClickListener(null);
    twCBClickView = null;
    carCBClickView.setOnClickListener(null);
    carCBClickView = null;
    lcvCBClickView.setOnClickListener(null);
    lcvCBClickView = null;
    hcvCBClickView.setOnClickListener(null);
    hcvCBClickView = null;
    cat1ClickView.setOnClickListener(null);
    cat1ClickView = null;
    cat2ClickView.setOnClickListener(null);
    cat2ClickView = null;
    cat3ClickView.setOnClickListener(null);
    cat3ClickView = null;
    cat4ClickView.setOnClickListener(null);
    cat4ClickView = null;
    cat5ClickView.setOnClickListener(null);
    cat5ClickView = null;
    cat6ClickView.setOnClickListener(null);
    cat6ClickView = null;
    cityETClickView.setOnClickListener(null);
    cityETClickView = null;
    signupButtonClickView.setOnClickListener(null);
    signupButtonClickView = null;
  }
}
