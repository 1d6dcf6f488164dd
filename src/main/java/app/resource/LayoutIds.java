/*
 * Gives fixed int numbers to names in the same way as DrawableIds, with every value between
 * 2131492864 and 2131493019, above every number there, so the two sets never overlap.
 */
package app.resource;

/**
 * Final and holding only constant fields; each value is inlined at compile time into whatever
 * reads it, so callers must be recompiled after a change.
 */
public final class LayoutIds {
    /**
     * The 28 constants from here through abc_tooltip run consecutively from 2131492864 to
     * 2131492891; for instance abc_action_mode_bar, fifth in the run, is 2131492864 + 4 =
     * 2131492868.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout = 2131492875;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip = 2131492891;
    /**
     * custom_dialog stands alone at 2131492916, 25 past abc_tooltip.
     */
    public static final int custom_dialog = 2131492916;
    /**
     * After another jump the numbers come in short consecutive pairs, 2131493001 to 2131493002,
     * 2131493009 to 2131493010 and 2131493014 to 2131493015, then a run of four from 2131493016 to
     * 2131493019 ending with the last field.
     */
    public static final int notification_action = 2131493001;
    public static final int notification_action_tombstone = 2131493002;
    public static final int notification_template_custom_big = 2131493009;
    public static final int notification_template_icon_group = 2131493010;
    public static final int notification_template_part_chronometer = 2131493014;
    public static final int notification_template_part_time = 2131493015;
    public static final int select_dialog_item_material = 2131493016;
    public static final int select_dialog_multichoice_material = 2131493017;
    public static final int select_dialog_singlechoice_material = 2131493018;
    public static final int support_simple_spinner_dropdown_item = 2131493019;
}
