/*
 * Maps layout file names to resource IDs passed to calls such as setContentView or
 * LayoutInflater.inflate to build views. Values share the 0x7F0C prefix, starting at
 * activity_crop, which is 2131492892 or 0x7F0C001C, and they rise with the names' text order.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

/**
 * A layout ID is a different number from any R$id view ID; update_layout here is 2131493156, while
 * R$id.update is 2131297386.
 */
public final class R$layout {
  public static final int activity_crop = 2131492892;

  public static final int activity_erase = 2131492893;

  public static final int activity_main = 2131492894;

  public static final int activity_photo_frame_edit = 2131492895;

  public static final int ad_dialog_layout = 2131492896;

  public static final int applovin_native = 2131492944;

  public static final int applovin_native_banner = 2131492946;

  public static final int applovin_native_small = 2131492947;

  public static final int background_activity = 2131492948;

  public static final int bg_cat_item = 2131492949;

  public static final int bg_item = 2131492950;

  public static final int creation_activity = 2131492962;

  public static final int creation_item = 2131492963;

  /**
   * crop_image_view, 2131492964, is a layout ID, unlike R$id.CropOverlayView and R$id.cropView,
   * which are view IDs.
   */
  public static final int crop_image_view = 2131492964;

  public static final int demo_filter_item = 2131492966;

  public static final int dialog_internet = 2131492982;

  public static final int edit_activity = 2131492983;

  public static final int exit_dialog = 2131492984;

  public static final int fb_native = 2131492985;

  public static final int flip_activity = 2131492986;

  public static final int gallery_new = 2131492987;

  public static final int google_native = 2131492988;

  public static final int google_native_back = 2131492989;

  public static final int google_native_banner_list = 2131492990;

  public static final int google_native_big_list = 2131492991;

  public static final int google_native_small_banner = 2131492992;

  public static final int google_native_small_banner_list = 2131492993;

  public static final int image_dialog = 2131492994;

  public static final int item_sticker_view_store1 = 2131492995;

  public static final int item_text_view = 2131492996;

  public static final int list_gallery = 2131492997;

  public static final int loading_p = 2131493004;

  public static final int native_ad_item = 2131493106;

  public static final int native_ad_item_medium = 2131493107;

  public static final int native_ad_item_small = 2131493108;

  public static final int native_ad_item_small_list = 2131493109;

  public static final int photo_item_custome = 2131493125;

  public static final int setting_activity = 2131493129;

  public static final int share_activity = 2131493130;

  public static final int spinner1 = 2131493131;

  public static final int splash_activity = 2131493132;

  public static final int start_activity = 2131493133;

  public static final int suit_activity = 2131493134;

  public static final int suit_cat_item = 2131493135;

  public static final int suit_item = 2131493136;

  /**
   * top_on and top_on_big are consecutive, 2131493154 and 2131493155, because a name that is a
   * prefix of another sorts first.
   */
  public static final int top_on = 2131493154;

  public static final int top_on_big = 2131493155;

  public static final int update_layout = 2131493156;
}
