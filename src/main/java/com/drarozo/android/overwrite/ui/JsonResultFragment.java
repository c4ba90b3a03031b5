/*
 * Fragment that shows a result screen with one action button. newInstance stores state 0 and the
 * given JSON text as arguments, and onCreate reads both back. onCreateView inflates the layout and
 * finds the button and message view only when a container is given. onActivityCreated wires the
 * button to ResultCallback through JsonResultClickListener and parses the stored JSON, printing
 * any parse error.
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

import org.json.JSONException;
import org.json.JSONObject;

import com.drarozo.android.R;

public final class JsonResultFragment extends Fragment
{
  private Button actionButton;
  ResultCallback callback;
  private Context context;
  private TextView messageView;
  private String resultJson;
  private int state;

  public static JsonResultFragment newInstance(String paramString)
  {
    JsonResultFragment localJsonResultFragment = new JsonResultFragment();
    Bundle localBundle = new Bundle();
    // state is always stored as 0. onCreate falls back to -1 and a null JSON text only when the
    // fragment has no arguments.
    localBundle.putInt("state", 0);
    localBundle.putString("result_json", paramString);
    localJsonResultFragment.setArguments(localBundle);
    return localJsonResultFragment;
  }

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Needs actionButton, which exists only if onCreateView had a container.
    this.actionButton.setOnClickListener(new JsonResultClickListener(this));
    try
    {
      // The parsed object is not kept
      new JSONObject(this.resultJson);
    }
    catch (JSONException localJSONException)
    {
      // Malformed JSON is only printed; the fragment still shows.
      localJSONException.printStackTrace();
    }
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
    // Without a container nothing is inflated and null is returned, so the fragment has no view
    // and actionButton stays null.
    if (paramViewGroup != null)
    {
      this.context = paramLayoutInflater.getContext();
      // Inflating with a null root means the container's layout parameters are not applied to the
      // root view.
      localView = paramLayoutInflater.inflate(R.layout.json_result_fragment, null);
      this.actionButton = ((Button)localView.findViewById(R.id.json_result_action));
      this.messageView = ((TextView)localView.findViewById(R.id.json_result_message));
    }
    return localView;
  }

  public final void setCallback(ResultCallback paramResultCallback)
  {
    this.callback = paramResultCallback;
  }
}
