/*
 * Handles a tap on one emoticon. It loads the user's group once, checks the emoticon index against
 * the VIP level, and builds a text code for the emoticon. It then inserts that code into the input
 * field with the emoticon bitmap drawn over it as an image span. Group data, the bitmap map and
 * the input field all live on the owning adapter, so every listener it creates shares that state.
 * Insertion stops at three image spans, and a tip is shown instead.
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

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.net.ScreenHelper;

/**
 * Inserts an emoticon into the input field, limited by the user's VIP level
 */
final class EmoticonInsertListener implements View.OnClickListener {
	final EmojiPagerAdapter owner;
	/**
	 * Index into the adapter's emoji map; it also drives the VIP limit and the text code.
	 */
	private int emoticonId;

	public EmoticonInsertListener(EmojiPagerAdapter owner, int id) {
		this.owner = owner;
		this.emoticonId = id;
	}

	@Override
	public final void onClick(View v) {
		// The user group is loaded on the first click; the level check and the insertion then
		// run once it is available.
		if(owner.userGroup == null){
			owner.userGroup = UserListManager.getUserGroup(owner.placeholder);
		}
		if(owner.userGroup != null){
			owner.groupIndex = owner.userGroup.getVipLevel();

			// Level 40 allows any index, 30 allows up to 31, 20 up to 23 and 10 up to 15; any
			// other level only gets the tip. For example, level 20 with id 24 shows the tip and
			// returns without inserting.
			switch(owner.groupIndex){
			case 40:
				break;
			case 30:
				if(emoticonId > 31){
					UIBuildActivity.tipHelper.hide();
					UIBuildActivity.tipHelper.setText(Html.fromHtml(owner.defaultLabel));
					UIBuildActivity.tipHelper.show();
					return;
				}else{
					break;
				}
			case 20:
				if(emoticonId > 23){
					UIBuildActivity.tipHelper.hide();
					UIBuildActivity.tipHelper.setText(Html.fromHtml(owner.defaultLabel));
					UIBuildActivity.tipHelper.show();
					return;
				}else{
					break;
				}
			case 10:
				if(emoticonId > 15){
					UIBuildActivity.tipHelper.hide();
					UIBuildActivity.tipHelper.setText(Html.fromHtml(owner.defaultLabel));
					UIBuildActivity.tipHelper.show();
					return;
				}else{
					break;
				}
			default:
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(Html.fromHtml(owner.defaultLabel));
				UIBuildActivity.tipHelper.show();
				return;
			}

			// The index is padded to three digits: 7 gives |#02007, 42 gives |#02042 and 123 gives
			// |#02123.
			String text = "";
			// Compare the emoticon index and enter the corresponding '|#02ABC' string into the edit text
			if (emoticonId < 10) {
				text = text + "|#0200" + emoticonId;
			} else if (emoticonId < 100) {
				text = text + "|#020" + emoticonId;
			} else if (emoticonId >= 100) {
				text = text + "|#02" + emoticonId;
			}

			Editable editable = owner.inputField.getText();
			int selectionEnd = owner.inputField.getSelectionEnd();
			ImageSpan[] existingSpans = editable.getSpans(0, editable.length(), ImageSpan.class);

			// Counting the ImageSpans already in the text caps the field at three emoticons; the
			// new one is spliced in at the caret, not appended.
			if(existingSpans.length < 3){
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(editable.subSequence(0, selectionEnd));

				// Only API level 16 gets a space on each side of the span.
				if(Build.VERSION.SDK_INT==16){
					builder.append(" ");
				}

				SpannableString spannable = new SpannableString(text);

				// Look up the emoticon bitmap by its index
				BitmapDrawable drawable = new BitmapDrawable((Bitmap) owner.emojiMap.get(emoticonId));
				drawable.setBounds(0, 0, ScreenHelper.padForScreen(drawable.getIntrinsicWidth()), ScreenHelper.padForDensity(drawable.getIntrinsicHeight()));
				// The span covers the whole code text, so the bitmap replaces it on screen while
				// the code stays in the editable text.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				builder.append(spannable);

				if(Build.VERSION.SDK_INT==16){
					builder.append(" ");
				}

				builder.append(editable.subSequence(selectionEnd, editable.length()));
				owner.inputField.setText(builder);
				owner.inputField.requestFocus();
				// The caret moves to the end of the text, not to just after the inserted emoticon.
				owner.inputField.setSelection(owner.inputField.getText().length());
			}else{
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>只能选择3个表情&nbsp;</font>"));
				UIBuildActivity.tipHelper.show();
			}
		}
	}
}
