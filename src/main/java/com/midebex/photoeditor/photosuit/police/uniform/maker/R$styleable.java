/*
 * Pairs the StickerView attribute array with index constants: StickerView_showBorder, which is 3,
 * reads element 2130903951, the same number as R$attr.showBorder, so the array order and the
 * indices must match.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$styleable {
  public static final int StickerView_borderAlpha = 0;

  public static final int StickerView_borderColor = 1;

  public static final int StickerView_bringToFrontCurrentSticker = 2;

  public static final int StickerView_showBorder = 3;

  public static final int StickerView_showIcons = 4;

  public static final int[] StickerView = new int[] {
    2130903143, 2130903144, 2130903166, 2130903951, 2130903954
  };
}
