package com.briretra.cardinfo;

/**
 * Resource IDs for layouts, in the standard Android form 0xPPTTEEEE: package 0x7F, type 0x04, then
 * an entry index. For example, 2130968576 is 0x7F040000, so this first entry has index 0. Entries
 * here run consecutively to 0x7F040037. The values are static final compile-time constants, so
 * javac copies them into every class that reads them. Any class using an old value must be
 * recompiled, or it will inflate the wrong layout. Edit the layout XML, not these numbers, since
 * the resource table must agree with them.
 */
public final class R$layout {
  public static final int abc_action_bar_title_item = 2130968576;
  public static final int abc_action_bar_up_container = 2130968577;
  public static final int abc_action_bar_view_list_nav_layout = 2130968578;
  public static final int abc_action_menu_item_layout = 2130968579;
  public static final int abc_action_menu_layout = 2130968580;
  public static final int abc_action_mode_bar = 2130968581;
  public static final int abc_action_mode_close_item_material = 2130968582;
  public static final int abc_activity_chooser_view = 2130968583;
  public static final int abc_activity_chooser_view_list_item = 2130968584;
  public static final int abc_alert_dialog_material = 2130968585;
  public static final int abc_dialog_title_material = 2130968586;
  public static final int abc_expanded_menu_layout = 2130968587;
  public static final int abc_list_menu_item_checkbox = 2130968588;
  public static final int abc_list_menu_item_icon = 2130968589;
  public static final int abc_list_menu_item_layout = 2130968590;
  public static final int abc_list_menu_item_radio = 2130968591;
  public static final int abc_popup_menu_item_layout = 2130968592;
  public static final int abc_screen_content_include = 2130968593;
  public static final int abc_screen_simple = 2130968594;
  public static final int abc_screen_simple_overlay_action_mode = 2130968595;
  public static final int abc_screen_toolbar = 2130968596;
  public static final int abc_search_dropdown_item_icons_2line = 2130968597;
  public static final int abc_search_view = 2130968598;
  public static final int abc_select_dialog_material = 2130968599;
  /**
   * The abc_ entries above come first by name order, not by owner. App layouts continue the same
   * run, so adding or removing a layout shifts the IDs after it.
   */
  public static final int activity_nav_drawer = 2130968600;
  public static final int drawer_row = 2130968601;
  public static final int edit_row = 2130968602;
  public static final int feature_list_item = 2130968603;
  public static final int feed_list_item = 2130968604;
  public static final int fragment_navigation_drawer = 2130968605;
  public static final int fragment_placeholder = 2130968606;
  public static final int list_layout = 2130968607;
  public static final int list_web = 2130968608;
  public static final int main_layout = 2130968609;
  public static final int notification_media_action = 2130968610;
  public static final int notification_media_cancel_action = 2130968611;
  public static final int notification_template_big_media = 2130968612;
  public static final int notification_template_big_media_narrow = 2130968613;
  public static final int notification_template_lines = 2130968614;
  public static final int notification_template_media = 2130968615;
  public static final int notification_template_part_chronometer = 2130968616;
  public static final int notification_template_part_time = 2130968617;
  public static final int preference_list_fragment = 2130968618;
  public static final int recycler_item_card = 2130968619;
  public static final int recycler_item_card_draggable = 2130968620;
  public static final int recycler_item_flat = 2130968621;
  public static final int recycler_only = 2130968622;
  public static final int row = 2130968623;
  public static final int row2 = 2130968624;
  public static final int select_dialog_item_material = 2130968625;
  public static final int select_dialog_multichoice_material = 2130968626;
  public static final int select_dialog_singlechoice_material = 2130968627;
  public static final int support_simple_spinner_dropdown_item = 2130968628;
  public static final int title_bar = 2130968629;
  public static final int toolbar_default = 2130968630;
  public static final int webview = 2130968631;
}
