package com.dalnera.scene;

/**
 * The game's scene. The result overlays register their buttons on it and attach themselves to it.
 */
public class GameScene extends org.andengine.c.c.e {
}
