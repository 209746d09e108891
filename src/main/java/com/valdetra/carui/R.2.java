package com.valdetra.carui;

/**
 * Resource ids. The nested layout class holds the ids of the layout resources.
 */
public final class R {
	public static final class layout {
		public static final int layout_0320_wc_haval_screen = 0x7f030000;

		public static final int layout_0320_wc_haval_screen_7870 = 0x7f030001;

		public static final int layout_0374_pa_jeep_rear_speakers = 0x7f030002;

		public static final int layout_0374_pa_jeep_rear_speakers_7870 = 0x7f030003;

		public static final int layout_0397_pa_toyota_cd = 0x7f030004;

		public static final int layout_0443_wc_proton_s70 = 0x7f030005;

		public static final int layout_0443_wc_proton_s70_7870 = 0x7f030006;

		public static final int layout_0443_wy_audi_q3 = 0x7f030007;

		public static final int layout_0443_wy_audi_q3_7870 = 0x7f030008;

		public static final int layout_0443_wy_lexus_carui = 0x7f030009;

		public static final int layout_0443_wy_mzd_all = 0x7f03000a;

		public static final int layout_0443_wy_mzd_all_7870 = 0x7f03000b;

		public static final int layout_0443_wy_mzd_allsceen = 0x7f03000c;

		public static final int layout_0443_wy_mzd_allsceen_7870 = 0x7f03000d;

		public static final int layout_0444_wy_benzs_old = 0x7f03000e;

		public static final int layout_0444_wy_benzs_old_7870 = 0x7f03000f;

		public static final int layout_0450_zhtd_lexus_cd = 0x7f030010;

		public static final int layout_0453_lz_bentley_mulsanne = 0x7f030011;

		public static final int layout_0453_lz_bentley_mulsanne_7870 = 0x7f030012;

		public static final int layout_5009_daojun_ats = 0x7f030013;

		public static final int layout_6606_benz_24vito_all = 0x7f030014;

		public static final int layout_6606_benz_24vito_all_7870 = 0x7f030015;

		public static final int layout_6606_ford_screen = 0x7f030016;

		public static final int layout_6606_ford_screen_7870 = 0x7f030017;

		public static final int layout_6606_honda_17crv_all = 0x7f030018;

		public static final int layout_6606_honda_17crv_all_7870 = 0x7f030019;

		public static final int layout_6606_honda_17crv_right_all = 0x7f03001a;

		public static final int layout_6606_honda_17crv_right_all_7870 = 0x7f03001b;

		public static final int layout_6606_honda_24crv_all = 0x7f03001c;

		public static final int layout_6606_honda_24crv_all_7870 = 0x7f03001d;

		public static final int layout_6606_honda_accord_8s_all = 0x7f03001e;

		public static final int layout_6606_honda_accord_8s_all_7870 = 0x7f03001f;

		public static final int layout_6606_honda_accord_all = 0x7f030020;

		public static final int layout_6606_honda_accord_all_7870 = 0x7f030021;

		public static final int layout_6606_mingjue_hs_all1 = 0x7f030022;

		public static final int layout_6606_mingjue_hs_all_7870 = 0x7f030023;

		public static final int layout_ats = 0x7f030024;

		public static final int layout_ats_7870 = 0x7f030025;

		public static final int layout_ats_9853 = 0x7f030026;

		public static final int layout_ats_9853_7870 = 0x7f030027;

		public static final int layout_ats_9853_hp = 0x7f030028;

		public static final int layout_ats_9853_hp_7870 = 0x7f030029;

		public static final int layout_ats_dj = 0x7f03002a;

		public static final int layout_ats_dj_7870 = 0x7f03002b;

		public static final int layout_ats_dj_hp = 0x7f03002c;

		public static final int layout_ats_dj_hp_7870 = 0x7f03002d;

		public static final int layout_ay_srx = 0x7f03002e;

		public static final int layout_baoshijie = 0x7f03002f;

		public static final int layout_bmw_bg = 0x7f030030;

		public static final int layout_bnr_09prado_dvd = 0x7f030031;

		public static final int layout_bnr_09prado_dvd_7870 = 0x7f030032;

		public static final int layout_bnr_09prado_index = 0x7f030033;

		public static final int layout_bnr_09prado_radio = 0x7f030034;

		public static final int layout_bnr_09prado_rearcd = 0x7f030035;

		public static final int layout_cheku_ats_hp = 0x7f030036;

