/*
 * Acts on a login result code for the Loading screen. Code 0 saves the account, an AES-encrypted
 * password and a read flag to preferences, then reports the device id to the server. Code 133
 * finishes with result 671, and 2007 finishes with result 2007 plus the account and server index.
 * Other codes do nothing.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.content.SharedPreferences;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.net.AesCipher;

final class LoginResultTask implements Runnable
{
 public LoginResultTask(Loading loading, int loginResultCode, String loginNO, int currentServer)
 {
  this.loading = loading;
  this.resultCode = loginResultCode;
  this.account = loginNO;
  this.serverIndex = currentServer;
 }
 
 @Override
 public final void run()
 {
  if (this.resultCode == 0) {
   SharedPreferences.Editor editor = this.loading.preferences.edit();
   editor.putString("login", this.account);

   String publicKey = ServerConfig.signKey;
   // The seed prefix is the tail of signKey with the same length as loginId; an 8-character
   // loginId takes its last 8 characters, so signKey must be at least that long.
   String seedKey = publicKey.substring(publicKey.length() - 
     this.loading.loginId.length());
   String macAppend = this.loading.mobileInfo.getMoblieIMEI();
   if (macAppend == null) {
    macAppend = this.loading.mobileInfo.getMoblieMAC();
   }

   // The seed must be set before encrypt, so the stored password is tied to this login id and
   // device.
   AesCipher.setKeySeed(seedKey + this.loading.loginId + macAppend);

   String encryptedPwd = AesCipher.encrypt(this.loading.loginPassword);
   editor.putString("loginAuth", encryptedPwd);

   editor.putBoolean("isRead", true);
   editor.commit();

   String deviceId = this.loading.mobileInfo.getMoblieIMEI() == null ? this.loading.mobileInfo.getMoblieMAC() : this.loading.mobileInfo.getMoblieIMEI();

   PrefsManager.notifyServer(deviceId);
  } else if (this.resultCode == 133) {
   // The timer is stopped before finishing so no further timer tasks act on the closing screen.
   this.loading.loadTimer.purge();
   this.loading.loadTimer.cancel();
   this.loading.setResult(671);
   this.loading.finish();
  } else if (this.resultCode == 2007) {
   this.loading.loadTimer.purge();
   this.loading.loadTimer.cancel();
   Intent callIntent = new Intent();
   callIntent.putExtra("loginNO", this.account);
   callIntent.putExtra("current_server", this.serverIndex);
   this.loading.setResult(2007, callIntent);
   this.loading.finish();
  }
 }
 
 private String account;
 final Loading loading;
 private int resultCode;
 private int serverIndex;
}
