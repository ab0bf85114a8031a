package com.hg.android;

public final class R {

	public static final class anim {

		public static final int activity_enter = 0x7f040000;

		public static final int activity_enter_fast = 0x7f040001;

		public static final int activity_exit = 0x7f040002;

		public static final int activity_exit_fast = 0x7f040003;

		public static final int activity_exit_instant = 0x7f040004;

		public static final int activity_scaleandfadeout = 0x7f040005;

		public static final int activity_shrinkandfadein = 0x7f040006;

		public static final int splash_leave = 0x7f040007;
	}

	public static final class attr {

		public static final int backgroundColor = 0x7f010004;

		public static final int colorscheme = 0x7f010003;

		public static final int faces = 0x7f010002;

		public static final int keywords = 0x7f010007;

		public static final int layout = 0x7f010001;

		public static final int primaryTextColor = 0x7f010005;

		public static final int refreshInterval = 0x7f010008;

		public static final int secondaryTextColor = 0x7f010006;

		public static final int what = 0x7f010000;
	}

	public static final class dimen {

		public static final int OFFSET_ENEMY_EVIL_D_ARM_X = 0x7f090018;

		public static final int OFFSET_ENEMY_EVIL_D_ARM_Y = 0x7f090019;

		public static final int OFFSET_ENEMY_EVIL_D_WEAPON_X = 0x7f090020;

		public static final int OFFSET_ENEMY_EVIL_D_WEAPON_Y = 0x7f090021;

		public static final int OFFSET_ENEMY_EVIL_L_ARM_X = 0x7f090012;

		public static final int OFFSET_ENEMY_EVIL_L_ARM_Y = 0x7f090013;

		public static final int OFFSET_ENEMY_EVIL_L_WEAPON_X = 0x7f09001a;

		public static final int OFFSET_ENEMY_EVIL_L_WEAPON_Y = 0x7f09001b;

		public static final int OFFSET_ENEMY_EVIL_R_ARM_X = 0x7f090014;

		public static final int OFFSET_ENEMY_EVIL_R_ARM_Y = 0x7f090015;

		public static final int OFFSET_ENEMY_EVIL_R_WEAPON_X = 0x7f09001c;

		public static final int OFFSET_ENEMY_EVIL_R_WEAPON_Y = 0x7f09001d;

		public static final int OFFSET_ENEMY_EVIL_U_ARM_X = 0x7f090016;

		public static final int OFFSET_ENEMY_EVIL_U_ARM_Y = 0x7f090017;

		public static final int OFFSET_ENEMY_EVIL_U_WEAPON_X = 0x7f09001e;

		public static final int OFFSET_ENEMY_EVIL_U_WEAPON_Y = 0x7f09001f;

		public static final int OFFSET_ENEMY_GOOD_D_ARM_X = 0x7f090008;

		public static final int OFFSET_ENEMY_GOOD_D_ARM_Y = 0x7f090009;

		public static final int OFFSET_ENEMY_GOOD_D_WEAPON_X = 0x7f090010;

		public static final int OFFSET_ENEMY_GOOD_D_WEAPON_Y = 0x7f090011;

		public static final int OFFSET_ENEMY_GOOD_L_ARM_X = 0x7f090002;

		public static final int OFFSET_ENEMY_GOOD_L_ARM_Y = 0x7f090003;

		public static final int OFFSET_ENEMY_GOOD_L_WEAPON_X = 0x7f09000a;

		public static final int OFFSET_ENEMY_GOOD_L_WEAPON_Y = 0x7f09000b;

		public static final int OFFSET_ENEMY_GOOD_R_ARM_X = 0x7f090004;

		public static final int OFFSET_ENEMY_GOOD_R_ARM_Y = 0x7f090005;

		public static final int OFFSET_ENEMY_GOOD_R_WEAPON_X = 0x7f09000c;

		public static final int OFFSET_ENEMY_GOOD_R_WEAPON_Y = 0x7f09000d;

		public static final int OFFSET_ENEMY_GOOD_U_ARM_X = 0x7f090006;

		public static final int OFFSET_ENEMY_GOOD_U_ARM_Y = 0x7f090007;

		public static final int OFFSET_ENEMY_GOOD_U_WEAPON_X = 0x7f09000e;

		public static final int OFFSET_ENEMY_GOOD_U_WEAPON_Y = 0x7f09000f;

		public static final int OFFSET_MENU_ICON_X = 0x7f090000;

		public static final int OFFSET_MENU_ICON_Y = 0x7f090001;
	}

	public static final class drawable {

		public static final int angel_dn_arm1 = 0x7f020000;

		public static final int angel_dn_armed = 0x7f020001;

		public static final int angel_dn_attack = 0x7f020002;

		public static final int angel_dn_unarmed = 0x7f020003;

		public static final int angel_dn_walk = 0x7f020004;

		public static final int angel_lft_armed = 0x7f020005;

		public static final int angel_lft_attack = 0x7f020006;

		public static final int angel_lft_unarmed = 0x7f020007;

		public static final int angel_lft_walk = 0x7f020008;

		public static final int angel_rft_attack = 0x7f020009;

		public static final int angel_up_armed = 0x7f02000a;

		public static final int angel_up_attack = 0x7f02000b;

		public static final int angel_up_unarmed = 0x7f02000c;

		public static final int angel_up_walk = 0x7f02000d;

		public static final int arrow_dn = 0x7f02000e;

		public static final int arrow_lft = 0x7f02000f;

		public static final int arrow_rollin = 0x7f020010;

		public static final int arrow_rollout = 0x7f020011;

		public static final int arrow_rt = 0x7f020012;

		public static final int arrow_up = 0x7f020013;

		public static final int b_balance_01 = 0x7f020014;

		public static final int b_balance_02 = 0x7f020015;

		public static final int b_balance_03 = 0x7f020016;

		public static final int b_balance_04 = 0x7f020017;

		public static final int b_barn = 0x7f020018;

		public static final int b_black_stone_01 = 0x7f020019;

		public static final int b_black_stone_02 = 0x7f02001a;

		public static final int b_bones = 0x7f02001b;

		public static final int b_bridge_hor = 0x7f02001c;

		public static final int b_bridge_vert = 0x7f02001d;

		public static final int b_cloud = 0x7f02001e;

		public static final int b_cloud_ft = 0x7f02001f;

		public static final int b_column = 0x7f020020;

		public static final int b_concrete = 0x7f020021;

		public static final int b_earth = 0x7f020022;

		public static final int b_elevator = 0x7f020023;

		public static final int b_fragile = 0x7f020024;

		public static final int b_grass = 0x7f020025;

		public static final int b_ice = 0x7f020026;

		public static final int b_ice_02 = 0x7f020027;

		public static final int b_lava = 0x7f020028;

		public static final int b_sand = 0x7f020029;

		public static final int b_snow = 0x7f02002a;

		public static final int b_stone = 0x7f02002b;

		public static final int b_water = 0x7f02002c;

		public static final int b_wood_01 = 0x7f02002d;

		public static final int b_wood_02 = 0x7f02002e;

		public static final int b_wood_03 = 0x7f02002f;

		public static final int bg_clouds_0 = 0x7f020030;

		public static final int bg_clouds_1 = 0x7f020031;

		public static final int bg_clouds_2 = 0x7f020032;

		public static final int bg_clouds_3 = 0x7f020033;

		public static final int bg_gradiant_01 = 0x7f020034;

		public static final int bg_gradiant_02 = 0x7f020035;

		public static final int bg_gradiant_03 = 0x7f020036;

		public static final int bg_skyline = 0x7f020037;

		public static final int blockspawn = 0x7f020038;

		public static final int bones_01 = 0x7f020039;

		public static final int bones_02 = 0x7f02003a;

		public static final int border_bottom = 0x7f02003b;

		public static final int border_bottomleft = 0x7f02003c;

		public static final int border_bottomright = 0x7f02003d;

		public static final int border_left = 0x7f02003e;

		public static final int border_right = 0x7f02003f;

		public static final int border_top = 0x7f020040;

		public static final int border_topleft = 0x7f020041;

		public static final int border_topright = 0x7f020042;

		public static final int boxfield = 0x7f020043;

		public static final int bullet = 0x7f020044;

		public static final int bullet_hit = 0x7f020045;

		public static final int but_back = 0x7f020046;

		public static final int but_check_off = 0x7f020047;

		public static final int but_check_on = 0x7f020048;

		public static final int but_clearcoins = 0x7f020049;

		public static final int but_deny = 0x7f02004a;

		public static final int but_dpad = 0x7f02004b;

		public static final int but_dpadoff = 0x7f02004c;

		public static final int but_empty = 0x7f02004d;

		public static final int but_exit = 0x7f02004e;

		public static final int but_fb = 0x7f02004f;

		public static final int but_help = 0x7f020050;

		public static final int but_info = 0x7f020051;

		public static final int but_load = 0x7f020052;

		public static final int but_music = 0x7f020053;

		public static final int but_ok = 0x7f020054;

		public static final int but_peek = 0x7f020055;

		public static final int but_peekoff = 0x7f020056;

		public static final int but_restart = 0x7f020057;

		public static final int but_save = 0x7f020058;

		public static final int but_settings = 0x7f020059;

		public static final int but_sound = 0x7f02005a;

		public static final int but_switch = 0x7f02005b;

		public static final int butterfly_purple = 0x7f02005c;

		public static final int butterfly_red = 0x7f02005d;

		public static final int butterfly_yellow = 0x7f02005e;

		public static final int cage_01 = 0x7f02005f;

		public static final int coin = 0x7f020060;

		public static final int collect = 0x7f020061;

		public static final int crate = 0x7f020062;