		public static final int layout_cheku_ats_hp_7870 = 0x7f030037;

		public static final int layout_dj_08prado_cd = 0x7f030038;

		public static final int layout_dj_08prado_cd_9853 = 0x7f030039;

		public static final int layout_dj_08prado_dvd = 0x7f03003a;

		public static final int layout_dj_08prado_dvd_7870 = 0x7f03003b;

		public static final int layout_dj_lexus_dvd = 0x7f03003c;

		public static final int layout_dj_lexus_dvd_7870 = 0x7f03003d;

		public static final int layout_dj_parkavenue = 0x7f03003e;

		public static final int layout_dj_parkavenue_7870 = 0x7f03003f;

		public static final int layout_e000_ats = 0x7f030040;

		public static final int layout_fyt_mazida = 0x7f030041;

		public static final int layout_hc_tianlai_gongjue = 0x7f030042;

		public static final int layout_hc_tianlai_gongjue_7870 = 0x7f030043;

		public static final int layout_hc_tianlaigongjue_cd = 0x7f030044;

		public static final int layout_hc_tianlaigongjue_cd_9853 = 0x7f030045;

		public static final int layout_hc_tianlaigongjue_cd_hp = 0x7f030046;

		public static final int layout_hc_tianlaigongjue_cd_hp_small = 0x7f030047;

		public static final int layout_hc_tianlaigongjue_dvd = 0x7f030048;

		public static final int layout_hc_tianlaigongjue_dvd_9853 = 0x7f030049;

		public static final int layout_hc_tianlaigongjue_dvd_9853_7870 = 0x7f03004a;

		public static final int layout_hc_tianlaigongjue_dvd_hp = 0x7f03004b;

		public static final int layout_hc_tianlaigongjue_dvd_hp_7870 = 0x7f03004c;

		public static final int layout_hc_tianlaigongjue_dvd_hp_small = 0x7f03004d;

		public static final int layout_hc_tianlaigongjue_dvd_hp_small_7870 = 0x7f03004e;

		public static final int layout_imageset = 0x7f03004f;

		public static final int layout_imageset_beifen = 0x7f030050;

		public static final int layout_imageset_luz_bba = 0x7f030051;

		public static final int layout_imageset_luz_porsche = 0x7f030052;

		public static final int layout_imageset_lzbba = 0x7f030053;

		public static final int layout_kaidilake = 0x7f030054;

		public static final int layout_kaidilake_7870 = 0x7f030055;

		public static final int layout_kaidilake_hp = 0x7f030056;

		public static final int layout_kaidilake_hp_7870 = 0x7f030057;

		public static final int layout_ksw_audi_q5 = 0x7f030058;

		public static final int layout_lz_bba_all = 0x7f030059;

		public static final int layout_lz_bba_all_1280 = 0x7f03005a;

		public static final int layout_lz_bba_all_1280_7870 = 0x7f03005b;

		public static final int layout_lz_bba_all_576 = 0x7f03005c;

		public static final int layout_lz_bba_all_576_7870 = 0x7f03005d;

		public static final int layout_lz_bba_all_7870 = 0x7f03005e;

		public static final int layout_lz_bba_all_800 = 0x7f03005f;

		public static final int layout_lz_bba_all_800_1 = 0x7f030060;

		public static final int layout_lz_bba_all_800_1_7870 = 0x7f030061;

		public static final int layout_lz_bba_all_800_2 = 0x7f030062;

		public static final int layout_lz_bba_all_800_2_7870 = 0x7f030063;

		public static final int layout_lz_bba_all_800_7870 = 0x7f030064;

		public static final int layout_lz_bba_allscreen = 0x7f030065;

		public static final int layout_lz_bba_allscreen_7870 = 0x7f030066;

		public static final int layout_lz_benz_24vito = 0x7f030067;

		public static final int layout_lz_benz_24vito_7870 = 0x7f030068;

		public static final int layout_lz_benz_glc_sceen = 0x7f030069;

		public static final int layout_lz_benz_glc_sceen_7870 = 0x7f03006a;

		public static final int layout_lz_binlin_tianyue = 0x7f03006b;

		public static final int layout_lz_binlin_tianyue_7870 = 0x7f03006c;

		public static final int layout_lz_ferrari_f12 = 0x7f03006d;

		public static final int layout_lz_ferrari_f12_7870 = 0x7f03006e;

