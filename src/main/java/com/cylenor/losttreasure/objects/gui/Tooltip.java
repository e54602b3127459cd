package com.cylenor.losttreasure.objects.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.objects.GameObject;

/**
 * Floating text that rises and fades out.
 */
public class Tooltip extends GameObject {
    // Data
    private String _Text;
    // Screen position
    private float _x;
    private float _y;
    private float _alpha;
    private int _StartY;

    /**
     * Creates tooltip object with input data
     *
     * @param posx Horizontal position to draw
     * @param posy Vertical position to draw, measured from the top of the screen
     * @param text Text value
     * @param color Unused
     */
    public Tooltip(int posx, int posy, String text, int color) {
        _Text = text;
        _x = posx;
        // Converted to bottom-up coordinates for drawing.
        _y = Gdx.graphics.getHeight() - posy;
        _StartY = (int) _y;
        _alpha = 1f;
    }

    @Override
    public void Update() {
        // Rises 2 px per update. After 60 px (30 updates), alpha drops 0.025 per update, so it
        // fades over about 40 more.
        _y += 2f;
        if ((_y - _StartY) > 60 && _alpha >= 0) {
            _alpha -= 0.025;
        }
        if (_alpha < 0) {
            _alpha = 0;
        }
    }

    public void Draw(SpriteBatch spr) {
        BitmapFont font = Globals.Font;
        //Save bitmap font color
        Color oldColor = new Color(font.getColor());
        font.setColor(1f, 1f, 1f, _alpha);
        //Calculate text width (helper For mid align)
        float w = font.getBounds(_Text).width;
        //draw text
        font.draw(spr, _Text, _x - w / 2, _y);
        //Restore bitmap font color
        font.setColor(oldColor);
    }

    /**
     * Get information should object be removed
     *
     * @return true once the tooltip has fully faded out
     */
    public boolean IsToDelete() {
        // Alpha is clamped at 0 in Update, so this becomes true once the fade ends.
        if (_alpha <= 0) {
            return true;
        }
        return false;
    }
}
