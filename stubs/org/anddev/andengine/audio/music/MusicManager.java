/*
 * Stand-in for AndEngine's MusicManager, which no registry serves. There is no sound output here,
 * so it has nothing to manage; the engine hands it to MusicFactory.
 */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
