/*
 * Holds named int identifiers as public static final fields so other code can refer to an item by
 * name instead of by a raw number. The class has no state and no behavior. It is final, and its
 * only constructor is private, so callers read the fields statically and never create or extend
 * it. Names are listed in ASCII order, and the values rise by one in step with them, apart from a
 * few jumps near the end. Every initializer is a constant expression, so the compiler copies these
 * values into the code that reads them, and a changed value reaches a caller only when that caller
 * is also recompiled.
 */
package com.zendevo.zendevo;

/** Application-specific resource identifiers. */
public final class R$id {

/**
 * Lowest value in the class: 0x7f0a0d87, which is 2131365255 in decimal. From here through
 * unactive_line the values run without a gap: 328 fields cover 0x7f0a0d87 to 0x7f0a0ece, since
 * 0xece minus 0xd87 is 327.
 */
public static final int tv_live_video_playback=0x7f0a0d87;
   /**
    * Each field is a constant variable, so its value can serve as a switch case label. Two fields
    * with equal values used as labels in one switch would fail to compile, and the strictly rising
    * sequence here keeps every value distinct.
    */
   public static final int tv_live_video_ptz_control=0x7f0a0d88;
   public static final int tv_live_video_radar_detection=0x7f0a0d89;
   public static final int tv_live_video_rtmp_seting=0x7f0a0d8a;
   public static final int tv_live_video_share_device=0x7f0a0d8b;
   public static final int tv_live_video_smart_detect=0x7f0a0d8c;
   public static final int tv_live_video_switch_devices=0x7f0a0d8d;
   public static final int tv_live_video_traffic_query=0x7f0a0d8e;
   /**
    * Order follows the characters of the name, not their meaning: tv_loading_progress sits after
    * tv_live_video_traffic_query because 'o' sorts after 'i'. The next value, 0x7f0a0d90, carries
    * straight on across the hex digit rollover from 0x...d8f.
    */
   public static final int tv_loading_progress=0x7f0a0d8f;
   public static final int tv_login_error_tip=0x7f0a0d90;
   public static final int tv_login_tip=0x7f0a0d91;
   public static final int tv_login_tip_nvr=0x7f0a0d92;
   public static final int tv_login_with_other_way=0x7f0a0d93;
   public static final int tv_logs_time=0x7f0a0d94;
   /**
    * Mixed case inside a name does not affect placement here. Its position after tv_logs_time is
    * already settled at the third letter of the second word, where 'w' sorts after 'g'.
    */
   public static final int tv_lowPower_pir_tip=0x7f0a0d95;
   public static final int tv_macid=0x7f0a0d96;
   public static final int tv_mail_subs_desc=0x7f0a0d97;
   public static final int tv_mail_subs_tittle=0x7f0a0d98;
   public static final int tv_manage_subs_mode_1_des=0x7f0a0d99;
   public static final int tv_member_delete=0x7f0a0d9a;
   public static final int tv_member_email=0x7f0a0d9b;
   public static final int tv_member_name=0x7f0a0d9c;
   public static final int tv_message_delete=0x7f0a0d9d;
   public static final int tv_message_delete_cancel=0x7f0a0d9e;
   public static final int tv_message_delete_select=0x7f0a0d9f;
   public static final int tv_message_delete_title=0x7f0a0da0;
   public static final int tv_message_devicename=0x7f0a0da1;
   public static final int tv_message_mark_as_read=0x7f0a0da2;
   public static final int tv_message_method=0x7f0a0da3;
   public static final int tv_message_setting_custom_delete=0x7f0a0da4;
   public static final int tv_message_time=0x7f0a0da5;
   public static final int tv_message_time_filter=0x7f0a0da6;
   public static final int tv_message_type=0x7f0a0da7;
   public static final int tv_method=0x7f0a0da8;
   public static final int tv_migrate_no=0x7f0a0da9;
   public static final int tv_migrate_yes=0x7f0a0daa;
   public static final int tv_misidentification=0x7f0a0dab;
   public static final int tv_mobile_time=0x7f0a0dac;
   public static final int tv_model=0x7f0a0dad;
   public static final int tv_model_title=0x7f0a0dae;
   public static final int tv_motion_detection=0x7f0a0daf;
   public static final int tv_motion_detection_status=0x7f0a0db0;
   public static final int tv_msgcontent=0x7f0a0db1;
   public static final int tv_msgtitle=0x7f0a0db2;
   public static final int tv_multi_conn_fail_desc=0x7f0a0db3;
   public static final int tv_multi_device_name=0x7f0a0db4;
   public static final int tv_music_name=0x7f0a0db5;
   public static final int tv_my_family_introduce=0x7f0a0db6;
   public static final int tv_my_plan_connected_num=0x7f0a0db7;
   public static final int tv_my_plan_desc=0x7f0a0db8;
   public static final int tv_my_plan_detail_1=0x7f0a0db9;
   public static final int tv_my_plan_detail_2=0x7f0a0dba;
   public static final int tv_my_plan_detail_3=0x7f0a0dbb;
   public static final int tv_my_plan_support_num=0x7f0a0dbc;
   /**
    * tv_name (0x7f0a0dbd) and tv_nvr_name (0x7f0a0de4) are different constants, so code that looks
    * up one must not be handed the other.
    */
   public static final int tv_name=0x7f0a0dbd;
   public static final int tv_navigate_righ_next=0x7f0a0dbe;
   public static final int tv_navigate_righ_skip=0x7f0a0dbf;
   /**
    * tv_navigate_righ_next and tv_navigate_righ_skip come before tv_navigate_right_save because
    * '_' (0x5F) sorts before 't'. Keep names as they are spelled, since renaming a field changes
    * every reference to it.
    */
   public static final int tv_navigate_right_save=0x7f0a0dc0;
   public static final int tv_navigate_rightorder=0x7f0a0dc1;
   public static final int tv_navigate_rightselect=0x7f0a0dc2;
   public static final int tv_navigate_save=0x7f0a0dc3;
   public static final int tv_new_desc=0x7f0a0dc4;
   public static final int tv_night_light=0x7f0a0dc5;
   public static final int tv_night_switch_auto=0x7f0a0dc6;
   public static final int tv_night_switch_fullColor=0x7f0a0dc7;
   public static final int tv_night_vision_note=0x7f0a0dc8;
   public static final int tv_night_vision_off_all=0x7f0a0dc9;
   public static final int tv_night_vision_on=0x7f0a0dca;
   public static final int tv_night_vision_on_fullColor=0x7f0a0dcb;
   public static final int tv_no_available_service=0x7f0a0dcc;
   public static final int tv_no_cloud_video_tip=0x7f0a0dcd;
   public static final int tv_no_contact_tip=0x7f0a0dce;
   public static final int tv_no_device=0x7f0a0dcf;
   public static final int tv_no_more_remind=0x7f0a0dd0;
   public static final int tv_no_rule=0x7f0a0dd1;
   public static final int tv_no_sdcard=0x7f0a0dd2;
   public static final int tv_no_sdcard_nvr=0x7f0a0dd3;
   public static final int tv_no_search_tip=0x7f0a0dd4;
   public static final int tv_noalert=0x7f0a0dd5;
   public static final int tv_normal_upgrade_cancel=0x7f0a0dd6;
   public static final int tv_normal_upgrade_confirm=0x7f0a0dd7;
   public static final int tv_normal_upgrade_dia_desc=0x7f0a0dd8;
   public static final int tv_nosupport_current_version=0x7f0a0dd9;
   public static final int tv_not_create_ring_guide=0x7f0a0dda;
   public static final int tv_not_hear=0x7f0a0ddb;
   public static final int tv_notice_content=0x7f0a0ddc;
   public static final int tv_notification_permissions_status=0x7f0a0ddd;
   public static final int tv_nvr_available=0x7f0a0dde;
   public static final int tv_nvr_channel=0x7f0a0ddf;
   public static final int tv_nvr_firmware_item=0x7f0a0de0;
   public static final int tv_nvr_hardware_state=0x7f0a0de1;
   public static final int tv_nvr_hardware_type=0x7f0a0de2;
   public static final int tv_nvr_live_play_channel=0x7f0a0de3;
   public static final int tv_nvr_name=0x7f0a0de4;
   public static final int tv_nvr_status=0x7f0a0de5;
   public static final int tv_nvr_total=0x7f0a0de6;
   public static final int tv_ok=0x7f0a0de7;
   public static final int tv_online=0x7f0a0de8;
   public static final int tv_operate_instruction=0x7f0a0de9;
   public static final int tv_operating_instructions=0x7f0a0dea;
   public static final int tv_other_contact_information=0x7f0a0deb;
   public static final int tv_out_wlan=0x7f0a0dec;
   public static final int tv_package=0x7f0a0ded;
   public static final int tv_people_count=0x7f0a0dee;
   public static final int tv_phone_number=0x7f0a0def;
   public static final int tv_play_loading_desc=0x7f0a0df0;
   public static final int tv_play_normal=0x7f0a0df1;
   /**
    * Speed names sort by character, not by number, so the 16x field (0x7f0a0df2) comes before 2x,
    * and 32x comes before 4x and 8x. Code that needs speeds in numeric order cannot rely on the
    * order of these values.
    */
   public static final int tv_play_speed_16x=0x7f0a0df2;
   public static final int tv_play_speed_2x=0x7f0a0df3;
   public static final int tv_play_speed_32x=0x7f0a0df4;
   public static final int tv_play_speed_4x=0x7f0a0df5;
   public static final int tv_play_speed_8x=0x7f0a0df6;
   public static final int tv_point_name=0x7f0a0df7;
   public static final int tv_pop_tittle=0x7f0a0df8;
   public static final int tv_popup_message=0x7f0a0df9;
   public static final int tv_pre_recording=0x7f0a0dfa;
   public static final int tv_preset_surveillance_site=0x7f0a0dfb;
   public static final int tv_privacy_mask=0x7f0a0dfc;
   public static final int tv_privacy_notices_tittle=0x7f0a0dfd;
   public static final int tv_private_notices_desc=0x7f0a0dfe;
   public static final int tv_problem=0x7f0a0dff;
   public static final int tv_product_name=0x7f0a0e00;
   public static final int tv_product_name_title=0x7f0a0e01;
   public static final int tv_progress_tip=0x7f0a0e02;
   public static final int tv_protocol=0x7f0a0e03;
   public static final int tv_ptz_focus=0x7f0a0e04;
   public static final int tv_ptz_zoom=0x7f0a0e05;
   public static final int tv_pushclose=0x7f0a0e06;
   public static final int tv_qr_code_expired=0x7f0a0e07;
   public static final int tv_qr_code_refresh=0x7f0a0e08;
   public static final int tv_quit=0x7f0a0e09;
   public static final int tv_radar_detection_sensitive=0x7f0a0e0a;
   public static final int tv_rate_app=0x7f0a0e0b;
   public static final int tv_record_duration_progress=0x7f0a0e0c;
   public static final int tv_recording_duration=0x7f0a0e0d;
   public static final int tv_recurring_protocol_desc=0x7f0a0e0e;
   public static final int tv_recurring_protocol_tittle=0x7f0a0e0f;
   public static final int tv_red_blue_lights_area=0x7f0a0e10;
   public static final int tv_red_blue_lights_flashmode=0x7f0a0e11;
   public static final int tv_registe_server_tip=0x7f0a0e12;
   public static final int tv_register_error_tip=0x7f0a0e13;
   public static final int tv_register_succ=0x7f0a0e14;
   public static final int tv_register_tip=0x7f0a0e15;
   public static final int tv_reloading_qr_code=0x7f0a0e16;
   public static final int tv_repeat=0x7f0a0e17;
   public static final int tv_reset_tip=0x7f0a0e18;
   public static final int tv_resolution=0x7f0a0e19;
   public static final int tv_ringbell_how_reset=0x7f0a0e1a;
   public static final int tv_ringbell_name=0x7f0a0e1b;
   public static final int tv_ringbell_status=0x7f0a0e1c;
   public static final int tv_ringtone_duration=0x7f0a0e1d;
   public static final int tv_roll_file_selectall=0x7f0a0e1e;
   public static final int tv_roll_title=0x7f0a0e1f;
   public static final int tv_roll_total=0x7f0a0e20;
   public static final int tv_rule_name=0x7f0a0e21;
   public static final int tv_scan_code_tip=0x7f0a0e22;
   public static final int tv_scan_the_qr_code_tip=0x7f0a0e23;
   public static final int tv_schedule_add=0x7f0a0e24;
   public static final int tv_schedule_add_ipc=0x7f0a0e25;
   public static final int tv_schedule_clean=0x7f0a0e26;
   public static final int tv_schedule_clean_ipc=0x7f0a0e27;
   public static final int tv_schedule_default=0x7f0a0e28;
   public static final int tv_schedule_default_ipc=0x7f0a0e29;
   public static final int tv_schedule_range=0x7f0a0e2a;
   public static final int tv_schedule_repeat_confirm=0x7f0a0e2b;
   public static final int tv_schedule_time=0x7f0a0e2c;
   public static final int tv_schedule_time_confirm=0x7f0a0e2d;
   public static final int tv_schedule_time_mid=0x7f0a0e2e;
   public static final int tv_sd_card_status=0x7f0a0e2f;
   public static final int tv_sdcard_storage_available=0x7f0a0e30;
   public static final int tv_sdcard_storage_remaining=0x7f0a0e31;
   public static final int tv_sdcard_storage_total=0x7f0a0e32;
   public static final int tv_search_title=0x7f0a0e33;
   public static final int tv_select_title=0x7f0a0e34;
   public static final int tv_send_support_email=0x7f0a0e35;
   public static final int tv_sensitivity=0x7f0a0e36;
   public static final int tv_sensitivity_desc=0x7f0a0e37;
   public static final int tv_sensitivity_high=0x7f0a0e38;
   public static final int tv_sensitivity_low=0x7f0a0e39;
   public static final int tv_sensitivity_lower=0x7f0a0e3a;
   public static final int tv_sensitivity_middle=0x7f0a0e3b;
   public static final int tv_sensitivity_very_low=0x7f0a0e3c;
   public static final int tv_service=0x7f0a0e3d;
   public static final int tv_set_device_name_tip=0x7f0a0e3e;
   public static final int tv_setting_diturb_status=0x7f0a0e3f;
   public static final int tv_setting_focus=0x7f0a0e40;
   public static final int tv_setting_item_key=0x7f0a0e41;
   public static final int tv_setting_item_value=0x7f0a0e42;
   public static final int tv_setting_wizard_type=0x7f0a0e43;
   public static final int tv_share_by_qr_code_tip=0x7f0a0e44;
   public static final int tv_share_code_error=0x7f0a0e45;
   public static final int tv_share_days=0x7f0a0e46;
   public static final int tv_share_ipc_4live_tip_ok=0x7f0a0e47;
   public static final int tv_share_ipc_family=0x7f0a0e48;
   public static final int tv_share_ipc_invitation=0x7f0a0e49;
   public static final int tv_share_ipc_upgrade_ok=0x7f0a0e4a;
   public static final int tv_share_member_invitation_status=0x7f0a0e4b;
   public static final int tv_share_member_tip=0x7f0a0e4c;
   public static final int tv_share_status=0x7f0a0e4d;
   public static final int tv_share_upgrade=0x7f0a0e4e;
   public static final int tv_sharing_code=0x7f0a0e4f;
   public static final int tv_sign_in_with_password=0x7f0a0e50;
   public static final int tv_sleep_schedule_mode=0x7f0a0e51;
   public static final int tv_smart_detect_name=0x7f0a0e52;
   /**
    * tv_smart_detect_name (0x7f0a0e52) and tv_smart_detection_name (0x7f0a0e53) are two separate
    * constants with adjacent values, and neither stands in for the other.
    */
   public static final int tv_smart_detection_name=0x7f0a0e53;
   public static final int tv_smart_model=0x7f0a0e54;
   public static final int tv_smart_review_desc=0x7f0a0e55;
   public static final int tv_smart_review_empty_title=0x7f0a0e56;
   public static final int tv_smart_review_type=0x7f0a0e57;
   /**
    * This field follows tv_smart_review_type because, after the shared "smart", '_' (0x5F) sorts
    * before 's' (0x73).
    */
   public static final int tv_smarts_witch_name=0x7f0a0e58;
   public static final int tv_snap_tip=0x7f0a0e59;
   public static final int tv_sos_add_cancel=0x7f0a0e5a;
   public static final int tv_sos_add_confirm=0x7f0a0e5b;
   public static final int tv_sound_detection=0x7f0a0e5c;
   public static final int tv_sound_detection_status=0x7f0a0e5d;
   public static final int tv_sound_wave_note=0x7f0a0e5e;
   public static final int tv_start_and_end_des=0x7f0a0e5f;
   public static final int tv_start_time=0x7f0a0e60;
   public static final int tv_station_firmware=0x7f0a0e61;
   public static final int tv_station_info_title=0x7f0a0e62;
   public static final int tv_station_macid=0x7f0a0e63;
   public static final int tv_station_model_name=0x7f0a0e64;
   public static final int tv_station_uid=0x7f0a0e65;
   public static final int tv_storage_avaiable=0x7f0a0e66;
   public static final int tv_storage_total=0x7f0a0e67;
   public static final int tv_storage_used=0x7f0a0e68;
   public static final int tv_store_expire_tip=0x7f0a0e69;
   public static final int tv_stranger_photo_count=0x7f0a0e6a;
   public static final int tv_strangers_day=0x7f0a0e6b;
   public static final int tv_strangers_month=0x7f0a0e6c;
   public static final int tv_sub_device_num=0x7f0a0e6d;
   public static final int tv_sub_device_online_num=0x7f0a0e6e;
   public static final int tv_support_cloud_service=0x7f0a0e6f;
   public static final int tv_support_service_country1=0x7f0a0e70;
   public static final int tv_support_service_country2=0x7f0a0e71;
   public static final int tv_support_service_country3=0x7f0a0e72;
   public static final int tv_support_service_hotline=0x7f0a0e73;
   public static final int tv_support_service_number1=0x7f0a0e74;
   public static final int tv_support_service_number2=0x7f0a0e75;
   public static final int tv_support_service_number3=0x7f0a0e76;
   public static final int tv_support_service_tip=0x7f0a0e77;
   public static final int tv_support_service_website=0x7f0a0e78;
   public static final int tv_switch=0x7f0a0e79;
   public static final int tv_switch_cancel=0x7f0a0e7a;
   public static final int tv_sync_time=0x7f0a0e7b;
   public static final int tv_sys_time=0x7f0a0e7c;
   public static final int tv_tap_to_run=0x7f0a0e7d;
   public static final int tv_tap_to_run_delete=0x7f0a0e7e;
   public static final int tv_tap_to_run_name=0x7f0a0e7f;
   public static final int tv_tem_detection=0x7f0a0e80;
   public static final int tv_temper_detection_status=0x7f0a0e81;
   public static final int tv_terms_of_service_desc=0x7f0a0e82;
   public static final int tv_terms_of_service_tittle=0x7f0a0e83;
   public static final int tv_theme_switch=0x7f0a0e84;
   public static final int tv_time=0x7f0a0e85;
   public static final int tv_time_countdown_display=0x7f0a0e86;
   public static final int tv_time_deal_start=0x7f0a0e87;
   public static final int tv_time_format=0x7f0a0e88;
   public static final int tv_time_zone=0x7f0a0e89;
   public static final int tv_timeline_update_note_ok=0x7f0a0e8a;
   public static final int tv_tip=0x7f0a0e8b;
   /**
    * tv_tip, tv_tip1, tv_tip2 and tv_tips take 0x7f0a0e8b through 0x7f0a0e8e in that order,
    * because digits sort before lowercase letters.
    */
   public static final int tv_tip1=0x7f0a0e8c;
   public static final int tv_tip2=0x7f0a0e8d;
   public static final int tv_tips=0x7f0a0e8e;
   public static final int tv_title_ad=0x7f0a0e8f;
   public static final int tv_title_errortip=0x7f0a0e90;
   public static final int tv_to_day=0x7f0a0e91;
   public static final int tv_to_hour=0x7f0a0e92;
   public static final int tv_to_month=0x7f0a0e93;
   public static final int tv_to_week=0x7f0a0e94;
   public static final int tv_total=0x7f0a0e95;
   public static final int tv_traffic_detail=0x7f0a0e96;
   public static final int tv_triggered_interval=0x7f0a0e97;
   public static final int tv_trouble_shooting=0x7f0a0e98;
   public static final int tv_type=0x7f0a0e99;
   public static final int tv_type_name=0x7f0a0e9a;
   public static final int tv_type_nvr=0x7f0a0e9b;
   public static final int tv_udi_detail=0x7f0a0e9c;
   public static final int tv_udi_tittle=0x7f0a0e9d;
   public static final int tv_uid=0x7f0a0e9e;
   public static final int tv_up_to_date_tip=0x7f0a0e9f;
   public static final int tv_update_name_title=0x7f0a0ea0;
   public static final int tv_upgrade_cancel=0x7f0a0ea1;
   public static final int tv_upgrade_cancel_no=0x7f0a0ea2;
   public static final int tv_upgrade_cancel_yes=0x7f0a0ea3;
   public static final int tv_upgrade_firware_ver=0x7f0a0ea4;
   public static final int tv_upgrade_firware_ver_tittle=0x7f0a0ea5;
   public static final int tv_upgrade_note1=0x7f0a0ea6;
   public static final int tv_upgrade_note2=0x7f0a0ea7;
   public static final int tv_upgrade_tip=0x7f0a0ea8;
   public static final int tv_upgrade_warn=0x7f0a0ea9;
   public static final int tv_upgrading=0x7f0a0eaa;
   public static final int tv_upgrading_dot=0x7f0a0eab;
   public static final int tv_valid_activate=0x7f0a0eac;
   public static final int tv_valid_result_activate=0x7f0a0ead;
   public static final int tv_verify_account=0x7f0a0eae;
   public static final int tv_version=0x7f0a0eaf;
   public static final int tv_version_tip=0x7f0a0eb0;
   public static final int tv_video_call_device_name=0x7f0a0eb1;
   public static final int tv_video_call_title=0x7f0a0eb2;
   public static final int tv_video_expired_tip=0x7f0a0eb3;
   public static final int tv_video_scale_rate=0x7f0a0eb4;
   public static final int tv_video_settings=0x7f0a0eb5;
   public static final int tv_video_time=0x7f0a0eb6;
   public static final int tv_video_type=0x7f0a0eb7;
   public static final int tv_voice_record_count_down=0x7f0a0eb8;
   public static final int tv_voice_record_desc=0x7f0a0eb9;
   public static final int tv_voice_setting=0x7f0a0eba;
   /**
    * tv_what_is_new (0x7f0a0ebb) and tv_whats_new (0x7f0a0ebc) are distinct constants with
    * adjacent values, and neither aliases the other.
    */
   public static final int tv_what_is_new=0x7f0a0ebb;
   public static final int tv_whats_new=0x7f0a0ebc;
   public static final int tv_whats_new_tip=0x7f0a0ebd;
   public static final int tv_white_light_linkage=0x7f0a0ebe;
   public static final int tv_white_light_linkage_tip=0x7f0a0ebf;
   public static final int tv_white_light_settings=0x7f0a0ec0;
   public static final int tv_wifi_dialog=0x7f0a0ec1;
   public static final int tv_wifi_ssid_new=0x7f0a0ec2;
   public static final int tv_wifiname=0x7f0a0ec3;
   public static final int tv_yes=0x7f0a0ec4;
   public static final int tv_zones_dialog_tip=0x7f0a0ec5;
   /**
    * Last of the tv_ names: 320 fields run from 0x7f0a0d87 to 0x7f0a0ec6, as 0xec6 minus 0xd87 is
    * 319, plus one for the first field.
    */
   public static final int tv_zones_tip=0x7f0a0ec6;
   /**
    * Every tvlayout_ name follows every tv_ name because '_' (0x5F) sorts before 'l' (0x6C) at the
    * third character.
    */
   public static final int tvlayout_brightness_value=0x7f0a0ec7;
   public static final int tvlayout_contrast_value=0x7f0a0ec8;
   public static final int tvlayout_hue_value=0x7f0a0ec9;
   public static final int tvlayout_saturation_value=0x7f0a0eca;
   public static final int tvlayout_seekbar_speak_value=0x7f0a0ecb;
   public static final int tvlayout_seekbar_value=0x7f0a0ecc;
   public static final int tvlayout_sharpness_value=0x7f0a0ecd;
   /**
    * Last value of the unbroken run that began at tv_live_video_playback. From the next field on,
    * the values no longer rise by exactly one each time.
    */
   public static final int unactive_line=0x7f0a0ece;
   /**
    * username takes 0x7f0a0ed4, six above unactive_line, so 0x7f0a0ecf through 0x7f0a0ed3 name no
    * field in this class. Code must not derive one identifier from another by adding an offset.
    */
   public static final int username=0x7f0a0ed4;
   public static final int uv_connecting_describe=0x7f0a0ed5;
   public static final int uv_connecting_describe_bpi=0x7f0a0ed6;
   public static final int uv_connecting_describe_nvr=0x7f0a0ed7;
   /**
    * The six verify_code fields take 0x7f0a0ed8 through 0x7f0a0edd in suffix order. They are still
    * separate constants, so treating them as verify_code1 plus n works only while these values
    * stay consecutive and unchanged.
    */
   public static final int verify_code1=0x7f0a0ed8;
   public static final int verify_code2=0x7f0a0ed9;
   public static final int verify_code3=0x7f0a0eda;
   public static final int verify_code4=0x7f0a0edb;
   public static final int verify_code5=0x7f0a0edc;
   public static final int verify_code6=0x7f0a0edd;
   /**
    * videoView precedes video_double_speed because 'V' (0x56) sorts before '_' (0x5F). Uppercase
    * letters sort ahead of both lowercase letters and the underscore in this ordering.
    */
   public static final int videoView=0x7f0a0ede;
   /**
    * Value 0x7f0a0ee0 skips 0x7f0a0edf, the value just above videoView.
    */
   public static final int video_double_speed=0x7f0a0ee0;
   public static final int videodownloadbutton=0x7f0a0ee1;
   public static final int videoplayer=0x7f0a0ee2;
   public static final int view_calendar_top_line=0x7f0a0ee3;
   public static final int view_horizon_btn=0x7f0a0ee4;
   public static final int view_loadfail_bg=0x7f0a0ee5;
   public static final int view_midd_line=0x7f0a0ee6;
   /**
    * view_snap at 0x7f0a0ee8 skips 0x7f0a0ee7, the value just above view_midd_line.
    */
   public static final int view_snap=0x7f0a0ee8;
   public static final int view_top_divide_line=0x7f0a0ee9;
   /**
    * viewfinder_view jumps from 0x7f0a0ee9 to 0x7f0a0eef, leaving 0x7f0a0eea through 0x7f0a0eee,
    * five values, unused here.
    */
   public static final int viewfinder_view=0x7f0a0eef;
   public static final int viewpager=0x7f0a0ef0;
   public static final int viewpager_iot_rule=0x7f0a0ef1;
   public static final int viewpager_roll=0x7f0a0ef2;
   /**
    * From viewpager_roll (0x7f0a0ef2) to vp_all_device_item_ipc (0x7f0a0ef5), two values,
    * 0x7f0a0ef3 and 0x7f0a0ef4, are skipped.
    */
   public static final int vp_all_device_item_ipc=0x7f0a0ef5;
   public static final int vp_calendar=0x7f0a0ef6;
   /**
    * A name that extends another sorts right after it, so vp_calendarRich (0x7f0a0ef7) follows
    * vp_calendar (0x7f0a0ef6).
    */
   public static final int vp_calendarRich=0x7f0a0ef7;
   public static final int vp_list_sort=0x7f0a0ef8;
   public static final int vp_manage=0x7f0a0ef9;
   public static final int vp_multi_live_video_window=0x7f0a0efa;
   public static final int vp_photo_album=0x7f0a0efb;
   public static final int vp_playback_manage=0x7f0a0efc;
   public static final int watch_video_guide=0x7f0a0efd;
   public static final int waveview=0x7f0a0efe;
   public static final int wb_content=0x7f0a0eff;
   public static final int webview=0x7f0a0f00;
   public static final int wheel_title=0x7f0a0f01;
   /**
    * wifi_ssid at 0x7f0a0f04 skips 0x7f0a0f02 and 0x7f0a0f03 after wheel_title.
    */
   public static final int wifi_ssid=0x7f0a0f04;
   /**
    * wv_from jumps from 0x7f0a0f04 to 0x7f0a0f0b. This is the largest skip in the class, with six
    * unused values from 0x7f0a0f05 through 0x7f0a0f0a.
    */
   public static final int wv_from=0x7f0a0f0b;
   public static final int wv_hour=0x7f0a0f0c;
   /**
    * wv_mins (0x7f0a0f0d) and wv_minute (0x7f0a0f0e) are distinct constants, and a reference to
    * one does not reach the other.
    */
   public static final int wv_mins=0x7f0a0f0d;
   public static final int wv_minute=0x7f0a0f0e;
   public static final int wv_my_coupon=0x7f0a0f0f;
   public static final int wv_share_days=0x7f0a0f10;
   public static final int wv_to=0x7f0a0f11;
   /**
    * Across the class, 376 fields cover 0x7f0a0d87 to 0x7f0a0f14, a span of 398 values. That
    * leaves 22 values skipped in total, which add up as 5+1+1+5+2+2+6 at the jumps noted above.
    */
   public static final int ycv_gohome=0x7f0a0f12;
   public static final int ycv_leavehome=0x7f0a0f13;
   /**
    * Highest value: 0x7f0a0f14. Every value here stays below 0x80000000, so each is a positive
    * int, and ordering by value gives the same result whether compared signed or unsigned.
    */
   public static final int ycv_no_rule_doorbell_ring=0x7f0a0f14;

   /**
    * Private and empty, so nothing outside this class can create an instance, and nothing inside
    * does. Combined with final on the class, the static fields are the only way to use it.
    */
   private R$id() {}
}
