/*
 * Makes sure a server or server-list XML file exists in the app's private files by copying one
 * from the server_config asset folder. When ServerConfig reports ready, loadConfig overwrites the
 * file from the Local asset; otherwise it copies the default asset only when the file cannot be
 * opened. Type 0 picks the server file and type 1 the list; any other value copies nothing.
 */
package com.drarozo.android.project.net;

import android.content.Context;
import android.util.Log;

import com.drarozo.android.cache.ServerConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ServerConfigLoader {

  private static final int typeServer = 0;
  private static final int typeList = 1;
  private final String logTag = "com.drarozo.android.project.utils.LiaoServerConfigFile";
  private String configDir = "server_config";
  private String defaultServerFile = "LiaoServer_default.xml";
  private String localServerFile = "LiaoServer_Local.xml";
  private String defaultServerList = "ServerList_default.xml";
  private String localServerList = "ServerList_Local.xml";
  private Context context;

  public ServerConfigLoader(Context context) {
    this.context = context;
  }


  /**
   * The target is opened for writing before the scan, so it is emptied even when no asset matches;
   * names are compared ignoring case, but the asset is then opened with fromFile as given.
   */
  private void copyAssetToFile(String targetFile, String fromFile) {
    FileOutputStream fileOutputStream = null;
    InputStream in = null;
    try {
      fileOutputStream = context.openFileOutput(targetFile, Context.MODE_PRIVATE);
      String[] serverXml = context.getAssets().list(configDir);
      byte[] bs = new byte[4096];
      int hasRead;
      for (int i = 0; i < serverXml.length; i++) {
        if (serverXml[i].equalsIgnoreCase(fromFile)) {
          Log.i("com.drarozo.android.project.utils", "找到对应的文件[" + fromFile + "]");
          in = context.getAssets().open(configDir + "/" + fromFile);
          while (-1 != (hasRead = in.read(bs))) {
            fileOutputStream.write(bs, 0, hasRead);
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        fileOutputStream.close();
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public final void loadConfig(String configFile, int type) {
    FileInputStream fis = null;
    boolean isDefault = false;
    // Example: "ServerList" becomes "ServerList.xml", while any name already ending in xml is kept
    // as it is.
    if (!configFile.endsWith("xml")) {
      configFile = configFile + ".xml";
    }
    if (ServerConfig.getInstance().isReady()) {
      if (type == typeServer) {
        copyAssetToFile(configFile, localServerFile);
      } else if (type == typeList) {
        copyAssetToFile(configFile, localServerList);
      }
    } else {
      try {
        // The stream is opened only to test whether the file exists and is closed right away.
        fis = context.openFileInput(configFile);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        Log.d(logTag, configFile + "文件不存在");
        isDefault = true;
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      if (isDefault) {
        if (type == typeServer) {
          copyAssetToFile(configFile, defaultServerFile);
        } else if (type == typeList) {
          copyAssetToFile(configFile, defaultServerList);
        }
      }
    }
  }

}
