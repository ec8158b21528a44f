/*
 * Holds one XML resource ID, filepaths, at 0x7F140000.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$xml {
  public static final int filepaths = 2132017152;
}
