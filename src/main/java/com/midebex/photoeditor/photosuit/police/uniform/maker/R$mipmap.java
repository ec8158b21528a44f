/*
 * Holds two mipmap IDs, ic_launcher at 0x7F0E0000 and ic_launcher_round at 0x7F0E0001.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

public final class R$mipmap {
  public static final int ic_launcher = 2131623936;

  public static final int ic_launcher_round = 2131623937;
}
