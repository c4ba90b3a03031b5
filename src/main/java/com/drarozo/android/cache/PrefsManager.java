/*
 * Keeps the signed-in user's profile, a map of contact memo attributes, a pending-change holder
 * and contact lists, all in static fields created by getInstance. Server results flow in through
 * applyMyInfo, applyContacts, applySavedConfig and handleResetResult. checkPendingSync loads the
 * per-user XML file from the app's shared_prefs directory into attributes and sends a size-4000
 * SlotTable carrying the user id and a tick. saveSettings applies the pending change to attributes
 * and writes the XML back to the file named by the user id. buildSettingsXml writes CONTACT and
 * ITEM elements in the same form parseXmlAttributes reads.
 */
package com.drarozo.android.cache;

import com.drarozo.android.listener.SeatCallback;
import com.drarozo.android.overwrite.ads.PollManager;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.ItemLists;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.StateHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class PrefsManager implements SeatCallback {
   private static final PrefsManager instance = new PrefsManager();
   private static MyInfo myInfo = null;
   private static Map attributes = null;
   private static StateHolder syncState = null;
   private static ItemLists contacts = null;

   private PrefsManager() {
   }

   public static PrefsManager getInstance() {
      // Each field is created only when null. This also recreates contacts after reset() has
      // nulled it.
      if (myInfo == null) {
         myInfo = new MyInfo();
      }

      if (attributes == null) {
         attributes = new HashMap();
      }

      if (syncState == null) {
         syncState = new StateHolder();
      }

      if (contacts == null) {
         contacts = new ItemLists();
      }

      return instance;
   }

   public static void saveSettings(int type) {
      // Only type 0 writes the file, but syncState is reset for every type, even when nothing was
      // written.
      if (type == 0) {
         String xmlString = buildSettingsXml();
         if (xmlString != null) {
            writeFile(myInfo.getMyId(), xmlString);
         }
      }

      syncState.reset();
   }

   @Override
   public void onResult(final int result, final int type, final String[] data) {
   }

   public static void updateMyInfoFlag(int index, int value) {
      if (index == 0) {
         myInfo.setTokenState(value);
      }

   }

   public static void applySavedConfig(int index, String filename, int value, String config) {
      // Only index 0 with value 1 is acted on. The config is merged into attributes and then
      // stored under filename.
      if (index == 0 && value == 1) {
         parseXmlAttributes(config);
         writeFile(filename, config);
      }

   }

   public static void notifyServer(String server) {
      PollManager.getInstance().setRoomId(server);
   }

   private static void writeFile(String filename, String config) {
      File settingFile = new File("/data/data/com.drarozo.android/shared_prefs/", filename);

      // Names such as ../x resolve outside the prefs directory and cause a silent return.
      if (!isInsidePrefsDir(settingFile)) {
         return;
      }

      // An existing read-only file is left alone without any error.
      if (settingFile.exists() && !settingFile.canWrite()) {
         return;
      }

      FileOutputStream fileOutputStream = null;
      try {
         fileOutputStream = new FileOutputStream(settingFile);
         // String.getBytes() uses the platform default charset. A failure is only printed, which
         // can leave a partly written file.
         fileOutputStream.write(config.getBytes());
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if (fileOutputStream != null) {
            try {
               fileOutputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

   }

   private static boolean isInsidePrefsDir(File file) {
      try {
         // The trailing separator stops a sibling directory whose name merely starts with
         // shared_prefs from passing the prefix test. An IOException counts as outside.
         String base = new File("/data/data/com.drarozo.android/shared_prefs/").getCanonicalPath() + File.separator;
         return file.getCanonicalPath().startsWith(base);
      } catch (IOException e) {
         return false;
      }
   }

   public static void applyContacts(String resultCode, String addressBook, String toVerify) {
      // Only result code "0" is applied; any other code leaves the lists unchanged.
      if (!"0".equals(resultCode)) {
         return;
      }

      String[] myArray;
      List itemList;
      int i;
      // The text is split on "<±>", so "a<±>b" becomes [a, b] and text without the separator
      // becomes a one-item list. An empty string leaves that list unchanged.
      if (!"".equals(addressBook)) {
         if (addressBook.indexOf("<±>") >= 0) {
            myArray = addressBook.split("<±>");
            itemList = new ArrayList();

            for (i = 0; i < myArray.length; i++) {
               itemList.add(myArray[i]);
            }

            contacts.setItems(itemList);
         } else {
            itemList = new ArrayList();
            itemList.add(addressBook);
            contacts.setItems(itemList);
         }
      }

      if (!"".equals(toVerify)) {
         if (toVerify.indexOf("<±>") >= 0) {
            myArray = toVerify.split("<±>");
            itemList = new ArrayList();

            for (i = 0; i < myArray.length; i++) {
               itemList.add(myArray[i]);
            }

            contacts.setPending(itemList);
         } else {
            itemList = new ArrayList();
            itemList.add(toVerify);
            contacts.setPending(itemList);
         }
      }

   }

   public static void applyMyInfo(String status, List info) {
      // A failure status logs the user out through reset().
      if (!"0".equals(status)) {
         reset();
         return;
      }

      // info must have at least 12 entries, and entries 9 and 10 must parse as ints. Otherwise an
      // exception leaves myInfo partly filled and not marked as logged in.
      myInfo.setMyId((String) info.get(0));
      myInfo.setMyName((String) info.get(1));
      myInfo.setPasswordSecurity((String) info.get(2));
      myInfo.setEmail((String) info.get(3));
      myInfo.setCardsId((String) info.get(4));
      myInfo.setMobile((String) info.get(5));
      myInfo.setQq((String) info.get(6));
      myInfo.setMoney((String) info.get(7));
      myInfo.setQqshowUrl((String) info.get(8));
      myInfo.setIshasMyImage(Integer.valueOf((String) info.get(9)).intValue());
      myInfo.setIshasMyImageCond(Integer.valueOf((String) info.get(10)).intValue());
      myInfo.setMyImageDesc((String) info.get(11));
      myInfo.setIslogin(1);
   }

   public static MyInfo getMyInfo() {
      return myInfo;
   }

   public static void handleResetResult(String status) {
      if (!"0".equals(status)) {
         reset();
      } else {
         // A successful reset result zeroes PollManager's shared retry counter.
         PollManager.retryCount = 0;
      }

   }

   public static Map getAttributes() {
      return attributes;
   }

   private static void parseXmlAttributes(String value) {
      try {
         XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
         XmlPullParser parser = factory.newPullParser();
         parser.setInput(new StringReader(value));

         // Event types 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG. Entries are merged
         // into attributes without clearing it first.
         for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            switch (eventType) {
            case 2:
               String tagName = parser.getName();
               // CONTACT stores its first two attributes as name to value, e.g. id and tick as
               // written by buildSettingsXml, so it needs at least two attributes. ITEM maps the
               // value of its first attribute (id) to the value of its second (memo).
               if (tagName.equals("CONTACT")) {
                  if (parser.getAttributeCount() > 0) {
                     attributes.put(parser.getAttributeName(0), parser.getAttributeValue(0));
                     attributes.put(parser.getAttributeName(1), parser.getAttributeValue(1));
                  }
               } else if (tagName.equals("ITEM") && parser.getAttributeCount() > 0) {
                  attributes.put(parser.getAttributeValue(0), parser.getAttributeValue(1));
               }
            default:
            }
         }
      } catch (XmlPullParserException ex) {
         ex.printStackTrace();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   public static ItemLists getContacts() {
      return contacts;
   }

   public static StateHolder getSyncState() {
      return syncState;
   }

   public static void reset() {
      PollManager.getInstance().shutdown();
      // After this, getContacts returns null until getInstance runs again. myInfo is a fresh,
      // not-logged-in object.
      myInfo = null;
      myInfo = new MyInfo();
      attributes.clear();
      contacts = null;
   }

   public static void resetAll() {
      reset();
   }

   public static void checkPendingSync() {
      // Runs only for a logged-in user whose attributes have not been loaded yet; a non-empty map
      // means the file was already read.
      if (myInfo.getIslogin() != 1) {
         return;
      }

      if (!attributes.isEmpty()) {
         return;
      }

      String userId = myInfo.getMyId();

      if (userId != null && !"".equals(userId)) {
         File preferenceFile = new File("/data/data/com.drarozo.android/shared_prefs/" + userId);

         if (!isInsidePrefsDir(preferenceFile)) {
            return;
         }

         if (preferenceFile.exists()) {
            String preferenceXml = readFile(preferenceFile);
            parseXmlAttributes(preferenceXml);

            // A file that yields no attributes sends nothing. Otherwise the stored tick goes to
            // the server with the user id.
            if (!attributes.isEmpty()) {
               String currentTimestamp = (String) attributes.get("tick");
               SlotTable sendPackage = new SlotTable();
               sendPackage.setSize(4000);
               sendPackage.setSlots(new Object[] {userId, currentTimestamp});
               CommandSender.sendCommand(sendPackage);
            }
         } else {
            // With no saved file, the current time in milliseconds is sent as a Long in place of a
            // stored tick.
            SlotTable sendPackage = new SlotTable();
            sendPackage.setSize(4000);
            sendPackage.setSlots(new Object[] {userId, System.currentTimeMillis()});
            CommandSender.sendCommand(sendPackage);
         }

      }
   }

   private static String readFile(File file) {
      String value = "";

      try {
         FileInputStream fileInputStream = new FileInputStream(file);
         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

         // readLine drops line terminators, so the lines are joined with nothing between them. On
         // an I/O error the text read so far, or "", is returned.
         String value2 = bufferedReader.readLine();
         while (value2 != null) {
            value = value + value2;
            value2 = bufferedReader.readLine();
         }
         bufferedReader.close();
         fileInputStream.close();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return value;
   }

   private static String buildSettingsXml() {
      String value = null;
      if (syncState == null) {
         // Null means nothing is written. That covers a missing holder or a change not yet marked
         // finished.
         return null;
      } else if (syncState.isFinished() == 0) { return null; }

      // Progress 1 and 2 set the key's value and 3 removes the key. For example, with attributes
      // {id=7, tick=t, 42=friend} and progress 3 on key 42, the output has CONTACT id=7 and no
      // ITEM.
      switch (syncState.getProgress()) {
      case 1:
         attributes.put(syncState.getKey(), syncState.getValue());
         break;
      case 2:
         attributes.put(syncState.getKey(), syncState.getValue());
         break;
      case 3:
         attributes.remove(syncState.getKey());
         break;
      default:
         break;
      }

      StringWriter writer = new StringWriter();
      try {
         XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
         xmlSerializer.setOutput(writer);
         xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
         xmlSerializer.startDocument("utf-8", null);
         xmlSerializer.startTag("", "DRAROZO");
         xmlSerializer.startTag("", "CONTACT");
         xmlSerializer.attribute("", "id", attributes.get("id") == null ? "" : (String) attributes.get("id"));
         // The tick comes from syncState.getName(), not from the stored tick attribute.
         xmlSerializer.attribute("", "tick", syncState.getName());
         Iterator iterables = attributes.keySet().iterator();
         while (iterables.hasNext()) {
            String attributeId = (String) iterables.next();

            // id and tick are written as CONTACT attributes, so they are skipped here. Every other
            // key becomes an ITEM id with its memo.
            if (!attributeId.equals("id") && !attributeId.equals("tick")) {
               xmlSerializer.startTag("", "ITEM");
               xmlSerializer.attribute("", "id", attributeId);
               xmlSerializer.attribute("", "memo", (String) attributes.get(attributeId));
               xmlSerializer.endTag("", "ITEM");
            }
         }
         xmlSerializer.endTag("", "CONTACT");
         xmlSerializer.endTag("", "DRAROZO");
         xmlSerializer.endDocument();
         value = writer.toString();
      } catch (XmlPullParserException ex) {
         ex.printStackTrace();
      } catch (IllegalArgumentException ex) {
         ex.printStackTrace();
      } catch (IllegalStateException ex) {
         ex.printStackTrace();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      // On a serializer error null is returned.
      return value;
   }
}
