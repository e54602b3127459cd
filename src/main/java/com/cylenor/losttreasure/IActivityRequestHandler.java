package com.cylenor.losttreasure;

/**
 * Lets game code ask the host to show or hide ad views.
 */
public interface IActivityRequestHandler {

	public void ShowSmallAd(boolean show);	
	public void ShowPreloadAd(boolean show);

}