		public static final int layout_lz_ford_screen_all = 0x7f03006f;

		public static final int layout_lz_ford_screen_all_7870 = 0x7f030070;

		public static final int layout_lz_gmc_chevrolet_hp = 0x7f030071;

		public static final int layout_lz_gmc_chevrolet_hp_7870 = 0x7f030072;

		public static final int layout_lz_gmc_chevrolet_hp_right_type0 = 0x7f030073;

		public static final int layout_lz_gmc_chevrolet_hp_right_type0_7870 = 0x7f030074;

		public static final int layout_lz_gmc_chevrolet_hp_right_type1 = 0x7f030075;

		public static final int layout_lz_gmc_chevrolet_hp_right_type1_7870 = 0x7f030076;

		public static final int layout_lz_gmc_chevrolet_hp_right_type2 = 0x7f030077;

		public static final int layout_lz_gmc_chevrolet_hp_right_type2_7870 = 0x7f030078;

		public static final int layout_lz_gmc_chevrolet_hp_right_type3 = 0x7f030079;

		public static final int layout_lz_gmc_chevrolet_hp_right_type3_7870 = 0x7f03007a;

		public static final int layout_lz_gmc_chevrolet_hp_type0 = 0x7f03007b;

		public static final int layout_lz_gmc_chevrolet_hp_type0_7870 = 0x7f03007c;

		public static final int layout_lz_gmc_chevrolet_hp_type0_7870_beifen = 0x7f03007d;

		public static final int layout_lz_gmc_chevrolet_hp_type1 = 0x7f03007e;

		public static final int layout_lz_gmc_chevrolet_hp_type1_7870 = 0x7f03007f;

		public static final int layout_lz_gmc_chevrolet_hp_type2 = 0x7f030080;

		public static final int layout_lz_gmc_chevrolet_hp_type2_7870 = 0x7f030081;

		public static final int layout_lz_gmc_chevrolet_hp_type3 = 0x7f030082;

		public static final int layout_lz_gmc_chevrolet_hp_type3_7870 = 0x7f030083;

		public static final int layout_lz_haites_alpha_hp_screen = 0x7f030084;

		public static final int layout_lz_haites_alpha_hp_screen_7870 = 0x7f030085;

		public static final int layout_lz_honda_06civic = 0x7f030086;

		public static final int layout_lz_honda_24urv_all = 0x7f030087;

		public static final int layout_lz_honda_24urv_all_7870 = 0x7f030088;

		public static final int layout_lz_kayan_macan = 0x7f030089;

		public static final int layout_lz_kayan_macan_7870 = 0x7f03008a;

		public static final int layout_lz_kayan_macan_hp = 0x7f03008b;

		public static final int layout_lz_kayan_macan_hp_7870 = 0x7f03008c;

		public static final int layout_lz_landrover_all = 0x7f03008d;

		public static final int layout_lz_landrover_all2 = 0x7f03008e;

		public static final int layout_lz_landrover_all2_7870 = 0x7f03008f;

		public static final int layout_lz_landrover_all_7870 = 0x7f030090;

		public static final int layout_lz_landrover_all_7870_benfen = 0x7f030091;

		public static final int layout_lz_mzd_allscreen = 0x7f030092;

		public static final int layout_lz_mzd_allscreen_7870 = 0x7f030093;

		public static final int layout_lz_nissan_08teana = 0x7f030094;

		public static final int layout_lz_nissan_08teana_7870 = 0x7f030095;

		public static final int layout_lz_toyato_es = 0x7f030096;

		public static final int layout_lz_toyato_es_7870 = 0x7f030097;

		public static final int layout_lz_toyota_alpha_all = 0x7f030098;

		public static final int layout_lz_toyota_alpha_all_7870 = 0x7f030099;

		public static final int layout_lz_vw_touareg = 0x7f03009a;

		public static final int layout_lz_vw_touareg_7870 = 0x7f03009b;

		public static final int layout_lz_xts = 0x7f03009c;

		public static final int layout_lz_xts_7870 = 0x7f03009d;

		public static final int layout_lz_yl_alpha_hp_screen = 0x7f03009e;

		public static final int layout_lz_yl_alpha_hp_screen_7870 = 0x7f03009f;

		public static final int layout_lz_yl_gmc_14chevrolet_4inchscreen = 0x7f0300a0;

		public static final int layout_lz_yl_gmc_14chevrolet_8inchscreen = 0x7f0300a1;

