package com.adservice;

/** Stand-in for the ad service (no ads here): records each ad shown. */
public class AdService {
	public int shown;

	public void show() {
		shown++;
	}
}
