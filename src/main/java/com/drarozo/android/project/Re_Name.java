/*
 * Lets the user edit a nickname: the current name from the "nickname" extra fills the input with
 * all of it selected, and the confirm and cancel buttons hand this activity to their listeners.
 * isValidNickname checks a name against UIBuildActivity.illegalWords and shows a floating tip
 * naming the first word found. Stopping the screen finishes it with RESULT_CANCELED.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.drarozo.android.overwrite.control.FloatingToast;

import java.util.List;

//获取新的昵称
public class Re_Name extends Activity {
	EditText nicknameInput;//昵称输入框
	private Button confirmButton;//右上角的确定按钮对象
	private Button cancelButton;//右上角的取消按钮对象
	String nickname;//原来的名字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_main);
		//原始的昵称，作为输入框的默认值
       //接收传递过来的值
		nickname=getIntent().getStringExtra("nickname");
		nicknameInput=(EditText) findViewById(R.id.nickname_input);
		nicknameInput.setText(nickname);//设置文本输入框的数据显示
		// With everything selected, the first keystroke replaces the old name.
		nicknameInput.selectAll();//选中所有的字符串
		
		//把右上角的确定按钮，赋监听值
		confirmButton=(Button) findViewById(R.id.okbutton_name);
		confirmButton.setOnClickListener(new NicknameSaveListener(this));
		//把右上角的取消按钮，赋监听值
		cancelButton=(Button) findViewById(R.id.cancleButton);
		cancelButton.setOnClickListener(new NicknameBackListener(this));
		
	}	
	
	final void cancel(){
		this.setResult(RESULT_CANCELED);
		super.finish();
	}

	//检查昵称中是否含有非法词语，含有时提示并返回false
	static boolean isValidNickname(String name) {
		// Matching is by substring in list order, so a word inside a longer name fails and only
		// the first match is shown; an empty list accepts every name.
		for (String word : (List<String>) UIBuildActivity.illegalWords) {
			if (!name.contains(word)) {
				continue;
			}
			UIBuildActivity.tipHelper.hide();
			FloatingToast.setText(Html.fromHtml("\u6635\u540d\u4e2d\u5b58\u5728\u975e\u6cd5\u8bcd\u8bed: <font color='red'>"
					+ word + "</font>"));
			UIBuildActivity.tipHelper.show();
			return false;
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		//若未返回就直接结束，应该设置Result为RESULT_CANCELED
		cancel();
	}
}
