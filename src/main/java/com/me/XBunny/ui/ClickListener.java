/*
 * Single-method callback for the UI panels' buttons; each implementation holds the panel it works
 * with.
 */
package com.me.XBunny.ui;

public interface ClickListener
{
     void onClick();
}
