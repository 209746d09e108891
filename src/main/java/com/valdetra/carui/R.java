package com.valdetra.carui;

public final class R {

	public static final class raw {
		public static final int conf_platform = 0x7f050000;
		public static final int conf_platform9832 = 0x7f050001;
		public static final int conf_platform_9853 = 0x7f050002;
		public static final int conf_platform_sofia = 0x7f050003;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;

		public static final int str_btn_dvd = 0x7f080001;

		public static final int str_btn_sdcard = 0x7f080002;

		public static final int str_btn_usb = 0x7f080003;

		public static final int str_tip_cur_device = 0x7f080004;

		public static final int str_title = 0x7f080005;

		public static final int str_hand_brake = 0x7f080006;

		public static final int str_video_tip = 0x7f080007;

		public static final int str_no_photo_list = 0x7f08000a;

		public static final int str_no_video_list = 0x7f080009;

		public static final int str_no_audio_list = 0x7f080008;

		public static final int str_no_photo = 0x7f08000d;

		public static final int str_no_video = 0x7f08000c;

		public static final int str_no_audio = 0x7f08000b;

		public static final int str_dialog_image_title = 0x7f08000e;

		public static final int str_dialog_image_bright = 0x7f08000f;

		public static final int str_dialog_image_color = 0x7f080010;

		public static final int str_dialog_image_contrast = 0x7f080011;

		public static final int str_dialog_image_user = 0x7f080012;

		public static final int str_dialog_image_standard = 0x7f080013;

		public static final int str_dialog_image_soft = 0x7f080014;

		public static final int str_dialog_image_colorful = 0x7f080015;

		public static final int str_dialog_eq_title = 0x7f080016;

		public static final int str_audio_title = 0x7f080017;

		public static final int str_audio_artist = 0x7f080018;

		public static final int str_audio_album = 0x7f080019;

		public static final int str_audio_play = 0x7f08001a;

		public static final int str_audio_pause = 0x7f08001b;

		public static final int str_audio_stop = 0x7f08001c;

		public static final int str_audio_fb = 0x7f08001d;

		public static final int str_audio_fb_x2 = 0x7f08001e;

		public static final int str_audio_fb_x4 = 0x7f08001f;

		public static final int str_audio_fb_x8 = 0x7f080020;

		public static final int str_audio_fb_x16 = 0x7f080021;

		public static final int str_audio_fb_x20 = 0x7f080022;

		public static final int str_audio_ff = 0x7f080023;

		public static final int str_audio_ff_x2 = 0x7f080024;

		public static final int str_audio_ff_x4 = 0x7f080025;

		public static final int str_audio_ff_x8 = 0x7f080026;

		public static final int str_audio_ff_x16 = 0x7f080027;

		public static final int str_audio_ff_x20 = 0x7f080028;

		public static final int str_audio_rep_random = 0x7f080029;

		public static final int str_audio_rep_null = 0x7f08002a;

		public static final int str_audio_rep_off = 0x7f08002b;

		public static final int str_audio_rep_one = 0x7f08002c;

		public static final int str_audio_rep_folder = 0x7f08002d;

		public static final int str_audio_rep_all = 0x7f08002e;

		public static final int str_audio_audio_standard = 0x7f08002f;

		public static final int str_audio_audio_pop = 0x7f080031;

		public static final int str_audio_audio_hall = 0x7f080030;

		public static final int str_audio_audio_classic = 0x7f080032;

		public static final int str_audio_audio_rock = 0x7f080033;

		public static final int str_audio_audio_camera = 0x7f080034;

		public static final int str_audio_audio_user = 0x7f080035;

		public static final int str_audio_audio_jazz = 0x7f080036;

		public static final int str_audio_audio_soft = 0x7f080037;

		public static final int str_set_audio_lang = 0x7f080038;

		public static final int str_set_menu_lang = 0x7f080039;

		public static final int str_set_tv_lang = 0x7f08003a;

		public static final int str_set_subtitle_lang = 0x7f08003b;

		public static final int str_set_osd_lang = 0x7f08003c;

		public static final int str_loading_tip = 0x7f08003e;

		public static final int str_no_disc_tip = 0x7f08003d;

		public static final int str_ejecting_tip = 0x7f08003f;

		public static final int str_video_num_setting_title = 0x7f080040;

		public static final int str_sbd_x80_media_state_10 = 0x7f080041;

		public static final int jeep_playstate1 = 0x7f080042;

		public static final int jeep_playstate2 = 0x7f080043;

		public static final int jeep_playstate3 = 0x7f080044;

		public static final int jeep_playstate4 = 0x7f080045;

		public static final int jeep_playstate5 = 0x7f080046;

		public static final int jeep_playstate6 = 0x7f080047;

		public static final int jeep_playstate7 = 0x7f080048;

		public static final int jeep_playstate8 = 0x7f080049;

