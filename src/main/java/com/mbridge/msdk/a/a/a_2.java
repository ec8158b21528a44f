/*
 * Relays preload success and failure to a weakly held listener, which can be garbage-collected,
 * and keeps a flag that callers set and read.
 */
package com.mbridge.msdk.a.a;

import com.mbridge.msdk.out.PreloadListener;

import java.lang.ref.WeakReference;

/** Forwards preload callbacks to a listener held only weakly. */
public final class a_2 implements PreloadListener {
   /**
    * Starts false; only a(boolean) changes it.
    */
   private boolean b = false;
   private int c = 0;
   public WeakReference<PreloadListener> a;

   /**
    * A null listener leaves a null, so callbacks do nothing.
    */
   public a_2(PreloadListener listener) {
      if (listener != null) {
         this.a = new WeakReference<>(listener);
      }
   }

   public final void a(boolean b) {
      this.b = b;
   }

   public final boolean a() {
      return this.b;
   }

   @Override
   public final void onPreloadFaild(String msg) {
      // Skips the callback when no listener was given or it was collected.
      if (this.a != null && this.a.get() != null) {
         this.a.get().onPreloadFaild(msg);
      }

   }

   @Override
   public final void onPreloadSucceed() {
      if (this.a != null && this.a.get() != null) {
         this.a.get().onPreloadSucceed();
      }

   }
}
