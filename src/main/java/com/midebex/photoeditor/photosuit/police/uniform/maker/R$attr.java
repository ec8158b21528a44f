/*
 * Holds attribute IDs, and R$styleable.StickerView repeats the same five values in this order for
 * its index constants to point into.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$attr {
  public static final int borderAlpha = 2130903143;

  public static final int borderColor = 2130903144;

  public static final int bringToFrontCurrentSticker = 2130903166;

  public static final int showBorder = 2130903951;

  public static final int showIcons = 2130903954;
}
