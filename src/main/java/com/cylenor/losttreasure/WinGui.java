/*
 * Keeps a queue of GUI windows in a single lazily created instance with its own sprite batch. Each
 * frame only the first window is updated and drawn. It is dropped once its state reaches
 * Window.STATE_DELETE, which lets the next queued window show.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.objects.gui.Window;

import java.util.ArrayList;

public class WinGui {
	private static WinGui _Instance = null;
	private ArrayList<Window> _WindowList = new ArrayList<Window>();
	private SpriteBatch _Sprite = new SpriteBatch();
	
	public static WinGui GetInstance(){
		if (_Instance == null){
			_Instance = new WinGui();
		}
		return _Instance;
	}
	private WinGui(){}
	public void Update(){
		if (!IsEmpty()){
			_WindowList.get(0).Update();
			// the window has finished and can be dropped
			if (_WindowList.get(0).GetState() == Window.STATE_DELETE){
				_WindowList.remove(0);
			}
		}
	}
	
	public void Render(){
		if (!IsEmpty()){
			_Sprite.begin();
			_WindowList.get(0).Draw(_Sprite);
			_Sprite.end();
		}
	}
	
	public boolean IsEmpty(){
		return _WindowList.size() == 0;
	}
	
	public void AddWindow(Window wnd){
		_WindowList.add(wnd);
	}
	
	
}
