/*
 * Tappable button drawn from a texture, with an optional centred label. Constructors place the
 * draw rectangle so that the given point is its centre. They size it either by one of three size
 * presets relative to screen width or by a width coefficient. Update records a press when a new
 * touch lands inside the rectangle, and IsPressed reports and clears it, so each tap is seen once.
 */
package com.cylenor.losttreasure.objects.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.Helper;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.objects.GameObject;

public class Button extends GameObject {
    /**
     * Size presets for the text constructor; they choose the texture and a target width of one
     * sixth, one quarter or one third of the screen width.
     */
    public static final byte SIZE_SMALL = 0;
    public static final byte SIZE_MEDIUM = 1;
    public static final byte SIZE_LARGE = 2;
    // Engine Objects
    protected TextureRegion _TextureButton;
    // Flags
    private boolean _IsPressed;
    // Data
    protected String _Text;
    // Draw rect
    protected Rectangle _RectDraw;
    // Resources
    private byte _size;

    public Button() {
        // used by subclasses that set up their own fields
    }

    public Button(float x, float y, byte size, String text) {
        _Text = text;
        _RectDraw = new Rectangle();
        _RectDraw.x = x;
        _RectDraw.y = y;
        _size = size;
        switch (_size) {
            case SIZE_SMALL:
                SetImage(Textures.TextureButtonSmall);
                break;
            case SIZE_MEDIUM:
                SetImage(Textures.TextureButtonMedium);
                break;
            case SIZE_LARGE:
                SetImage(Textures.TextureButtonLarge);
                break;
        }
        // The rectangle starts at the texture's size so that InitSize can rescale it from the
        // image's own proportions.
        _RectDraw.width = _TextureButton.getRegionWidth();
        _RectDraw.height = _TextureButton.getRegionHeight();
        InitSize();
    }

    public Button(float x, float y, Texture tex, float ScaleToWCoef) {
        _Text = null;
        SetImage(new TextureRegion(tex));
        _RectDraw = new Rectangle();
        _RectDraw.x = x;
        _RectDraw.y = y;
        // Width is a fraction of the screen width and height follows the texture's aspect: a
        // coefficient of 0.25 on an 800 px screen gives 200 px, and a 100x50 texture then gets a
        // height of 100.
        _RectDraw.width = Gdx.graphics.getWidth() * ScaleToWCoef;
        _RectDraw.height = tex.getHeight() * (_RectDraw.width / tex.getWidth());
        _RectDraw.x -= _RectDraw.width / 2;
        _RectDraw.y -= _RectDraw.height / 2;
    }

    private void InitSize() {
        // scale to width of screen
        switch (_size) {
            case SIZE_SMALL:
                Helper.ScaleRectToWidth(_RectDraw, Gdx.graphics.getWidth() / 6);
                break;
            case SIZE_MEDIUM:
                Helper.ScaleRectToWidth(_RectDraw, Gdx.graphics.getWidth() / 4);
                break;
            case SIZE_LARGE:
                Helper.ScaleRectToWidth(_RectDraw, Gdx.graphics.getWidth() / 3);
        }
        // center on the given position
        _RectDraw.x -= _RectDraw.width / 2;
        _RectDraw.y -= _RectDraw.height / 2;
    }

    public void SetImage(TextureRegion tex) {
        _TextureButton = tex;
    }

    @Override
    public void Update() {
        // check if button is pressed
        UpdateTouch();
    }

    private void UpdateTouch() {
        if (Gdx.input.isTouched()) {
            // Only the first frame of a touch counts. The y value is flipped because touch y is
            // measured from the top, while the rectangle uses bottom-up coordinates.
            if (Gdx.input.justTouched() && _RectDraw.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) {
                _IsPressed = true;
            }
        }
    }

    /**
     * Reading the press clears the flag, so a second call in the same frame returns false.
     */
    public boolean IsPressed() {
        boolean pressed = false;
        if (_IsPressed) {
            _IsPressed = false;
            pressed = true;
        }
        return pressed;
    }

    public void Draw(SpriteBatch spr) {
        spr.draw(_TextureButton, _RectDraw.x, _RectDraw.y, _RectDraw.width, _RectDraw.height);
        if (_Text != null) {
            Globals.Font.draw(spr, _Text, _RectDraw.x + _RectDraw.width / 2 - Globals.Font.getBounds(_Text).width / 2, _RectDraw.y + _RectDraw.height / 2 + Globals.Font.getBounds(_Text).height / 2);
        }
    }
}
