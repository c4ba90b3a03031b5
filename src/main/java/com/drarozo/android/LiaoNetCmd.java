/*
 * Bridges Java and the native libraries loaded in the static block. Commands go to native code as
 * XML strings through ask, and native code calls back into reply, onDecAudioCallback and
 * onDecVideoCallback. reply parses the returned XML into a CallBackPO and passes it to
 * CallbackDispatcher together with the listener stored by the latest request call. listener and
 * timeOutRequest are static and shared, so each request replaces the previous caller's listener
 * and timer reference.
 */
package com.drarozo.android;

import android.os.Environment;

import com.drarozo.android.callback.CallBackPO;
import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.listener.BaseCallback;
import com.drarozo.android.project.net.TaskTimer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LiaoNetCmd	{
	private static BaseCallback listener;
	private static TaskTimer timeOutRequest;
	
	
	static	{
		// Runs once when the class is initialized, so the native methods below can only be reached
		// after all five libraries have loaded.
		System.loadLibrary("mp3lame");
		System.loadLibrary("ffmpeg");
		System.loadLibrary("DeCodeJava");
		System.loadLibrary("iconv");
		System.loadLibrary("LiaoNetCmd");
	}
	static String drarozoDirectory = Environment.getExternalStorageDirectory()
			+ File.separator +"drarozo"+ File.separator;

	public static native int ask(String cmdXml, byte[] out);
	//转音频
	public static native int encodeAudio(String input,int channelsMode,String output,String n_liaoid,int n_m4a,int n_freq,int n_kbps,byte[] buff);
	//解码
	public static native int decodeAudio(String path,int channel, int samplerate,byte[] n_liaoid,int m4a);
	public static native int decodeVideo(String path,int width,int height,int crop,int rotate,int frameNo, byte[] out, int n_m4a, int n_freq);
	public static native int encode(String input,String cmd,int inW,int inH,int outW,int outH,int needleft,int needtop,int needright,int needbottom,int kbps,byte[] out);
	
	public static void onDecAudioCallback(String path,int channel, int samplerate,byte[] out,int outLen)	{
		CallbackDispatcher.sendPushPayload(path, out, outLen);
	}
	
	public static void onDecVideoCallback(String path,int left, int top,int outW,byte[] out,int outLen) 	{
		CallbackDispatcher.sendPush(path, left, top, outW, out, outLen);
	}
	
	public static void onNativeCallback4encode(String input,String cmd,int inW,int inH,int outW,int outH,int needleft,int needtop,int needright,int needbottom,int kbps,byte[] out)	{
		// Builds command 470 from positional ITEM elements; the native side reads them by
		// position, so reordering these concatenations changes what each value means.
		String xml = "<CMD><ID>470</ID><ITEM>"+input+"</ITEM><ITEM>"+inW + "</ITEM><ITEM>"+inH+"</ITEM><ITEM>"+cmd + "</ITEM><ITEM></ITEM><ITEM>"+outW+"</ITEM>";
		xml += "<ITEM>"+needleft+"</ITEM><ITEM>"+outH + "</ITEM><ITEM>"+needtop+"</ITEM><ITEM>"+needright+"</ITEM>";
		xml += "<ITEM>"+needbottom+"</ITEM><ITEM>"+kbps+"</ITEM><ITEM>"+needtop+"</ITEM><ITEM>"+needright+"</ITEM><ITEM>0</ITEM><ITEM>0</ITEM><ITEM>0</ITEM></CMD>";
		ask(xml,out);
	}
	
	public static void onNatvie4encodeAudio(String input,int channelsMode,String output,String n_liaoid,int freq,int m4a,int kbps,byte[] buff)	{
		// Command 460 lists freq before output, which differs from the parameter order, so the
		// ITEM order must be kept as written.
		String xml = "<CMD><ID>460</ID>";
		xml += "<ITEM>"+input+"</ITEM>";
		xml += "<ITEM>"+channelsMode+"</ITEM>";
		xml += "<ITEM>"+freq+"</ITEM>";
		xml += "<ITEM>"+output+"</ITEM>";
		xml += "<ITEM>"+n_liaoid+"</ITEM>";
		xml += "<ITEM>"+m4a+"</ITEM>";
		xml += "<ITEM>"+kbps+"</ITEM></CMD>";
		ask(xml,buff);
	}
	
	//回调
   public static int reply(java.lang.String str, byte[] out, int outLen) {
	   
	   String xml = str;
		// When no string is given, the reply is read from the first outLen bytes of out, decoded
		// with the platform default charset.
		if(xml == null || "".equals(xml))	{
			xml = new String(out,0,outLen);
		}
		CallBackPO po = new CallBackPO();
		try	{
			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			pullParser.setInput(new StringReader(xml));
			int eventType = pullParser.getEventType();
			List<String> items = new ArrayList<String>();
			String code = "";
			// Only ID and ITEM start tags are handled; every other event is skipped until the end
			// of the document.
			while(eventType != XmlPullParser.END_DOCUMENT)	{
				 switch(eventType){
		            case XmlPullParser.START_DOCUMENT:
		            	break;
		            case XmlPullParser.START_TAG:
		            	String tagName = pullParser.getName();
		            	if(tagName.equals("ID")) {
		                      code=pullParser.nextText();
		                }
		            	else if(tagName.equals("ITEM"))	{
		            		String arr = "";
		            		int attrSize = pullParser.getAttributeCount();
		            		// an ITEM with attributes holds child elements whose texts are joined by a separator
		            		if(attrSize > 0)	{
		            			// Reads each child element's text until the ITEM's own closing
		            			// tag, so children "a" and "b" give "a<±>b<±>".
		            			while (pullParser.nextTag() != XmlPullParser.END_TAG) {
		            				String text = pullParser.nextText();
		            				arr += text+"<\u00b1>";
		            			}
		            			// Removes the trailing separator, so "a<±>b<±>" becomes "a<±>b".
		            			if(arr.lastIndexOf("<\u00b1>") >= 0)	{
		            				arr = arr.substring(0, arr.lastIndexOf("<\u00b1>"));
		            			}
		            		}		            		
						    else	{
						        arr = pullParser.nextText();
						    }
		               items.add(arr);
		            }
		        break;
			}
			eventType = pullParser.next();
		}
			// The type is set only when an ID was found; Integer.valueOf throws
			// NumberFormatException for non-numeric text, and that exception is not caught here.
			if(code!= null && !"".equals(code))
			po.setType(Integer.valueOf(code));
		po.setItems(items);
		po.setTime(new Date());
		CallbackDispatcher.dispatch(listener, po, out, outLen);
		}	catch(XmlPullParserException e)	{
			e.printStackTrace();
		}	catch(IOException e)	{
			e.printStackTrace();
		}
		
		return 0;
    }	
   
   //请求
   public static void request(BaseCallback l,String xml,int earlyId,int code,String[] param) {
	   // The listener is stored before ask, so any reply arriving from then on is dispatched to l.
	   listener = l;
	   timeOutRequest = null;
	   ask(xml, null);
   }
   
       //请求
   public static void request4TimeOut(BaseCallback l,String xml,int earlyId,int code,String[] param) {
	   listener = l;
	   timeOutRequest = null;
	   ask(xml, null);
	   // The timer is created only after ask returns; earlyId, code and param are passed only to
	   // it.
	   timeOutRequest = new TaskTimer();
	   timeOutRequest.scheduleCallback(l,timeOutRequest,earlyId,code,param);
   }

}
