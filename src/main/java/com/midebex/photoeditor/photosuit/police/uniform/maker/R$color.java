/*
 * Maps color names to int resource IDs that code resolves into actual colors through Android's
 * resource lookups, so each int here is a key and not an ARGB color value.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$color {
  /**
   * Each ID packs package, type and entry, so 2131034198 is 0x7F050056, with package 0x7F, type
   * 0x05 shared by every color here, and entry 0x56.
   */
  public static final int bg_color = 2131034198;

  public static final int black = 2131034199;

  public static final int blue = 2131034200;

  public static final int blue1 = 2131034201;

  /**
   * Numbers follow the names' text order, so f1 is 2131034291 and f10 is the very next value; f1 +
   * 1 gives f10, not f2, and f2 only comes after f19.
   */
  public static final int f1 = 2131034291;

  public static final int f10 = 2131034292;

  public static final int f11 = 2131034293;

  public static final int f12 = 2131034294;

  public static final int f13 = 2131034295;

  public static final int f14 = 2131034296;

  public static final int f15 = 2131034297;

  public static final int f16 = 2131034298;

  public static final int f17 = 2131034299;

  public static final int f18 = 2131034300;

  public static final int f19 = 2131034301;

  public static final int f2 = 2131034302;

  public static final int f20 = 2131034303;

  public static final int f3 = 2131034304;

  public static final int f4 = 2131034305;

  public static final int f5 = 2131034306;

  public static final int f6 = 2131034307;

  public static final int f7 = 2131034308;

  public static final int f8 = 2131034309;

  public static final int f9 = 2131034310;

  public static final int green = 2131034313;

  public static final int main = 2131034634;

  public static final int purple_200 = 2131034850;

  public static final int purple_500 = 2131034851;

  public static final int purple_700 = 2131034852;

  public static final int red = 2131034854;

  public static final int teal_200 = 2131034867;

  public static final int teal_700 = 2131034868;

  public static final int textnormal_color = 2131034872;

  public static final int tool_Color = 2131034873;

  public static final int transparent_black80 = 2131034876;

  public static final int white = 2131034877;
}
