/*
 * Modal panel that fades in, waits for its OK button, then fades out and signals that it can be
 * removed. Update advances the states from STATE_NORMAL to STATE_WINDOW_CLOSING to STATE_DELETE.
 * Owners poll GetState and drop the window once it reports STATE_DELETE.
 */
package com.cylenor.losttreasure.objects.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.Textures;

public class Window {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_WINDOW_CLOSING = 1;
    public static final int STATE_DELETE = 2;
    protected int _State;
    protected float _Alpha;
    protected TextureRegion _TextureBorder;
    protected float _x;
    protected float _y;
    protected float _w;
    protected float _h;
    protected Button _ButtonOk;

    public Window() {
        _State = STATE_NORMAL;
        // set alpha to 0 - it will be incremented in update
        _Alpha = 0f;
        _TextureBorder = Textures.TextureWindow;
        //initialize dimensions
        _x = Gdx.graphics.getWidth() * 0.15f;
        _y = Gdx.graphics.getHeight() * 0.15f;
        _w = Gdx.graphics.getWidth() * 0.7f;
        _h = Gdx.graphics.getHeight() * 0.75f;
        //create ok button
        _ButtonOk = new Button(_x + _w / 2, _y + _h / 4, Button.SIZE_MEDIUM, "OK");
    }

    public void Update() {
        switch (_State) {
            case STATE_NORMAL:
                if (_Alpha < 1f) {
                    _Alpha += 0.04;
                }
                // The button is polled only in the normal state, so taps during the fade-out are
                // ignored.
                _ButtonOk.Update();
                if (_ButtonOk.IsPressed()) {
                    // start closing window
                    _State = STATE_WINDOW_CLOSING;
                }
                break;
            case STATE_WINDOW_CLOSING:
                if (_Alpha > 0f) {
                    _Alpha -= 0.04;
                    if (_Alpha <= 0f) {
                        _Alpha = 0f;
                    }
                } else {
                    // Deletion is flagged one update after alpha reaches zero. STATE_DELETE has no
                    // case, so later updates do nothing.
                    _State = STATE_DELETE;
                }
                break;
        }
    }

    public void Draw(SpriteBatch spr) {
        // draw window
        spr.setColor(1, 1, 1, _Alpha);
        spr.draw(_TextureBorder, _x, _y, _w, _h);
        // draw button
        _ButtonOk.Draw(spr);
        // reset color
        spr.setColor(1, 1, 1, 1);
    }

    public int GetState() {
        return _State;
    }
}
