/*
 * Gives each drawable name an int identifier through public static fields, read through the class
 * name without an instance. The fields are not final, so they are not compile-time constants:
 * readers fetch the value at run time, cannot use it as a switch case label, and any assignment
 * changes it for all readers. Values ascend with the names in alphabetical order. The numbering is
 * shared with the storefinder package, whose fields take values that this class skips or repeats.
 */
package com.ralnenix.blossom.ui;

public final class R$drawable {
    /**
     * A leading underscore makes names that start with a size such as 16x16 legal Java
     * identifiers, which cannot begin with a digit; because '_' sorts before lowercase letters,
     * these size groups take the lowest values, from 0x7f080032 upward.
     */
    public static int _16x16_checkmark = 0x7f080032;
    public static int _16x16_chevron_down_primary = 0x7f080033;
    public static int _16x16_chevron_up_primary = 0x7f080034;
    public static int _16x16_closer_primary = 0x7f080035;
    public static int _16x16_copy = 0x7f080036;
    public static int _16x16_error = 0x7f080037;
    public static int _16x16_info = 0x7f080038;
    public static int _16x16_placeholder_on_light = 0x7f080039;
    public static int _16x16_placeholder_primary = 0x7f08003a;
    public static int _16x16_rating_half = 0x7f08003b;
    public static int _16x16_rating_off = 0x7f08003c;
    public static int _16x16_rating_on = 0x7f08003d;
    public static int _16x16_unread = 0x7f08003e;
    /**
     * The 24x24 group runs without gaps from 0x7f08003f to 0x7f0800b1, 115 entries, so the 16x16
     * through 44x44 sets form one unbroken block ending at 0x7f0800bc.
     */
    public static int _24x24_account = 0x7f08003f;
    public static int _24x24_ae1 = 0x7f080040;
    public static int _24x24_ae2 = 0x7f080041;
    public static int _24x24_ae3 = 0x7f080042;
    /**
     * Arrow and chevron icons come in suffix variants such as disabled, on_dark and primary; each
     * variant is its own field with its own value, so picking a state means picking a different
     * field.
     */
    public static int _24x24_arrow_left_disabled = 0x7f080043;
    public static int _24x24_arrow_left_on_dark = 0x7f080044;
    public static int _24x24_arrow_left_primary = 0x7f080045;
    public static int _24x24_arrow_right_disabled = 0x7f080046;
    public static int _24x24_arrow_right_on_dark = 0x7f080047;
    public static int _24x24_arrow_right_primary = 0x7f080048;
    public static int _24x24_arrow_up = 0x7f080049;
    public static int _24x24_bell = 0x7f08004a;
    public static int _24x24_brand = 0x7f08004b;
    public static int _24x24_camera = 0x7f08004c;
    public static int _24x24_category = 0x7f08004d;
    public static int _24x24_checkmark_on_dark = 0x7f08004e;
    public static int _24x24_checkmark_primary = 0x7f08004f;
    public static int _24x24_chevron_down_primary = 0x7f080050;
    public static int _24x24_chevron_left_primary = 0x7f080051;
    public static int _24x24_chevron_right_disabled = 0x7f080052;
    public static int _24x24_chevron_right_on_dark = 0x7f080053;
    public static int _24x24_chevron_right_primary = 0x7f080054;
    public static int _24x24_chevron_up_primary = 0x7f080055;
    public static int _24x24_clear = 0x7f080056;
    public static int _24x24_closer_primary = 0x7f080057;
    public static int _24x24_copy = 0x7f080058;
    public static int _24x24_danger = 0x7f080059;
    public static int _24x24_delivery_back_soon = 0x7f08005a;
    public static int _24x24_delivery_default = 0x7f08005b;
    public static int _24x24_delivery_mail = 0x7f08005c;
    public static int _24x24_document = 0x7f08005d;
    public static int _24x24_error = 0x7f08005e;
    /**
     * The flag entries form one contiguous run of 21 values, 0x7f08005f to 0x7f080073, ordered by
     * their two-letter suffix.
     */
    public static int _24x24_flag_at = 0x7f08005f;
    public static int _24x24_flag_be = 0x7f080060;
    public static int _24x24_flag_ch = 0x7f080061;
    public static int _24x24_flag_cz = 0x7f080062;
    public static int _24x24_flag_de = 0x7f080063;
    public static int _24x24_flag_dk = 0x7f080064;
    public static int _24x24_flag_en = 0x7f080065;
    public static int _24x24_flag_es = 0x7f080066;
    public static int _24x24_flag_fi = 0x7f080067;
    public static int _24x24_flag_fr = 0x7f080068;
    public static int _24x24_flag_hu = 0x7f080069;
    public static int _24x24_flag_it = 0x7f08006a;
    public static int _24x24_flag_lu = 0x7f08006b;
    public static int _24x24_flag_nl = 0x7f08006c;
    public static int _24x24_flag_no = 0x7f08006d;
    public static int _24x24_flag_pl = 0x7f08006e;
    public static int _24x24_flag_ro = 0x7f08006f;
    public static int _24x24_flag_ru = 0x7f080070;
    public static int _24x24_flag_se = 0x7f080071;
    public static int _24x24_flag_sk = 0x7f080072;
    public static int _24x24_flag_ua = 0x7f080073;
    /**
     * On/off pairs such as fullscreen and speaker are separate fields; off sorts before on, so in
     * both pairs the off value is one lower, e.g. 0x7f080074 and 0x7f080075.
     */
    public static int _24x24_fullscreen_off = 0x7f080074;
    public static int _24x24_fullscreen_on = 0x7f080075;
    public static int _24x24_hours = 0x7f080076;
    public static int _24x24_inbox = 0x7f080077;
    public static int _24x24_info_on_dark = 0x7f080078;
    public static int _24x24_info_on_light = 0x7f080079;
    public static int _24x24_info_primary = 0x7f08007a;
    public static int _24x24_instalment_calculator = 0x7f08007b;
    public static int _24x24_location = 0x7f08007c;
    public static int _24x24_locator = 0x7f08007d;
    public static int _24x24_notification = 0x7f08007e;
    public static int _24x24_pause = 0x7f08007f;
    public static int _24x24_payback = 0x7f080080;
    /**
     * These six pdp suffixes reappear in the 44x44 group below in the same order; a drawable added
     * in one size needs its own field in the other, since nothing here links the two sets.
     */
    public static int _24x24_pdp_animal_welfare = 0x7f080081;
    public static int _24x24_pdp_improved_production = 0x7f080082;
    public static int _24x24_pdp_organic_materials = 0x7f080083;
    public static int _24x24_pdp_recycled_materials = 0x7f080084;
    public static int _24x24_pdp_responsibly_sourced_materials = 0x7f080085;
    public static int _24x24_pdp_support_social_initiatives = 0x7f080086;
    public static int _24x24_pdp_usp1 = 0x7f080087;
    public static int _24x24_pdp_usp2 = 0x7f080088;
    public static int _24x24_pdp_usp3 = 0x7f080089;
    public static int _24x24_pdp_usp4 = 0x7f08008a;
    public static int _24x24_placeholder_img = 0x7f08008b;
    public static int _24x24_placeholder_on_dark = 0x7f08008c;
    public static int _24x24_placeholder_on_light = 0x7f08008d;
    public static int _24x24_placeholder_primary = 0x7f08008e;
    public static int _24x24_play = 0x7f08008f;
    /**
     * The rating half/off/on triple mirrors the 16x16 one above, with one field per size.
     */
    public static int _24x24_rating_half = 0x7f080090;
    public static int _24x24_rating_off = 0x7f080091;
    public static int _24x24_rating_on = 0x7f080092;
    public static int _24x24_scan = 0x7f080093;
    public static int _24x24_search_black60 = 0x7f080094;
    public static int _24x24_search_on_light = 0x7f080095;
    public static int _24x24_search_primary = 0x7f080096;
    public static int _24x24_share_primary = 0x7f080097;
    public static int _24x24_speaker_off = 0x7f080098;
    public static int _24x24_speaker_on = 0x7f080099;
    public static int _24x24_success = 0x7f08009a;
    /**
     * Tab-bar icons form two parallel runs of seven, active from 0x7f08009b to 0x7f0800a1 and
     * inactive from 0x7f0800a2 to 0x7f0800a8; since active sorts before inactive, each tab's two
     * values are seven apart, e.g. tab1 is 0x7f08009c and 0x7f0800a3.
     */
    public static int _24x24_tab_bar_active_placeholder = 0x7f08009b;
    public static int _24x24_tab_bar_active_tab1 = 0x7f08009c;
    public static int _24x24_tab_bar_active_tab2 = 0x7f08009d;
    public static int _24x24_tab_bar_active_tab3 = 0x7f08009e;
    public static int _24x24_tab_bar_active_tab4 = 0x7f08009f;
    public static int _24x24_tab_bar_active_tab4_promo = 0x7f0800a0;
    public static int _24x24_tab_bar_active_tab5 = 0x7f0800a1;
    public static int _24x24_tab_bar_inactive_placeholder = 0x7f0800a2;
    public static int _24x24_tab_bar_inactive_tab1 = 0x7f0800a3;
    public static int _24x24_tab_bar_inactive_tab2 = 0x7f0800a4;
    public static int _24x24_tab_bar_inactive_tab3 = 0x7f0800a5;
    public static int _24x24_tab_bar_inactive_tab4 = 0x7f0800a6;
    public static int _24x24_tab_bar_inactive_tab4_promo = 0x7f0800a7;
    public static int _24x24_tab_bar_inactive_tab5 = 0x7f0800a8;
    public static int _24x24_usp1 = 0x7f0800a9;
    public static int _24x24_usp2 = 0x7f0800aa;
    public static int _24x24_usp3 = 0x7f0800ab;
    public static int _24x24_voucher = 0x7f0800ac;
    public static int _24x24_warning = 0x7f0800ad;
    public static int _24x24_wishlist = 0x7f0800ae;
    public static int _24x24_wishlist_filled = 0x7f0800af;
    public static int _24x24_zoom_in = 0x7f0800b0;
    public static int _24x24_zoom_out = 0x7f0800b1;
    /**
     * The 32x32 group holds five values, 0x7f0800b2 to 0x7f0800b6, directly after the last 24x24
     * entry.
     */
    public static int _32x32_closer_on_dark = 0x7f0800b2;
    public static int _32x32_closer_primary = 0x7f0800b3;
    public static int _32x32_info = 0x7f0800b4;
    public static int _32x32_loader = 0x7f0800b5;
    public static int _32x32_voucher = 0x7f0800b6;
    /**
     * Each 44x44 value sits 0x36 above its 24x24 pdp twin, e.g. animal_welfare is 0x7f080081 at
     * 24x24 and 0x7f0800b7 here.
     */
    public static int _44x44_pdp_animal_welfare = 0x7f0800b7;
    public static int _44x44_pdp_improved_production = 0x7f0800b8;
    public static int _44x44_pdp_organic_materials = 0x7f0800b9;
    public static int _44x44_pdp_recycled_materials = 0x7f0800ba;
    public static int _44x44_pdp_responsibly_sourced_materials = 0x7f0800bb;
    public static int _44x44_pdp_support_social_initiatives = 0x7f0800bc;
    /**
     * Values jump here from 0x7f0800bc to 0x7f080110; the 83 values 0x7f0800bd through 0x7f08010f
     * are assigned to no field in this class.
     */
    public static int assortment_first_level_banner_category_default = 0x7f080110;
    public static int assortment_first_level_banner_category_fallback = 0x7f080111;
    public static int assortment_first_level_banner_christmas_default = 0x7f080112;
    public static int assortment_first_level_banner_christmas_end = 0x7f080113;
    public static int assortment_first_level_banner_christmas_start = 0x7f080114;
    public static int assortment_first_level_banner_promotile_default = 0x7f080115;
    public static int assortment_first_level_banner_promotile_end = 0x7f080116;
    public static int assortment_first_level_banner_promotile_start = 0x7f080117;
    public static int assortment_first_level_banner_promotile_tap_a_deal = 0x7f080118;
    public static int assortment_second_level_secondary_tile_1 = 0x7f080119;
    public static int assortment_second_level_secondary_tile_2 = 0x7f08011a;
    public static int assortment_second_level_secondary_tile_3 = 0x7f08011b;
    public static int assortment_second_level_secondary_tile_4 = 0x7f08011c;
    /**
     * 0x7f08011d and 0x7f08011e are skipped between assortment_second_level_secondary_tile_4 and
     * bfg_arrow, so neighbouring names do not always have neighbouring values.
     */
    public static int bfg_arrow = 0x7f08011f;
    public static int bfg_speachbubble = 0x7f080120;
    /**
     * Step names zero-pad the step number and add a sub-index, so alphabetical order follows step
     * order: bfg_step02_03 (0x7f080124) comes right before bfg_step03_01 (0x7f080125).
     */
    public static int bfg_step01 = 0x7f080121;
    public static int bfg_step02_01 = 0x7f080122;
    public static int bfg_step02_02 = 0x7f080123;
    public static int bfg_step02_03 = 0x7f080124;
    public static int bfg_step03_01 = 0x7f080125;
    public static int bfg_step03_02 = 0x7f080126;
    public static int bfg_step03_03 = 0x7f080127;
    public static int bfg_step04_01 = 0x7f080128;
    public static int bfg_step04_02 = 0x7f080129;
    public static int bfg_step04_03 = 0x7f08012a;
    public static int bfg_step04_04 = 0x7f08012b;
    public static int bfg_step04_05 = 0x7f08012c;
    public static int bfg_step04_06 = 0x7f08012d;
    public static int bfg_step04_07 = 0x7f08012e;
    public static int bfg_step05_result = 0x7f08012f;
    /**
     * A lone value, with gaps on both sides, from 0x7f08012f below to 0x7f08014e above.
     */
    public static int catalog_scanner_catalog = 0x7f080138;
    public static int deals_onboarding_scratch = 0x7f08014e;
    public static int deals_onboarding_shake = 0x7f08014f;
    public static int deals_onboarding_tap = 0x7f080150;
    /**
     * Empty-state and error-state entries run contiguously from 0x7f080156 to 0x7f08015f, the
     * empty_ names first.
     */
    public static int empty_state_catalogscanner = 0x7f080156;
    public static int empty_state_deals = 0x7f080157;
    public static int empty_state_empty_inbox = 0x7f080158;
    public static int empty_state_empty_search = 0x7f080159;
    public static int empty_state_error_search = 0x7f08015a;
    public static int empty_state_shake_a_deal = 0x7f08015b;
    public static int error_state_app_update = 0x7f08015c;
    public static int error_state_generic = 0x7f08015d;
    public static int error_state_illu_placeholder = 0x7f08015e;
    public static int error_state_no_connection = 0x7f08015f;
    /**
     * The three fullwidth icon fields differ only by their default, disabled or pressed suffix and
     * take consecutive values.
     */
    public static int fullwidth_primary_icon_default = 0x7f0801b1;
    public static int fullwidth_primary_icon_disabled = 0x7f0801b2;
    public static int fullwidth_primary_icon_pressed = 0x7f0801b3;
    /**
     * The four ic_launcher entries are consecutive, 0x7f0801d1 to 0x7f0801d4.
     */
    public static int ic_launcher = 0x7f0801d1;
    public static int ic_launcher_foreground = 0x7f0801d2;
    public static int ic_launcher_settings_background = 0x7f0801d3;
    public static int ic_launcher_settings_foreground = 0x7f0801d4;
    /**
     * 0x7f0801e6 is not used here, leaving a one-value gap before the launcher_ entries.
     */
    public static int inbox_thumbnail_fallback = 0x7f0801e5;
    public static int launcher_108x108_alpha = 0x7f0801e7;
    public static int launcher_notification48x48 = 0x7f0801e8;
    public static int launcher_splashscreen72x72 = 0x7f0801e9;
    public static int logo_appicon = 0x7f0801ea;
    public static int logo_fallback_image = 0x7f0801eb;
    /**
     * logo_icon has the same value, 0x7f0801ec, as the field of that name in the storefinder
     * package, so code in either package reading logo_icon gets the same identifier; changing one
     * without the other would split them.
     */
    public static int logo_icon = 0x7f0801ec;
    public static int logo_navigation_bar = 0x7f0801ed;
    public static int logo_splashscreen = 0x7f0801ee;
    public static int navigation_header_background = 0x7f08022a;
    public static int navigation_teaser_bottom_gradient = 0x7f08022b;
    public static int navigation_teaser_top_gradient = 0x7f08022c;
    /**
     * The 34 pdp entries from here through pdp_tencel_modal take consecutive values 0x7f08023a to
     * 0x7f08025b.
     */
    public static int pdp_bio_baumwolle = 0x7f08023a;
    public static int pdp_bio_re_sustainable_textiles_standard = 0x7f08023b;
    public static int pdp_bluesign_product = 0x7f08023c;
    public static int pdp_cotton_made_in_africa = 0x7f08023d;
    public static int pdp_der_blaue_engel = 0x7f08023e;
    public static int pdp_downpass = 0x7f08023f;
    public static int pdp_econyl = 0x7f080240;
    public static int pdp_eu_ecolabel = 0x7f080241;
    public static int pdp_fairtrade_cotton = 0x7f080242;
    public static int pdp_global_organic_textile_standard_made_with_organic_materials = 0x7f080243;
    public static int pdp_global_organic_textile_standard_organic = 0x7f080244;
    public static int pdp_good_cashmere_standard = 0x7f080245;
    public static int pdp_grs_global_standard = 0x7f080246;
    public static int pdp_gruener_knopf = 0x7f080247;
    public static int pdp_leather_working_group = 0x7f080248;
    public static int pdp_lenzing_ecovero = 0x7f080249;
    public static int pdp_made_in_green_by_okeo_tex = 0x7f08024a;
    public static int pdp_nachhaltige_viskose = 0x7f08024b;
    public static int pdp_naturtextil_ivn_zertifiziert_best = 0x7f08024c;
    public static int pdp_nordic_swan_ecolabel = 0x7f08024d;
    public static int pdp_oeko_tex_organic_cotton = 0x7f08024e;
    public static int pdp_organic_content_standard_ocs100 = 0x7f08024f;
    public static int pdp_organic_content_standard_ocs_blended = 0x7f080250;
    public static int pdp_recyceltes_material = 0x7f080251;
    public static int pdp_recycled_claim_standard_rcs100 = 0x7f080252;
    public static int pdp_recycled_claim_standard_rcs_blended = 0x7f080253;
    public static int pdp_reponsible_down_standard = 0x7f080254;
    public static int pdp_repreve_unifi_inc = 0x7f080255;
    public static int pdp_responsible_wool_standard = 0x7f080256;
    public static int pdp_seaqual = 0x7f080257;
    public static int pdp_spinnova = 0x7f080258;
    public static int pdp_tencel_lyocell = 0x7f080259;
    public static int pdp_tencel_mit_refibra_technologie = 0x7f08025a;
    public static int pdp_tencel_modal = 0x7f08025b;
    /**
     * The push_promotion and shake_a_deal entries run contiguously from 0x7f080264 to 0x7f08026a.
     */
    public static int push_promotion_banner = 0x7f080264;
    public static int push_promotion_hand = 0x7f080265;
    public static int push_promotion_message = 0x7f080266;
    public static int shake_a_deal_offboarding = 0x7f080267;
    public static int shake_a_deal_onboarding = 0x7f080268;
    public static int shake_a_deal_promo_phone = 0x7f080269;
    public static int shake_a_deal_xmas_door = 0x7f08026a;
    /**
     * splash_logo is 0x7f08026c, not 0x7f08026b: the skipped value belongs to
     * shop_finder_map_location in the storefinder package, whose name sorts between
     * shake_a_deal_xmas_door and splash_logo.
     */
    public static int splash_logo = 0x7f08026c;
    public static int splash_logo_layer = 0x7f08026d;
    /**
     * storefinder_storepin is declared in this class, not in the storefinder package's own
     * drawable class.
     */
    public static int storefinder_storepin = 0x7f08026e;
    public static int tap_a_deal_onboarding_overlay = 0x7f08026f;
    /**
     * The welcome entries close the class, rising from 0x7f0802a9 to 0x7f0802af after a gap from
     * 0x7f08026f; welcome_view_tablet sorts after the numbered phone entries.
     */
    public static int welcome_logo_vector = 0x7f0802a9;
    public static int welcome_view_phone1 = 0x7f0802aa;
    public static int welcome_view_phone2 = 0x7f0802ab;
    public static int welcome_view_phone3 = 0x7f0802ac;
    public static int welcome_view_phone4 = 0x7f0802ad;
    public static int welcome_view_phone5 = 0x7f0802ae;
    public static int welcome_view_tablet = 0x7f0802af;

    /**
     * Private and empty, so no instance can be created from outside the class; the fields are only
     * reached through the class name.
     */
    private R$drawable() {
    }
}
