/*
 * Maps string names to IDs that code turns into text with getString or getText; each int is only a
 * lookup key, and the text itself lives in the app's resources. app_name, the lowest value here,
 * is 2131820621, which is 0x7F11004D.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$string {
  public static final int app_name = 2131820621;

  public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820646;

  public static final int default_web_client_id = 2131820688;

  public static final int facebook_app_id = 2131820712;

  public static final int folder_name = 2131820714;

  public static final int gcm_defaultSenderId = 2131820715;

  public static final int google_api_key = 2131820716;

  public static final int google_app_id = 2131820717;

  public static final int google_crash_reporting_api_key = 2131820718;

  public static final int google_storage_bucket = 2131820719;

  public static final int notification_channel_id = 2131820832;

  public static final int processing = 2131820845;

  public static final int project_id = 2131820846;

  public static final int redoing = 2131820847;

  public static final int undoing = 2131820857;
}
