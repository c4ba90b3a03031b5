/*
 * Decides whether a chat user may send, returning a CmdResult with a numeric result code and an
 * HTML-formatted description, where 0 with an empty description means allowed. createItem looks
 * the user up in the UserListManager group map and checks registration and emoticon expiry under
 * command 4010. createItemDetailed checks room and user typing permissions, a banned-word list and
 * an emoticon count under command 450.
 */
package com.drarozo.android.media;

import com.drarozo.android.callback2.ItemFactory;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.CmdResult;
import com.drarozo.android.project.po.UserGroup;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatMessageFilter implements ItemFactory {	
	/**
	 * Matches the marker |#010 followed by two digits, each match counted as one emoticon.
	 */
	private static Pattern emojiPattern = Pattern.compile("\\|#010[0-9][0-9]");//表情匹配
	private Map userGroups;
	public ChatMessageFilter() {
		super();
		userGroups = UserListManager.getInstance().getUserGroups();
	}

	@Override
	public final CmdResult createItem(String userId) {
		CmdResult cmdResult=new CmdResult();
		cmdResult.setCommand(4010);
		UserGroup userGroup = (UserGroup) userGroups.get(userId);
		if(userGroup!=null){
			if(userGroup.getRegistered()==0){//未登录的用户
				cmdResult.setResult(4011);
				cmdResult.setDescription("<font color='#FF0000'>对不起,您还没有登录!&nbsp;</font>");
			}else{
				String emoticonEndTime=userGroup.getEmoticonEndTime();				
				// An empty end time skips both emoticon checks and allows; "0" means never
				// enabled; any other value is read as epoch seconds, e.g. "1000" counts as expired
				// once the current time passes 1000 s.
				if(!emoticonEndTime.equals("")){
					long currentTime = System.currentTimeMillis()/1000;
					if("0".equals(emoticonEndTime)){
						cmdResult.setResult(4012);
						cmdResult.setDescription("<font color='#FF0000'>您还没有开通发送表情功能,<br>请先到网站后台开通 &nbsp;</font>");
						return cmdResult;
					}
					if(Long.valueOf(emoticonEndTime)<currentTime){//判断是否过期
						cmdResult.setResult(4012);
						cmdResult.setDescription("<font color='#FF0000'>对不起,您的表情功能已过期,<br>请到后台续费!&nbsp;</font>");
						return cmdResult;
					}
				}
				cmdResult.setResult(0);
				cmdResult.setDescription("");
			}
		}else{//未保存数据
			cmdResult.setResult(4014);
			cmdResult.setDescription("<font color='#FF0000'>没有获取用户id信息!&nbsp;</font>");				
		}	
		return cmdResult;
	}

	@Override
	public final CmdResult createItemDetailed(String rawMessage,int banEveryShow,int banVipShow,int banShow,int filter,List words) {
		CmdResult cmdResult=new CmdResult();
		cmdResult.setCommand(450);
		// The room is open if either ban value is nonzero or banVipShow is at least 30, e.g. 0,
		// 30, 0 passes. Inside, filter equal to 0 is what rejects with 4002, so filter acts as a
		// permission to type; any banned word found as a substring then gives 163, and more than
		// three emoticons give 4003.
		if(banEveryShow!=0||banShow!=0||banVipShow>=30){//处予开放状态
			if(filter!=0){				
				boolean flag=true;
				for(int i=0;i<words.size();i++){
					if(rawMessage.contains((String)words.get(i))){
						flag=false;
						break;
					}				
				}
				if(!flag){
					cmdResult.setResult(163);
					cmdResult.setDescription("<font color='#FF0000'>聊天内容非法</font>");
				}else{//内容合法,,表情检测
					Matcher matcher = emojiPattern.matcher(rawMessage);				
					int count=0;
					while (matcher.find()) { 
				        count++;
				     }
					if(count>3){
						cmdResult.setResult(4003);
						cmdResult.setDescription("<font color='red'>只能选择3个表情&nbsp;</font>");
					}else{
						cmdResult.setResult(0);
						cmdResult.setDescription("");
					}			
				}
			}else{
				cmdResult.setResult(4002);
				cmdResult.setDescription("<font color='#FF0000'>您已被禁止打字</font>");
			}
		}else{
			cmdResult.setResult(4001);
			cmdResult.setDescription("<font color='#FF0000'>房间已被禁止打字</font>");				
		}
		return cmdResult;
	}
}
