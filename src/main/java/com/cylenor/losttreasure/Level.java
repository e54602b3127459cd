package com.cylenor.losttreasure;

import java.util.ArrayList;

/**
 * One level entry. Which fields are used depends on the type.
 */
public class Level {
	public static final byte TYPE_SCORE = 0;		//Get number of points to complete level
	public static final byte TYPE_TIME = 1;			//Get number of points in selected time to complete level
	public static final byte TYPE_BARRIERS = 2;		//Grid contains barriers
	
	private static ArrayList<Level> _Levels;
	
	private byte _Type;		//Type of level
	private int _Score;		//If level is TYPE_SCORE - needed number of points
	private int _Time;		//If level is TYPE_TIME - time limit
	private String _Data; 	//If level is TYPE_BARRIERS - barriers are here
	
	public Level (byte type){
		_Type = type;
	}	
	
	public void SetScore(int value){
		_Score = value;
	}
	
	public int GetScore(){
		return _Score;
	}
	
	public void SetTime(int value){
		_Time = value;
	}
	
	public int GetTime(){
		return _Time;
	}
	
	public int GetType(){
		return _Type;
	}
	
	public void SetData(String data){
		_Data = data;
	}
	
	public String GetData(){
		return _Data;
	}
	
	/**
	 * List position is the level index. Keep the count equal to GameSettings.LEVELS_NUM (10),
	 * since Player stores that many states.
	 */
	public static void InitializeLevels(){
		_Levels = new ArrayList<Level>();
		
		//L1
		Level l = new Level(TYPE_BARRIERS);
		// Each string holds 56 digits, the cell count of the 8x7 grid. Keep that length.
		l.SetData("00000000000000000001100000011000000000000000000000000000");
		_Levels.add(l);		
		
		//L2
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000000000000010010000022000001001000000000000000000");
		_Levels.add(l);
		
		//L3
		l = new Level(TYPE_SCORE);
		l.SetScore(150000);
		_Levels.add(l);
		
		//L4
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000001111000111111001100110011111100011110000000000");
		_Levels.add(l);
		
		//L5
		l = new Level(TYPE_TIME);
		// Time levels use both a score target and a time limit.
		l.SetScore(200000);
		// Four times TIME_MODE_LENGTH.
		l.SetTime(14400);
		_Levels.add(l);
		
		//L6
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000000110000012210001122110001221000001100000000000");
		_Levels.add(l);
		
		//L7
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000033113300000000002333320000000000000000000000000");
		_Levels.add(l);
		
		//L8
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000002222000000000000344300000000000343343000000000");
		_Levels.add(l);
		
		//L9
		l = new Level(TYPE_BARRIERS);
		l.SetData("00000000500000050550055000055000055005505000000500000000");
		_Levels.add(l);
		
		//L10
		l = new Level(TYPE_BARRIERS);
		l.SetData("22000022220000220033330000000000000550002200002222000022");
		_Levels.add(l);
	}
	
	/**
	 * Zero-based. InitializeLevels must run first; an id outside 0..9 throws.
	 */
	public static Level GetLevel(int id){
		return _Levels.get(id);
	}
}
