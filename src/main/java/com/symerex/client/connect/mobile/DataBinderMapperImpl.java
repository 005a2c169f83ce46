/*
 * Data binding mapper that builds no bindings of its own: both getDataBinder overloads return null
 * after a tag check, and tags are looked up in layoutIds, which starts empty. The base adapters
 * mapper is listed as its one dependency.
 */
package com.symerex.client.connect.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private and left empty, so get returns 0 for every layout and the tag checks below never
   * throw.
   */
  private static final SparseIntArray tagRequiredLayouts;

  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id with no entry; only 0 is put here.
    return BrIds.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // check if this layout requires tags
    int j = tagRequiredLayouts.get(layoutId);
    if(j > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from layoutIds both map to 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0)  {
      return null;
    }
    // check if this layout requires tags
    int j = tagRequiredLayouts.get(layoutId);
    if(j > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds;

    private LayoutIds() {}
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

  public static class BrIds {
    public static final SparseArray<String> brNames;

    private BrIds() {}
    static {
      brNames = new SparseArray<String>(1);

      brNames.put(0, "_all");

    }
  }

}