		public static final int jeep_playstate9 = 0x7f08004a;

		public static final int jeep_playstate10 = 0x7f08004b;

		public static final int jeep_playstate11 = 0x7f08004c;

		public static final int jeep_loop_on = 0x7f08004d;

		public static final int jeep_loop_off = 0x7f08004e;

		public static final int jeep_random_on = 0x7f08004f;

		public static final int jeep_random_off = 0x7f080050;

		public static final int str_car_cd_repeat1 = 0x7f080051;

		public static final int str_car_cd_repeatfolder = 0x7f080052;

		public static final int str_car_cd_randomfoldle = 0x7f080053;

		public static final int str_car_cd_randomdisc = 0x7f080054;

		public static final int str_car_cd_repeattrack = 0x7f080055;

		public static final int str_default_time = 0x7f080058;

		public static final int str_list_prev = 0x7f080056;

		public static final int str_list_next = 0x7f080057;

		public static final int str_tip_invalid = 0x7f080059;

		public static final int str_tip_next = 0x7f08005a;

		public static final int str_tip_prev = 0x7f08005b;

		public static final int str_tip_no_disc = 0x7f08005c;

		public static final int str_tip_play = 0x7f08005d;

		public static final int str_tip_playing = 0x7f08005e;

		public static final int str_tip_pause = 0x7f08005f;

		public static final int str_tip_forward = 0x7f080060;

		public static final int str_tip_backward = 0x7f080061;

		public static final int str_tip_initialize = 0x7f080062;

		public static final int str_tip_pbc_on = 0x7f080063;

		public static final int str_tip_pbc_off = 0x7f080064;

		public static final int str_tip_no_supported = 0x7f080065;

		public static final int str_tip_resume = 0x7f080066;

		public static final int str_tip_title = 0x7f080067;

		public static final int str_tip_zoom_off = 0x7f080068;

		public static final int str_tip_pre_stop = 0x7f080069;

		public static final int str_tip_stop = 0x7f08006a;

		public static final int str_tip_subt_off = 0x7f08006b;

		public static final int str_tip_root_menu = 0x7f08006c;

		public static final int str_tip_channel_null = 0x7f08006d;

		public static final int str_tip_vocal_cancel = 0x7f08006e;

		public static final int str_tip_vocal_auto_cancel = 0x7f08006f;

		public static final int str_tip_vocal_mix_mono = 0x7f080070;

		public static final int str_tip_stereo = 0x7f080071;

		public static final int str_tip_mono_l = 0x7f080072;

		public static final int str_tip_mono_r = 0x7f080073;

		public static final int str_tip_mono_mix = 0x7f080074;

		public static final int str_tip_auto_l = 0x7f080075;

		public static final int str_tip_auto_r = 0x7f080076;

		public static final int str_tip_zoom_1 = 0x7f080077;

		public static final int str_tip_zoom_2 = 0x7f080078;

		public static final int str_tip_zoom_3 = 0x7f080079;

		public static final int str_tip_zoom_4 = 0x7f08007a;

		public static final int str_tip_zoom_5 = 0x7f08007b;

		public static final int str_tip_zoom_6 = 0x7f08007c;

		public static final int str_tip_zoom_7 = 0x7f08007d;

		public static final int str_tip_forward_1 = 0x7f08007e;

		public static final int str_tip_forward_2 = 0x7f08007f;

		public static final int str_tip_forward_3 = 0x7f080080;

		public static final int str_tip_forward_4 = 0x7f080081;

		public static final int str_tip_forward_5 = 0x7f080082;

		public static final int str_tip_backward_1 = 0x7f080083;

		public static final int str_tip_backward_2 = 0x7f080084;

		public static final int str_tip_backward_3 = 0x7f080085;

		public static final int str_tip_backward_4 = 0x7f080086;

		public static final int str_tip_backward_5 = 0x7f080087;

		public static final int str_tip_repeat_idle = 0x7f080088;

		public static final int str_tip_repeat_track = 0x7f080089;

		public static final int str_tip_repeat_directory = 0x7f08008a;

		public static final int str_tip_repeat_disc = 0x7f08008b;

		public static final int str_tip_repeat_chapter = 0x7f08008c;

		public static final int str_tip_random_on = 0x7f08008e;

		public static final int str_tip_random_off = 0x7f08008f;

		public static final int str_tip_intro_on = 0x7f080090;

		public static final int str_tip_intro_off = 0x7f080091;

		public static final int str_tip_repeat_list = 0x7f08008d;

		public static final int str_tip_chapter = 0x7f080092;

		public static final int str_tip_menu = 0x7f080093;

		public static final int str_tip_reading = 0x7f080094;

		public static final int str_tip_repeat_cancel = 0x7f080095;

		public static final int str_tip_repeat_a = 0x7f080096;