		public static final int cursor_01 = 0x7f020063;

		public static final int dead_pig = 0x7f020064;

		public static final int death_dn_ghost = 0x7f020065;

		public static final int death_dn_idle = 0x7f020066;

		public static final int death_dn_walk = 0x7f020067;

		public static final int death_fx = 0x7f020068;

		public static final int death_lft_ghost = 0x7f020069;

		public static final int death_lft_idle = 0x7f02006a;

		public static final int death_lft_walk = 0x7f02006b;

		public static final int death_up_ghost = 0x7f02006c;

		public static final int death_up_idle = 0x7f02006d;

		public static final int death_up_walk = 0x7f02006e;

		public static final int devil_dn_armed = 0x7f02006f;

		public static final int devil_dn_attack = 0x7f020070;

		public static final int devil_dn_unarmed = 0x7f020071;

		public static final int devil_dn_walk = 0x7f020072;

		public static final int devil_lft_armed = 0x7f020073;

		public static final int devil_lft_armed_00 = 0x7f020074;

		public static final int devil_lft_attack = 0x7f020075;

		public static final int devil_lft_unarmed = 0x7f020076;

		public static final int devil_lft_walk = 0x7f020077;

		public static final int devil_up_armed = 0x7f020078;

		public static final int devil_up_attack = 0x7f020079;

		public static final int devil_up_unarmed = 0x7f02007a;

		public static final int devil_up_walk = 0x7f02007b;

		public static final int door_blue = 0x7f02007c;

		public static final int door_red = 0x7f02007d;

		public static final int door_yellow = 0x7f02007e;

		public static final int endboss_angel = 0x7f02007f;

		public static final int endboss_devil = 0x7f020080;

		public static final int endboss_disguised = 0x7f020081;

		public static final int endboss_robe = 0x7f020082;

		public static final int endfield = 0x7f020083;

		public static final int endfield_fx = 0x7f020084;

		public static final int enfield_light = 0x7f020085;

		public static final int floor_switch_blue = 0x7f020086;

		public static final int floor_switch_red = 0x7f020087;

		public static final int floor_switch_yellow = 0x7f020088;

		public static final int flowers_01 = 0x7f020089;

		public static final int flowers_02 = 0x7f02008a;

		public static final int flowers_03 = 0x7f02008b;

		public static final int glitter_00 = 0x7f02008c;

		public static final int glitter_01 = 0x7f02008d;

		public static final int glitter_02 = 0x7f02008e;

		public static final int hay_bale = 0x7f02008f;

		public static final int heavensgate_closed = 0x7f020090;

		public static final int heavensgate_lft = 0x7f020091;

		public static final int heavensgate_mid = 0x7f020092;

		public static final int heavensgate_rt = 0x7f020093;

		public static final int hellgate_closed = 0x7f020094;

		public static final int hellgate_lft = 0x7f020095;

		public static final int hellgate_mid = 0x7f020096;

		public static final int hellgate_rt = 0x7f020097;

		public static final int hellish_01 = 0x7f020098;

		public static final int hellish_02 = 0x7f020099;

		public static final int hellish_03 = 0x7f02009a;

		public static final int hellish_04 = 0x7f02009b;

		public static final int help_01 = 0x7f02009c;

		public static final int help_02 = 0x7f02009d;

		public static final int help_03 = 0x7f02009e;

		public static final int help_04 = 0x7f02009f;

		public static final int help_05 = 0x7f0200a0;

		public static final int help_06 = 0x7f0200a1;

		public static final int help_07 = 0x7f0200a2;

		public static final int help_08 = 0x7f0200a3;

		public static final int help_dn = 0x7f0200a4;

		public static final int help_eat = 0x7f0200a5;

		public static final int help_ghost = 0x7f0200a6;

		public static final int help_line = 0x7f0200a7;

		public static final int help_page_01 = 0x7f0200a8;

		public static final int help_page_02 = 0x7f0200a9;

		public static final int help_rt = 0x7f0200aa;

		public static final int help_shoot = 0x7f0200ab;

		public static final int help_stink = 0x7f0200ac;

		public static final int help_up = 0x7f0200ad;

		public static final int hunger_dn_eat = 0x7f0200ae;

		public static final int hunger_dn_idle = 0x7f0200af;

		public static final int hunger_dn_walk = 0x7f0200b0;

		public static final int hunger_f_dn_idle = 0x7f0200b1;

		public static final int hunger_f_dn_walk = 0x7f0200b2;

		public static final int hunger_f_lft_idle = 0x7f0200b3;

		public static final int hunger_f_lft_walk = 0x7f0200b4;

		public static final int hunger_f_up_idle = 0x7f0200b5;

		public static final int hunger_f_up_walk = 0x7f0200b6;

		public static final int hunger_lft_eat = 0x7f0200b7;

		public static final int hunger_lft_idle = 0x7f0200b8;

		public static final int hunger_lft_walk = 0x7f0200b9;

		public static final int hunger_up_eat = 0x7f0200ba;

		public static final int hunger_up_idle = 0x7f0200bb;

		public static final int hunger_up_walk = 0x7f0200bc;

		public static final int icon = 0x7f0200bd;

		public static final int icon_free = 0x7f0200be;

		public static final int icon_xperia = 0x7f0200bf;

		public static final int icon_xperia_free = 0x7f0200c0;

		public static final int ingame_menu_bg = 0x7f0200c1;

		public static final int ingame_menu_flap = 0x7f0200c2;

		public static final int key_heaven = 0x7f0200c3;

		public static final int key_hell = 0x7f0200c4;

		public static final int lever_blue = 0x7f0200c5;

		public static final int lever_red = 0x7f0200c6;

		public static final int lever_yellow = 0x7f0200c7;

		public static final int loading_sandwich = 0x7f0200c8;

		public static final int lvl_arrow = 0x7f0200c9;

		public static final int lvl_arrow_l = 0x7f0200ca;

		public static final int lvl_arrow_r = 0x7f0200cb;

		public static final int lvl_locked = 0x7f0200cc;

		public static final int lvl_piggybank = 0x7f0200cd;

		public static final int lvl_slot = 0x7f0200ce;

		public static final int lvl_slot_g01 = 0x7f0200cf;

		public static final int lvl_slot_g02 = 0x7f0200d0;

		public static final int mailbox = 0x7f0200d1;

		public static final int men_coin = 0x7f0200d2;

		public static final int menu_button = 0x7f0200d3;

		public static final int menu_button_02 = 0x7f0200d4;

		public static final int menu_coin = 0x7f0200d5;

		public static final int menu_ghost_0 = 0x7f0200d6;

		public static final int menu_ghost_1 = 0x7f0200d7;

		public static final int menu_ghost_2 = 0x7f0200d8;

		public static final int menu_ghost_3 = 0x7f0200d9;

		public static final int menu_ghost_4 = 0x7f0200da;

		public static final int menu_ghost_5 = 0x7f0200db;

		public static final int menu_hunger_0 = 0x7f0200dc;

		public static final int menu_hunger_1 = 0x7f0200dd;

		public static final int menu_hunger_2 = 0x7f0200de;

		public static final int menu_hunger_3 = 0x7f0200df;

		public static final int menu_hunger_4 = 0x7f0200e0;

		public static final int menu_hunger_5 = 0x7f0200e1;

		public static final int menu_logo = 0x7f0200e2;

		public static final int menu_main_button = 0x7f0200e3;

		public static final int menu_main_button_rotated = 0x7f0200e4;

		public static final int menu_pesti_0 = 0x7f0200e5;

		public static final int menu_pesti_1 = 0x7f0200e6;

		public static final int menu_pesti_2 = 0x7f0200e7;

		public static final int menu_pesti_3 = 0x7f0200e8;

		public static final int menu_pesti_4 = 0x7f0200e9;

		public static final int menu_pesti_5 = 0x7f0200ea;

		public static final int menu_pigshadow = 0x7f0200eb;

		public static final int menu_war_0 = 0x7f0200ec;

		public static final int menu_war_1 = 0x7f0200ed;

		public static final int menu_war_2 = 0x7f0200ee;

		public static final int menubox = 0x7f0200ef;

		public static final int mg = 0x7f0200f0;

		public static final int milk_can = 0x7f0200f1;

		public static final int moregames_button = 0x7f0200f2;

		public static final int pesti_dn_idle = 0x7f0200f3;

		public static final int pesti_dn_stink = 0x7f0200f4;

		public static final int pesti_dn_walk = 0x7f0200f5;

		public static final int pesti_lft_idle = 0x7f0200f6;

		public static final int pesti_lft_stink = 0x7f0200f7;

		public static final int pesti_lft_walk = 0x7f0200f8;

		public static final int pesti_up_idle = 0x7f0200f9;

		public static final int pesti_up_stink = 0x7f0200fa;

		public static final int pesti_up_walk = 0x7f0200fb;

		public static final int pigfont_0 = 0x7f0200fc;

		public static final int pigfont_1 = 0x7f0200fd;

		public static final int pigfont_2 = 0x7f0200fe;

		public static final int pigfont_3 = 0x7f0200ff;

		public static final int pigfont_4 = 0x7f020100;

		public static final int pigfont_5 = 0x7f020101;

		public static final int pigfont_6 = 0x7f020102;

		public static final int pigfont_7 = 0x7f020103;

		public static final int pigfont_8 = 0x7f020104;

		public static final int pigfont_9 = 0x7f020105;

		public static final int piggybank_01 = 0x7f020106;

		public static final int piggybank_02 = 0x7f020107;

		public static final int pigs_shadow = 0x7f020108;

		public static final int platform_blue = 0x7f020109;

		public static final int platform_red = 0x7f02010a;

		public static final int platform_yellow = 0x7f02010b;

