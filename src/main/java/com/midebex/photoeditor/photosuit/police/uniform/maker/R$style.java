/*
 * Holds style and theme IDs, such as MyDialog at 0x7F120139, which are applied by resource lookup.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$style {
  public static final int MyDialog = 2131886393;

  public static final int MySeekBar = 2131886394;

  public static final int Theme_PhotoSuit = 2131886716;

  public static final int UserDialog = 2131886818;
}