		public static final int str_tip_repeat_ab = 0x7f080097;

		public static final int str_tip_ids_english = 0x7f080098;

		public static final int str_tip_ids_tchinese = 0x7f08009a;

		public static final int str_tip_ids_chinese = 0x7f080099;

		public static final int str_tip_ids_polish = 0x7f08009b;

		public static final int str_tip_ids_czech = 0x7f08009c;

		public static final int str_tip_ids_hungarian = 0x7f08009d;

		public static final int str_tip_ids_icelandic = 0x7f08009e;

		public static final int str_tip_ids_hindi = 0x7f08009f;

		public static final int str_tip_ids_dutch = 0x7f0800a0;

		public static final int str_tip_ids_turkish = 0x7f0800a1;

		public static final int str_tip_ids_danish = 0x7f0800a2;

		public static final int str_tip_ids_swedish = 0x7f0800a3;

		public static final int str_tip_ids_finnish = 0x7f0800a4;

		public static final int str_tip_ids_greek = 0x7f0800a5;

		public static final int str_tip_ids_norwegian = 0x7f0800a6;

		public static final int str_tip_ids_korean = 0x7f0800a7;

		public static final int str_tip_ids_thai = 0x7f0800a8;

		public static final int str_tip_ids_italian = 0x7f0800a9;

		public static final int str_tip_ids_russian = 0x7f0800aa;

		public static final int str_tip_ids_indonesian = 0x7f0800ab;

		public static final int str_tip_ids_indonesian_new = 0x7f0800ac;

		public static final int str_tip_ids_hebrew_new = 0x7f0800ae;

		public static final int str_tip_ids_hebrew = 0x7f0800af;

		public static final int str_tip_ids_arabic = 0x7f0800ad;

		public static final int str_tip_ids_romanian = 0x7f0800b0;

		public static final int str_tip_ids_bulgrian = 0x7f0800b1;

		public static final int str_tip_ids_croatian = 0x7f0800b2;

		public static final int str_tip_ids_estonian = 0x7f0800b3;

		public static final int str_tip_ids_lithuanian = 0x7f0800b4;

		public static final int str_tip_ids_latvian = 0x7f0800b5;

		public static final int str_tip_ids_slovenian = 0x7f0800b7;

		public static final int str_tip_ids_german = 0x7f0800b8;

		public static final int str_tip_ids_japan = 0x7f0800b9;

		public static final int str_tip_ids_french = 0x7f0800ba;

		public static final int str_tip_ids_spanish = 0x7f0800bb;

		public static final int str_tip_ids_portuguese = 0x7f0800bc;

		public static final int str_tip_ids_latin = 0x7f0800bd;

		public static final int str_tip_ids_brazil = 0x7f0800b6;

		public static final int str_tip_disc_not_find = 0x7f0800bf;

		public static final int str_tip_error_disc = 0x7f0800c0;

		public static final int str_tip_loading_error = 0x7f0800be;

		public static final int str_tip_unsupported_file = 0x7f0800c2;

		public static final int str_tip_device_error = 0x7f0800c1;

		public static final int str_tip_no_device = 0x7f0800c3;

		public static final int str_text_dvd_eject = 0x7f0800c4;

		public static final int str_text_sd_eject = 0x7f0800c5;

		public static final int str_text_usb_eject = 0x7f0800c6;

		public static final int str_text_dvd_loading = 0x7f0800c7;

		public static final int str_text_sd_loading = 0x7f0800c8;

		public static final int str_text_usb_loading = 0x7f0800c9;

		public static final int str_text_device_loading = 0x7f0800ca;

		public static final int str_text_device_ejecting = 0x7f0800cb;

		public static final int str_text_bsj_remind = 0x7f0800cc;

		public static final int str_ats_1 = 0x7f0800cd;

		public static final int str_ats_2 = 0x7f0800ce;

		public static final int str_frequent = 0x7f0800d8;

		public static final int str_left_right_offset = 0x7f0800d7;

		public static final int str_car_radio = 0x7f0800d6;

		public static final int str_rear_disk = 0x7f0800d5;

		public static final int str_six_disk = 0x7f0800d4;

		public static final int str_shuffle = 0x7f0800d2;

		public static final int str_car_cd_repeat = 0x7f0800d3;

		public static final int str_front_media = 0x7f0800d0;

		public static final int str_e000_tip = 0x7f0800cf;

		public static final int str_rear_media = 0x7f0800d1;
	}

	public static final class style {
		public static final int FullscreenTheme = 0x7f090000;

		public static final int style_center_btn = 0x7f090002;

		public static final int style_index_btn = 0x7f090001;

		public static final int style_index_text = 0x7f090003;

		public static final int SoundRadio_image_set = 0x7f090004;

		public static final int main_enter_text_style = 0x7f090005;

		public static final int style_dialogimage = 0x7f090006;
	}
}