		public static final int portrait_angel_01 = 0x7f02010c;

		public static final int portrait_angel_02 = 0x7f02010d;

		public static final int portrait_devil_01 = 0x7f02010e;

		public static final int portrait_devil_02 = 0x7f02010f;

		public static final int psx_but_exit = 0x7f020110;

		public static final int psx_but_load = 0x7f020111;

		public static final int psx_but_restart = 0x7f020112;

		public static final int psx_but_save = 0x7f020113;

		public static final int psx_but_settings = 0x7f020114;

		public static final int psx_fb_sel = 0x7f020115;

		public static final int psx_l = 0x7f020116;

		public static final int psx_lvl_sel = 0x7f020117;

		public static final int psx_menu_button_sel = 0x7f020118;

		public static final int psx_o = 0x7f020119;

		public static final int psx_r = 0x7f02011a;

		public static final int psx_selector = 0x7f02011b;

		public static final int psx_square = 0x7f02011c;

		public static final int psx_triangle = 0x7f02011d;

		public static final int psx_x = 0x7f02011e;

		public static final int s_barn_lft = 0x7f02011f;

		public static final int s_barn_rt = 0x7f020120;

		public static final int s_snow_dn = 0x7f020121;

		public static final int s_snow_lft = 0x7f020122;

		public static final int s_snow_rt = 0x7f020123;

		public static final int s_snow_up = 0x7f020124;

		public static final int s_stone_dn = 0x7f020125;

		public static final int s_stone_lft = 0x7f020126;

		public static final int s_stone_rt = 0x7f020127;

		public static final int s_stone_up = 0x7f020128;

		public static final int s_wood_dn = 0x7f020129;

		public static final int s_wood_lft = 0x7f02012a;

		public static final int s_wood_rt = 0x7f02012b;

		public static final int s_wood_up = 0x7f02012c;

		public static final int score = 0x7f02012d;

		public static final int score_00 = 0x7f02012e;

		public static final int score_01 = 0x7f02012f;

		public static final int score_02 = 0x7f020130;

		public static final int score_03 = 0x7f020131;

		public static final int score_04 = 0x7f020132;

		public static final int score_05 = 0x7f020133;

		public static final int score_06 = 0x7f020134;

		public static final int score_07 = 0x7f020135;

		public static final int score_08 = 0x7f020136;

		public static final int score_09 = 0x7f020137;

		public static final int score_10 = 0x7f020138;

		public static final int score_coin = 0x7f020139;

		public static final int scorefont = 0x7f02013a;

		public static final int screenfader_lft = 0x7f02013b;

		public static final int screenfader_rt = 0x7f02013c;

		public static final int selector_01 = 0x7f02013d;

		public static final int settings_checkbox = 0x7f02013e;

		public static final int settings_icon = 0x7f02013f;

		public static final int shadow_e = 0x7f020140;

		public static final int shadow_n = 0x7f020141;

		public static final int shadow_ne = 0x7f020142;

		public static final int shadow_nw = 0x7f020143;

		public static final int shadow_s = 0x7f020144;

		public static final int shadow_se = 0x7f020145;

		public static final int shadow_side_w = 0x7f020146;

		public static final int shadow_sw = 0x7f020147;

		public static final int shadow_w = 0x7f020148;

		public static final int skull = 0x7f020149;

		public static final int snow_01 = 0x7f02014a;

		public static final int snowman = 0x7f02014b;

		public static final int snowtree = 0x7f02014c;

		public static final int softkey_pause = 0x7f02014d;

		public static final int softkeys = 0x7f02014e;

		public static final int special_eat = 0x7f02014f;

		public static final int special_ghost = 0x7f020150;

		public static final int special_shoot = 0x7f020151;

		public static final int special_stink = 0x7f020152;

		public static final int special_unghost = 0x7f020153;

		public static final int special_unstink = 0x7f020154;

		public static final int special_vomit = 0x7f020155;

		public static final int speech_tip = 0x7f020156;

		public static final int spikes = 0x7f020157;

		public static final int splash_0 = 0x7f020158;

		public static final int splash_lava = 0x7f020159;

		public static final int splash_water = 0x7f02015a;

		public static final int stink_idle = 0x7f02015b;

		public static final int stink_spawn = 0x7f02015c;

		public static final int stomp_fx = 0x7f02015d;

		public static final int summon_fx = 0x7f02015e;

		public static final int target_switch_blue = 0x7f02015f;

		public static final int target_switch_red = 0x7f020160;

		public static final int target_switch_yellow = 0x7f020161;

		public static final int textbox = 0x7f020162;

		public static final int tray = 0x7f020163;

		public static final int trident_dn = 0x7f020164;

		public static final int trident_lft = 0x7f020165;

		public static final int trident_rt = 0x7f020166;

		public static final int trident_up = 0x7f020167;

		public static final int virtual_dpad = 0x7f020168;

		public static final int war_dn_idle = 0x7f020169;

		public static final int war_dn_shoot = 0x7f02016a;

		public static final int war_dn_walk = 0x7f02016b;

		public static final int war_lft_idle = 0x7f02016c;

		public static final int war_lft_shoot = 0x7f02016d;

		public static final int war_lft_walk = 0x7f02016e;

		public static final int war_up_idle = 0x7f02016f;

		public static final int war_up_shoot = 0x7f020170;

		public static final int war_up_walk = 0x7f020171;

		public static final int weight = 0x7f020172;

		public static final int zzz_admob_border = 0x7f020173;
	}

	public static final class id {

		public static final int ad = 0x7f070001;

		public static final int ad_background = 0x7f070002;

		public static final int bt_rateme_ratelater = 0x7f070010;

		public static final int bt_rateme_ratenever = 0x7f070011;

		public static final int bt_rateme_ratenow = 0x7f07000f;

		public static final int btn_back = 0x7f07001d;

		public static final int btn_buyfull = 0x7f070026;

		public static final int btn_facebook = 0x7f070029;

		public static final int btn_help = 0x7f070028;

		public static final int btn_help_back = 0x7f070015;

		public static final int btn_help_info = 0x7f070017;

		public static final int btn_levelselect = 0x7f070025;

		public static final int btn_moregames = 0x7f070027;

		public static final int btn_options = 0x7f070004;

		public static final int btn_settings_back = 0x7f070033;

		public static final int btn_start = 0x7f070024;

		public static final int btn_trash = 0x7f07001f;

		public static final int dlg_button_bar = 0x7f070007;

		public static final int dlg_button_center = 0x7f07000c;

		public static final int dlg_button_left = 0x7f070008;

		public static final int dlg_button_right = 0x7f07000a;

		public static final int dlg_layout_root = 0x7f070005;

		public static final int dlg_text = 0x7f070006;

		public static final int game_layout = 0x7f070000;

		public static final int gamescreen = 0x7f070003;

		public static final int help_box_title = 0x7f07001b;

		public static final int help_gallery = 0x7f070013;

		public static final int help_info_handygames_link = 0x7f07001a;

		public static final int help_info_view = 0x7f070014;

		public static final int help_text_box = 0x7f070019;

		public static final int level_gallery = 0x7f07001c;

		public static final int menu_bg_middle = 0x7f070022;

		public static final int menu_bg_pigs = 0x7f070023;

		public static final int menu_bg_view = 0x7f070012;

		public static final int mg_ratenow_description = 0x7f07000e;

		public static final int piggybank = 0x7f070021;

		public static final int psx_back = 0x7f07001e;

		public static final int psx_button_center = 0x7f07000d;

		public static final int psx_button_left = 0x7f070009;

		public static final int psx_button_right = 0x7f07000b;

		public static final int psx_help_back = 0x7f070016;

		public static final int psx_help_info = 0x7f070018;

		public static final int psx_settings_back = 0x7f070034;

		public static final int psx_trash = 0x7f070020;

		public static final int settings_check_shadows = 0x7f07002f;

		public static final int settings_check_vibration = 0x7f07002e;

		public static final int settings_check_virtual_pad = 0x7f070031;

		public static final int settings_main_box = 0x7f07002a;

		public static final int settings_option_line_0 = 0x7f07002d;

		public static final int settings_option_line_1 = 0x7f070030;

		public static final int settings_slider_music = 0x7f07002c;

		public static final int settings_slider_sound = 0x7f07002b;

		public static final int settings_title = 0x7f070032;

		public static final int view_splash_image = 0x7f070035;
	}

	public static final class integer {

		public static final int FRM_NAVKEY_CENTER = 0x7f080120;

		public static final int FRM_NAVKEY_DOWN = 0x7f08011f;

		public static final int FRM_NAVKEY_HASH = 0x7f08011b;

		public static final int FRM_NAVKEY_LEFT = 0x7f08011d;

		public static final int FRM_NAVKEY_NUM0 = 0x7f08011a;

		public static final int FRM_NAVKEY_NUM1 = 0x7f080110;

		public static final int FRM_NAVKEY_NUM2 = 0x7f080111;

		public static final int FRM_NAVKEY_NUM3 = 0x7f080112;

		public static final int FRM_NAVKEY_NUM4 = 0x7f080113;

		public static final int FRM_NAVKEY_NUM5 = 0x7f080114;

		public static final int FRM_NAVKEY_NUM6 = 0x7f080115;

		public static final int FRM_NAVKEY_NUM7 = 0x7f080116;

		public static final int FRM_NAVKEY_NUM8 = 0x7f080117;

		public static final int FRM_NAVKEY_NUM9 = 0x7f080118;

		public static final int FRM_NAVKEY_RIGHT = 0x7f08011e;

		public static final int FRM_NAVKEY_STAR = 0x7f080119;

		public static final int FRM_NAVKEY_UP = 0x7f08011c;

