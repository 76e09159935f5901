/*
 * Wires six click targets of the inflated layout to methods of SignOptionChooserFragment and later
 * releases them. The constructor looks up each required view by id in the source view, keeps it in
 * a field, and attaches a DebouncingOnClickListener that forwards the click to one target method.
 * unbind drops the target and removes every listener; it expects a prior constructor run and works
 * once, because a second call finds target null and throws IllegalStateException.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

/**
 * ButterKnife Binding for {@link SignOptionChooserFragment}
 */
public class SignOptionChooserFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared, which unbind
     * checks first.
     */
    private SignOptionChooserFragment target;

    /**
     * Each view field keeps its bound view so unbind can detach that view's listener; the fields
     * are used under these names as they stand.
     */
    private View view2131231288;
    private View view2131231289;
    private View view2131231294;
    private View view2131230918;
    private View view2131230912;
    private View view2131231003;

    @UiThread
    public SignOptionChooserFragment_ViewBinding(final SignOptionChooserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the description string when the id is
        // absent from source, so a layout missing any of these ids breaks construction.
        view = Utils.findRequiredView(source, R.id.signin, "method 'callSignInButton'");
        view2131231288 = view;
        // A debouncing listener drops rapid repeat clicks, so a double tap reaches
        // callSignInButton only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callSignInButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.signup, "method 'callSignUpButton'");
        view2131231289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callSignUpButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip, "method 'skipClick'");
        view2131231294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipClick();
            }
        });
        // Note the crossed wiring: R.id.dealer_signup calls dealerLoginClick and R.id.dealer_login
        // calls dealerSignInClick, so renaming either method must keep this mapping in mind.
        view = Utils.findRequiredView(source, R.id.dealer_signup, "method 'dealerLoginClick'");
        view2131230918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealerLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dealer_login, "method 'dealerSignInClick'");
        view2131230912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealerSignInClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPasswordClick'");
        view2131231003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPasswordClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Guards against a second unbind; clearing target first makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        view2131231288.setOnClickListener(null);
        view2131231288 = null;
        view2131231289.setOnClickListener(null);
        view2131231289 = null;
        view2131231294.setOnClickListener(null);
        view2131231294 = null;
        view2131230918.setOnClickListener(null);
        view2131230918 = null;
        view2131230912.setOnClickListener(null);
        view2131230912 = null;
        view2131231003.setOnClickListener(null);
        view2131231003 = null;
    }
}