		public static final int layout_lz_yl_gmc_14chevrolet_8inchscreen_7870 = 0x7f0300a2;

		public static final int layout_lz_yl_gmc_chevrolet = 0x7f0300a3;

		public static final int layout_lz_yl_gmc_chevrolet_7870 = 0x7f0300a4;

		public static final int layout_rzc_audi_allscreen = 0x7f0300a5;

		public static final int layout_rzc_audi_allscreen_7870 = 0x7f0300a6;

		public static final int layout_rzc_bmw_all = 0x7f0300a7;

		public static final int layout_rzc_bmw_all_7731 = 0x7f0300a8;

		public static final int layout_rzc_bmw_all_7870 = 0x7f0300a9;

		public static final int layout_rzc_gmc_chevrolet = 0x7f0300aa;

		public static final int layout_rzc_toyota_reiz = 0x7f0300ab;

		public static final int layout_rzc_toyota_reiz_7870 = 0x7f0300ac;

		public static final int layout_td_landrover_all = 0x7f0300ad;

		public static final int layout_td_landrover_all_7870 = 0x7f0300ae;

		public static final int layout_td_landrover_screen_all = 0x7f0300af;

		public static final int layout_td_landrover_screen_all_7870 = 0x7f0300b0;

		public static final int layout_tx_yl_lexus_gx_screen = 0x7f0300b1;

		public static final int layout_tx_yl_lexus_gx_screen_7870 = 0x7f0300b2;

		public static final int layout_wc_infeinidi_2000g37 = 0x7f0300b3;

		public static final int layout_wc_infeinidi_2000g37_7870 = 0x7f0300b4;

		public static final int layout_wc_infeinidi_fx35 = 0x7f0300b5;

		public static final int layout_wc_infeinidi_fx35_7870 = 0x7f0300b6;

		public static final int layout_wc_infeinidi_fx35_other = 0x7f0300b7;

		public static final int layout_wc_infeinidi_g37 = 0x7f0300b8;

		public static final int layout_wc_infeinidi_g37_7870 = 0x7f0300b9;

		public static final int layout_wc_infeinidi_g37_beifen = 0x7f0300ba;

		public static final int layout_wc_infeinidi_q50l = 0x7f0300bb;

		public static final int layout_wc_infeinidi_q50l_7870 = 0x7f0300bc;

		public static final int layout_wc_infeinidi_qx50 = 0x7f0300bd;

		public static final int layout_wc_infeinidi_qx50_7870 = 0x7f0300be;

		public static final int layout_wc_infeinidi_qx50_beifen = 0x7f0300bf;

		public static final int layout_wc_infeinidi_qx60 = 0x7f0300c0;

		public static final int layout_wc_infeinidi_qx60_7870 = 0x7f0300c1;

		public static final int layout_wc_infeinidi_qx60_other = 0x7f0300c2;

		public static final int layout_wc_land = 0x7f0300c3;

		public static final int layout_wc_maz_atz_dvd_hp = 0x7f0300c4;

		public static final int layout_wc_maz_atz_dvd_hp_7870 = 0x7f0300c5;

		public static final int layout_wc_new_junyue = 0x7f0300c6;

		public static final int layout_wc_new_junyue_7870 = 0x7f0300c7;

		public static final int layout_wc_nissan_cedric = 0x7f0300c8;

		public static final int layout_wc_nissan_cedric_7870 = 0x7f0300c9;

		public static final int layout_wc_xts = 0x7f0300ca;

		public static final int layout_wc_xts_7870 = 0x7f0300cb;

		public static final int layout_wc_xts_9853 = 0x7f0300cc;

		public static final int layout_wc_xts_9853_hp = 0x7f0300cd;

		public static final int layout_wc_xts_seathotblow_9853 = 0x7f0300ce;

		public static final int layout_wy_tangdu_landrover_bose = 0x7f0300cf;

		public static final int layout_xfy_volvo = 0x7f0300d0;

		public static final int layout_xfy_volvo_7870 = 0x7f0300d1;

		public static final int layout_zthd_audi_a3_all = 0x7f0300d2;

		public static final int layout_zthd_audi_a3_all_7870 = 0x7f0300d3;

		public static final int layout_zx_mazd_cx5 = 0x7f0300d4;

		public static final int layout_zx_mazd_cx5_7870 = 0x7f0300d5;

		public static final int layout_zx_mzd_all = 0x7f0300d6;
	}

}