		public static final int IMG_ACTION_EAT = 0x7f080076;

		public static final int IMG_ACTION_GHOST = 0x7f080078;

		public static final int IMG_ACTION_SHOOT = 0x7f08007a;

		public static final int IMG_ACTION_STINK = 0x7f08007b;

		public static final int IMG_ACTION_UNEAT = 0x7f080077;

		public static final int IMG_ACTION_UNGHOST = 0x7f080079;

		public static final int IMG_ACTION_UNSTINK = 0x7f08007c;

		public static final int IMG_ARROWS_LR = 0x7f080081;

		public static final int IMG_ARROWS_UD = 0x7f080082;

		public static final int IMG_BLOCK_BALANCE = 0x7f080030;

		public static final int IMG_BLOCK_BALANCE_POLE_L = 0x7f080031;

		public static final int IMG_BLOCK_BALANCE_POLE_R = 0x7f080032;

		public static final int IMG_BLOCK_BARN = 0x7f080036;

		public static final int IMG_BLOCK_BARN_L = 0x7f080037;

		public static final int IMG_BLOCK_BARN_R = 0x7f080038;

		public static final int IMG_BLOCK_BONES = 0x7f080043;

		public static final int IMG_BLOCK_BRIDGE_HOR = 0x7f08001e;

		public static final int IMG_BLOCK_BRIDGE_VERT = 0x7f08001f;

		public static final int IMG_BLOCK_CLOUD = 0x7f08001c;

		public static final int IMG_BLOCK_CLOUD_FRONT = 0x7f08001d;

		public static final int IMG_BLOCK_COLUMN = 0x7f080039;

		public static final int IMG_BLOCK_CONCRETE = 0x7f08002b;

		public static final int IMG_BLOCK_DOOR_BLUE = 0x7f08002e;

		public static final int IMG_BLOCK_DOOR_RED = 0x7f08002d;

		public static final int IMG_BLOCK_DOOR_YELLOW = 0x7f08002f;

		public static final int IMG_BLOCK_EARTH = 0x7f080017;

		public static final int IMG_BLOCK_ELEVATOR_02 = 0x7f080033;

		public static final int IMG_BLOCK_FRAGILE = 0x7f08002c;

		public static final int IMG_BLOCK_GRASS = 0x7f080016;

		public static final int IMG_BLOCK_HEAVENSGATE_CLOSED = 0x7f08004b;

		public static final int IMG_BLOCK_HEAVENSGATE_LEFT = 0x7f080048;

		public static final int IMG_BLOCK_HEAVENSGATE_RIGHT = 0x7f080049;

		public static final int IMG_BLOCK_HEAVENSGATE_TOP = 0x7f08004a;

		public static final int IMG_BLOCK_HELLGATE_CLOSED = 0x7f080047;

		public static final int IMG_BLOCK_HELLGATE_LEFT = 0x7f080044;

		public static final int IMG_BLOCK_HELLGATE_RIGHT = 0x7f080045;

		public static final int IMG_BLOCK_HELLGATE_TOP = 0x7f080046;

		public static final int IMG_BLOCK_ICE = 0x7f080029;

		public static final int IMG_BLOCK_ICE_ANIMAL = 0x7f08002a;

		public static final int IMG_BLOCK_LAVA = 0x7f080028;

		public static final int IMG_BLOCK_PLATFORM_BLUE = 0x7f080024;

		public static final int IMG_BLOCK_PLATFORM_RED = 0x7f080026;

		public static final int IMG_BLOCK_PLATFORM_YELLOW = 0x7f080025;

		public static final int IMG_BLOCK_SAND = 0x7f080019;

		public static final int IMG_BLOCK_SNOW = 0x7f08003a;

		public static final int IMG_BLOCK_SNOW_D = 0x7f08003e;

		public static final int IMG_BLOCK_SNOW_L = 0x7f08003b;

		public static final int IMG_BLOCK_SNOW_R = 0x7f08003c;

		public static final int IMG_BLOCK_SNOW_U = 0x7f08003d;

		public static final int IMG_BLOCK_STAIRS_EAST = 0x7f080022;

		public static final int IMG_BLOCK_STAIRS_NORTH = 0x7f080023;

		public static final int IMG_BLOCK_STAIRS_SOUTH = 0x7f080020;

		public static final int IMG_BLOCK_STAIRS_WEST = 0x7f080021;

		public static final int IMG_BLOCK_STONE = 0x7f080015;

		public static final int IMG_BLOCK_STONE_BLACK = 0x7f080034;

		public static final int IMG_BLOCK_STONE_BLACK_HOT = 0x7f080035;

		public static final int IMG_BLOCK_WATER = 0x7f080027;

		public static final int IMG_BLOCK_WOOD = 0x7f080018;

		public static final int IMG_BLOCK_WOOD_EAST = 0x7f080041;

		public static final int IMG_BLOCK_WOOD_FENCE_HOR = 0x7f08001a;

		public static final int IMG_BLOCK_WOOD_FENCE_VERT = 0x7f08001b;

		public static final int IMG_BLOCK_WOOD_NORTH = 0x7f080042;

		public static final int IMG_BLOCK_WOOD_SOUTH = 0x7f08003f;

		public static final int IMG_BLOCK_WOOD_WEST = 0x7f080040;

		public static final int IMG_BORDER_BOTTOM = 0x7f080055;

		public static final int IMG_BORDER_BOTTOM_LEFT = 0x7f080056;

		public static final int IMG_BORDER_BOTTOM_RIGHT = 0x7f080057;

		public static final int IMG_BORDER_LEFT = 0x7f080058;

		public static final int IMG_BORDER_RIGHT = 0x7f080059;

		public static final int IMG_BORDER_TOP = 0x7f08005a;

		public static final int IMG_BORDER_TOP_LEFT = 0x7f08005b;

		public static final int IMG_BORDER_TOP_RIGHT = 0x7f08005c;

		public static final int IMG_ENEMY_EVIL_ATTACK_D = 0x7f08010f;

		public static final int IMG_ENEMY_EVIL_ATTACK_L = 0x7f08010c;

		public static final int IMG_ENEMY_EVIL_ATTACK_R = 0x7f08010d;

		public static final int IMG_ENEMY_EVIL_ATTACK_U = 0x7f08010e;

		public static final int IMG_ENEMY_EVIL_WALK_D = 0x7f080109;

		public static final int IMG_ENEMY_EVIL_WALK_D_ARM = 0x7f08010a;

		public static final int IMG_ENEMY_EVIL_WALK_D_WEAPON = 0x7f08010b;

		public static final int IMG_ENEMY_EVIL_WALK_L = 0x7f080100;

		public static final int IMG_ENEMY_EVIL_WALK_L_ARM = 0x7f080101;

		public static final int IMG_ENEMY_EVIL_WALK_L_WEAPON = 0x7f080102;

		public static final int IMG_ENEMY_EVIL_WALK_R = 0x7f080103;

		public static final int IMG_ENEMY_EVIL_WALK_R_ARM = 0x7f080104;

		public static final int IMG_ENEMY_EVIL_WALK_R_WEAPON = 0x7f080105;

		public static final int IMG_ENEMY_EVIL_WALK_U = 0x7f080106;

		public static final int IMG_ENEMY_EVIL_WALK_U_ARM = 0x7f080107;

		public static final int IMG_ENEMY_EVIL_WALK_U_WEAPON = 0x7f080108;

		public static final int IMG_ENEMY_GOOD_ATTACK_D = 0x7f0800ff;

		public static final int IMG_ENEMY_GOOD_ATTACK_L = 0x7f0800fc;

		public static final int IMG_ENEMY_GOOD_ATTACK_R = 0x7f0800fd;

		public static final int IMG_ENEMY_GOOD_ATTACK_U = 0x7f0800fe;

		public static final int IMG_ENEMY_GOOD_WALK_D = 0x7f0800f9;

		public static final int IMG_ENEMY_GOOD_WALK_D_ARM = 0x7f0800fa;

		public static final int IMG_ENEMY_GOOD_WALK_D_WEAPON = 0x7f0800fb;

		public static final int IMG_ENEMY_GOOD_WALK_L = 0x7f0800f0;

		public static final int IMG_ENEMY_GOOD_WALK_L_ARM = 0x7f0800f1;

		public static final int IMG_ENEMY_GOOD_WALK_L_WEAPON = 0x7f0800f2;

		public static final int IMG_ENEMY_GOOD_WALK_R = 0x7f0800f3;

		public static final int IMG_ENEMY_GOOD_WALK_R_ARM = 0x7f0800f4;

		public static final int IMG_ENEMY_GOOD_WALK_R_WEAPON = 0x7f0800f5;

		public static final int IMG_ENEMY_GOOD_WALK_U = 0x7f0800f6;

		public static final int IMG_ENEMY_GOOD_WALK_U_ARM = 0x7f0800f7;

		public static final int IMG_ENEMY_GOOD_WALK_U_WEAPON = 0x7f0800f8;

		public static final int IMG_FONT_SCORE = 0x7f080073;

		public static final int IMG_FX_ARROW_EAST = 0x7f0800b1;

		public static final int IMG_FX_ARROW_NORTH = 0x7f0800af;

		public static final int IMG_FX_ARROW_SOUTH = 0x7f0800ae;

		public static final int IMG_FX_ARROW_WEST = 0x7f0800b0;

		public static final int IMG_FX_BLOCKSPAWN = 0x7f08005d;

		public static final int IMG_FX_BOXFIELD = 0x7f08006a;

		public static final int IMG_FX_BULLET = 0x7f080065;

		public static final int IMG_FX_BULLET_HIT = 0x7f080066;

		public static final int IMG_FX_COLLECT = 0x7f08005e;

