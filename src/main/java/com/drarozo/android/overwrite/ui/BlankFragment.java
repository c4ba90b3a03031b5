/*
 * Fragment that only inflates the blank_fragment layout into the given container without attaching
 * it. Attaching the view is left to the fragment manager.
 */
package com.drarozo.android.overwrite.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarozo.android.R;

public final class BlankFragment extends Fragment
{
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(R.layout.blank_fragment, paramViewGroup, false);
  }
}
