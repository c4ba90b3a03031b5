/*
 * Send button for the room chat box. setup must run first: it wires the input, the selected-target
 * views, the chat log, and chatService, whose CmdResult decides whether a message may go out. It
 * also makes this object its own click listener. setListener must also be called before a send
 * succeeds, since onOpen is called without a null check. A click checks guest restrictions, then
 * sends the text to everyone (selected id "0") or privately to the selected user, and echoes
 * private messages as a styled line in the chat log.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarozo.android.callback2.ItemFactory;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.CmdResult;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;

public class Chat_SendMsg extends Button
  implements View.OnClickListener
{
  private EditText input;
  String userId;
  /**
   * Must be in the same time base as System.currentTimeMillis(), which it is compared against.
   */
  private long joinTime = 0L;
  UserListManager userRegistry = null;
  /**
   * Shared by every private echo, so it is emptied before each one.
   */
  private SpannableStringBuilder buffer = new SpannableStringBuilder();
  private final String nameColor = "#7CBCF8";
  private final String targetColor = "#F9A3A9";
  public final String tagColor = "#FF3889";
  TextView selectedIdView;
  TextView selectedNameView;
  private TextViewExFir primaryView;
  private TextViewExSec chatView;
  private ItemFactory chatService;
  private SlotTable packet;
  private RoomInfo roomInfo;
  private StateListener listener;

  public Chat_SendMsg(Context paramContext)
  {
    super(paramContext);
  }

  public Chat_SendMsg(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public final void setup(EditText paramEditText, String userId, long paramLong, RoomInfo roomInfo, TextView selectedIdView, TextView selectedNameView, TextViewExFir primaryView, TextViewExSec chatView, ItemFactory chatService)
  {
    this.input = paramEditText;
    this.userId = userId;
    this.joinTime = paramLong;
    this.roomInfo = roomInfo;
    this.selectedIdView = selectedIdView;
    this.selectedNameView = selectedNameView;
    this.primaryView = primaryView;
    this.chatView = chatView;
    this.chatService = chatService;
    this.userRegistry = UserListManager.getInstance();
    this.packet = new SlotTable();
    setOnClickListener(this);
  }

  public final void setListener(StateListener paramIStateListener)
  {
    this.listener = paramIStateListener;
  }

  public void onClick(View paramView)
  {
    UserListManager localUserRegistry1 = this.userRegistry;
    UserGroup localInfo1 = UserListManager.getUserGroup(this.userId);
    if (localInfo1 == null)
      return;
    // A sender with registered 0 is blocked outright while UIBuildActivity.superMode is 1.
    if ((UIBuildActivity.superMode == 1) && (localInfo1.getRegistered() == 0))
    {
    	UIBuildActivity.tipHelper.hide();
    	UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='#FF0000'>超级模式中,游客无法操作!</font>"));
    	UIBuildActivity.tipHelper.show();
    	return;
    }
    // Such a sender must also wait 20 s after joinTime: joining at t and clicking at t + 15000 ms
    // shows the tip and returns.
    if ((localInfo1.getRegistered() == 0) && (System.currentTimeMillis() - this.joinTime < 20000L))
    {
    	UIBuildActivity.tipHelper.hide();
    	UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>游客进入房间20秒后才可以打字 </font>"));
    	UIBuildActivity.tipHelper.show();
    	return;
    }
	Editable content = this.input.getText();
	// No path after this returns early, so the input is re-enabled at the end of every click that
	// gets this far.
	this.input.setEnabled(false);
    if ((content != null) && (content.length() > 0))
    {
    	if ((this.userId != null) && (!"".equals(this.userId)))
      {
    	  UserListManager localUserRegistry2 = this.userRegistry;
    	  UserGroup localInfo2 = UserListManager.getUserGroup(this.userId);
    	  if (localInfo2 == null)
          {
        	  UIBuildActivity.tipHelper.hide();
              UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='#FF0000'>发送失败,无法获取用户信息!</font>"));
              UIBuildActivity.tipHelper.show();
          }
    	  else
    	  {
        String str = this.selectedIdView.getText().toString();

        // Any id other than "0" is looked up as a private target.
        if (str.equals("0"))
        {
          CmdResult localResult = this.chatService.createItemDetailed(content.toString(), 0, localInfo2.getLevel(), this.roomInfo.getAllowChatText(), localInfo2.getAllowedToType(), UIBuildActivity.userIdList);
          if (localResult.getResult() == 0)
          {
           this.packet.setSize(450);
           // The first slot is 0 here and 1 in the private branch, where the last slot holds the
           // target's chat number in place of this fixed string.
           this.packet.setSlots(new Object[] { Integer.valueOf(0), content.toString(), this.userId, "<±>" });
           CommandSender.sendCommand(this.packet);
           this.listener.onOpen();
       }else {
    	   UIBuildActivity.tipHelper.hide();
           // Prefixing "" turns a null description into the text "null" instead of throwing; the
           // description is then parsed as HTML.
           String textStr = ""+localResult.getDescription();
           UIBuildActivity.tipHelper.setText(Html.fromHtml(textStr));
           UIBuildActivity.tipHelper.show();
       }
        }
        else
        {
          UserListManager localUserRegistry3 = this.userRegistry;
          UserGroup localInfo3 = UserListManager.getUserGroup(str);
          if (localInfo3 == null)
          {
              UIBuildActivity.tipHelper.hide();
              UIBuildActivity.tipHelper.setText(Html.fromHtml("该用户已离开房间"));
              UIBuildActivity.tipHelper.show();
              // A target who has left resets the selection to everyone, so the next click sends
              // publicly.
              this.selectedIdView.setText("0");
              this.selectedNameView.setText("所有人");
          }
          
          else if ((this.userId != null) && (!"".equals(this.userId))) {
    	 try {
  	        // Empties the buffer left from the previous echo; an exception here is only printed
  	        // and the send goes on.
  	        this.buffer.clearSpans();
  	        this.buffer.clear();
 	    } catch (Exception e) {
 	      e.printStackTrace();
 	    }
              // Private messages are checked with mode 1 and level 0 in place of the sender's
              // level.
              CmdResult localResult = this.chatService.createItemDetailed(content.toString(), 1, 0, this.roomInfo.getAllowChatText(), localInfo2.getAllowedToType(), UIBuildActivity.userIdList);
              if (localResult.getResult() == 0)
              {
                this.packet.setSize(450);
                this.packet.setSlots(new Object[] { Integer.valueOf(1), content.toString(), this.userId, localInfo3.getChatNumber() });
                CommandSender.sendCommand(this.packet);
              
                if (this.chatView.getVisibility() == View.GONE) {
                	listener.onClose(); }
                
          		  buffer.append("你悄悄的对  ");
                  
                  int nameColor = Color.parseColor(("#7CBCF8"));
                  int tagColor = Color.parseColor(("#FF3889"));
                  
                  //显示名称昵称
                  ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(nameColor);
                  String username = localInfo3.getNickname();
                  SpannableString nameSpan = new SpannableString(username);
                  // Both the name and the id label carry a UserMentionSpan holding the target id
                  // and a color span; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from
                  // taking them on.
                  nameSpan.setSpan(new UserMentionSpan(this,str),0,username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  nameSpan.setSpan(foregroundSpan, 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  
                  buffer.append(nameSpan);
                 
                  //显示用户ID
                  String ext;
                  ForegroundColorSpan ext_blueSpan = new ForegroundColorSpan(tagColor);
                  // registered 1 picks the first label, and any other value picks the second.
                  if (localInfo3.getRegistered() == 1)
                    ext = "(聊聊号: "+str+")";
                  else
                    ext = "(游客号: "+str+")";
               
                  SpannableString ext_blueText = new SpannableString(ext);
                  ext_blueText.setSpan(new UserMentionSpan(this,str), 0, ext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  ext_blueText.setSpan(ext_blueSpan, 0, ext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  
                  buffer.append(ext_blueText);
                  
                  ext = "  说:";
                  buffer.append(ext);
              
                  
                  chatView.append(buffer);
                  // The input is read before it is cleared below, so the echo contains the sent
                  // text.
                  chatView.append(input.getText());
                  chatView.append("\n");
                  listener.onOpen();
                  
              }else {
            	   UIBuildActivity.tipHelper.hide();
                   String textStr = ""+localResult.getDescription();
                   UIBuildActivity.tipHelper.setText(Html.fromHtml(textStr));
                   UIBuildActivity.tipHelper.show();
              }
          }
        }
    	  }
      }
    // Runs for any non-empty text, whether sent or not, including when the check or the user
    // lookup failed.
    this.input.setText("");
    }else {
     

  	//不允许发送空信息
        UIBuildActivity.tipHelper.hide();
        UIBuildActivity.tipHelper.setText("不能发送空信息!");
        UIBuildActivity.tipHelper.show();
    }
	 
    this.input.setEnabled(true);
  }
}
