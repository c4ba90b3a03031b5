/*
 * Inserts one emoticon into the owning adapter's input field when its image is tapped, with no
 * level check. The index becomes a |#01 code padded to three digits. That code is spliced in at
 * the caret with the emoticon bitmap as an image span. Once three image spans exist, a red tip
 * replaces the insert.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.net.ScreenHelper;

/**
 * Inserts the corresponding emoticon 
 */
final class EmoticonItemClickListener implements View.OnClickListener {
	
	final EmoticonPagerAdapter owner;
	/**
	 * Index into the adapter's emoticon bitmap map, equal to the image's position when the adapter
	 * builds its table rows.
	 */
	private int emoticonId;
	
	public EmoticonItemClickListener(EmoticonPagerAdapter owner, int id) {
		this.owner = owner;
		this.emoticonId = id;
	}

	@Override
	public final void onClick(View v) {
		
		String text = "";
		// Compare the emoticon index and enter the corresponding '|#01ABC' string into the edit text
		if (emoticonId < 10) {
			text = text + "|#0100" + emoticonId;
		} else if (emoticonId < 100) {
			text = text + "|#010" + emoticonId;
		} else if (emoticonId >= 100) {
			text = text + "|#01" + emoticonId;
		}

		Editable editable = owner.input.getText();
		int selectionEnd = owner.input.getSelectionEnd();
		ImageSpan[] existingSpans = editable.getSpans(0, editable.length(), ImageSpan.class);
		
		if(existingSpans.length < 3){
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// The field is rebuilt in order: text before the caret, then the new span, then the
			// text after the caret.
			builder.append(editable.subSequence(0, selectionEnd));
			
			if(Build.VERSION.SDK_INT==16){
				builder.append(" ");
			}
			
			SpannableString spannable = new SpannableString(text);	

			// Look up the emoticon bitmap by its index
			BitmapDrawable drawable = new BitmapDrawable((Bitmap) owner.emoticonBitmaps.get(emoticonId));
			drawable.setBounds(0, 0, ScreenHelper.padForScreen(drawable.getIntrinsicWidth()), ScreenHelper.padForDensity(drawable.getIntrinsicHeight()));
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed next to the code from joining the image
			// span.
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	

			builder.append(spannable);
			
			if(Build.VERSION.SDK_INT==16){
				builder.append(" ");
			}
			
			builder.append(editable.subSequence(selectionEnd, editable.length()));
			owner.input.setText(builder);
			
			owner.input.requestFocus();
			owner.input.setSelection(owner.input.getText().length());
		}else{
			UIBuildActivity.tipHelper.hide();
			UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>只能选择3个表情&nbsp;</font>"));
			UIBuildActivity.tipHelper.show();
		}
	}
}
