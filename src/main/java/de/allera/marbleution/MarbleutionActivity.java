/*
 * Runs a grid puzzle game on AndEngine with 50 levels. Each level is a pattern string. The player
 * taps cells on the lower, current board, and a level counts as solved once every cell reports
 * solved; that unlocks the next level and stores the unlock in shared preferences. Every screen
 * (main menu, level chooser, play, level result, help, about) is built as a scene and shown with
 * mEngine.setScene, while the static moveState records which screen touch, key and draw code are
 * serving. setLevel rebuilds the static level, board, cursor and undo fields; fire and undo change
 * the board, and the play scene's draw override paints both boards and checks for the solved state
 * every frame. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in
 * that order, so textures, fonts, music and stored progress exist before the first scene is built.
 */
package de.allera.marbleution;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.greystripe.android.sdk.GSSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackInOut;

/**
 * Holds all game and menu logic in one activity, which also acts as the main menu's click
 * listener, so menu item IDs come back through onMenuItemClicked.
 */
@SuppressWarnings("deprecation")
public class MarbleutionActivity extends BaseGameActivity implements
		IOnMenuItemClickListener {
	/**
	 * Logical resolution in pixels; every layout position below is computed in this 480x800
	 * portrait space and scaled to the device by the resolution policy.
	 */
	static final int CAMERA_WIDTH = 480;
	static final int CAMERA_HEIGHT = 800;
	/**
	 * Toggled at runtime by the debug button; when true, log writes to the AndEngine debug log and
	 * the level chooser also opens locked levels.
	 */
	private static boolean DEBUG = false;
	/**
	 * Static so the static setSoundEnabled and stopSound can read it; loaded from the "sound"
	 * preference in getSharedProperties.
	 */
	static boolean enableSound = true;

	// ===========================================================
	// Fields
	// ===========================================================
	private GSSDK sdk;

	/**
	 * Gates the ad SDK initialisation, the 150-second ad timer and the ad attempts on back-button
	 * and level-result touches.
	 */
	private boolean enableAds = true;

	/**
	 * True while the level tiles slide between pages; set by scrollLevels and cleared when a slide
	 * modifier finishes, it blocks taps and further swipes in the chooser.
	 */
	private boolean isScrolling = false;
	/**
	 * One-based number of the level tile last touched in the chooser, or -1 for none; reset to -1
	 * on every release.
	 */
	protected int selectedLevel = -1;

	/**
	 * Set by the repeating 150-second timer and cleared when an ad is shown, so at most one ad
	 * appears per timer period.
	 */
	boolean adTimeOver = true;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mAlleRaTexture;
	private BitmapTextureAtlas mMenuTextureAtlas;
	private ClickDetector mClickDetector;
	private SurfaceScrollDetector mScrollDetector;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture2;
	private Font mFont;
	private Font mFont2;

	/**
	 * Name of the private preferences file that holds the sound flag, level unlocks and
	 * statistics.
	 */
	private static final String SHARED_PROPERTIES = "store1";
	private SharedPreferences sharedPreferences;

	// one pattern per level, board rows separated by x
	private static String[] games = new String[] {
			"00000x00000x00120x00000x00000", "01310x00000x00000x00000x00000",
			"00000x00000x00100x02300x00100", "00000x02020x12321x02020x00000",
			"00021x00130x02200x13000x00000", "00000x03230x02120x03230x00000",
			"00100x00200x12431x00200x00100", "00000x00100x02420x01410x00200",
			"00000x01010x03330x01010x00000", "00000x00120x00330x00130x00000",
			"03130x02020x01310x02020x03130", "00000x00001x00022x00233x01233",
			"00000x02100x10320x23010x01200", "00100x03320x12021x02330x00100",
			"00000x00010x12341x00010x00000", "00000x00000x02100x23200x33200",
			"00000x02020x02420x01310x00200", "01000x02010x03330x01230x00000",
			"00210x01031x13020x03101x22022", "01320x03230x00100x00000x00000",
			"21000x44221x12003x00021x00142", "01010x14041x33133x14041x01010",
			"00100x02420x13031x02220x00100", "01410x04140x01410x04240x01410",
			"13231x20102x33333x20102x13231", "01220x00300x00100x00300x02210",
			"00200x01410x14241x00100x00200", "02220x01000x03200x01000x03120",
			"20123x13032x31201x00000x00000", "00000x13022x01310x22031x00000",
			"13123x20001x30002x10003x32122", "00212x00020x02320x02000x21200",
			"00220x10310x32441x20320x00210", "20102x12021x30103x12021x20102",
			"10101x03220x13031x02230x10101", "32322x20201x33333x32322x10101",
			"20201x21310x20302x01312x10202", "00210x01031x13020x03101x22022",
			"01420x03310x04230x01410x02420", "24242x21323x30102x23012x22133",
			"03210x02430x21012x03420x02130", "00100x02420x21012x02330x00100",
			"14242x43133x23223x31422x32423", "01410x33323x12041x23413x03130",
			"12321x24042x43134x21412x02420", "00120x02243x04413x02242x00120",
			"21421x04240x01410x00100x00200", "03120x02340x03120x04330x02130",
			"10000x30313x10202x20231x31242", "32413x23141x42434x21242x32341" };
	/**
	 * Pixel pitch of one board cell; it matches the 58-pixel tiles of big58.png and is used both
	 * to draw cells and to map touches to cells.
	 */
	static int size = 58;
	/**
	 * Left margin of the first help image; it is also added, together with PADDINGX, to the gap
	 * between images.
	 */
	protected static int HELP_PADDINGX = 10;
	private static final int PADDINGX = 20;
	protected static int PADDINGY = 50;
	/**
	 * Number of help images, loaded as help0.png onward and laid out in one scrollable row.
	 */
	protected static int HELPITEMS = 4;

	/**
	 * Position of the last press, used to work out drag distances in the chooser, help and play
	 * listeners.
	 */
	private float downX;
	private float downY;

	private boolean startDrag;
	@SuppressWarnings("unused")
	private static int stonePosX = 10, timePosX = 10;
	public static int score = 0;
	public static int time = 0;
	public static int timeCounter = 0;

	static TiledTextureRegion drop;

	static TiledTextureRegion buttons;

	TiledTextureRegion big;

	private static TiledSprite things;

	private List<TextureRegion> helpColumns = new ArrayList<TextureRegion>();

	private static int levelIndex = 0;

	public static boolean gameOver = true;
	// the current game state.
	private static int moveState = 5;

	private static int resumeState = 5;

	/**
	 * Side length of one square button tile; bottom-row buttons are placed at CAMERA_HEIGHT -
	 * BUTTONS_SIZE - 1.
	 */
	private static int BUTTONS_SIZE = 64;

	public static TextureRegion backgroundRegion, backgroundRegion2;
	public static TextureRegion mAlleRaTextureRegion;

	private TextureRegion levelImage;

	/**
	 * Chooser tiles indexed by level number minus one; scrollLevels moves all of them together.
	 */
	private Sprite[] levelSprites = new Sprite[MAX_LEVELS];
	private Sprite[] helpSprites = new Sprite[HELPITEMS];
	private int[] maxLevels = new int[6];
	private int[] maxScores = new int[6];
	private int[] playedGames = new int[6];
	private int[] hiddenStuff = new int[5];
	/**
	 * Unlock flags by zero-based level index: a value above 0 means playable, stored values
	 * default to -1 (locked), and index 0 is forced to 1.
	 */
	private int[] gameEnabled = new int[100];

	/**
	 * Help scroll bounds and the current offset; mCurrentX holds the negated total distance the
	 * help images have moved.
	 */
	private float mMinX = 0;
	private float mMaxX = 0;
	private float mCurrentX = 0;
	private int iItemClicked = -1;

	protected int flowStep;
	protected Object flowType;

	/**
	 * Codes kept in moveState. PLAY is also the play menu item's ID, and the PLAY + 10x values are
	 * menu item IDs handled in onMenuItemClicked.
	 */
	private static final int MAX_LEVELS = 50;
	private static final int PLAY = 1;
	private static final int PLAY_CLEARIT = PLAY + 100;
	private static final int PLAY_SHOOTOUT = PLAY + 101;
	private static final int PLAY_MATCHIT = PLAY + 102;
	private static final int PLAY_CONTINUE = PLAY + 109;
	private static final int QUIT_CHOOSE_GAME = PLAY + 103;
	private static final int OPEN_FEINT = 120;
	private static final int WAITING_MENU = 5;
	private static final int LEVEL_FINISHED_ANIMATION = 6;

	private static final int SHOW_LEVEL_RESULT = 7;
	private static final int SHOW_LEVEL_CHOOSER = 8;
	private static final int SHOW_ABOUT = 12;
	private static final int SHOW_HELP = 13;
	private static final int SHOW_GAME_FINISHD = 16;
	private static final int SHOW_SPLASH = 17;

	private float scorePosY = 5f;
	private float scorePosX = 5f;

	// scenes
	private Scene aboutScene;
	protected Scene menuChooseGameScene;
	private Scene gameOverScene;
	protected Scene helpScene;
	protected Scene playScene = null;
	protected MenuScene menuMainMenuScene;

	private CameraScene levelOverScene;

	public boolean isAdDisplayed = false;

	private boolean hintMode = false;

	private boolean drawBackground = true;

	/**
	 * When true, drawBoard paints the current cell values on the lower board; setLevel sets it at
	 * every level start.
	 */
	private static boolean showSolution;
	/**
	 * Cell aimed at by the next fire call; the play listener overwrites its x and y on every
	 * release.
	 */
	private static Cursor cursor;
	/**
	 * Cells whose set() succeeded, with the newest on top; undo pops them in reverse order of
	 * play.
	 */
	private static Stack undo;
	/**
	 * Grid indexed [row][column], rebuilt from the level's pattern string by setLevel.
	 */
	private static Field[][] board;
	public static int currentX;
	public static int currentY;
	private static int boardSize_x;
	private static int boardSize_y;
	/**
	 * Top-left pixels of the lower, current board (startX, startY) and the upper, target board
	 * (startX2, startY2), computed in createPlayScene from the board width.
	 */
	private int startY;
	private int startX;
	private int startY2;
	private int startX2;
	private static ChangeableText scoreText;
	/**
	 * One tiled sprite reused for every board cell: drawBoard moves it and changes its tile before
	 * each direct onDraw call.
	 */
	private TiledSprite bigTiles;
	private Sprite saveButton;
	private String solutionText;

	/**
	 * Screen centre minus half of a 48-pixel tile, set in onLoadScene; the help scene places its
	 * images from centerY.
	 */
	private static int centerX;
	private static int centerY;
	private ZoomCamera mCamera;

	private static Music mTitleSong;
	private TextureRegion clearButton;
	private TextureRegion playButton;
	private TextureRegion moreGamesButton;
	private TextureRegion undoButton;
	private int THINGS_SIZE = 48;

	// ===========================================================
	// Methods
	// ===========================================================

	private final boolean handleGame(final int keycode) {
		// Returning false leaves the keys onKeyDown passes here to the activity's default
		// handling.
		return false;
	}

	/**
	 * the game is over.
	 */
	private void handleGameOver() {
		// Switches to the game-over screen, pauses the music, counts the finished game in the
		// stored playedGames0 counter and reapplies the level-one unlock.
		log("handleGameOver");
		moveState = SHOW_GAME_FINISHD;

		createGameOverScene();
		this.mEngine.setScene(gameOverScene);
		stopSound();

		// The array is incremented before storing, so the stored counter and the array keep the
		// same value.
		playedGames[0]++;

		storeValue("playedGames0", playedGames[0]);

		checkAchievements();
		saveScore();
		gameOver = true;

	}

	private void nextLevel() {

	}

	private void saveScore() {
	}

	/**
	 * Gives a scene the shared green background and a sound toggle in the bottom-left corner,
	 * using tile 3 of the button strip when sound is on and tile 4 when it is off. Touch area
	 * binding keeps a press that starts on the toggle routed to it until release.
	 */
	public void addDefaultStuff(Scene pScene) {
		pScene.setBackground(new ColorBackground(.17f, .66f, .35f));

		TiledSprite soundButton = createSoundButton();
		if (enableSound) {
			soundButton.setCurrentTileIndex(3);
		} else {
			soundButton.setCurrentTileIndex(4);
		}
		soundButton.setPosition(1, CAMERA_HEIGHT - BUTTONS_SIZE - 1);
		pScene.attachChild(soundButton);
		pScene.registerTouchArea(soundButton);

		pScene.setTouchAreaBindingEnabled(true);
	}

	/**
	 * Turning sound off pauses the title song. Turning it on resumes the song only on the main
	 * menu or the level chooser, so enabling sound during play stays silent. mTitleSong must
	 * already be loaded, which is why getSharedProperties runs after the music in onLoadResources.
	 */
	public static void setSoundEnabled(final boolean enabled) {
		enableSound = enabled;
		if (!enableSound) {
			stopSound();
		} else if (moveState == WAITING_MENU || moveState == SHOW_LEVEL_CHOOSER) {
			mTitleSong.resume();
		}
	}

	/**
	 * pause sound
	 */
	private static void stopSound() {
		// Pauses rather than stops, so a later resume continues from the same position.
		if (mTitleSong.isPlaying()) {
			mTitleSong.pause();
		}
	}

	/**
	 * Like the other action buttons, the sprite reacts only to a release. It scales to 1.3 over
	 * 0.15 s and back over 0.15 s, then runs undo from the listener when the 0.3 s sequence ends,
	 * so the action follows the visible feedback. Returning true consumes every event on the
	 * button, so the play scene listener does not also treat it as a board tap.
	 */
	private Sprite createUndoButton() {

		Sprite undoSprite = new Sprite(0, 0, undoButton) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("undo button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									undo();
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};

		return undoSprite;
	}

	/**
	 * Same press animation as the undo button; when it ends, clear restarts the current level.
	 */
	private Sprite createClearButton() {
		Sprite clearSprite = new Sprite(0, 0, clearButton) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("clear button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									clear();
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};

		return clearSprite;
	}

	/**
	 * Uses the clear texture. After the press animation it writes the current time and
	 * solutionText to leveltest.txt in the root of external storage, replacing any earlier file;
	 * write errors are only logged.
	 */
	private Sprite createSaveButton() {
		Sprite saveSprite = new Sprite(0, 0, clearButton) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("save button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									String path = Environment
											.getExternalStorageDirectory()
											.toString();
									log("path: " + path);
									OutputStream fOut = null;
									File file = new File(path, "leveltest.txt");
									try {
										fOut = new FileOutputStream(file);
										OutputStreamWriter osw = new OutputStreamWriter(
												fOut);
										log("write " + solutionText);
										osw.write(new Date().toString() + " "
												+ solutionText);
										// Closing the writer flushes its buffered characters into
										// the stream.
										osw.close();
										fOut.close();
									} catch (FileNotFoundException e) {
										log("can not write file "
												+ e.getMessage());
									} catch (IOException e) {
										log("can not write file "
												+ e.getMessage());
									}

								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};

		return saveSprite;
	}

	/**
	 * Flips DEBUG after the press animation, which switches logging and lets the chooser open
	 * locked levels.
	 */
	private Sprite createDebugButton() {
		Sprite debugSprite = new Sprite(0, 0, playButton) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("debug button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									DEBUG = !DEBUG;
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};

		return debugSprite;
	}

	/**
	 * After the press animation, opens a store search by publisher through an ACTION_VIEW intent.
	 */
	private Sprite createMoreGamesButton() {
		Sprite moreGamesSprite = new Sprite(0, 0, moreGamesButton) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("rateIt button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setData(Uri
											.parse("market://search?q=pub:sample-studio"));
									startActivity(intent);

								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};

		return moreGamesSprite;
	}

	protected void closeGame() {
		finish();
	}

	/**
	 * Builds a new scene on each call: the shared defaults, a centred "Game Over" label at y 400
	 * and a back button next to the sound toggle.
	 */
	private void createGameOverScene() {
		gameOverScene = new CameraScene(mCamera);

		addDefaultStuff(gameOverScene);

		final ChangeableText nameText = new ChangeableText(0, 0, mFont,
				"Game Over", 14);
		float xPos = (CAMERA_WIDTH - nameText.getBaseWidth()) / 2;
		float yPos = 400;
		gameOverScene.attachChild(nameText);
		nameText.setPosition(xPos, yPos);

		TiledSprite backButton = createBackButton();
		backButton.setPosition(BUTTONS_SIZE + 1, CAMERA_HEIGHT - BUTTONS_SIZE
				- 1);
		gameOverScene.attachChild(backButton);
		gameOverScene.registerTouchArea(backButton);

		gameOverScene.setTouchAreaBindingEnabled(true);
	}

	/**
	 * Lays the help images in one row starting at x 10 and y centerY - 100 (276 with the 48-pixel
	 * centring), each image 30 px after the previous one's right edge, and resets the scroll
	 * bounds. Example with four 200 px images: spriteX ends at 10 + 4 * 230 = 930, so mMaxX = 450
	 * and the row can move up to 450 px left, while mMinX allows 100 px to the right.
	 */
	private void CreateHelpBoxes(Scene pScene) {
		mCurrentX = 0;
		int spriteX = HELP_PADDINGX;
		int spriteY = centerY - 100;

		for (int x = 0; x < HELPITEMS; x++) {
			Sprite nextColumnItem = new Sprite(spriteX, spriteY, helpColumns
					.get(x));
			pScene.attachChild(nextColumnItem);
			helpSprites[x] = nextColumnItem;
			spriteX += HELP_PADDINGX + PADDINGX + nextColumnItem.getWidth();
		}
		mMinX = -100;
		mMaxX = spriteX - CAMERA_WIDTH;
	}

	/**
	 * Uses tile 6 and ends its press animation in showHelp. deepCopy gives each button its own
	 * tiled region: in this engine a TiledSprite stores its current tile index on the region, so a
	 * shared region would make every button show the same tile.
	 */
	private TiledSprite createHelpButton() {

		TiledSprite helpButton = new TiledSprite(0, 0, buttons.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("help button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									showHelp();
								}

								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};
		helpButton.setCurrentTileIndex(6);
		return helpButton;
	}

	/**
	 * Builds the help screen: background, shared defaults, the scrollable help row and a back
	 * button at the bottom right. The touch listener scrolls step by step. A press only records x;
	 * every later event scrolls by the distance since the previous event and then stores the new
	 * x, so a 30 px drag reported as three 10 px moves scrolls three times by 10.
	 */
	protected void createHelpScene() {
		helpScene = new Scene();
		Sprite background2 = new Sprite(0, 0, backgroundRegion2);
		helpScene.attachChild(background2);

		addDefaultStuff(helpScene);

		helpScene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent) {
				// distX is taken before downX changes, so it measures from the previous event.
				float upX = pSceneTouchEvent.getX();
				float distX = upX - downX;
				if (pSceneTouchEvent.isActionDown()) {
					downX = pSceneTouchEvent.getX();
				} else {
					startDrag = true;
					downX = pSceneTouchEvent.getX();
					scrollHelp(distX);
				}
				return true;
			}
		});

		CreateHelpBoxes(helpScene);
		TiledSprite backButton = createBackButton();
		backButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE - 1, CAMERA_HEIGHT
				- BUTTONS_SIZE - 1);
		helpScene.attachChild(backButton);
		helpScene.registerTouchArea(backButton);

		helpScene.setTouchAreaBindingEnabled(true);
		IUpdateHandler updateHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (moveState == WAITING_MENU) {
					drawScreen();
				}

			}

			@Override
			public void reset() {

			}

		};

		helpScene.registerUpdateHandler(updateHandler);
	}

	/**
	 * Result screen shown after a level is solved. It keeps drawing the solved lower board;
	 * moveState is no longer PLAY, so the target board and the unlock check stay off. It shows
	 * "Level n Finished", or "Game Finished!" after the last pattern.
	 */
	private void createLevelOverScene() {
		levelOverScene = new CameraScene(mCamera) {
			@Override
			public void onManagedDrawChildren(GL10 pGL, Camera pCamera) {

				super.onManagedDrawChildren(pGL, pCamera);
				drawBoard(pGL);
			}
		};

		IUpdateHandler updateHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

			}

			@Override
			public void reset() {

			}

		};

		levelOverScene.registerUpdateHandler(updateHandler);

		// Any touch may first try an ad and then starts the next level: setLevel moves level up by
		// one and rebuilds the board, so after index 2 the new play scene shows games[3]. At index
		// 49 the touch only tries the ad.
		levelOverScene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent) {
				if (enableAds) {
					log("try display ad");
					displayAdWrapper();
				}

				log("start new level");
				if (level < MAX_LEVELS - 1) {
					setLevel();
					createPlayScene();
					moveState = PLAY;
					mEngine.setScene(playScene);
				}
				return true;
			}
		});

		addDefaultStuff(levelOverScene);

		TiledSprite pauseButton = createPauseButton();
		pauseButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE - 1,
				CAMERA_HEIGHT - BUTTONS_SIZE - 1);
		levelOverScene.attachChild(pauseButton);
		levelOverScene.registerTouchArea(pauseButton);

		levelOverScene.setTouchAreaBindingEnabled(true);

		String text = "";
		// level is zero-based, so index 49 is the fiftieth and last pattern; the label shows level
		// + 1.
		if (level >= MAX_LEVELS - 1) {
			log("finished game");
			gameOver = true;
			text = "Game Finished!";
		} else {
			log("finised level");
			text = "Level " + (level + 1) + "\nFinished";
		}

		final ChangeableText nameText = new ChangeableText(0, 0, mFont2, "",
				HorizontalAlign.CENTER, 30);

		nameText.setText(text);
		float xPos = (CAMERA_WIDTH - nameText.getWidth()) / 2;
		float yPos = startX2 + 100;
		levelOverScene.attachChild(nameText);
		nameText.setPosition(xPos, yPos);
	}

	/**
	 * Another closing screen that reuses the levelOverScene field: shared defaults, a back button
	 * next to the sound toggle and a centred congratulation text at y 400. It sets gameOver, which
	 * hides the continue item the next time the main menu is built.
	 */
	private void createGameFinishedScene() {
		levelOverScene = new CameraScene(mCamera) {
			@Override
			public void onManagedDrawChildren(GL10 pGL, Camera pCamera) {
				super.onManagedDrawChildren(pGL, pCamera);
			}
		};

		IUpdateHandler updateHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

			}

			@Override
			public void reset() {

			}

		};

		levelOverScene.registerUpdateHandler(updateHandler);

		addDefaultStuff(levelOverScene);

		TiledSprite backButton = createBackButton();
		backButton.setPosition(BUTTONS_SIZE + 1, CAMERA_HEIGHT - BUTTONS_SIZE
				- 1);
		levelOverScene.attachChild(backButton);
		levelOverScene.registerTouchArea(backButton);

		levelOverScene.setTouchAreaBindingEnabled(true);

		String text = "";

		log("finised game");
		gameOver = true;
		text = "Congratulations! You have\nfinished MARBLEUTION";

		final ChangeableText nameText = new ChangeableText(0, 0, mFont, "",
				HorizontalAlign.CENTER, 30);

		nameText.setText(text);
		float xPos = (CAMERA_WIDTH - nameText.getWidth()) / 2;
		float yPos = 400;
		levelOverScene.attachChild(nameText);
		nameText.setPosition(xPos, yPos);
	}

	/**
	 * Builds the 50 level tiles and attaches them to menuChooseGameScene in pages of five rows by
	 * five, 20 px apart, starting at (20, 200). After every fifth tile a new row starts, and after
	 * every 25th a new page starts one camera width to the right; tile 26, for example, lands at x
	 * 20 + 480 = 500, y 200. Once index 25 is unlocked, every tile shifts one screen left so the
	 * second page shows first.
	 */
	private void CreateMenuBoxes(Scene pScene) {
		mCurrentX = 0;
		int spriteXOffset = 0;
		int spriteX = PADDINGX;
		int spriteY = 200;

		int iItem = 1;
		int levelOffset = 0;
		if (gameEnabled[25] > 0) {
			levelOffset = -CAMERA_WIDTH;
		}

		for (int x = 1; x <= MAX_LEVELS; x++) {
			// Copied into a final local on each pass so each anonymous tile keeps its own
			// one-based number.
			final int itemToLoad = iItem;

			Sprite nextLevelItem = new Sprite(spriteX + levelOffset, spriteY,
					levelImage) {
				int levelClickIndex = itemToLoad;

				// Records the tile and returns false, so the chooser's scene listener still gets
				// the event and decides on release whether it was a tap.
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					log("Level: " + (levelClickIndex - 1));
					selectedLevel = levelClickIndex;

					return false;
				}
			};

			// ChangeableText sizes its buffer from the initial text, so this placeholder reserves
			// room for up to ten characters before the real number is set.
			ChangeableText levelText = new ChangeableText(0, 0, mFont,
					"0123456789");
			levelText.setText("" + x);
			nextLevelItem.attachChild(levelText);
			levelText.setPosition(
					(nextLevelItem.getWidth() - levelText.getWidth()) / 2,
					(nextLevelItem.getHeight() - levelText.getHeight()) / 2);

			// Locked tiles (value below 1) are tinted blue-grey; they still take touches, but the
			// chooser starts them only when DEBUG is set.
			if (gameEnabled[x - 1] < 1) {
				nextLevelItem.setColor(.5f, .5f, .7f);
			}

			levelSprites[x - 1] = nextLevelItem;
			iItem++;
			menuChooseGameScene.attachChild(nextLevelItem);
			menuChooseGameScene.registerTouchArea(nextLevelItem);
			if (x % 25 == 0) {
				spriteXOffset += CAMERA_WIDTH;
				spriteX = PADDINGX + spriteXOffset;
				spriteY = 200;
			} else if (x % 5 == 0) {
				spriteX = PADDINGX + spriteXOffset;
				spriteY += levelImage.getHeight() + PADDINGX;
			} else {
				spriteX += PADDINGX + nextLevelItem.getWidth();
			}
		}
	}

	/**
	 * Rebuilds both the main menu and the level chooser. showMenu and showLevelChooserMenu call
	 * this on every visit, so unlock flags and gameOver are read again each time. The main menu
	 * gets the sound, about, help and more-games buttons plus sliding menu items; the chooser gets
	 * the level grid, a back button and the tap/swipe listener.
	 */
	protected void createMenuScene() {
		menuMainMenuScene = new BaseMenuScene(mCamera, this) {
			@Override
			protected void onDrawChildren(GL10 pGL, Camera pCamera) {
				// Children are drawn only while the menu scene is visible.
				if (menuMainMenuScene.isVisible()) {
					super.onDrawChildren(pGL, pCamera);
				}
			}
		};

		Sprite background = new Sprite(0, 0, backgroundRegion);
		menuMainMenuScene.attachChild(background);

		TiledSprite soundButton = createSoundButton();
		if (enableSound) {
			soundButton.setCurrentTileIndex(3);
		} else {
			soundButton.setCurrentTileIndex(4);
		}
		soundButton.setPosition(1, CAMERA_HEIGHT - BUTTONS_SIZE - 1);
		menuMainMenuScene.attachChild(soundButton);
		menuMainMenuScene.registerTouchArea(soundButton);

		menuMainMenuScene.setTouchAreaBindingEnabled(true);

		menuChooseGameScene = new Scene();
		Sprite background2 = new Sprite(0, 0, backgroundRegion2);
		menuChooseGameScene.attachChild(background2);
		addDefaultStuff(menuChooseGameScene);
		TiledSprite backButton = createBackButton();
		backButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE - 1, CAMERA_HEIGHT
				- BUTTONS_SIZE - 1);
		menuChooseGameScene.attachChild(backButton);
		menuChooseGameScene.registerTouchArea(backButton);

		menuChooseGameScene.setTouchAreaBindingEnabled(true);

		menuChooseGameScene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent) {
				float upX = pSceneTouchEvent.getX();
				float distX = upX - downX;
				if (pSceneTouchEvent.isActionDown()) {
					downX = pSceneTouchEvent.getX();
				} else if (pSceneTouchEvent.isActionUp()) {
					downX = pSceneTouchEvent.getX();
					// A release less than 50 px from the press counts as a tap on the tile touched
					// since the last release; longer drags page the grid instead.
					if (Math.abs(distX) < 50 && !isScrolling
							&& selectedLevel >= 1) {
						log("Level: " + (selectedLevel - 1));
						isScrolling = false;
						// level is set two below the tile number because setLevel increments it
						// first. Tapping tile 3 gives selectedLevel 3 and level 1, and setLevel
						// then makes it 2, loading games[2] shown as LEVEL 3.
						if (DEBUG || gameEnabled[selectedLevel - 1] > 0) {
							level = selectedLevel - 2;
							setLevel();
							createPlayScene();
							moveState = PLAY;
							mEngine.setScene(playScene);
						}
					} else if (!isScrolling) {
						// distX is positive for a drag to the right; scrollLevels uses its sign to
						// pick the direction.
						scrollLevels(distX);
					}
					selectedLevel = -1;
				}

				return true;
			}
		});

		// Runs after menuChooseGameScene exists, because the tiles are attached to that scene.
		this.CreateMenuBoxes(menuMainMenuScene);

		TiledSprite aboutButton = createAboutButton();
		menuMainMenuScene.attachChild(aboutButton);
		menuMainMenuScene.registerTouchArea(aboutButton);
		aboutButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE - 1, CAMERA_HEIGHT
				- BUTTONS_SIZE - 1);

		TiledSprite helpButton = createHelpButton();
		menuMainMenuScene.attachChild(helpButton);
		menuMainMenuScene.registerTouchArea(helpButton);
		helpButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE * 2 - 1,
				CAMERA_HEIGHT - BUTTONS_SIZE - 1);

		Sprite moreGamesButton = createMoreGamesButton();
		moreGamesButton.setPosition((CAMERA_WIDTH - moreGamesButton.getWidth())
				/ 2, CAMERA_HEIGHT - BUTTONS_SIZE - 1);
		menuMainMenuScene.attachChild(moreGamesButton);
		menuMainMenuScene.registerTouchArea(moreGamesButton);

		// The decorator scales the item to 1.3 while it is selected and back to 1; its ID is
		// handled in onMenuItemClicked.
		final IMenuItem playMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(PLAY, playButton), 1.3f, 1);
		menuMainMenuScene.addMenuItem(playMenuItem);

		// The continue item, drawn with the undo texture, is added only while gameOver is false.
		if (!gameOver) {
			final IMenuItem playContinueMenuItem = new ScaleMenuItemDecorator(
					new SpriteMenuItem(PLAY_CONTINUE, undoButton), 1.3f, 1);
			menuMainMenuScene.addMenuItem(playContinueMenuItem);
		}

		menuMainMenuScene.setMenuAnimator(new SlideMenuAnimator(
				EaseBackInOut.getInstance()));

		// Animations are built after all items are added so the slide animator can position each
		// of them.
		menuMainMenuScene.buildAnimations();
		menuMainMenuScene.setOnMenuItemClickListener(this);

		// One-shot timer: five seconds after the menu is built, it starts the title song if sound
		// is on and nothing is playing.
		final TimerHandler soundHandler = new TimerHandler(5, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (!mTitleSong.isPlaying() && enableSound) {
							mTitleSong.play();
						}
					}
				});

		menuMainMenuScene.registerUpdateHandler(soundHandler);
		IUpdateHandler updateHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (moveState == WAITING_MENU) {
					drawScreen();
				}

			}

			@Override
			public void reset() {

			}

		};

		menuMainMenuScene.registerUpdateHandler(updateHandler);
	}

	/**
	 * Uses tile 0; after the press animation it goes to the level chooser, which rebuilds the menu
	 * scenes.
	 */
	private TiledSprite createPauseButton() {
		TiledSprite pauseButton = new TiledSprite(0, 0, buttons.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("pause button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									showLevelChooserMenu();
								}

								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}

				return true;
			}
		};
		pauseButton.setCurrentTileIndex(0);
		return pauseButton;
	}

	/**
	 * Builds the play screen for the board setLevel prepared, so setLevel must run first. Both
	 * boards are centred horizontally; with five columns startX = (480 - 5 * 58) >> 1 = 95,
	 * because the shift binds looser than the subtraction. The target board sits 330 px above the
	 * current one (y 100 against 430), and the draw override paints both after the scene's
	 * children.
	 */
	protected void createPlayScene() {
		startX = CAMERA_WIDTH - boardSize_x * size >> 1;
		startY = 430;
		startX2 = startX;
		startY2 = startY - 330;

		playScene = new CameraScene(mCamera) {
			@Override
			public void onManagedDrawChildren(GL10 pGL, Camera pCamera) {
				super.onManagedDrawChildren(pGL, pCamera);

				drawBoard(pGL);
				drawScore(pGL);
			}

		};

		IUpdateHandler updateHandler = new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				drawScreen();
			}

			public void reset() {

			}
		};

		playScene.registerUpdateHandler(updateHandler);

		playScene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent) {

				// Only a press followed by a release counts, and the release position alone picks
				// the cell.
				if (pSceneTouchEvent.isActionDown()) {
					startDrag = true;
					downX = pSceneTouchEvent.getX();
					downY = pSceneTouchEvent.getY();
				} else if (pSceneTouchEvent.isActionUp()) {
					log("finger up");
					if (startDrag) {
						float upX = pSceneTouchEvent.getX();
						float upY = pSceneTouchEvent.getY();

						// Offsets are truncated to int before dividing, and floorDiv keeps points
						// left of or above the board negative, so fire's bounds check rejects
						// them. Example: a release at (200, 500) gives offsets 105 and 70, which
						// is column 1, row 1.
						int distX = (int) (upX - startX);
						int distY = (int) (upY - startY);

						// Division by the 58 px cell size, rounded down, turns the release point
						// into a column and row relative to the current board's top-left corner.
						cursor.x = Math.floorDiv(distX, size);
						cursor.y = Math.floorDiv(distY, size);
						fire();
					}
					startDrag = false;
					downX = 0;
					downY = 0;
				}
				return true;
			}

		});

		addDefaultStuff(playScene);

		// "CURRENT PATTERN" sits 40 px above the lower board, between the two boards, while the
		// target label sits 40 px above the upper board.
		ChangeableText currentImageText = new ChangeableText(0, 0, mFont,
				"CURRENT PATTERN", 20);
		playScene.attachChild(currentImageText);
		currentImageText.setPosition(
				(CAMERA_WIDTH - currentImageText.getWidth()) / 2, startY - 40);

		ChangeableText targetImageText = new ChangeableText(0, 0, mFont,
				"TARGET PATTERN", 20);
		playScene.attachChild(targetImageText);
		targetImageText.setPosition(
				(CAMERA_WIDTH - targetImageText.getWidth()) / 2, startY2 - 40);

		TiledSprite pauseButton = createPauseButton();
		pauseButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE, CAMERA_HEIGHT
				- BUTTONS_SIZE - 1);
		playScene.attachChild(pauseButton);
		playScene.registerTouchArea(pauseButton);

		// Undo and clear sit on either side of the horizontal centre with 10 px gaps, aligned to
		// the bottom edge using the undo button's height.
		Sprite undoButton = createUndoButton();
		undoButton.setPosition(CAMERA_WIDTH / 2 - undoButton.getWidth() - 10,
				CAMERA_HEIGHT - undoButton.getHeight());
		playScene.attachChild(undoButton);
		playScene.registerTouchArea(undoButton);

		Sprite clearButton = createClearButton();
		clearButton.setPosition(CAMERA_WIDTH / 2 + 10, CAMERA_HEIGHT
				- undoButton.getHeight());
		playScene.attachChild(clearButton);
		playScene.registerTouchArea(clearButton);

		playScene.setTouchAreaBindingEnabled(true);

		// The level label is attached last, so it draws over the children added before it.
		initScore(playScene);
	}

	/**
	 * Unlike the other buttons, the toggle acts at once on release while the scale animation
	 * plays. It flips its own tile, calls setSoundEnabled with the inverted flag and stores the
	 * new flag as 1 or 0 under "sound".
	 */
	private TiledSprite createSoundButton() {
		TiledSprite soundButton = new TiledSprite(0, 0, buttons.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					SequenceEntityModifier scaleInOutModifier = getButtonModifier();

					registerEntityModifier(scaleInOutModifier);
					log("sound button");

					// The tile is chosen from the old flag: sound that is on is being switched
					// off, so tile 4 is shown.
					if (enableSound) {
						this.setCurrentTileIndex(4);
					} else {
						this.setCurrentTileIndex(3);
					}
					setSoundEnabled(!enableSound);

					if (enableSound) {
						storeValue("sound", 1);
					} else {
						storeValue("sound", 0);
					}
					log("sound:" + enableSound);
				}
				return true;
			}
		};
		return soundButton;
	}

	/**
	 * Uses tile 1; opens the rotating about pages after the press animation.
	 */
	private TiledSprite createAboutButton() {
		TiledSprite aboutButton = new TiledSprite(0, 0, buttons.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("about button");
					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									showAbout();
								}

								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};
		aboutButton.setCurrentTileIndex(1);
		return aboutButton;
	}

	/**
	 * Uses tile 5; after the press animation it may show an ad, then rebuilds and shows the main
	 * menu.
	 */
	private TiledSprite createBackButton() {
		TiledSprite backButton = new TiledSprite(0, 0, buttons.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					log("back button");

					SequenceEntityModifier scaleInOutModifier = new SequenceEntityModifier(
							new IEntityModifierListener() {
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									if (enableAds) {
										log("try display ad");
										displayAdWrapper();
									}
									showMenu();
								}

								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}, new ScaleModifier(.15f, 1.0f, 1.3f),
							new ScaleModifier(.15f, 1.3f, 1.0f));

					registerEntityModifier(scaleInOutModifier);
				}
				return true;
			}
		};
		backButton.setCurrentTileIndex(5);
		return backButton;
	}

	/**
	 * Shows an interstitial only while the timer window is open and the SDK reports an ad ready;
	 * showing one closes the window until the next 150-second tick. Exceptions from the SDK are
	 * caught and logged, so they do not stop the screen change that callers make next.
	 */
	public void displayAdWrapper() {

		try {
			if (adTimeOver && sdk.isAdReady()) {
				log("ad ready");
				adTimeOver = false;
				sdk.displayAd(this);
				log("*****SUCCESSFULLY retrieved FULLSCREEN ad");
			} else {
				log("*****FAILED to retrieve FULLSCREEN ad");
			}
		} catch (Exception e) {
			log("*****FAILED to display FULLSCREEN ad");
		}
	}

	/**
	 * The same 0.3 s press feedback as the other buttons, but with no completion listener.
	 */
	private SequenceEntityModifier getButtonModifier() {

		return new SequenceEntityModifier(new ScaleModifier(.15f, 1.0f, 1.3f),
				new ScaleModifier(.15f, 1.3f, 1.0f));
	}

	private void drawScore(GL10 pGL) {

	}

	/**
	 * Called from a scene's draw override with the GL context; paints each cell by moving the
	 * shared bigTiles sprite and calling onDraw directly. Tile 0 is the empty cell background. The
	 * solution digit goes on the upper target board only in PLAY, and the current value goes on
	 * the lower board when showSolution is set. Cell (2, 1) of the lower board with startX 95 is
	 * drawn at (95 + 116 + 1, 430 + 58 + 1) = (212, 489).
	 */
	private void drawBoard(GL10 pGL) {

		for (int y = 0; y < boardSize_y; y++) {
			for (int x = 0; x < boardSize_x; x++) {
				bigTiles.setPosition(startX + size * x + 1, startY + size * y
						+ 1);
				bigTiles.setCurrentTileIndex(0);
				bigTiles.onDraw(pGL, mCamera);
				if (moveState == PLAY) {
					bigTiles.setPosition(startX2 + size * x + 1, startY2 + size
							* y + 1);
					bigTiles.setCurrentTileIndex(0);
					bigTiles.onDraw(pGL, mCamera);
				}

				// Digits 1 and up are drawn as the big58 tile with the same index; 0 leaves only
				// the empty tile.
				int value = board[y][x].getSolution();
				if (value > 0) {
					if (moveState == PLAY) {
						bigTiles.setPosition(startX2 + size * x + 1, startY2
								+ size * y + 1);
						bigTiles.setCurrentTileIndex(value);
						bigTiles.onDraw(pGL, mCamera);
					}
				}

				if (showSolution) {
					if ((value = board[y][x].getValue()) > 0) {

						bigTiles.setPosition(startX + size * x + 1, startY
								+ size * y + 1);
						bigTiles.setCurrentTileIndex(value);
						bigTiles.onDraw(pGL, mCamera);
					}
				}
			}
		}
		// Checked on every frame that draws the board. In PLAY, a solved board unlocks the next
		// index (solving index 4 stores gameEnabled5 = 1) and switches to the result scene, whose
		// moveState keeps this branch from running again.
		if (solved()) {
			if (moveState == PLAY) {

				log("Level solved: " + level);
				gameEnabled[level + 1] = 1;
				storeValue("gameEnabled" + (level + 1), gameEnabled[level + 1]);
				setLevelFinishedScene();
			}
		}
	}

	private final void drawScreen() {

		switch (moveState) {
		case SHOW_SPLASH:
			break;
		case PLAY:

			break;
		case WAITING_MENU:
			break;
		case LEVEL_FINISHED_ANIMATION:

			break;
		}

	}

	/**
	 * show the about screen.
	 */
	protected void showAbout() {
		// Starts on the first about page; createAboutScene moves on to the following pages by
		// itself.
		moveState = SHOW_ABOUT;
		createAboutScene(0);
		this.mEngine.setScene(aboutScene);
	}

	/**
	 * Builds one of three about pages chosen by aboutCount (0 to 2), each with background, shared
	 * defaults and a back button at the bottom right. The page's one-shot timer builds the next
	 * page, wrapping from 2 back to 0, and makes it the engine scene. A page's timer stops
	 * advancing once its scene is no longer the active one, so leaving with the back button ends
	 * the cycle.
	 */
	private void createAboutScene(final int aboutCount) {
		this.aboutScene = new CameraScene(mCamera);

		Sprite background = new Sprite(0, 0, backgroundRegion2);

		this.aboutScene.attachChild(background);
		addDefaultStuff(this.aboutScene);

		String text = "";
		float xPos = 0;
		float yPos = 0;
		switch (aboutCount) {
		case 0:
			text = "Presented by";

			ChangeableText codingText = new ChangeableText(0, 0, mFont2, text,
					50);
			codingText.setText(text);
			xPos = (CAMERA_WIDTH - codingText.getWidth()) / 2;
			yPos = 200;
			codingText.setPosition(xPos, yPos);

			this.aboutScene.attachChild(codingText);

			// The logo is centred from its region size, and the text line below it starts 100 px
			// below the logo's top edge.
			int centerLubajaX = (CAMERA_WIDTH - mAlleRaTextureRegion
					.getWidth()) / 2;
			int centerLubajaY = (CAMERA_HEIGHT - mAlleRaTextureRegion
					.getHeight()) / 2;

			Sprite alleRa = new Sprite(centerLubajaX, centerLubajaY,
					mAlleRaTextureRegion);
			this.aboutScene.attachChild(alleRa);

			text = "www.sample-studio.example";
			ChangeableText webText = new ChangeableText(0, 0, mFont, text, 50);
			webText.setText(text);
			xPos = (CAMERA_WIDTH - webText.getWidth()) / 2;
			yPos = centerLubajaY + 100;
			webText.setPosition(xPos, yPos);
			this.aboutScene.attachChild(webText);

			break;
		case 1:
			text = "Idea and Coding";

			ChangeableText moreText = new ChangeableText(0, 0, mFont2, "text",
					50);
			moreText.setText(text);
			xPos = 20;
			yPos = 150;
			moreText.setPosition(xPos, yPos);

			this.aboutScene.attachChild(moreText);
			text = "Alex Example\nSam Sample";

			ChangeableText moreText2 = new ChangeableText(0, 0, mFont, "text",
					50);
			moreText2.setText(text);
			xPos = 20;
			yPos = 210;
			moreText2.setPosition(xPos, yPos);
			this.aboutScene.attachChild(moreText2);

			text = "Tester and Leveldesign";
			ChangeableText testerText = new ChangeableText(0, 0, mFont2, "text",
					50);
			xPos = 20;
			yPos = 350;
			testerText.setText(text);
			testerText.setPosition(xPos, yPos);
			this.aboutScene.attachChild(testerText);

			text = "Kim Example\nRobin Example";
			ChangeableText testerText2 = new ChangeableText(0, 0, mFont, "text",
					50);
			xPos = 20;
			yPos = 410;
			testerText2.setText(text);
			testerText2.setPosition(xPos, yPos);
			this.aboutScene.attachChild(testerText2);
			break;
		case 2:
			text = "Music";

			ChangeableText musicText = new ChangeableText(0, 0, mFont2, "", 50);
			xPos = 20;
			yPos = 180;
			musicText.setText(text);
			musicText.setPosition(xPos, yPos);

			this.aboutScene.attachChild(musicText);

			text = "Chris Composer\ncomposer-music.example";
			ChangeableText musicText2 = new ChangeableText(0, 0, mFont, "", 50);
			xPos = 20;
			yPos = 240;
			musicText2.setText(text);
			musicText2.setPosition(xPos, yPos);

			this.aboutScene.attachChild(musicText2);

			text = "powered by AndEngine\nwww.andengine.org";
			ChangeableText andengineText = new ChangeableText(0, 0, mFont, "",
					50);
			andengineText.setText(text);
			xPos = 20;
			yPos = 500;
			andengineText.setPosition(xPos, yPos);

			this.aboutScene.attachChild(andengineText);

			break;

		}

		// cycle through the about pages every three seconds
		TimerHandler nextPageHandler = new TimerHandler(3, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (aboutCount >= 2) {
							MarbleutionActivity.this.createAboutScene(0);
						} else {
							MarbleutionActivity.this
									.createAboutScene(aboutCount + 1);
						}
						mEngine.setScene(MarbleutionActivity.this.aboutScene);
					}
				});
		aboutScene.registerUpdateHandler(nextPageHandler);

		TiledSprite backButton = createBackButton();

		backButton.setPosition(CAMERA_WIDTH - BUTTONS_SIZE - 1, CAMERA_HEIGHT
				- BUTTONS_SIZE - 1);
		this.aboutScene.attachChild(backButton);
		this.aboutScene.registerTouchArea(backButton);

		this.aboutScene.setTouchAreaBindingEnabled(true);
	}

	/**
	 * show the help screen.
	 */
	protected void showHelp() {
		// Rebuilds the help scene each time, so the images start unscrolled with mCurrentX reset
		// to 0.
		moveState = SHOW_HELP;
		createHelpScene();
		this.mEngine.setScene(helpScene);
	}

	/**
	 * show the menu.
	 */
	protected void showMenu() {
		// Rebuilding here picks up changes to unlocks and gameOver; the title song resumes only
		// when sound is on.
		moveState = WAITING_MENU;
		createMenuScene();
		this.mEngine.setScene(menuMainMenuScene);
		if (enableSound) {
			mTitleSong.resume();
		}
	}

	/**
	 * show the level chooser.
	 */
	protected void showLevelChooserMenu() {
		// Rebuilds the menu scenes so the tiles show the current unlocks and start on the page
		// CreateMenuBoxes chooses, then shows the chooser.
		moveState = SHOW_LEVEL_CHOOSER;
		createMenuScene();
		this.mEngine.setScene(menuChooseGameScene);
		if (enableSound) {
			mTitleSong.resume();
		}
	}

	/**
	 * start the game.
	 */
	private void startGame() {

		if (enableSound) {
			mTitleSong.pause();
		}

	}

	private void checkAchievements() {

		// Forces level one unlocked again.
		gameEnabled[0] = 1;
	}

	/**
	 * write a String to the debug log if DEBUG is enabled.
	 * 
	 * @param msg
	 *            String to write.
	 */
	static void log(final String msg) {
		if (DEBUG) {
			Debug.d(msg);
		}
	}

	/**
	 * Menu or Back pressed anywhere but the main menu returns to it. Other keys, and the key-up
	 * events of Menu and Back, go to handleGame, which leaves them unhandled, and Home on key down
	 * is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		boolean handled = true;

		if ((keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back on the menu ends the app outright: the engine stops, the activity finishes and
			// the process is killed. onLoadComplete sets WAITING_MENU (5), so this also applies
			// right after launch.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (moveState == WAITING_MENU)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				mEngine.clearUpdateHandlers();
				mEngine.stop();
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			} else if ((moveState != WAITING_MENU)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				showMenu();
			} else {
				handled = handleGame(keyCode);
			}
		} else if ((keyCode == KeyEvent.KEYCODE_HOME)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			handled = false;
		} else {
			handled = handleGame(keyCode);
		}
		return handled;
	}

	/**
	 * Returns the stored int for key, or defaultValue when the key has never been written.
	 */
	private int getStoredValue(final String key, final int defaultValue) {
		if (sharedPreferences == null) {
			// Preferences are opened lazily in private mode. storeValue does the same, so
			// either method may run first.
			sharedPreferences = getSharedPreferences(SHARED_PROPERTIES,
					MODE_PRIVATE);
		}
		return sharedPreferences.getInt(key, defaultValue);
	}

	/**
	 * Loads stored settings and progress into the arrays. Unlock keys run from gameEnabled1 to
	 * gameEnabled49 with default -1, so a fresh install has only level one open. Sound defaults to
	 * on (1), and setSoundEnabled needs mTitleSong, so this runs after the music is loaded.
	 */
	private void getSharedProperties() {

		setSoundEnabled(getStoredValue("sound", 1) == 1);
		// set always to 1
		// otherwise first game will be not available anymore
		gameEnabled[0] = 1;
		for (int i = 1; i < MAX_LEVELS; i++) {
			gameEnabled[i] = getStoredValue("gameEnabled" + i, -1);
		}

		// Each statistic key is the array name plus its index; missing keys give -1 or 0.
		hiddenStuff[0] = getStoredValue("hiddenStuff0", -1);
		hiddenStuff[1] = getStoredValue("hiddenStuff1", -1);
		hiddenStuff[2] = getStoredValue("hiddenStuff2", -1);
		hiddenStuff[3] = getStoredValue("hiddenStuff3", -1);
		hiddenStuff[4] = getStoredValue("hiddenStuff4", -1);

		maxLevels[0] = getStoredValue("maxLevels0", -1);
		maxLevels[1] = getStoredValue("maxLevels1", -1);
		maxLevels[2] = getStoredValue("maxLevels2", -1);
		maxLevels[3] = getStoredValue("maxLevels3", -1);
		maxLevels[4] = getStoredValue("maxLevels4", -1);
		maxLevels[5] = getStoredValue("maxLevels5", -1);

		maxScores[0] = getStoredValue("maxScores0", 0);
		maxScores[1] = getStoredValue("maxScores1", 0);
		maxScores[2] = getStoredValue("maxScores2", 0);
		maxScores[3] = getStoredValue("maxScores3", 0);
		maxScores[4] = getStoredValue("maxScores4", 0);
		maxScores[5] = getStoredValue("maxScores5", 0);

		playedGames[0] = getStoredValue("playedGames0", 0);
		playedGames[1] = getStoredValue("playedGames1", 0);
		playedGames[2] = getStoredValue("playedGames2", 0);
		playedGames[3] = getStoredValue("playedGames3", 0);
		playedGames[4] = getStoredValue("playedGames4", 0);
		playedGames[5] = getStoredValue("playedGames5", 0);

		checkAchievements();
	}

	/**
	 * store value
	 * 
	 * @param key
	 *            key of value
	 * @param value
	 *            value
	 */
	private void storeValue(final String key, final int value) {
		if (sharedPreferences == null) {
			sharedPreferences = getSharedPreferences(SHARED_PROPERTIES,
					MODE_PRIVATE);
		}
		// Each call opens an editor and commits one key; commit writes synchronously, so the value
		// is saved when the method returns but the calling thread waits for the write.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		log("new max level: " + level);

		editor.putInt(key, value);

		editor.commit();
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	/**
	 * Runs once after the first scene is set. setLevel moves the static level from 0 to 1 and
	 * prepares games[1] before any scene needs a board.
	 */
	@Override
	public void onLoadComplete() {
		setLevel();
		// setLevel leaves PLAY, but the main menu is showing.
		moveState = WAITING_MENU;

		if (enableAds) {
			// Repeating 150-second timer that reopens the ad window; it is registered on the
			// engine, so it runs whichever scene is showing.
			TimerHandler adTimeHandler = new TimerHandler(150f, true,
					new ITimerCallback() {
						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							adTimeOver = true;
						}
					});
			mEngine.registerUpdateHandler(adTimeHandler);
		}
	}

	/**
	 * Creates the 480x800 portrait camera and an engine capped at 18 frames per second, with
	 * music, sound and a screen-on wake lock; RatioResolutionPolicy keeps the 3:5 aspect on any
	 * screen. The ad SDK is initialised with the application context only when ads are enabled.
	 */
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		this.mEngine = new LimitedFPSEngine(new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsMusic(true).setNeedsSound(true).setWakeLockOptions(
						WakeLockOptions.SCREEN_ON), 18);

		if (enableAds) {
			sdk = GSSDK.initialize(this.getApplicationContext(),
					"YOUR_GREYSTRIPE_APP_ID");
		}
		return this.mEngine;
	}

	/**
	 * Loads every texture, font, music file and stored value before onLoadScene builds scenes.
	 * Atlas sides are powers of two, and regions sit at fixed offsets so they do not overlap: the
	 * two backgrounds side by side at x 0 and 512, and play, undo, clear and more-games at (0,0),
	 * (256,0), (384,0) and (0,128) in the 512x256 button atlas.
	 */
	@Override
	public void onLoadResources() {
		this.mFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);

		this.mFontTexture2 = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);

		mTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAlleRaTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// ingame images
		final BitmapTextureAtlas dropImage = new BitmapTextureAtlas(2048, 2048,
				TextureOptions.BILINEAR);
		final BitmapTextureAtlas buttonImage = new BitmapTextureAtlas(1024,
				128, TextureOptions.BILINEAR);
		final BitmapTextureAtlas bigImage = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		final BitmapTextureAtlas bigButtonsImage = new BitmapTextureAtlas(512,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas backgroundImage = new BitmapTextureAtlas(1024,
				1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mAlleRaTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAlleRaTexture, this, "logo.png", 0, 0);

		backgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundImage, this, "background1.png", 0, 0);

		backgroundRegion2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundImage, this, "background2.png", 512,
						0);

		mEngine.getTextureManager().loadTextures(backgroundImage, mTexture,
				mAlleRaTexture);

		// Tiled regions are cut by column and row counts: 13 by 4 for things48x48.png and 10 by 1
		// for buttons64.png and big58.png; the button factories above use tiles 0 to 6.
		drop = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				dropImage, this.getApplicationContext(), "things48x48.png", 0,
				0, 13, 4);

		buttons = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				buttonImage, this.getApplicationContext(), "buttons64.png", 0,
				0, 10, 1);

		this.playButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bigButtonsImage, this.getApplicationContext(),
						"play.png", 0, 0);

		this.undoButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bigButtonsImage, this.getApplicationContext(),
						"undo.png", 256, 0);

		this.clearButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bigButtonsImage, this.getApplicationContext(),
						"clear.png", 384, 0);

		this.moreGamesButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bigButtonsImage, this.getApplicationContext(),
						"moreGames.png", 0, 128);

		big = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				bigImage, this.getApplicationContext(), "big58.png", 0, 0, 10,
				1);

		mEngine.getTextureManager().loadTextures(dropImage, buttonImage,
				bigImage, bigButtonsImage);

		FontFactory.setAssetBasePath("font/");
		// Two sizes of one font: 24 px yellow for labels and 34 px red for headings, both
		// antialiased, with colours given as ARGB.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"KOMIKND.ttf", 24, true, 0xFFFFFF00);

		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
				"KOMIKND.ttf", 34, true, 0xFFFF0000);

		this.mEngine.getTextureManager().loadTextures(this.mFontTexture,
				this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mEngine.getFontManager().loadFont(this.mFont2);

		// Created once and reused; bigTiles is redrawn for every cell by drawBoard.
		things = new TiledSprite(0, 0, drop);

		bigTiles = new TiledSprite(0, 0, big);

		MusicFactory.setAssetBasePath("mfx/");
		try {

			// The song loops; if loading throws, the error is logged and mTitleSong keeps its
			// earlier value.
			mTitleSong = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "puzzle.mid");
			mTitleSong.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		getSharedProperties();

		// The level tile image gets its own 128x128 atlas and is loaded before the
		// mMenuTextureAtlas field is reused for the help images.
		this.mMenuTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.levelImage = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mMenuTextureAtlas, this, "game0.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTextureAtlas);

		// Each help image gets a new 256x256 atlas, and the field is overwritten on each pass, so
		// each atlas is handed to the texture manager before the next one replaces it.
		for (int i = 0; i < HELPITEMS; i++) {
			this.mMenuTextureAtlas = new BitmapTextureAtlas(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegion helpRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mMenuTextureAtlas, this, "help" + i
							+ ".png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mMenuTextureAtlas);
			helpColumns.add(helpRegion);
		}

	}

	/**
	 * Registers a frame-rate logger and builds the first scene; centerX and centerY must be set
	 * before any scene that reads them.
	 */
	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// With the 48-pixel tile size, centerX = 240 - 24 = 216 and centerY = 400 - 24 = 376.
		centerX = CAMERA_WIDTH / 2 - THINGS_SIZE / 2;
		centerY = CAMERA_HEIGHT / 2 - THINGS_SIZE / 2;

		this.createMenuScene();

		this.mEngine.setScene(this.menuMainMenuScene);

		return this.menuMainMenuScene;
	}

	/**
	 * PLAY switches to the chooser built together with the main menu, and QUIT_CHOOSE_GAME returns
	 * to the main menu. OPEN_FEINT and PLAY_CONTINUE are accepted without any action, and any
	 * other ID is reported as unhandled.
	 */
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		boolean handled = true;
		log("Pressed: " + pMenuItem.getID());
		switch (pMenuItem.getID()) {
		case PLAY:
			moveState = SHOW_LEVEL_CHOOSER;
			this.mEngine.setScene(menuChooseGameScene);
			break;
		case QUIT_CHOOSE_GAME:
			this.mEngine.setScene(menuMainMenuScene);
			break;
		case OPEN_FEINT:
			break;
		case PLAY_CONTINUE:
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Zero-based index into games of the level being played; static and shared by setLevel, clear
	 * and the result scene.
	 */
	public static int level = 0;

	/**
	 * True only when every cell's solved() is true; a board with no cells counts as solved.
	 */
	private static boolean solved() {
		for (int y = 0; y < boardSize_y; y++) {
			for (int x = 0; x < boardSize_x; x++) {
				if (!board[y][x].solved()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Moves level up by one and rebuilds board, cursor and undo stack from games[level], so
	 * callers set level to one below the target first; clear decrements it to restart. Width is
	 * the index of the first x, and height is length / width, for example 29 / 5 = 5 for a
	 * five-by-five pattern.
	 */
	private static void setLevel() {
		log("Level " + level);
		level++;
		if (scoreText != null) {
			scoreText.setText("LEVEL " + (level + 1));
		}
		String game = games[level];
		boardSize_x = game.indexOf("x");
		boardSize_y = game.length() / boardSize_x;
		showSolution = true;
		cursor = new Cursor();
		// The cursor starts on the middle cell, (2, 2) on a 5x5 board.
		cursor.x = boardSize_x / 2;
		cursor.y = boardSize_y / 2;
		undo = new Stack();

		board = new Field[boardSize_y][boardSize_x];
		for (int y = 0; y < boardSize_y; y++) {
			for (int x = 0; x < boardSize_x; x++) {
				// Each row takes width + 1 characters, counting its x separator. Example: row 2,
				// column 3 of "00000x00000x00120..." is index 5 * 2 + 2 + 3 = 15, the digit 2.
				int charIndex = boardSize_x * y + y + x;
				board[y][x] = new Field(Character.digit(game
						.charAt(charIndex), 10));
			}
		}
		moveState = PLAY;
	}

	/**
	 * Reverses the last successful fire: it pops that cell and, if its undoSet() succeeds, calls
	 * undoAffect on each in-bounds orthogonal neighbour, the same cells fire affected. An empty
	 * stack does nothing.
	 */
	private void undo() {
		if (!undo.isEmpty()) {
			Cursor last = (Cursor) undo.pop();
			if (board[last.y][last.x].undoSet()) {
				if (last.y > 0) {
					board[last.y - 1][last.x].undoAffect();
				}
				if (last.y < boardSize_y - 1) {
					board[last.y + 1][last.x].undoAffect();
				}
				if (last.x > 0) {
					board[last.y][last.x - 1].undoAffect();
				}
				if (last.x < boardSize_x - 1) {
					board[last.y][last.x + 1].undoAffect();
				}

			}

		}
	}

	/**
	 * Restarts the current level: the decrement cancels setLevel's increment, giving a fresh board
	 * and an empty undo stack.
	 */
	private void clear() {

		level--;
		setLevel();
	}

	/**
	 * Applies a tap at cursor. Off-board cells are ignored. If set() on the cell succeeds, the
	 * cell is recorded for undo and affect() is called on each orthogonal neighbour that exists:
	 * two for a corner cell, three for an edge cell, four inside.
	 */
	private void fire() {
		if ((cursor.x < 0) || (cursor.y < 0) || (cursor.x >= boardSize_x)
				|| (cursor.y >= boardSize_y)) {
			return;
		}

		if (board[cursor.y][cursor.x].set()) {
			// The stack gets what cursor.copy() returns rather than cursor itself, because the
			// play listener overwrites cursor on the next release.
			undo.push(cursor.copy());

			if (cursor.y > 0) {
				board[cursor.y - 1][cursor.x].affect();
			}
			if (cursor.y < boardSize_y - 1) {
				board[cursor.y + 1][cursor.x].affect();
			}
			if (cursor.x > 0) {
				board[cursor.y][cursor.x - 1].affect();
			}
			if (cursor.x < boardSize_x - 1) {
				board[cursor.y][cursor.x + 1].affect();
			}

		}
	}

	/**
	 * Creates the level label in the top-left corner with room for 25 characters and shows the
	 * one-based level, so index 4 appears as LEVEL 5; setLevel later updates this same static
	 * label.
	 */
	private void initScore(Scene pScene) {
		stonePosX = 340;
		timePosX = stonePosX;
		scorePosX = 1;

		scoreText = new ChangeableText(5, 1, mFont2, "LEVEL 1234567890", 25);
		scoreText.setText("LEVEL " + (level + 1));
		pScene.attachChild(scoreText);

	}

	/**
	 * Pages the level grid by one camera width over 0.7 s. Distances of 10 px or less, and calls
	 * made during a slide, are ignored. A positive distance moves all tiles right only while the
	 * first tile is off-screen to the left; a negative one moves them left only while the first
	 * tile is on-screen. Example: on page one, tile 1 is at x 20, and a drag of -120 slides it to
	 * -460.
	 */
	protected void scrollLevels(float pDistanceX) {
		log("Current: " + mCurrentX + " dist: " + pDistanceX + " Min: " + mMinX
				+ " Max: " + mMaxX);
		if (isScrolling || Math.abs(pDistanceX) <= 10) {
			return;
		}
		log("Start scroll level");

		for (int i = 0; i < MAX_LEVELS; i++) {
			if (pDistanceX > 10 && levelSprites[0].getX() < 0) {
				isScrolling = true;
				levelSprites[i].registerEntityModifier(new MoveXModifier(0.7f,
						levelSprites[i].getX(),
						levelSprites[i].getX() + CAMERA_WIDTH,
						new IEntityModifierListener() {

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								isScrolling = false;

							}

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

						}));

			} else if (pDistanceX < 10 && levelSprites[0].getX() > 0) {
				isScrolling = true;
				levelSprites[i].registerEntityModifier(new MoveXModifier(0.7f,
						levelSprites[i].getX(),
						levelSprites[i].getX() - CAMERA_WIDTH,
						new IEntityModifierListener() {

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								isScrolling = false;

							}

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

						}));

			}
		}

	}

	/**
	 * Shifts every help image by pDistanceX and tracks the total in mCurrentX. A step that would
	 * take mCurrentX outside mMinX..mMaxX is rejected whole, so a fast drag near an end can stop
	 * short of the bound.
	 */
	protected void scrollHelp(float pDistanceX) {
		log("Current: " + mCurrentX + " dist: " + pDistanceX + " Min: " + mMinX
				+ " Max: " + mMaxX);
		if (mCurrentX - pDistanceX < mMinX || mCurrentX - pDistanceX > mMaxX) {
			return;
		}
		for (int i = 0; i < HELPITEMS; i++) {
			helpSprites[i].setPosition(helpSprites[i].getX() + pDistanceX,
					helpSprites[i].getY());
		}
		mCurrentX -= pDistanceX;

	}

	/**
	 * Leaves PLAY before the scene is built, so drawBoard's solved check stops triggering.
	 */
	private void setLevelFinishedScene() {
		moveState = SHOW_LEVEL_RESULT;
		createLevelOverScene();
		this.mEngine.setScene(levelOverScene);
	}

	// counts the solutions reachable from the given board states
	private int checkSolution(final HashSet solutions, int solutionFound) {
		// Breadth-first search over board states written as digit rows that each end in x. For
		// each state and each cell holding 1, it rebuilds a board from the string, sets that cell
		// to 0 and keeps the result only if affectSolution() succeeds on every existing neighbour.
		// A result with all values 0 increments solutionFound and ends the scan; other results go
		// to the next round through a HashSet, which merges states reached in different orders.
		log("checkSolution called: " + solutions.size());

		HashSet newSolutions = new HashSet();
		for (Iterator iterator = solutions.iterator(); iterator.hasNext();) {
			String solution = (String) iterator.next();

			// The board is rebuilt from the string for every candidate cell, so changes one trial
			// makes through affectSolution do not carry over into the next.
			Field[][] tempboard = new Field[boardSize_y][boardSize_x];
			for (int y = 0; y < boardSize_y; y++) {
				if (solutionFound != 0) {
					break;
				}
				for (int x = 0; x < boardSize_x; x++) {
					if (solutionFound != 0) {
						break;
					}
					for (int y2 = 0; y2 < boardSize_y; y2++) {
						for (int x2 = 0; x2 < boardSize_x; x2++) {
							int charIndex = boardSize_x * y2 + y2 + x2;
							tempboard[y2][x2] = new Field(Character.digit(
									solution.charAt(charIndex), 10));
							// Each cell starts with the string digit both as its constructor value
							// and as currentValue.
							tempboard[y2][x2].currentValue = Character.digit(
									solution.charAt(charIndex), 10);
						}
					}

					if (tempboard[y][x].getValue() == 1) {
						tempboard[y][x].currentValue = 0;
						if ((y <= 0 || tempboard[y - 1][x].affectSolution())
								&& (y >= boardSize_y - 1 || tempboard[y + 1][x]
										.affectSolution())
								&& (x <= 0 || tempboard[y][x - 1]
										.affectSolution()) && (x >= boardSize_x
								- 1 || tempboard[y][x + 1].affectSolution())) {
							String temp = "";
							boolean solved = true;
							for (int y1 = 0; y1 < boardSize_y; y1++) {
								for (int x1 = 0; x1 < boardSize_x; x1++) {
									temp += tempboard[y1][x1].getValue();
									if (tempboard[y1][x1].getValue() != 0) {
										solved = false;

									}

								}
								// Every row, the last included, gets a trailing x, so the next
								// round can read the string with the same width + 1 indexing.
								temp += "x";
							}
							if (solved) {
								solutionFound++;
								break;
							}
							newSolutions.add(temp);
						}
					}
				}
			}
		}
		if (newSolutions.size() > 0 && solutionFound < 1) {
			solutionFound = checkSolution(newSolutions, solutionFound)
					+ solutionFound;
		}
		return solutionFound;
	}

	/**
	 * Pauses the title song when the engine pauses, skipping the call when no music was loaded.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (mTitleSong != null) {
			stopSound();
		}

	}

	/**
	 * Resumes the title song whenever sound is on and music was loaded, whatever screen is
	 * showing.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (enableSound && mTitleSong != null) {
			mTitleSong.resume();
		}
	}
}
