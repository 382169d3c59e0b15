/*
 * Click listener that ignores clicks; it only holds its owning panel.
 */
package com.me.XBunny.ui;

final class NoopListener implements ClickListener {
  final GameOverPanel owner;
  NoopListener(GameOverPanel parent) {
    this.owner = parent;
  }

  public final void onClick() {
  }
}
