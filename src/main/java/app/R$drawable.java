/*
 * Maps drawable names to int resource ids, one public static field per name, with a private
 * constructor. The fields are not final, so they are not compile-time constants: callers read the
 * current value at run time, and any code can reassign one. Values rise strictly in listing order,
 * and the listing follows the names alphabetically. The values have gaps, so an id can only be
 * looked up by its field name and never worked out from a neighbouring field.
 */
package app;

public final class R$drawable {
  /**
   * The 16x16 group runs from 2131230770 to 2131230782 but skips 2131230774 between
   * _16x16_closer_primary and _16x16_error, so adding one to a neighbour's id can give a wrong id.
   */
  public static int _16x16_checkmark = 2131230770;
  public static int _16x16_chevron_down_primary = 2131230771;
  public static int _16x16_chevron_up_primary = 2131230772;
  public static int _16x16_closer_primary = 2131230773;
  public static int _16x16_error = 2131230775;
  public static int _16x16_info = 2131230776;
  public static int _16x16_placeholder_on_light = 2131230777;
  public static int _16x16_placeholder_primary = 2131230778;
  public static int _16x16_rating_half = 2131230779;
  public static int _16x16_rating_off = 2131230780;
  public static int _16x16_rating_on = 2131230781;
  public static int _16x16_unread = 2131230782;
  /**
   * The 24x24 group carries straight on from the 16x16 group: _16x16_unread is 2131230782 and
   * _24x24_account is 2131230783.
   */
  public static int _24x24_account = 2131230783;
  /**
   * _24x24_ae1 to _24x24_ae3 have the consecutive values 2131230784 to 2131230786; refer to them
   * by these exact names.
   */
  public static int _24x24_ae1 = 2131230784;
  public static int _24x24_ae2 = 2131230785;
  public static int _24x24_ae3 = 2131230786;
  public static int _24x24_arrow_left_disabled = 2131230787;
  public static int _24x24_arrow_left_on_dark = 2131230788;
  public static int _24x24_arrow_left_primary = 2131230789;
  public static int _24x24_arrow_right_disabled = 2131230790;
  public static int _24x24_arrow_right_on_dark = 2131230791;
  public static int _24x24_arrow_right_primary = 2131230792;
  public static int _24x24_arrow_up = 2131230793;
  public static int _24x24_bell = 2131230794;
  public static int _24x24_brand = 2131230795;
  public static int _24x24_camera = 2131230796;
  public static int _24x24_category = 2131230797;
  public static int _24x24_checkmark_on_dark = 2131230798;
  public static int _24x24_checkmark_primary = 2131230799;
  public static int _24x24_chevron_down_primary = 2131230800;
  public static int _24x24_chevron_left_primary = 2131230801;
  public static int _24x24_chevron_right_disabled = 2131230802;
  public static int _24x24_chevron_right_on_dark = 2131230803;
  public static int _24x24_chevron_right_primary = 2131230804;
  /**
   * After _24x24_chevron_right_primary at 2131230804 the next value is 2131230806, and after
   * _24x24_danger at 2131230809 the next value jumps by five to 2131230814.
   */
  public static int _24x24_clear = 2131230806;
  public static int _24x24_closer_primary = 2131230807;
  public static int _24x24_copy = 2131230808;
  public static int _24x24_danger = 2131230809;
  public static int _24x24_error = 2131230814;
  /**
   * There are 21 flag fields, one per two-letter suffix in alphabetical order, and they run
   * without gaps from 2131230815 (_flag_at) to 2131230835 (_flag_ua).
   */
  public static int _24x24_flag_at = 2131230815;
  public static int _24x24_flag_be = 2131230816;
  public static int _24x24_flag_ch = 2131230817;
  public static int _24x24_flag_cz = 2131230818;
  public static int _24x24_flag_de = 2131230819;
  public static int _24x24_flag_dk = 2131230820;
  public static int _24x24_flag_en = 2131230821;
  public static int _24x24_flag_es = 2131230822;
  public static int _24x24_flag_fi = 2131230823;
  public static int _24x24_flag_fr = 2131230824;
  public static int _24x24_flag_hu = 2131230825;
  public static int _24x24_flag_it = 2131230826;
  public static int _24x24_flag_lu = 2131230827;
  public static int _24x24_flag_nl = 2131230828;
  public static int _24x24_flag_no = 2131230829;
  public static int _24x24_flag_pl = 2131230830;
  public static int _24x24_flag_ro = 2131230831;
  public static int _24x24_flag_ru = 2131230832;
  public static int _24x24_flag_se = 2131230833;
  public static int _24x24_flag_sk = 2131230834;
  public static int _24x24_flag_ua = 2131230835;
  public static int _24x24_hours = 2131230838;
  public static int _24x24_inbox = 2131230839;
  public static int _24x24_info_on_dark = 2131230840;
  public static int _24x24_info_on_light = 2131230841;
  public static int _24x24_location = 2131230844;
  public static int _24x24_locator = 2131230845;
  public static int _24x24_notification = 2131230846;
  public static int _24x24_placeholder_img = 2131230859;
  public static int _24x24_placeholder_on_dark = 2131230860;
  public static int _24x24_placeholder_on_light = 2131230861;
  public static int _24x24_placeholder_primary = 2131230862;
  public static int _24x24_play = 2131230863;
  public static int _24x24_scan = 2131230867;
  public static int _24x24_search_black60 = 2131230868;
  public static int _24x24_search_on_light = 2131230869;
  public static int _24x24_search_primary = 2131230870;
  public static int _24x24_share_primary = 2131230871;
  public static int _24x24_success = 2131230874;
  /**
   * Active and inactive tab fields are paired by the suffixes tab1 to tab5. In both sets tab5 sits
   * two above tab4 (2131230879 to 2131230881, and 2131230886 to 2131230888), so a tab index cannot
   * be turned into an id by offset.
   */
  public static int _24x24_tab_bar_active_tab1 = 2131230876;
  public static int _24x24_tab_bar_active_tab2 = 2131230877;
  public static int _24x24_tab_bar_active_tab3 = 2131230878;
  public static int _24x24_tab_bar_active_tab4 = 2131230879;
  public static int _24x24_tab_bar_active_tab5 = 2131230881;
  public static int _24x24_tab_bar_inactive_tab1 = 2131230883;
  public static int _24x24_tab_bar_inactive_tab2 = 2131230884;
  public static int _24x24_tab_bar_inactive_tab3 = 2131230885;
  public static int _24x24_tab_bar_inactive_tab4 = 2131230886;
  public static int _24x24_tab_bar_inactive_tab5 = 2131230888;
  public static int _24x24_usp1 = 2131230889;
  public static int _24x24_usp2 = 2131230890;
  public static int _24x24_usp3 = 2131230891;
  public static int _24x24_zoom_in = 2131230896;
  public static int _24x24_zoom_out = 2131230897;
  /**
   * The 32x32 group directly follows _24x24_zoom_out and takes the values 2131230898 to
   * 2131230902.
   */
  public static int _32x32_closer_on_dark = 2131230898;
  public static int _32x32_closer_primary = 2131230899;
  public static int _32x32_info = 2131230900;
  public static int _32x32_loader = 2131230901;
  public static int _32x32_voucher = 2131230902;
  /**
   * A wide gap separates _32x32_voucher at 2131230902 from this first assortment field at
   * 2131230992.
   */
  public static int assortment_first_level_banner_category_default = 2131230992;
  public static int assortment_first_level_banner_category_fallback = 2131230993;
  public static int assortment_first_level_banner_christmas_default = 2131230994;
  public static int assortment_first_level_banner_christmas_end = 2131230995;
  public static int assortment_first_level_banner_christmas_start = 2131230996;
  public static int assortment_first_level_banner_promotile_default = 2131230997;
  public static int assortment_first_level_banner_promotile_end = 2131230998;
  public static int assortment_first_level_banner_promotile_start = 2131230999;
  /**
   * The four secondary tile fields are consecutive, so tile_1 to tile_4 map to 2131231001 through
   * 2131231004.
   */
  public static int assortment_second_level_secondary_tile_1 = 2131231001;
  public static int assortment_second_level_secondary_tile_2 = 2131231002;
  public static int assortment_second_level_secondary_tile_3 = 2131231003;
  public static int assortment_second_level_secondary_tile_4 = 2131231004;
  /**
   * The bfg_ fields are named by step and sub-step. Step02 and step03 have three entries each,
   * step04 has seven and step05 has a single result entry, and together they run without gaps from
   * 2131231009 to 2131231023.
   */
  public static int bfg_arrow = 2131231007;
  public static int bfg_speachbubble = 2131231008;
  public static int bfg_step01 = 2131231009;
  public static int bfg_step02_01 = 2131231010;
  public static int bfg_step02_02 = 2131231011;
  public static int bfg_step02_03 = 2131231012;
  public static int bfg_step03_01 = 2131231013;
  public static int bfg_step03_02 = 2131231014;
  public static int bfg_step03_03 = 2131231015;
  public static int bfg_step04_01 = 2131231016;
  public static int bfg_step04_02 = 2131231017;
  public static int bfg_step04_03 = 2131231018;
  public static int bfg_step04_04 = 2131231019;
  public static int bfg_step04_05 = 2131231020;
  public static int bfg_step04_06 = 2131231021;
  public static int bfg_step04_07 = 2131231022;
  public static int bfg_step05_result = 2131231023;
  public static int catalog_scanner_catalog = 2131231032;
  public static int deals_onboarding_scratch = 2131231054;
  public static int deals_onboarding_shake = 2131231055;
  public static int deals_onboarding_tap = 2131231056;
  /**
   * The empty_state_ fields skip 2131231063, which lies between the catalogscanner entry and the
   * empty_inbox entry.
   */
  public static int empty_state_catalogscanner = 2131231062;
  public static int empty_state_empty_inbox = 2131231064;
  public static int empty_state_empty_search = 2131231065;
  public static int empty_state_error_search = 2131231066;
  public static int empty_state_shake_a_deal = 2131231067;
  /**
   * The four error_state_ fields are consecutive, from 2131231068 to 2131231071.
   */
  public static int error_state_app_update = 2131231068;
  public static int error_state_generic = 2131231069;
  public static int error_state_illu_placeholder = 2131231070;
  public static int error_state_no_connection = 2131231071;
  /**
   * ic_launcher and ic_launcher_foreground have adjacent values, 2131231185 and 2131231186,
   * followed by a gap of 19 up to inbox_thumbnail_fallback.
   */
  public static int ic_launcher = 2131231185;
  public static int ic_launcher_foreground = 2131231186;
  public static int inbox_thumbnail_fallback = 2131231205;
  public static int launcher_notification48x48 = 2131231208;
  public static int launcher_splashscreen72x72 = 2131231209;
  public static int logo_appicon = 2131231210;
  public static int logo_fallback_image = 2131231211;
  public static int logo_icon = 2131231212;
  public static int logo_navigation_bar = 2131231213;
  public static int logo_splashscreen = 2131231214;
  /**
   * The push_promotion_ and shake_a_deal_ fields form one unbroken run from 2131231332 to
   * 2131231338.
   */
  public static int push_promotion_banner = 2131231332;
  public static int push_promotion_hand = 2131231333;
  public static int push_promotion_message = 2131231334;
  public static int shake_a_deal_offboarding = 2131231335;
  public static int shake_a_deal_onboarding = 2131231336;
  public static int shake_a_deal_promo_phone = 2131231337;
  public static int shake_a_deal_xmas_door = 2131231338;
  public static int storefinder_storepin = 2131231342;
  /**
   * The phone entries numbered 1 to 5 take the values 2131231402 to 2131231406. The tablet entry
   * follows at 2131231407, the highest value in the class.
   */
  public static int welcome_view_phone1 = 2131231402;
  public static int welcome_view_phone2 = 2131231403;
  public static int welcome_view_phone3 = 2131231404;
  public static int welcome_view_phone4 = 2131231405;
  public static int welcome_view_phone5 = 2131231406;
  public static int welcome_view_tablet = 2131231407;

  /**
   * The constructor is empty and private, so no instance can be created from outside and the class
   * serves only as a holder of its static fields.
   */
  private R$drawable() {
  }
}
