/*
 * Fragment that shows a result screen with one action button; its arguments hold state 0 and a
 * result text. onCreate reads both arguments, with -1 and null as fallbacks when there are none.
 * The view, its button and its message view are set up only when a container is given.
 * onActivityCreated then routes button clicks to ResultCallback.onAction through
 * ResultClickListener.
 */
package com.drarozo.android.overwrite.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarozo.android.R;

public final class ResultFragment extends Fragment
{
  private Button actionButton;
  ResultCallback callback;
  private Context context;
  private TextView messageView;
  private String resultJson;
  private int state;

  public static ResultFragment newInstance(String paramString)
  {
    ResultFragment localResultFragment = new ResultFragment();
    Bundle localBundle = new Bundle();
    // state is always stored as 0 here.
    localBundle.putInt("state", 0);
    localBundle.putString("result_json", paramString);
    localResultFragment.setArguments(localBundle);
    return localResultFragment;
  }

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Needs actionButton, which exists only if onCreateView had a container. A click before
    // setCallback reaches a null callback.
    this.actionButton.setOnClickListener(new ResultClickListener(this));
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.state = (getArguments() != null ? getArguments().getInt("state") : -1);
    this.resultJson = (getArguments() != null ? getArguments().getString("result_json") : null);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = null;
    // Without a container null is returned, so no view is created and no views are looked up.
    if (paramViewGroup != null)
    {
      this.context = paramLayoutInflater.getContext();
      // A null root means the container's layout parameters are not applied to the root view.
      localView = paramLayoutInflater.inflate(R.layout.result_fragment, null);
      this.messageView = ((TextView)localView.findViewById(R.id.result_message));
      this.actionButton = ((Button)localView.findViewById(R.id.result_action));
    }
    return localView;
  }

  public final void setCallback(ResultCallback paramResultCallback)
  {
    this.callback = paramResultCallback;
  }
}
