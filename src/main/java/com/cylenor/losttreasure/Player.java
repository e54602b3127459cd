/*
 * Keeps the player's progress as a lazily created singleton and persists it to SharedPreferences.
 * It holds a per-level state list and two records. LoadData must run first, since it stores the
 * preferences file that SaveData writes to. A missing save flag triggers defaults that are written
 * back at once.
 */
package com.cylenor.losttreasure;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class Player {
	private static Player _Instance = null;
	/**
	 * One entry per level, all 0 at start; 0 means the level is not completed.
	 */
	private ArrayList<Integer> _LevelState;
	
	private int _RecordArcade;
	
	private int _RecordTime;
	SharedPreferences _File;
	
	private Player(){
		_LevelState = new ArrayList<Integer>();
		for (int i = 0; i < GameSettings.LEVELS_NUM; i++){
			_LevelState.add(0);
		}
	}
	
	public static Player Get(){
		if (_Instance == null){
			_Instance = new Player();
		}
		return _Instance;
	}
	
	public int GetLevelState(int id){
		// Out-of-range ids read as 0 instead of throwing.
		if (id < 0 || id >= GameSettings.LEVELS_NUM) return 0;
		return _LevelState.get(id);
	}
	
	public void SetLevelState(int id, int value){
		if (id < 0 || id >= GameSettings.LEVELS_NUM) return;
		// States only ever rise: a lower value than the stored one is ignored.
		if (_LevelState.get(id) > value) return;
		_LevelState.set(id, value);
	}
	
	public void LoadData(SharedPreferences file){
			_File = file;
			if (!file.getBoolean("SaveEnabled", false)){
				InitDefaultData();
			}
			else
			{
				_RecordArcade = file.getInt("RecordArcade", 0);
				_RecordTime = file.getInt("RecordTime", 0);
				for (int i = 0; i < GameSettings.LEVELS_NUM; i++) 
					{
					// Keys are "Level0" to "Level9" for the ten levels.
					_LevelState.set(i, file.getInt("Level"+Integer.toString(i), 0));
					}
			}
	}
	
	public void SaveData(){
		SharedPreferences.Editor ed = _File.edit();
		ed.putBoolean("SaveEnabled", true);
		ed.putInt("RecordArcade", _RecordArcade);
		ed.putInt("RecordTime", _RecordTime);
		for (int i = 0; i < GameSettings.LEVELS_NUM; i++)
		{
			ed.putInt("Level"+Integer.toString(i), _LevelState.get(i));
		}
		// commit writes synchronously before returning.
		ed.commit();
	}
	
	
	/**
	 * Returns the index before the first level with state 0, e.g. -1 if level 0 is unfinished, or
	 * LEVELS_NUM-1 when every level has a non-zero state.
	 */
	public int LastCompletedLevel(){
		for (int i = 0; i < GameSettings.LEVELS_NUM; i++){
			if (_LevelState.get(i) == 0) return i-1;
		}
		return GameSettings.LEVELS_NUM-1;
	}
	
	private void InitDefaultData(){
		_RecordTime = 0;
		_RecordArcade = 0;
		SaveData();
	}
	
	public int GetRecordArcade(){
		return _RecordArcade;
	}
	
	public void SetRecordArcade(int value){
		_RecordArcade = value;
	}
	
	public int GetRecordTime(){
		return _RecordTime;
	}
	
	public void SetRecordTime(int value){
		_RecordTime = value;
	}
}
