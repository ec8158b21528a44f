/*
 * Holds animation resource IDs; bottom_down, for example, is 0x7F01000F.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$anim {
  public static final int bottom_down = 2130771983;

  public static final int bottom_up = 2130771984;
}
