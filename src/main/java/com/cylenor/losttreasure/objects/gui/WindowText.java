/*
 * Window variant that shows a centred, wrapped message above the OK button, fading in and out with
 * the panel.
 */
package com.cylenor.losttreasure.objects.gui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.Globals;

public class WindowText extends Window {
    private String _Text;

    public WindowText(String text) {
        super();
        _Text = text;
    }

    @Override
    public void Draw(SpriteBatch spr) {

        // draw window
        spr.setColor(1, 1, 1, _Alpha);
        spr.draw(_TextureBorder, _x, _y, _w, _h);
        // set font color
        Globals.Font.setColor(1, 1, 1, _Alpha);
        // draw text
        Globals.Font.drawMultiLine(spr, _Text, (float) (_x + _w * 0.1), (float) (_y + _h * 0.9), (float) (_w * 0.8), BitmapFont.HAlignment.CENTER);

        // draw button
        _ButtonOk.Draw(spr);
        //reset font color
        Globals.Font.setColor(1, 1, 1, 1);
        // reset color
        spr.setColor(1, 1, 1, 1);
    }
}
