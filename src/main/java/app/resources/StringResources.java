/*
 * Holds a fixed set of named int values as public static fields on a class that cannot be
 * instantiated, so callers read them directly through the class name.
 */
package app.resources;

public final class StringResources {
    /**
     * The fields are not final, so any code with access can reassign them, and every later reader
     * sees the new value.
     */
    public static int abc_action_bar_home_description = 2132017152;
    public static int abc_action_bar_up_description = 2132017153;
    public static int abc_action_menu_overflow_description = 2132017154;
    public static int abc_action_mode_done = 2132017155;
    public static int abc_activity_chooser_view_see_all = 2132017156;
    public static int abc_activitychooserview_choose_application = 2132017157;
    public static int abc_capital_off = 2132017158;
    public static int abc_capital_on = 2132017159;
    public static int abc_menu_alt_shortcut_label = 2132017160;
    public static int abc_menu_ctrl_shortcut_label = 2132017161;
    public static int abc_menu_delete_shortcut_label = 2132017162;
    public static int abc_menu_enter_shortcut_label = 2132017163;
    public static int abc_menu_function_shortcut_label = 2132017164;
    public static int abc_menu_meta_shortcut_label = 2132017165;
    public static int abc_menu_shift_shortcut_label = 2132017166;
    public static int abc_menu_space_shortcut_label = 2132017167;
    public static int abc_menu_sym_shortcut_label = 2132017168;
    public static int abc_prepend_shortcut_label = 2132017169;
    public static int abc_search_hint = 2132017170;
    public static int abc_searchview_description_clear = 2132017171;
    public static int abc_searchview_description_query = 2132017172;
    public static int abc_searchview_description_search = 2132017173;
    public static int abc_searchview_description_submit = 2132017174;
    public static int abc_searchview_description_voice = 2132017175;
    public static int abc_shareactionprovider_share_with = 2132017176;
    public static int abc_shareactionprovider_share_with_application = 2132017177;
    public static int abc_toolbar_collapse_description = 2132017178;
    /**
     * From here the values no longer follow on from the group above; within that first group each
     * value is exactly one more than the field before it.
     */
    public static int permission_not_available_message = 2132017705;
    public static int permission_not_available_open_settings_option = 2132017706;
    public static int permission_not_available_title = 2132017707;
    public static int search_menu_title = 2132017791;
    public static int status_bar_notification_info_overflow = 2132017851;

    /**
     * The private, empty constructor keeps the class from being instantiated, since all its
     * members are static.
     */
    private StringResources() {
    }
}
