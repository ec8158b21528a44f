/*
 * Holds the single font resource ID, lato_regular, at 0x7F080000.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$font {
  public static final int lato_regular = 2131230720;
}
