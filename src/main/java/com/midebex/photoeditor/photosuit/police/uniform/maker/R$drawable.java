/*
 * Maps drawable names to resource IDs passed to Android image-loading calls such as
 * setImageResource or getDrawable. Every value has the prefix 0x7F07, so ad_pvm, 2131165280, is
 * 0x7F070060. Numbers rise with the names' text order, which makes numbered series jump: filter1,
 * then filter10 through filter19, then filter2. Several names also appear in R$id with different
 * numbers, so the class a constant comes from decides what it refers to.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

/**
 * Every member is a static final int set from a literal, so Java copies each value into the
 * classes that read it when those classes are compiled, and changing a number here alone leaves
 * those readers holding the old one.
 */
public final class R$drawable {
  public static final int ad_pvm = 2131165280;

  public static final int ad_round = 2131165281;

  public static final int ad_tag_round = 2131165282;

  /**
   * ads here is 2131165285 while R$id.ads is 2131296351; the shared name does not make them the
   * same resource.
   */
  public static final int ads = 2131165285;

  public static final int back_black_ = 2131165462;

  public static final int background_fill = 2131165463;

  /**
   * bg is 2131165464 here and 2131296577 in R$id, two numbers of different resource types behind
   * one name.
   */
  public static final int bg = 2131165464;

  public static final int bg_flip = 2131165465;

  public static final int check3 = 2131165474;

  public static final int child_suit = 2131165475;

  public static final int close = 2131165476;

  public static final int close156 = 2131165477;

  public static final int color22 = 2131165478;

  public static final int commando_photo_suit = 2131165502;

  public static final int creation = 2131165522;

  public static final int crop = 2131165523;

  public static final int crop_buttons = 2131165524;

  public static final int edit = 2131165530;

  public static final int erase = 2131165531;

  public static final int facebook = 2131165532;

  /**
   * Adding to filter1 does not walk the series in name order: filter1 + 1 is 2131165534, which is
   * filter10, while filter2 is filter1 + 11.
   */
  public static final int filter1 = 2131165533;

  public static final int filter10 = 2131165534;

  public static final int filter11 = 2131165535;

  public static final int filter12 = 2131165536;

  public static final int filter13 = 2131165537;

  public static final int filter14 = 2131165538;

  public static final int filter15 = 2131165539;

  public static final int filter16 = 2131165540;

  public static final int filter17 = 2131165541;

  public static final int filter18 = 2131165542;

  public static final int filter19 = 2131165543;

  public static final int filter2 = 2131165544;

  public static final int filter20 = 2131165545;

  public static final int filter21 = 2131165546;

  public static final int filter3 = 2131165547;

  public static final int filter4 = 2131165548;

  public static final int filter5 = 2131165549;

  public static final int filter6 = 2131165550;

  public static final int filter7 = 2131165551;

  public static final int filter8 = 2131165552;

  public static final int filter9 = 2131165553;

  public static final int flip = 2131165554;

  public static final int flip_image = 2131165555;

  public static final int flip_suit = 2131165556;

  public static final int flter = 2131165557;

  public static final int hand_draw = 2131165560;

  public static final int home = 2131165561;

  public static final int ic_check = 2131165562;

  public static final int ic_filter_check_shape = 2131165565;

  public static final int ic_launcher_background = 2131165567;

  public static final int ic_launcher_foreground = 2131165568;

  public static final int ic_notification = 2131165576;

  public static final int ic_redo = 2131165577;

  public static final int ic_text_lib_done = 2131165580;

  public static final int ic_undo = 2131165581;

  public static final int ic_undo_212121 = 2131165582;

  public static final int ic_undo_dddddd = 2131165583;

  public static final int instagram = 2131165584;

  public static final int keyboard = 2131165585;

  public static final int loading_view_filter = 2131165586;

  /**
   * loding through loding4 hold consecutive numbers, 2131165587 to 2131165590, because their names
   * also sort in that order.
   */
  public static final int loding = 2131165587;

  public static final int loding2 = 2131165588;

  public static final int loding3 = 2131165589;

  public static final int loding4 = 2131165590;

  public static final int logo_128 = 2131165591;

  /**
   * m_arbic sorts ahead of main_bg because the underscore character comes before lowercase
   * letters, which is why its number is exactly one lower.
   */
  public static final int m_arbic = 2131165600;

  public static final int main_bg = 2131165601;

  public static final int men__photo_suit = 2131165749;

  public static final int more = 2131165759;

  public static final int native_bg_v = 2131165771;

  public static final int native_bg_white = 2131165772;

  public static final int no_bg = 2131165774;

  public static final int no_internet = 2131165775;

  public static final int pattern = 2131165788;

  public static final int progress = 2131165791;

  public static final int progress_fill = 2131165792;

  public static final int progress_limit = 2131165793;

  public static final int restore = 2131165794;

  public static final int rgb1 = 2131165795;

  public static final int round_logo_128 = 2131165796;

  public static final int scrapbook_remove = 2131165799;

  public static final int scrapbook_scale = 2131165800;

  public static final int setting = 2131165801;

  public static final int spalsh_logo = 2131165802;

  public static final int sticker = 2131165803;

  public static final int suit_bg = 2131165804;

  public static final int tab_styled_progress = 2131165805;

  public static final int text = 2131165808;

  public static final int text_bg_on = 2131165809;

  public static final int text_i = 2131165810;

  public static final int thumb = 2131165811;

  public static final int transparent = 2131165814;

  public static final int transparent_btn_bg = 2131165815;

  public static final int try_again = 2131165816;

  public static final int update = 2131165818;

  public static final int update_now = 2131165819;

  public static final int whatsapp = 2131165820;

  public static final int women__photo_suit = 2131165821;

  public static final int zoom = 2131165822;

  /**
   * zoominout holds the highest drawable ID, 2131165823, which is 0x7F07027F.
   */
  public static final int zoominout = 2131165823;
}
