/*
 * Base scene whose empty Update, Delete and Render hooks each subclass overrides as needed.
 */
package com.cylenor.losttreasure.scenes;

public class Scene {

	public void Update()
	{
		
	}
	public void Delete()
	{
		
	}

	public void Render()
	{
	
	}
	
	
}