		public static final int IMG_FX_DEATH = 0x7f08005f;

		public static final int IMG_FX_ENDFIELD = 0x7f080060;

		public static final int IMG_FX_ENDFIELD_ANIM = 0x7f080061;

		public static final int IMG_FX_ENDFLIED_SPOTLIGHT = 0x7f080062;

		public static final int IMG_FX_SPLASH_LAVA = 0x7f080063;

		public static final int IMG_FX_SPLASH_WATER = 0x7f080064;

		public static final int IMG_FX_STINK_IDLE = 0x7f080068;

		public static final int IMG_FX_STINK_SPAWN = 0x7f080067;

		public static final int IMG_FX_STOMP = 0x7f080069;

		public static final int IMG_FX_SUMMON = 0x7f08006b;

		public static final int IMG_FX_TRIDENT_EAST = 0x7f0800b5;

		public static final int IMG_FX_TRIDENT_NORTH = 0x7f0800b3;

		public static final int IMG_FX_TRIDENT_SOUTH = 0x7f0800b2;

		public static final int IMG_FX_TRIDENT_WEST = 0x7f0800b4;

		public static final int IMG_GRADIANT_01 = 0x7f080012;

		public static final int IMG_GRADIANT_02 = 0x7f080013;

		public static final int IMG_GRADIANT_03 = 0x7f080014;

		public static final int IMG_GRP_BLOCKS = 0x7f080122;

		public static final int IMG_GRP_FX = 0x7f080123;

		public static final int IMG_GRP_HUD = 0x7f080124;

		public static final int IMG_GRP_MENU = 0x7f080121;

		public static final int IMG_GRP_OBJECTS = 0x7f080125;

		public static final int IMG_GRP_PIGS = 0x7f080126;

		public static final int IMG_HUD_ACTION = 0x7f08006e;

		public static final int IMG_HUD_LSK = 0x7f08006f;

		public static final int IMG_HUD_PAUSE_BUTTON = 0x7f080070;

		public static final int IMG_HUD_RSK = 0x7f080071;

		public static final int IMG_HUD_SCORE = 0x7f080072;

		public static final int IMG_KEYPAD_DOWN = 0x7f080002;

		public static final int IMG_KEYPAD_NAVKEYS_DOWN = 0x7f080004;

		public static final int IMG_KEYPAD_NAVKEYS_UP = 0x7f080003;

		public static final int IMG_KEYPAD_UP = 0x7f080001;

		public static final int IMG_LOADING_SANDWICH = 0x7f080083;

		public static final int IMG_LVL_COIN = 0x7f080084;

		public static final int IMG_LVL_FONT = 0x7f080085;

		public static final int IMG_LVL_LOCKED = 0x7f080086;

		public static final int IMG_LVL_SCOREFONT = 0x7f080087;

		public static final int IMG_LVL_SELECTOR = 0x7f080088;

		public static final int IMG_MENU_BOX = 0x7f080005;

		public static final int IMG_MENU_CHECKBOX = 0x7f080011;

		public static final int IMG_MENU_LOGO = 0x7f080000;

		public static final int IMG_MENU_OCEAN_01 = 0x7f080006;

		public static final int IMG_MENU_OCEAN_02 = 0x7f080007;

		public static final int IMG_MENU_OCEAN_03 = 0x7f080008;

		public static final int IMG_MENU_PIG = 0x7f08000b;

		public static final int IMG_MENU_ROCK_01 = 0x7f08000c;

		public static final int IMG_MENU_SKY = 0x7f080009;

		public static final int IMG_MENU_SLIDER_BAR = 0x7f080010;

		public static final int IMG_MENU_SLIDER_BUTTON = 0x7f08000f;

		public static final int IMG_MENU_SMOKE = 0x7f08000d;

		public static final int IMG_MENU_SPLASH = 0x7f08000e;

		public static final int IMG_MENU_VULCANO = 0x7f08000a;

		public static final int IMG_OBJ_CAGE = 0x7f08008d;

		public static final int IMG_OBJ_COIN = 0x7f08009d;

		public static final int IMG_OBJ_CRATE = 0x7f080099;

		public static final int IMG_OBJ_DECO_BONE_01 = 0x7f08009e;

		public static final int IMG_OBJ_DECO_BONE_02 = 0x7f08009f;

		public static final int IMG_OBJ_DECO_BUCKET = 0x7f0800aa;

		public static final int IMG_OBJ_DECO_FLOWER_01 = 0x7f0800a0;

		public static final int IMG_OBJ_DECO_FLOWER_02 = 0x7f0800a1;

		public static final int IMG_OBJ_DECO_FLOWER_03 = 0x7f0800a2;

		public static final int IMG_OBJ_DECO_HELL_01 = 0x7f0800a3;

		public static final int IMG_OBJ_DECO_HELL_02 = 0x7f0800a4;

		public static final int IMG_OBJ_DECO_HELL_03 = 0x7f0800a5;

		public static final int IMG_OBJ_DECO_HELL_04 = 0x7f0800a6;

		public static final int IMG_OBJ_DECO_MAIL = 0x7f0800a7;

		public static final int IMG_OBJ_DECO_MILK = 0x7f0800a8;

		public static final int IMG_OBJ_DECO_SKULL = 0x7f0800a9;

		public static final int IMG_OBJ_DECO_SNOWMAN = 0x7f0800ac;

		public static final int IMG_OBJ_DECO_SNOWPILE = 0x7f0800ab;

		public static final int IMG_OBJ_DECO_SNOWTREE = 0x7f0800ad;

		public static final int IMG_OBJ_HAY_BALE = 0x7f08009a;

		public static final int IMG_OBJ_KEY_HEAVEN = 0x7f08009b;

		public static final int IMG_OBJ_KEY_HELL = 0x7f08009c;

		public static final int IMG_OBJ_LEVER_BLUE = 0x7f080092;

		public static final int IMG_OBJ_LEVER_RED = 0x7f080091;

		public static final int IMG_OBJ_LEVER_YELLOW = 0x7f080093;

		public static final int IMG_OBJ_SPIKES = 0x7f080094;

		public static final int IMG_OBJ_SWITCH_BLUE = 0x7f08008f;

		public static final int IMG_OBJ_SWITCH_RED = 0x7f08008e;

		public static final int IMG_OBJ_SWITCH_YELLOW = 0x7f080090;

		public static final int IMG_OBJ_TARGET_BLUE = 0x7f080096;

		public static final int IMG_OBJ_TARGET_RED = 0x7f080095;

		public static final int IMG_OBJ_TARGET_YELLOW = 0x7f080097;

		public static final int IMG_OBJ_WEIGHT = 0x7f080098;

		public static final int IMG_PIGGYBANK_MAIN = 0x7f08008a;

		public static final int IMG_PIGGYBANK_TOP = 0x7f080089;

		public static final int IMG_PIG_DEAD = 0x7f0800b7;

		public static final int IMG_PIG_DEATH_GHOST_EAST = 0x7f0800ec;

		public static final int IMG_PIG_DEATH_GHOST_NORTH = 0x7f0800ef;

		public static final int IMG_PIG_DEATH_GHOST_SOUTH = 0x7f0800e6;

		public static final int IMG_PIG_DEATH_GHOST_WEST = 0x7f0800e9;

		public static final int IMG_PIG_DEATH_IDLE_EAST = 0x7f0800ea;

		public static final int IMG_PIG_DEATH_IDLE_NORTH = 0x7f0800ed;

		public static final int IMG_PIG_DEATH_IDLE_SOUTH = 0x7f0800e4;

		public static final int IMG_PIG_DEATH_IDLE_WEST = 0x7f0800e7;

		public static final int IMG_PIG_DEATH_WALK_EAST = 0x7f0800eb;

		public static final int IMG_PIG_DEATH_WALK_NORTH = 0x7f0800ee;

		public static final int IMG_PIG_DEATH_WALK_SOUTH = 0x7f0800e5;

		public static final int IMG_PIG_DEATH_WALK_WEST = 0x7f0800e8;

		public static final int IMG_PIG_ENDBOSS_ANGEL = 0x7f0800b8;

		public static final int IMG_PIG_ENDBOSS_BIG = 0x7f0800ba;

		public static final int IMG_PIG_ENDBOSS_DEVIL = 0x7f0800b9;

		public static final int IMG_PIG_ENDBOSS_ROBE = 0x7f0800bb;

		public static final int IMG_PIG_HUNGER_EAT_EAST = 0x7f0800c7;

		public static final int IMG_PIG_HUNGER_EAT_NORTH = 0x7f0800cb;

		public static final int IMG_PIG_HUNGER_EAT_SOUTH = 0x7f0800bf;

		public static final int IMG_PIG_HUNGER_EAT_WEST = 0x7f0800c3;

		public static final int IMG_PIG_HUNGER_FAT_IDLE_EAST = 0x7f0800c6;

		public static final int IMG_PIG_HUNGER_FAT_IDLE_NORTH = 0x7f0800ca;

		public static final int IMG_PIG_HUNGER_FAT_IDLE_SOUTH = 0x7f0800be;

		public static final int IMG_PIG_HUNGER_FAT_IDLE_WEST = 0x7f0800c2;

		public static final int IMG_PIG_HUNGER_IDLE_EAST = 0x7f0800c4;

		public static final int IMG_PIG_HUNGER_IDLE_NORTH = 0x7f0800c8;

		public static final int IMG_PIG_HUNGER_IDLE_SOUTH = 0x7f0800bc;

		public static final int IMG_PIG_HUNGER_IDLE_WEST = 0x7f0800c0;

		public static final int IMG_PIG_HUNGER_WALK_EAST = 0x7f0800c5;

