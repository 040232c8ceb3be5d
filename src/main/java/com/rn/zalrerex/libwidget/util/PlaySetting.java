/*
 * Turns two cached switch strings into booleans: only "0" turns a switch off, while a missing chat
 * value counts as on and a missing barrage value as off.
 */
package com.rn.zalrerex.libwidget.util;

public class PlaySetting {

  PlaySetting(String chat, String barrage) {
    if (chat == null) {
      chatSwitch = true;
    } else if ("0".equals(chat)) {
      chatSwitch = false;
    } else {
      chatSwitch = true;
    }

    if (barrage == null) {
      barrageSwitch = false;
    } else if ("0".equals(barrage)) {
      barrageSwitch = false;
    } else {
      barrageSwitch = true;
    }
  }

  public boolean chatSwitch;
  public boolean barrageSwitch;
}
