/*
 * Base class whose update, render and delete hooks do nothing unless overridden.
 */
package com.cylenor.losttreasure.objects;

public class GameObject {
	public void Update(){
	}
	
	public void Render(){
	}
	
	public void Delete(){
		
	}
}