		public static final int IMG_PIG_HUNGER_WALK_NORTH = 0x7f0800c9;

		public static final int IMG_PIG_HUNGER_WALK_SOUTH = 0x7f0800bd;

		public static final int IMG_PIG_HUNGER_WALK_WEST = 0x7f0800c1;

		public static final int IMG_PIG_PEST_IDLE_EAST = 0x7f0800de;

		public static final int IMG_PIG_PEST_IDLE_NORTH = 0x7f0800e1;

		public static final int IMG_PIG_PEST_IDLE_SOUTH = 0x7f0800d8;

		public static final int IMG_PIG_PEST_IDLE_WEST = 0x7f0800db;

		public static final int IMG_PIG_PEST_STINK_EAST = 0x7f0800e0;

		public static final int IMG_PIG_PEST_STINK_NORTH = 0x7f0800e3;

		public static final int IMG_PIG_PEST_STINK_SOUTH = 0x7f0800da;

		public static final int IMG_PIG_PEST_STINK_WEST = 0x7f0800dd;

		public static final int IMG_PIG_PEST_WALK_EAST = 0x7f0800df;

		public static final int IMG_PIG_PEST_WALK_NORTH = 0x7f0800e2;

		public static final int IMG_PIG_PEST_WALK_SOUTH = 0x7f0800d9;

		public static final int IMG_PIG_PEST_WALK_WEST = 0x7f0800dc;

		public static final int IMG_PIG_SHADOW = 0x7f0800b6;

		public static final int IMG_PIG_WAR_IDLE_EAST = 0x7f0800d2;

		public static final int IMG_PIG_WAR_IDLE_NORTH = 0x7f0800d5;

		public static final int IMG_PIG_WAR_IDLE_SOUTH = 0x7f0800cc;

		public static final int IMG_PIG_WAR_IDLE_WEST = 0x7f0800cf;

		public static final int IMG_PIG_WAR_SHOOT_EAST = 0x7f0800d4;

		public static final int IMG_PIG_WAR_SHOOT_NORTH = 0x7f0800d7;

		public static final int IMG_PIG_WAR_SHOOT_SOUTH = 0x7f0800ce;

		public static final int IMG_PIG_WAR_SHOOT_WEST = 0x7f0800d1;

		public static final int IMG_PIG_WAR_WALK_EAST = 0x7f0800d3;

		public static final int IMG_PIG_WAR_WALK_NORTH = 0x7f0800d6;

		public static final int IMG_PIG_WAR_WALK_SOUTH = 0x7f0800cd;

		public static final int IMG_PIG_WAR_WALK_WEST = 0x7f0800d0;

		public static final int IMG_PORTRAIT_ANGEL = 0x7f08007d;

		public static final int IMG_PORTRAIT_DEVIL = 0x7f08007e;

		public static final int IMG_SCREENFADER_LEFT = 0x7f08008b;

		public static final int IMG_SCREENFADER_RIGHT = 0x7f08008c;

		public static final int IMG_SELECTOR = 0x7f08006c;

		public static final int IMG_SELECTOR_CURSOR = 0x7f08006d;

		public static final int IMG_SHADOW_EAST = 0x7f08004c;

		public static final int IMG_SHADOW_NORTH = 0x7f08004f;

		public static final int IMG_SHADOW_NORTH_EAST = 0x7f08004d;

		public static final int IMG_SHADOW_NORTH_WEST = 0x7f08004e;

		public static final int IMG_SHADOW_SIDE_WEST = 0x7f080050;

		public static final int IMG_SHADOW_SOUTH = 0x7f080053;

		public static final int IMG_SHADOW_SOUTH_EAST = 0x7f080051;

		public static final int IMG_SHADOW_SOUTH_WEST = 0x7f080052;

		public static final int IMG_SHADOW_WEST = 0x7f080054;

		public static final int IMG_SOFTKEYS = 0x7f080075;

		public static final int IMG_SOFTKEY_PAUSE = 0x7f080074;

		public static final int IMG_TEXTBOX = 0x7f08007f;

		public static final int IMG_TEXTBOX_SPEECH = 0x7f080080;
	}

	public static final class layout {

		public static final int dlg_question = 0x7f030000;

		public static final int dlg_rateme = 0x7f030001;

		public static final int help_base = 0x7f030002;

		public static final int help_info = 0x7f030003;

		public static final int help_page_0 = 0x7f030004;

		public static final int help_page_1 = 0x7f030005;

		public static final int help_page_2 = 0x7f030006;

		public static final int help_page_3 = 0x7f030007;

		public static final int help_page_4 = 0x7f030008;

		public static final int help_page_5 = 0x7f030009;

		public static final int help_page_xpp = 0x7f03000a;

		public static final int levelselect = 0x7f03000b;

		public static final int mainmenu = 0x7f03000c;

		public static final int settings = 0x7f03000d;

		public static final int splashscreen = 0x7f03000e;
	}

	public static final class raw {

		public static final int angel_oink = 0x7f050000;

		public static final int angel_oink_optional = 0x7f050001;

		public static final int arrow = 0x7f050002;

		public static final int coin = 0x7f050003;

		public static final int death_smoke = 0x7f050004;

		public static final int devil_oink = 0x7f050005;

		public static final int devil_oink_optional = 0x7f050006;

		public static final int door_platform = 0x7f050007;

		public static final int eat = 0x7f050008;

		public static final int error = 0x7f050009;

		public static final int falldown = 0x7f05000a;

		public static final int ghost = 0x7f05000b;

		public static final int ingame1 = 0x7f05000c;

		public static final int ingame2 = 0x7f05000d;

		public static final int ingame3 = 0x7f05000e;

		public static final int ingame4 = 0x7f05000f;

		public static final int ingame5 = 0x7f050010;

		public static final int level_lost = 0x7f050011;

		public static final int level_won = 0x7f050012;

		public static final int loudness_slide = 0x7f050013;

		public static final int menu_intro = 0x7f050014;

		public static final int new_menu2 = 0x7f050015;

		public static final int random_grunz_15 = 0x7f050016;

		public static final int random_grunz_5 = 0x7f050017;

		public static final int random_grunz_7 = 0x7f050018;

		public static final int random_laugh_5 = 0x7f050019;

		public static final int select = 0x7f05001a;

		public static final int shoot = 0x7f05001b;

		public static final int snd_break = 0x7f05001c;

		public static final int snd_throw = 0x7f05001d;

		public static final int spew = 0x7f05001e;

		public static final int spring = 0x7f05001f;

		public static final int stink = 0x7f050020;

		public static final int the_pig_prophecy = 0x7f050021;

		public static final int water_splash = 0x7f050022;
	}

	public static final class string {

		public static final int MIDlet = 0x7f06000a;

		public static final int T_ANDROID_ABOUT_00 = 0x7f060011;

		public static final int T_ANDROID_ABOUT_01 = 0x7f060012;

		public static final int T_ANDROID_BONUS_LEVEL = 0x7f06011a;

		public static final int T_ANDROID_BUY_NOW = 0x7f06011b;

		public static final int T_ANDROID_CLOSE = 0x7f06011c;

		public static final int T_ANDROID_LOCKED_LEVEL = 0x7f06011d;

		public static final int T_ANDROID_MOREGAMES = 0x7f06011e;

		public static final int T_ANDROID_TRASH = 0x7f06011f;

		public static final int T_ANDROID_TRASH_QUESTION = 0x7f060120;

		public static final int T_APPNAME = 0x7f060014;

		public static final int T_APPNAME_FREE = 0x7f060015;

		public static final int T_CHEAT_ALL_LEVELS = 0x7f060016;

		public static final int T_CHEAT_JUMP = 0x7f060017;

		public static final int T_CHEAT_STINKY = 0x7f060018;

		public static final int T_FACEBOOK = 0x7f060019;

		public static final int T_GAME_WON = 0x7f06001a;

		public static final int T_GAME_WON_MEDIUM = 0x7f06001b;

		public static final int T_GAME_WON_MINIMUM = 0x7f06001c;

		public static final int T_HELP_01 = 0x7f060121;

		public static final int T_HELP_02 = 0x7f060122;

		public static final int T_HELP_03 = 0x7f060123;

		public static final int T_HELP_04 = 0x7f060124;

		public static final int T_HELP_05 = 0x7f060125;

		public static final int T_HELP_06 = 0x7f060126;

		public static final int T_HELP_07 = 0x7f060127;

		public static final int T_HELP_CONTROLS = 0x7f06001d;

		public static final int T_HELP_CONTROLS_01 = 0x7f06001e;

		public static final int T_HELP_CONTROLS_02 = 0x7f06001f;

		public static final int T_HELP_CONTROLS_ACCEPT = 0x7f060020;

		public static final int T_HELP_CONTROLS_ACTION = 0x7f060021;

		public static final int T_HELP_CONTROLS_CANCEL = 0x7f060022;

		public static final int T_HELP_CONTROLS_EAT = 0x7f060023;

		public static final int T_HELP_CONTROLS_GHOST = 0x7f060024;

		public static final int T_HELP_CONTROLS_MENU = 0x7f060025;

		public static final int T_HELP_CONTROLS_MOVE = 0x7f060026;

		public static final int T_HELP_CONTROLS_SHOOT = 0x7f060027;

		public static final int T_HELP_CONTROLS_SKIP = 0x7f060028;

		public static final int T_HELP_CONTROLS_STINK = 0x7f060029;

		public static final int T_HELP_CONTROLS_SWITCH = 0x7f06002a;

		public static final int T_HELP_OBJECTS = 0x7f06002b;

		public static final int T_HELP_OBJECTS_01 = 0x7f06002c;

		public static final int T_HELP_OBJECTS_02 = 0x7f06002d;

