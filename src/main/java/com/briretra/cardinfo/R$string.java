package com.briretra.cardinfo;

/**
 * String resource IDs, type 0x07. 2131165184 is 0x7F070000, so each ID minus that base gives the
 * entry index. For example, about = 2131165202 has index 18. The values are inlined constants, so
 * they must match the compiled resource table. Any reader built against other values will resolve
 * a different string or none. Indices are assigned in sorted name order, giving a gap-free run
 * from 0 to 86 once the entry at the end is counted.
 */
public final class R$string {
  public static final int abc_action_bar_home_description = 2131165184;
  public static final int abc_action_bar_home_description_format = 2131165185;
  public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
  public static final int abc_action_bar_up_description = 2131165187;
  public static final int abc_action_menu_overflow_description = 2131165188;
  public static final int abc_action_mode_done = 2131165189;
  public static final int abc_activity_chooser_view_see_all = 2131165190;
  public static final int abc_activitychooserview_choose_application = 2131165191;
  public static final int abc_search_hint = 2131165192;
  public static final int abc_searchview_description_clear = 2131165193;
  public static final int abc_searchview_description_query = 2131165194;
  public static final int abc_searchview_description_search = 2131165195;
  public static final int abc_searchview_description_submit = 2131165196;
  public static final int abc_searchview_description_voice = 2131165197;
  public static final int abc_shareactionprovider_share_with = 2131165198;
  public static final int abc_shareactionprovider_share_with_application = 2131165199;
  /**
   * Index 16. The next index, 17, is not skipped: it belongs to
   * status_bar_notification_info_overflow, declared at the end of this class.
   */
  public static final int abc_toolbar_collapse_description = 2131165200;
  /**
   * Index 18 follows index 17, which is held by the overflow string below.
   */
  public static final int about = 2131165202;
  public static final int about_message = 2131165203;
  public static final int accept = 2131165204;
  public static final int action_settings = 2131165205;
  public static final int add = 2131165206;
  /**
   * The value resolved through this ID comes from the resource table, not from this file. Only the
   * lookup key is fixed here.
   */
  public static final int admob_id = 2131165207;
  public static final int advance = 2131165208;
  public static final int android_version = 2131165209;
  public static final int app_name = 2131165210;
  public static final int aquery_donwload_error = 2131165211;
  public static final int back = 2131165212;
  public static final int back_button_label = 2131165213;
  public static final int basic = 2131165214;
  public static final int bug_report_email_body = 2131165215;
  public static final int bug_report_email_title = 2131165216;
  public static final int cancel = 2131165217;
  public static final int card_detected = 2131165218;
  public static final int clear = 2131165219;
  public static final int delete = 2131165220;
  public static final int done = 2131165221;
  public static final int done_scanning = 2131165222;
  public static final int drawer_close = 2131165223;
  public static final int drawer_open = 2131165224;
  public static final int edit = 2131165225;
  public static final int enable_nfc_prompt = 2131165226;
  public static final int enhancement_email_body = 2131165227;
  public static final int enhancement_email_title = 2131165228;
  public static final int feedback_email_body = 2131165229;
  public static final int feedback_email_title = 2131165230;
  public static final int forward = 2131165231;
  public static final int google_play_app_link = 2131165232;
  public static final int hce = 2131165233;
  public static final int hide = 2131165234;
  public static final int infosupport_title = 2131165235;
  public static final int briretra_news_title = 2131165236;
  public static final int known_aids = 2131165237;
  public static final int launch_rating_error_message = 2131165238;
  public static final int launch_rating_error_title = 2131165239;
  public static final int like_this_app_title = 2131165240;
  public static final int loglevel_key = 2131165241;
  public static final int memory_available = 2131165242;
  public static final int next_button_label = 2131165243;
  public static final int nfc_disabled = 2131165244;
  public static final int nfc_not_supported = 2131165245;
  public static final int nfc_setting = 2131165246;
  public static final int package_info = 2131165247;
  public static final int preferences_title = 2131165248;
  public static final int previous = 2131165249;
  public static final int product_model = 2131165250;
  public static final int progress_loading = 2131165251;
  public static final int quick_tips_title = 2131165252;
  public static final int rate_this_app_title = 2131165253;
  public static final int refresh = 2131165254;
  public static final int save = 2131165255;
  public static final int scan_now = 2131165256;
  public static final int search = 2131165257;
  public static final int share_email = 2131165258;
  public static final int share_sms = 2131165259;
  public static final int share_social = 2131165260;
  public static final int share_via_email = 2131165261;
  public static final int share_via_sms = 2131165262;
  public static final int share_via_social = 2131165263;
  public static final int skip_button_label = 2131165264;
  public static final int support_email = 2131165265;
  public static final int tell_a_friend_title = 2131165266;
  public static final int tellafriend_body = 2131165267;
  public static final int tellafriend_email_subject = 2131165268;
  public static final int unable_to_retrieve_app_version = 2131165269;
  public static final int unhide = 2131165270;

  /**
   * 2131165201 is 0x7F070011, index 17. It sits between abc_toolbar_collapse_description (16) and
   * about (18). Moving this line changes nothing, because only the number decides the lookup.
   */
  public static final int status_bar_notification_info_overflow = 2131165201;
}
