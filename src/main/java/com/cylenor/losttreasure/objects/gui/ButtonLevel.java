/*
 * Level-select button showing a level label and a row of three stars, filled for the stars earned.
 * It sizes itself to a fifth of the screen width and centres on the given point. Touch handling
 * comes from Button.
 */
package com.cylenor.losttreasure.objects.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.Helper;
import com.cylenor.losttreasure.Textures;

public class ButtonLevel extends Button {
    private int _NumStars;

    public ButtonLevel(float x, float y, String text, int numStars) {
        _Text = text;
        _NumStars = numStars;
        _RectDraw = new Rectangle();
        _TextureButton = Textures.TextureButtonLevel;
        _RectDraw.x = x;
        _RectDraw.y = y;
        _RectDraw.width = _TextureButton.getRegionWidth();
        _RectDraw.height = _TextureButton.getRegionHeight();
        Helper.ScaleRectToWidth(_RectDraw, Gdx.graphics.getWidth() / 5);
        _RectDraw.x -= _RectDraw.width / 2;
        _RectDraw.y -= _RectDraw.height / 2;
    }

    @Override
    public void Draw(SpriteBatch spr) {
        spr.draw(_TextureButton, _RectDraw.x, _RectDraw.y, _RectDraw.width, _RectDraw.height);
        Globals.Font.draw(spr, _Text, _RectDraw.x + _RectDraw.width / 2 - Globals.Font.getBounds(_Text).width / 2, (float) (_RectDraw.y + _RectDraw.height * 0.7 + Globals.Font.getBounds(_Text).height / 2));
        // Star i is filled when numStars is at least i+1. Each star is width/5 across and centred
        // at a quarter-step of the width, so a 100 px button has stars centred at 25, 50 and 75
        // px.
        for (int i = 0; i < 3; i++) {
            spr.draw(_NumStars < i + 1 ? Textures.TextureStarEmpty : Textures.TextureStarFill, (_RectDraw.x + (i + 1) * _RectDraw.width / 4) - _RectDraw.width / 10, (float) (_RectDraw.y + _RectDraw.height * 0.4 - _RectDraw.width / 10), _RectDraw.width / 5, _RectDraw.width / 5);
        }
    }
}