		public static final int T_HELP_OBJECTS_03 = 0x7f06002e;

		public static final int T_HELP_OBJECTS_04 = 0x7f06002f;

		public static final int T_HELP_OBJECTS_05 = 0x7f060030;

		public static final int T_HELP_OBJECTS_06 = 0x7f060031;

		public static final int T_HELP_OBJECTS_07 = 0x7f060032;

		public static final int T_HELP_OBJECTS_08 = 0x7f060033;

		public static final int T_HELP_OBJECTS_09 = 0x7f060034;

		public static final int T_HELP_OBJECTS_10 = 0x7f060035;

		public static final int T_HELP_OBJECTS_11 = 0x7f060036;

		public static final int T_HELP_OBJECTS_12 = 0x7f060037;

		public static final int T_HELP_OBJECTS_13 = 0x7f060038;

		public static final int T_HELP_OBJECTS_14 = 0x7f060039;

		public static final int T_HELP_OBJECTS_15 = 0x7f06003a;

		public static final int T_HELP_OBJECTS_16 = 0x7f06003b;

		public static final int T_HELP_PIGS = 0x7f06003c;

		public static final int T_HELP_PIGS_DEATH = 0x7f06003d;

		public static final int T_HELP_PIGS_DEATH_01 = 0x7f06003e;

		public static final int T_HELP_PIGS_DEATH_02 = 0x7f06003f;

		public static final int T_HELP_PIGS_ENEMIES = 0x7f060040;

		public static final int T_HELP_PIGS_HUNGER = 0x7f060041;

		public static final int T_HELP_PIGS_HUNGER_INFO = 0x7f060042;

		public static final int T_HELP_PIGS_PEST = 0x7f060043;

		public static final int T_HELP_PIGS_PEST_INFO = 0x7f060044;

		public static final int T_HELP_PIGS_WAR = 0x7f060045;

		public static final int T_HELP_PIGS_WAR_INFO = 0x7f060046;

		public static final int T_HIGHSCORE_NEW = 0x7f060047;

		public static final int T_HIGHSCORE_OLD = 0x7f060048;

		public static final int T_HIGHSCORE_RESET = 0x7f060049;

		public static final int T_HIGHSCORE_RESET_QUESTION = 0x7f06004a;

		public static final int T_KEY_NAVKEY_CENTER = 0x7f06004b;

		public static final int T_KEY_NAVKEY_DOWN = 0x7f06004c;

		public static final int T_KEY_NAVKEY_LEFT = 0x7f06004d;

		public static final int T_KEY_NAVKEY_RIGHT = 0x7f06004e;

		public static final int T_KEY_NAVKEY_UP = 0x7f06004f;

		public static final int T_KEY_NUM_0 = 0x7f060050;

		public static final int T_KEY_NUM_1 = 0x7f060051;

		public static final int T_KEY_NUM_2 = 0x7f060052;

		public static final int T_KEY_NUM_3 = 0x7f060053;

		public static final int T_KEY_NUM_4 = 0x7f060054;

		public static final int T_KEY_NUM_5 = 0x7f060055;

		public static final int T_KEY_NUM_6 = 0x7f060056;

		public static final int T_KEY_NUM_7 = 0x7f060057;

		public static final int T_KEY_NUM_8 = 0x7f060058;

		public static final int T_KEY_NUM_9 = 0x7f060059;

		public static final int T_KEY_NUM_HASH = 0x7f06005a;

		public static final int T_KEY_NUM_STAR = 0x7f06005b;

		public static final int T_KEY_SOFTKEY_LEFT = 0x7f06005c;

		public static final int T_KEY_SOFTKEY_RIGHT = 0x7f06005d;

		public static final int T_LEVEL_LOST_DEATH = 0x7f06005e;

		public static final int T_LEVEL_LOST_HUNGER = 0x7f06005f;

		public static final int T_LEVEL_LOST_PEST = 0x7f060060;

		public static final int T_LEVEL_LOST_WAR = 0x7f060061;

		public static final int T_LEVEL_WON = 0x7f060062;

		public static final int T_LEVEL_WON_QUESTION = 0x7f060063;

		public static final int T_MEDIUM_TEXT_14_02 = 0x7f060064;

		public static final int T_MEDIUM_TEXT_15_01 = 0x7f060065;

		public static final int T_MEDIUM_TEXT_15_02 = 0x7f060066;

		public static final int T_MENU_ACTIVATE_SOUND = 0x7f060067;

		public static final int T_MENU_APPNAME_01 = 0x7f060068;

		public static final int T_MENU_APPNAME_02 = 0x7f060069;

		public static final int T_MENU_BACK = 0x7f06006a;

		public static final int T_MENU_BONUS_FAIL = 0x7f06006b;

		public static final int T_MENU_CHEAT = 0x7f06006c;

		public static final int T_MENU_CLOSE = 0x7f06006d;

		public static final int T_MENU_CLOSE_QUESTION = 0x7f06006e;

		public static final int T_MENU_EXIT = 0x7f06006f;

		public static final int T_MENU_EXIT_QUESTION = 0x7f060070;

		public static final int T_MENU_HELP = 0x7f060071;

		public static final int T_MENU_HELPTEXT = 0x7f060072;

		public static final int T_MENU_INFO = 0x7f060073;

		public static final int T_MENU_LEVEL_LOCKED = 0x7f060074;

		public static final int T_MENU_LEVEL_SELECT = 0x7f060075;

		public static final int T_MENU_LOAD = 0x7f060076;

		public static final int T_MENU_LOAD_QUESTION = 0x7f060077;

		public static final int T_MENU_MOREGAMES = 0x7f060078;

		public static final int T_MENU_NO = 0x7f060079;

		public static final int T_MENU_OFF = 0x7f06007a;

		public static final int T_MENU_OK = 0x7f06007b;

		public static final int T_MENU_ON = 0x7f06007c;

		public static final int T_MENU_OPTIONS = 0x7f06007d;

		public static final int T_MENU_OPTIONS_BACKLIGHT = 0x7f06007e;

		public static final int T_MENU_OPTIONS_DPAD = 0x7f060128;

		public static final int T_MENU_OPTIONS_SHADOWS = 0x7f06007f;

		public static final int T_MENU_OPTIONS_SOUND = 0x7f060080;

		public static final int T_MENU_OPTIONS_SOUND_MUSIC = 0x7f060081;

		public static final int T_MENU_OPTIONS_SOUND_NONE = 0x7f060082;

		public static final int T_MENU_OPTIONS_SOUND_SFX = 0x7f060083;

		public static final int T_MENU_OPTIONS_SOUND_SFXMUSIC = 0x7f060084;

		public static final int T_MENU_OPTIONS_VIBRATION = 0x7f060085;

		public static final int T_MENU_PLEASE_WAIT = 0x7f060086;

		public static final int T_MENU_RELOAD_QUESTION = 0x7f060087;

		public static final int T_MENU_RESTART = 0x7f060088;

		public static final int T_MENU_RESTART_QUESTION = 0x7f060089;

		public static final int T_MENU_RESUME = 0x7f06008a;

		public static final int T_MENU_SAVE = 0x7f06008b;

		public static final int T_MENU_SAVE_QUESTION = 0x7f06008c;

		public static final int T_MENU_START = 0x7f06008d;

		public static final int T_MENU_YES = 0x7f06008e;

		public static final int T_MINIMUM_TEXT_02_02 = 0x7f06008f;

		public static final int T_MINIMUM_TEXT_02_03 = 0x7f060090;

		public static final int T_MOREGAMES_DEFAULT_URL = 0x7f060091;

		public static final int T_MORE_GAMES = 0x7f060000;

		public static final int T_MORE_GAMES_ASCII = 0x7f060001;

		public static final int T_PAUSE = 0x7f060092;

		public static final int T_PAUSE_PRESSKEY = 0x7f060093;

		public static final int T_PAUSE_TOUCH_SCREEN = 0x7f060109;

		public static final int T_PAUSE_TOUCH_SYMBOL = 0x7f06010a;

		public static final int T_POINTER_HELP_CONTROLS_01 = 0x7f06010b;

		public static final int T_POINTER_HELP_CONTROLS_02 = 0x7f06010c;

		public static final int T_POINTER_TEXT_01_10 = 0x7f06010d;

		public static final int T_POINTER_TEXT_04_02 = 0x7f06010e;

		public static final int T_POINTER_TEXT_04_03 = 0x7f06010f;

		public static final int T_POINTER_TEXT_11_02 = 0x7f060110;

		public static final int T_POINTER_TEXT_16_03 = 0x7f060111;

		public static final int T_RATING_HEADER = 0x7f060002;

		public static final int T_RATING_LATER = 0x7f060003;

		public static final int T_RATING_NO = 0x7f060004;

		public static final int T_RATING_TEXT = 0x7f060005;

		public static final int T_RATING_YES = 0x7f060006;

		public static final int T_TEXT_00_01 = 0x7f060094;

		public static final int T_TEXT_00_02 = 0x7f060095;

		public static final int T_TEXT_00_03 = 0x7f060096;

		public static final int T_TEXT_00_04 = 0x7f060097;

		public static final int T_TEXT_01_01 = 0x7f060098;

		public static final int T_TEXT_01_02 = 0x7f060099;

		public static final int T_TEXT_01_03 = 0x7f06009a;

		public static final int T_TEXT_01_04 = 0x7f06009b;

		public static final int T_TEXT_01_05 = 0x7f06009c;

		public static final int T_TEXT_01_06 = 0x7f06009d;

		public static final int T_TEXT_01_07 = 0x7f06009e;

		public static final int T_TEXT_01_08 = 0x7f06009f;

