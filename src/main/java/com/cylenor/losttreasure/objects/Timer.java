/*
 * Shows a countdown as a vertical gauge that empties as time runs out. The constructor sizes the
 * gauge to the screen and crops the fill image. Each Update removes one tick and recomputes the
 * fill fraction, which both the crop in FillTimer and the drawn height in Draw use. Callers poll
 * IsTimeEnded to learn when the count reached zero.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.Textures;

public class Timer extends GameObject {
    // Engine Objects
    private TextureRegion _BaseTextureFill;
    private TextureRegion _TextureFill;
    private TextureRegion _TextureFillBack;
    private TextureRegion _TextureBorder;

    // Resources
    private final int TIMER_FILL_START_Y = 60;

    // Data
    private int _CurrentTime;
    private int _StartTime;
    private float _Scale;
    private float _TimerW;
    private float _TimerH;
    private float _OldPercent;

    // Screen position
    private int _TimerX;
    private int _TimerY;

    public Timer(int time) {
        _BaseTextureFill = Textures.TextureTimerFill;
        _StartTime = time;
        _CurrentTime = _StartTime;
        _OldPercent = 1f;
        // InitImages must run before FillTimer, because FillTimer crops the _TextureFill region it
        // creates.
        InitImages();
        ScaleTimer();
        FillTimer();
        _TimerX = (int) ((Gdx.graphics.getWidth() * 0.275) / 2);
        _TimerY = Gdx.graphics.getHeight() / 2;
    }

    @Override
    public void Update() {
        // The count stops at zero, so it never goes negative and the gauge stays empty once time
        // is up.
        if (_CurrentTime > 0) {
            _CurrentTime--;
        }
        FillTimer();
    }

    public void Draw(SpriteBatch spr) {
        // back
        spr.setColor(1, 1, 1, 0.5f);
        spr.draw(_TextureFillBack, _TimerX - _TimerW / 2, _TimerY - _TimerH / 2, _TimerW, _TimerH);
        // After opacity is restored, the fill is drawn inset by the scaled margin at each end and
        // shortened by _OldPercent; a scale of 0.8 gives a 48 px inset.
        spr.setColor(1, 1, 1, 1);
        // fill
        spr.draw(_TextureFill, _TimerX - _TimerW / 2, (_TimerY - _TimerH / 2) + TIMER_FILL_START_Y * _Scale, _TimerW, (_TimerH - (TIMER_FILL_START_Y * 2 * _Scale)) * _OldPercent);
        // border
        spr.draw(_TextureBorder, _TimerX - _TimerW / 2, _TimerY - _TimerH / 2, _TimerW, _TimerH);
    }

    /**
     * Crops the bottom part of the base image in proportion to the time left: with start 100,
     * current 25 and a 400 px tall image, percent is 0.25, so the region starts 300 px down and is
     * 100 px tall.
     */
    private void FillTimer() {
        // calculate percent of fill
        float percent = (float) _CurrentTime / _StartTime;
        _OldPercent = percent;
        // set region
        _TextureFill.setRegion(_BaseTextureFill
                , 0
                , (int) ((1 - percent) * (_BaseTextureFill.getRegionHeight()))
                , _BaseTextureFill.getRegionWidth()
                , (int) (_BaseTextureFill.getRegionHeight() * percent)
        );
    }

    public boolean IsTimeEnded() {
        if (_CurrentTime <= 0) {
            // time is out
            return true;
        }
        return false;
    }

    private void InitImages() {
        // init region
        _TextureFill = new TextureRegion(_BaseTextureFill, 0, 0, _BaseTextureFill.getRegionWidth(), _BaseTextureFill.getRegionHeight());
        _TextureFillBack = Textures.TextureTimerFillBack;
        _TextureBorder = Textures.TextureTimerBorder;
    }

    private void ScaleTimer() {
        _TimerW = Textures.TextureTimerBorder.getRegionWidth();
        _TimerH = Textures.TextureTimerBorder.getRegionHeight();
        // Caps the width at 20% of the screen and scales the height by the same ratio: a 200 px
        // border on an 800 px screen becomes 160 px wide, so _Scale is 0.8.
        if (_TimerW / Gdx.graphics.getWidth() > 0.2) {
            _TimerW = (float) (Gdx.graphics.getWidth() * 0.2);
        }
        _TimerH *= (_TimerW / Textures.TextureTimerBorder.getRegionWidth());
        _Scale = _TimerW / Textures.TextureTimerBorder.getRegionWidth();
    }
}
