/*
 * Base class for the game's scene2d actors. It keeps its own visibility flag next to the one in
 * Actor and carries public fields that subclasses and screens fill in: the owning GameScreen, a
 * Table, and origin and offset values. It also holds a stateTime that subclasses advance in act or
 * draw.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.me.XBunny.screen.GameScreen;

public class BaseActor extends Actor
{

    public BaseActor()
    {
        visibleFlag = true;
    }

    @Override
    public boolean isVisible()
    {
        return visibleFlag;
    }

    @Override
    public void setVisible(boolean flag)
    {
        // Both flags are set, so isVisible, which reads only visibleFlag, agrees with the flag
        // Actor keeps.
        visibleFlag = flag;
        super.setVisible(flag);
    }

    /**
     * Does nothing here; subclasses override it to drop their references and then call it.
     */
    public void dispose()
    {
    }

    public GameScreen screen;
    public Table table;
    public float originX;
    public float originY;
    public float offsetX;
    public float offsetY;
    protected float stateTime;
    protected boolean visibleFlag;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int TYPE_SIX = 6;
}