		public static final int T_TEXT_01_09 = 0x7f0600a0;

		public static final int T_TEXT_01_10 = 0x7f0600a1;

		public static final int T_TEXT_01_11 = 0x7f0600a2;

		public static final int T_TEXT_01_12 = 0x7f0600a3;

		public static final int T_TEXT_01_13 = 0x7f0600a4;

		public static final int T_TEXT_02_01 = 0x7f0600a5;

		public static final int T_TEXT_02_02 = 0x7f0600a6;

		public static final int T_TEXT_02_03 = 0x7f0600a7;

		public static final int T_TEXT_02_04 = 0x7f0600a8;

		public static final int T_TEXT_03_01 = 0x7f0600a9;

		public static final int T_TEXT_03_02 = 0x7f0600aa;

		public static final int T_TEXT_03_03 = 0x7f0600ab;

		public static final int T_TEXT_03_04 = 0x7f0600ac;

		public static final int T_TEXT_04_01 = 0x7f0600ad;

		public static final int T_TEXT_04_02 = 0x7f0600ae;

		public static final int T_TEXT_04_03 = 0x7f0600af;

		public static final int T_TEXT_04_04 = 0x7f0600b0;

		public static final int T_TEXT_04_05 = 0x7f0600b1;

		public static final int T_TEXT_05_01 = 0x7f0600b2;

		public static final int T_TEXT_05_02 = 0x7f0600b3;

		public static final int T_TEXT_05_03 = 0x7f0600b4;

		public static final int T_TEXT_05_04 = 0x7f0600b5;

		public static final int T_TEXT_05_05 = 0x7f0600b6;

		public static final int T_TEXT_05_06 = 0x7f0600b7;

		public static final int T_TEXT_06_01 = 0x7f0600b8;

		public static final int T_TEXT_06_02 = 0x7f0600b9;

		public static final int T_TEXT_06_03 = 0x7f0600ba;

		public static final int T_TEXT_07_01 = 0x7f0600bb;

		public static final int T_TEXT_07_02 = 0x7f0600bc;

		public static final int T_TEXT_07_03 = 0x7f0600bd;

		public static final int T_TEXT_08_01 = 0x7f0600be;

		public static final int T_TEXT_08_02 = 0x7f0600bf;

		public static final int T_TEXT_08_03 = 0x7f0600c0;

		public static final int T_TEXT_08_04 = 0x7f0600c1;

		public static final int T_TEXT_09_01 = 0x7f0600c2;

		public static final int T_TEXT_10_01 = 0x7f0600c3;

		public static final int T_TEXT_10_02 = 0x7f0600c4;

		public static final int T_TEXT_10_03 = 0x7f0600c5;

		public static final int T_TEXT_10_04 = 0x7f0600c6;

		public static final int T_TEXT_10_05 = 0x7f0600c7;

		public static final int T_TEXT_10_06 = 0x7f0600c8;

		public static final int T_TEXT_11_01 = 0x7f0600c9;

		public static final int T_TEXT_11_02 = 0x7f0600ca;

		public static final int T_TEXT_11_03 = 0x7f0600cb;

		public static final int T_TEXT_11_04 = 0x7f0600cc;

		public static final int T_TEXT_12_01 = 0x7f0600cd;

		public static final int T_TEXT_12_02 = 0x7f0600ce;

		public static final int T_TEXT_13_01 = 0x7f0600cf;

		public static final int T_TEXT_13_02 = 0x7f0600d0;

		public static final int T_TEXT_14_01 = 0x7f0600d1;

		public static final int T_TEXT_14_02 = 0x7f0600d2;

		public static final int T_TEXT_15_01 = 0x7f0600d3;

		public static final int T_TEXT_15_02 = 0x7f0600d4;

		public static final int T_TEXT_16_01 = 0x7f0600d5;

		public static final int T_TEXT_16_02 = 0x7f0600d6;

		public static final int T_TEXT_16_03 = 0x7f0600d7;

		public static final int T_TEXT_16_04 = 0x7f0600d8;

		public static final int T_TEXT_16_05 = 0x7f0600d9;

		public static final int T_TEXT_17_01 = 0x7f0600da;

		public static final int T_TEXT_17_02 = 0x7f0600db;

		public static final int T_TEXT_18_01 = 0x7f0600dc;

		public static final int T_TEXT_18_02 = 0x7f0600dd;

		public static final int T_TEXT_18_03 = 0x7f0600de;

		public static final int T_TEXT_18_04 = 0x7f0600df;

		public static final int T_TEXT_18_05 = 0x7f0600e0;

		public static final int T_TEXT_18_06 = 0x7f0600e1;

		public static final int T_TEXT_18_07 = 0x7f0600e2;

		public static final int T_TEXT_18_08 = 0x7f0600e3;

		public static final int T_TEXT_19_01 = 0x7f0600e4;

		public static final int T_TEXT_19_02 = 0x7f0600e5;

		public static final int T_TEXT_20_01 = 0x7f0600e6;

		public static final int T_TEXT_21_01 = 0x7f0600e7;

		public static final int T_TEXT_21_02 = 0x7f0600e8;

		public static final int T_TEXT_22_01 = 0x7f0600e9;

		public static final int T_TEXT_22_02 = 0x7f0600ea;

		public static final int T_TEXT_23_01 = 0x7f0600eb;

		public static final int T_TEXT_23_02 = 0x7f0600ec;

		public static final int T_TEXT_24_01 = 0x7f0600ed;

		public static final int T_TEXT_24_02 = 0x7f0600ee;

		public static final int T_TEXT_25_01 = 0x7f0600ef;

		public static final int T_TEXT_25_02 = 0x7f0600f0;

		public static final int T_TEXT_25_03 = 0x7f0600f1;

		public static final int T_TEXT_25_04 = 0x7f0600f2;

		public static final int T_TEXT_25_05 = 0x7f0600f3;

		public static final int T_TEXT_25_06 = 0x7f0600f4;

		public static final int T_TEXT_25_07 = 0x7f0600f5;

		public static final int T_TEXT_25_08 = 0x7f0600f6;

		public static final int T_TEXT_25_09 = 0x7f0600f7;

		public static final int T_TEXT_25_10 = 0x7f0600f8;

		public static final int T_TEXT_25_11 = 0x7f0600f9;

		public static final int T_TEXT_25_12 = 0x7f0600fa;

		public static final int T_TEXT_25_13 = 0x7f0600fb;

		public static final int T_TEXT_25_14 = 0x7f0600fc;

		public static final int T_TEXT_25_15 = 0x7f0600fd;

		public static final int T_TEXT_25_16 = 0x7f0600fe;

		public static final int T_TEXT_25_17 = 0x7f0600ff;

		public static final int T_TEXT_25_18 = 0x7f060100;

		public static final int T_TEXT_25_19 = 0x7f060101;

		public static final int T_TEXT_25_20 = 0x7f060102;

		public static final int T_TEXT_BONUS = 0x7f060103;

		public static final int T_VENDOR = 0x7f060104;

		public static final int T_WA_NO_LANDSCAPE_MODE = 0x7f060105;

		public static final int T_WA_NO_LANDSCAPE_MODE_2 = 0x7f060106;

		public static final int T_WA_NO_PORTRAIT_MODE = 0x7f060107;

		public static final int T_WA_NO_PORTRAIT_MODE_2 = 0x7f060108;

		public static final int T_XPERIAPLAY_CONTROLS_L = 0x7f060112;

		public static final int T_XPERIAPLAY_CONTROLS_R = 0x7f060113;

		public static final int T_XPERIAPLAY_CONTROLS_TRIANGLE = 0x7f060114;

		public static final int T_XPERIAPLAY_TEXT_01_10 = 0x7f060115;

		public static final int T_XPERIAPLAY_TEXT_04_02 = 0x7f060116;

		public static final int T_XPERIAPLAY_TEXT_04_03 = 0x7f060117;

		public static final int T_XPERIAPLAY_TEXT_11_02 = 0x7f060118;

		public static final int T_XPERIAPLAY_TEXT_16_03 = 0x7f060119;

		public static final int adview_config = 0x7f06000b;

		public static final int app_name = 0x7f06000e;

		public static final int fontname = 0x7f060013;

		public static final int hello = 0x7f06000d;

		public static final int j2me_end = 0x7f06000c;

		public static final int moregames_webview_activity_listener = 0x7f060007;

		public static final int moregames_webview_game_activity_class = 0x7f060008;

		public static final int moregames_webview_url_prefix = 0x7f060009;

		public static final int url_facebook = 0x7f06000f;

		public static final int url_font_license = 0x7f060010;

		public static final int xperia_app_desc = 0x7f06012a;

		public static final int xperia_parental_rating = 0x7f06012b;

		public static final int xperiaplay_content = 0x7f060129;
	}

	public static final class style {

		public static final int DefaultImageButton = 0x7f0a0001;

		public static final int DialogStandardStyle = 0x7f0a0002;

		public static final int MainMenuButton = 0x7f0a0000;

		public static final int MenuBoxText = 0x7f0a0003;
	}

	public static final class styleable {

		public static final int[] FacebookLikeButton = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };

		public static final int FacebookLikeButton_colorscheme = 3;

		public static final int FacebookLikeButton_faces = 2;

		public static final int FacebookLikeButton_layout = 1;

		public static final int FacebookLikeButton_what = 0;

		public static final int[] com_admob_android_ads_AdView = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008 };

		public static final int com_admob_android_ads_AdView_backgroundColor = 0;

		public static final int com_admob_android_ads_AdView_keywords = 3;

		public static final int com_admob_android_ads_AdView_primaryTextColor = 1;

		public static final int com_admob_android_ads_AdView_refreshInterval = 4;

		public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
	}
}
