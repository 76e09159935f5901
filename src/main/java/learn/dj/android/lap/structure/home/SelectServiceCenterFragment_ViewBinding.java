/*
 * Finds the fragment's list, search bar and empty-state text in the inflated view and assigns them
 * to its fields. unbind clears those fields once and throws if called again.
 */
package learn.dj.android.lap.structure.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import learn.dj.android.lap.R;

public class SelectServiceCenterFragment_ViewBinding implements Unbinder {
  private SelectServiceCenterFragment target;

  @UiThread
  public SelectServiceCenterFragment_ViewBinding(SelectServiceCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or holds a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_srevicetype, "field 'recyclerView'", RecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchText'", AppCompatEditText.class);
    target.noDataFoundText = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFoundText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Unlike HomeActivity_ViewBinding, there is no superclass binding to unbind, so clearing these
    // three fields is all the work.
    target.recyclerView = null;
    target.searchText = null;
    target.noDataFoundText = null;
  }
}
