package learn.dj.android.lap.structure.home.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

/**
 * Binds the tab bar. The lookup throws if the id is missing from source or the view has a
 * different type.
 */
public class SlidingPageFragment_ViewBinding implements Unbinder {
  private SlidingPageFragment target;

  @UiThread
  public SlidingPageFragment_ViewBinding(SlidingPageFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
