package com.briretra.libcommon;

/**
 * Resource ids for the string entries of this library; each value must match the id the resource
 * table holds for that name, so they are not edited by hand.
 */
public final class R$string {
    /**
     * Ids in this class share one high prefix and differ only in the low part, so all of them fall
     * in the range 2131165184 to 2131165270.
     */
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
    public static final int abc_toolbar_collapse_description = 2131165200;
    public static final int android_version = 2131165209;
    /**
     * Declared without a value and set in the static block, so uses elsewhere read the field at
     * run time instead of copying the number into the calling class.
     */
    public static final int app_name;
    public static final int aquery_donwload_error;
    public static final int back = 2131165212;
    /**
     * Declaration order is not id order; lookups go by field name, so fields can be regrouped
     * without changing any value.
     */
    public static final int status_bar_notification_info_overflow = 2131165201;
    public static final int about_message = 2131165203;
    public static final int accept = 2131165204;
    public static final int add = 2131165206;
    public static final int clear = 2131165219;
    public static final int delete = 2131165220;
    public static final int done = 2131165221;
    public static final int edit = 2131165225;
    public static final int forward = 2131165231;
    public static final int memory_available = 2131165242;
    public static final int package_info = 2131165247;
    public static final int preferences_title = 2131165248;
    public static final int previous = 2131165249;
    public static final int product_model = 2131165250;
    public static final int progress_loading = 2131165251;
    public static final int refresh = 2131165254;
    public static final int save = 2131165255;
    public static final int search = 2131165257;
    public static final int unable_to_retrieve_app_version = 2131165269;
    
    /**
     * Ids must stay unique within this class; two names sharing one number would load the same
     * text.
     */
    public static final int cancel = 2131165217;
    public static final int infosupport_title = 2131165235;
    public static final int hide = 2131165234;
    public static final int unhide = 2131165270;
    
    /**
     * Like the other blank finals, this must be assigned exactly once in the static block or the
     * class will not compile.
     */
    public static final int google_play_app_link;
    public static final int briretra_news_title = 2131165236;
    public static final int share_social = 2131165260;
    public static final int quick_tips_title = 2131165252;
    public static final int tell_a_friend_title = 2131165266;
    public static final int share_email = 2131165258;
    public static final int share_sms = 2131165259;
    public static final int support_email = 2131165265;
    public static final int enhancement_email_body = 2131165227;
    public static final int enhancement_email_title = 2131165228;
    public static final int bug_report_email_body = 2131165215;
    public static final int bug_report_email_title = 2131165216;
    public static final int rate_this_app_title = 2131165253;
    public static final int tellafriend_body;
    public static final int tellafriend_email_subject;
    public static final int launch_rating_error_message;
    public static final int launch_rating_error_title;
    public static final int like_this_app_title = 2131165240;
    public static final int share_via_social = 2131165263;
    public static final int share_via_sms = 2131165262;
    public static final int share_via_email = 2131165261;
    public static final int feedback_email_body = 2131165229;
    public static final int feedback_email_title = 2131165230;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Every blank final above is assigned here once; a field added without a value must get a
        // line in this block.
        app_name = 2131165210;
        aquery_donwload_error = 2131165211;
        google_play_app_link = 2131165232;
        launch_rating_error_message = 2131165238;
        launch_rating_error_title = 2131165239;
        tellafriend_body = 2131165267;
        tellafriend_email_subject = 2131165268;
    }
}
