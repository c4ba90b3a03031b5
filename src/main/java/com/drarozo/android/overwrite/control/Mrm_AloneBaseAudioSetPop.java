/*
 * A popup that edits the two static audio settings in ServerConfig, channelMode and soundQuality,
 * through one checkbox and one radio group. show() copies the current static values into the
 * controls and centres the popup over the given view. Confirm writes the controls back, dismisses
 * the popup, then calls the registered PageEventListener. Cancel only dismisses it.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.drarozo.android.R;
import com.drarozo.android.cache.ServerConfig;

public class Mrm_AloneBaseAudioSetPop extends PopupWindow implements
		View.OnClickListener {

	private CheckBox audioCheckBox;
	private RadioGroup qualityGroup;
	private Button confirmButton;
	private Button cancelButton;

	private View anchorView;

	private PageEventListener listener;

	/**
	 * This constructor leaves anchorView null, so show() does nothing on a popup built this way.
	 */
	public Mrm_AloneBaseAudioSetPop(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * The view passed in is both the popup's content and the parent given to showAtLocation. Every
	 * control is looked up inside it, so it must already contain all four ids.
	 */
	public Mrm_AloneBaseAudioSetPop(View view) {
		super(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.anchorView = view;
		this.audioCheckBox = (CheckBox) this.anchorView
				.findViewById(R.id.Mrm_AloneBaseAudioSetPop_AudioOnly);
		this.qualityGroup = (RadioGroup) this.anchorView
				.findViewById(R.id.Mrm_AloneBaseAudioSetPop_SoundQuality);
		this.cancelButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_AloneBaseAudioSetPop_BtnCancel);
		this.confirmButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_AloneBaseAudioSetPop_BtnConfirm);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		// A background drawable together with setOutsideTouchable(true) makes a touch outside the
		// popup dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}

	public final void show() {
		if (this.anchorView != null) {
			// A channelMode of 2 shows as audio-only checked; any other value leaves it unchecked.
			if (ServerConfig.channelMode == 2) {
				this.audioCheckBox.setChecked(true);
			} else {
				this.audioCheckBox.setChecked(false);
			}

			// Values 0 to 3 select auto, fast, middle and slow. Any other value checks nothing
			// here, so the group keeps whatever selection it already had.
			switch (ServerConfig.soundQuality) {
			case 0:
				this.qualityGroup
						.check(R.id.Mrm_AloneBaseAudioSetPop_SoundAuto);
				break;
			case 1:
				this.qualityGroup
						.check(R.id.Mrm_AloneBaseAudioSetPop_SoundFast);
				break;
			case 2:
				this.qualityGroup
						.check(R.id.Mrm_AloneBaseAudioSetPop_SoundMiddle);
				break;
			case 3:
				this.qualityGroup
						.check(R.id.Mrm_AloneBaseAudioSetPop_SoundSlow);
			}

			this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Must be called before Confirm is tapped, because onClick calls listener.onTrigger() with no
	 * null check.
	 */
	public final void setListener(PageEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Mrm_AloneBaseAudioSetPop_BtnCancel:
			this.dismiss();
			break;
		// The checkbox maps to 2 when checked and to 1 when unchecked, so a stored channelMode
		// such as 0 becomes 1 after Confirm even if the box was never touched.
		case R.id.Mrm_AloneBaseAudioSetPop_BtnConfirm:
			if (this.audioCheckBox.isChecked()) {
				ServerConfig.channelMode = 2;
			} else {
				ServerConfig.channelMode = 1;
			}

			// When no button is checked the id is -1, and soundQuality keeps its old value.
			int checkedQuality = this.qualityGroup.getCheckedRadioButtonId();
			if (checkedQuality == R.id.Mrm_AloneBaseAudioSetPop_SoundAuto) {
				ServerConfig.soundQuality = 0;
			} else if (checkedQuality == R.id.Mrm_AloneBaseAudioSetPop_SoundFast) {
				ServerConfig.soundQuality = 1;
			} else if (checkedQuality == R.id.Mrm_AloneBaseAudioSetPop_SoundMiddle) {
				ServerConfig.soundQuality = 2;
			} else if (checkedQuality == R.id.Mrm_AloneBaseAudioSetPop_SoundSlow) {
				ServerConfig.soundQuality = 3;
			}

			// The popup is dismissed before the listener runs, so the listener sees the new
			// ServerConfig values with the popup already closed.
			this.dismiss();
			this.listener.onTrigger();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

}
