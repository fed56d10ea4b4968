package com.briretra.cardinfo;

/**
 * Menu resource IDs: 2131689472 is 0x7F0F0000, type 0x0F, entries 0 to 5.
 */
public final class R$menu {
  public static final int advance_view = 2131689472;
  public static final int common_main_menu = 2131689473;
  public static final int common_webview_menu = 2131689474;
  public static final int nav_drawer = 2131689475;
  public static final int simple_view = 2131689476;
  public static final int webview_menu = 2131689477;
}
