package com.megvii.idcard.quality;

/**
 * A final class that holds only static final int constants initialised from literals, so Java
 * treats each one as a compile-time constant and copies its value into every class that reads it;
 * any class using these fields must be recompiled when a value here changes.
 */
public final class R$string {
    /**
     * The values rise strictly from each field to the next, so no two fields share a value, and
     * any of them can serve as a switch case label without clashing with another.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_capital_off = 2131492870;
    public static final int abc_capital_on = 2131492871;
    public static final int abc_font_family_body_1_material = 2131492872;
    public static final int abc_font_family_body_2_material = 2131492873;
    public static final int abc_font_family_button_material = 2131492874;
    public static final int abc_font_family_caption_material = 2131492875;
    public static final int abc_font_family_display_1_material = 2131492876;
    public static final int abc_font_family_display_2_material = 2131492877;
    public static final int abc_font_family_display_3_material = 2131492878;
    public static final int abc_font_family_display_4_material = 2131492879;
    public static final int abc_font_family_headline_material = 2131492880;
    public static final int abc_font_family_menu_material = 2131492881;
    public static final int abc_font_family_subhead_material = 2131492882;
    public static final int abc_font_family_title_material = 2131492883;
    public static final int abc_menu_alt_shortcut_label = 2131492884;
    public static final int abc_menu_ctrl_shortcut_label = 2131492885;
    public static final int abc_menu_delete_shortcut_label = 2131492886;
    public static final int abc_menu_enter_shortcut_label = 2131492887;
    public static final int abc_menu_function_shortcut_label = 2131492888;
    public static final int abc_menu_meta_shortcut_label = 2131492889;
    public static final int abc_menu_shift_shortcut_label = 2131492890;
    public static final int abc_menu_space_shortcut_label = 2131492891;
    public static final int abc_menu_sym_shortcut_label = 2131492892;
    public static final int abc_prepend_shortcut_label = 2131492893;
    public static final int abc_search_hint = 2131492894;
    public static final int abc_searchview_description_clear = 2131492895;
    public static final int abc_searchview_description_query = 2131492896;
    public static final int abc_searchview_description_search = 2131492897;
    public static final int abc_searchview_description_submit = 2131492898;
    public static final int abc_searchview_description_voice = 2131492899;
    public static final int abc_shareactionprovider_share_with = 2131492900;
    public static final int abc_shareactionprovider_share_with_application = 2131492901;
    public static final int abc_toolbar_collapse_description = 2131492902;
    /**
     * The value here is three above the one before it, so the sequence has gaps; code must not
     * work out one constant from another by adding an offset.
     */
    public static final int app_name = 2131492905;
    /**
     * The idcard_cn_ constants continue the same ascending order as the abc_ group and stay one
     * apart from each other until the jump before remind_idcard_quality_failed_1.
     */
    public static final int idcard_cn_agree_toast_text = 2131492911;
    public static final int idcard_cn_dialog_content = 2131492912;
    public static final int idcard_cn_guide_text_back_side = 2131492913;
    public static final int idcard_cn_guide_text_double_side = 2131492914;
    public static final int idcard_cn_guide_text_front_side = 2131492915;
    public static final int idcard_cn_re_shoot = 2131492916;
    public static final int idcard_cn_tips_emblem = 2131492917;
    public static final int idcard_cn_tips_emblem_detial = 2131492918;
    public static final int idcard_cn_tips_face = 2131492919;
    public static final int idcard_cn_tips_face_detial = 2131492920;
    public static final int idcard_cn_upload = 2131492921;
    public static final int idcard_cn_warning_small_text = 2131492922;
    public static final int idcard_cn_warning_text = 2131492923;
    /**
     * The value here is fifteen above idcard_cn_warning_text, which is another gap, so a range
     * check over these fields would have to span values that no field holds.
     */
    public static final int remind_idcard_quality_failed_1 = 2131492938;
    public static final int remind_idcard_quality_failed_2 = 2131492939;
    /**
     * remind_idcard_quality_failed_2_1 takes the value between _2 and _3, so the numbers follow
     * the sorted order of the names rather than counting from 1 to 8.
     */
    public static final int remind_idcard_quality_failed_2_1 = 2131492940;
    public static final int remind_idcard_quality_failed_3 = 2131492941;
    public static final int remind_idcard_quality_failed_4 = 2131492942;
    public static final int remind_idcard_quality_failed_5 = 2131492943;
    public static final int remind_idcard_quality_failed_6 = 2131492944;
    public static final int remind_idcard_quality_failed_7 = 2131492945;
    public static final int remind_idcard_quality_failed_8 = 2131492946;
    public static final int search_menu_title = 2131492947;
    /**
     * The value here is eighteen above search_menu_title, so the last three fields sit well apart
     * from the rest, while tip_good_again and tip_rect_first_tip continue one apart after this
     * one.
     */
    public static final int status_bar_notification_info_overflow = 2131492965;
    public static final int tip_good_again = 2131492966;
    public static final int tip_rect_first_tip = 2131492967;
}
