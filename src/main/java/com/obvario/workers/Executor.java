/*
 * Drives a tilt-reactive space scene on the shared Renderer camera. It reads display settings from
 * Renderer.preferences, loads the chosen background through the shared asset manager and cuts each
 * layer's edges into eight flipped border pieces. It tints the star layers for the chosen case and
 * moves sprites each frame by accelerometer readings smoothed over time. State lives mostly in
 * public static fields that other classes draw from. Per frame, getActualDeviceOrientation runs
 * before getGravity, which runs before any setSprite-based placement or setRotateCamera.
 * getTextureMirror must run before setSpriteMirror because it fills the size tables that
 * setSpriteMirror reads.
 */
package com.obvario.workers;

import com.obvario.loaders.GraphicLoader;
import com.obvario.template.Main;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Executor {

	//Variables

	float fXAxis, fYAxis;
	/**
	 * Smoothed tilt, with index 0 for screen x and index 1 for screen y; getGravity updates it and
	 * setSprite clamps it to [-10, 10].
	 */
	public static float[] fGravity = new float[3];

	/**
	 * Equals 2 in the portrait rotations (0 and 180) and 1 in the landscape rotations; it scales
	 * every x position and width, and the camera's x centre.
	 */
	public static int iOrientationFactor = 2;

	/**
	 * sPreviousCase keeps the key that caseLoad last loaded, so the next load can release that
	 * texture.
	 */
	String sCurrentCase, sPreviousCase;

	//Brightness and contrast values
	public static int iBrightness, iContrast;

	//Speed
	public static int iCameraSpeed;
	/**
	 * Read from preferences in checkSettings, default 5.
	 */
	public static int iStarsSpeed;

	//Textures and sprites of background and star layers
	public static Texture tSpace;
	/**
	 * The texture that createAnimations cuts into blinking-star frames; it must be set before that
	 * call.
	 */
	public static Texture tStarBright;
	/**
	 * Used by caseLoad to build mirror pieces, so these must be assigned before caseLoad runs.
	 */
	public static Texture tStarLayer1, tStarLayer2, tStarLayer3;
	public static Sprite sSpace;
	/**
	 * Tinted in caseLoad along with their mirror pieces.
	 */
	public static Sprite sStarLayer1, sStarLayer2, sStarLayer3;
	public static Sprite[] sSpaceRegions;
	public static Sprite[] sStarsRegions1, sStarsRegions2, sStarsRegions3;

	//Защита от смены портрет-ландшафт
	boolean bPortrait=true;

	//Animation stars variables

	public static int iAnimationStarsCount = 60;
	/**
	 * The arrays are sized from the initial value of 60, but checkSettings later overwrites the
	 * count, and the loops in createAnimations and setAnimations index by the new count, so it
	 * must stay at or below 60.
	 */
	public static Animation<TextureRegion>[] animStars = new Animation[iAnimationStarsCount];
	public static Sprite[] sAnimStars = new Sprite[iAnimationStarsCount];
	public static float[] fAnimStarsX = new float[iAnimationStarsCount];
	public static float[] fAnimStarsY = new float[iAnimationStarsCount];
	public static float[] fAnimStarsSize = new float[iAnimationStarsCount];

	//Затухание
	final float fAlpha = 0.9f;

	//Хранилище размеров восьми зеркальных изображений
	float[] sX = new float[8];
	/**
	 * sX and sY hold the on-screen width and height of the eight border pieces. Every
	 * getTextureMirror call overwrites them, so they always describe the last texture passed.
	 */
	float[] sY = new float[8];

	/**
	 * Tint for the blinking star sprites, chosen per case in caseLoad and applied in
	 * setAnimations; it starts as white.
	 */
	public static float R0=1, G0 = 1, B0 = 1;

	public Executor() {	}

	/**
	 * Rereads every setting on each call, but reloads textures only while Main.bPreferencesChanged
	 * is set, then clears that flag so later calls skip the reload.
	 */
	public void checkSettings() {
		//Getting Preferences stored variables

		sCurrentCase = Renderer.preferences.getString("imageList", "11");
		// Six animated stars per setting step, so the default of 5 gives 30.
		iAnimationStarsCount = Renderer.preferences.getInteger("keyStarsBlink", 5) *6;
		iCameraSpeed = Renderer.preferences.getInteger("keyCameraSpeed", 5);
		iStarsSpeed = Renderer.preferences.getInteger("keyStarsSpeed", 5);
		iBrightness = Renderer.preferences.getInteger("sbBrightness", 5);
		iContrast = Renderer.preferences.getInteger("sbContrast", 5);

		if (Main.bPreferencesChanged) {
			caseLoad();
			Main.bPreferencesChanged = false;
		}
	}

	/**
	 * Swaps the background to the texture for sCurrentCase, rebuilds all mirror pieces and sets
	 * the tint for the case.
	 */
	public void caseLoad() {

		//Loading currently needed texture

		if (!GraphicLoader.assetManager.isLoaded("gfx/space_" + sCurrentCase + ".jpg"))
			GraphicLoader.assetManager.load("gfx/space_" + sCurrentCase + ".jpg", Texture.class);
		// Blocks until every queued asset is loaded, so the get call further down finds the
		// texture.
		GraphicLoader.assetManager.finishLoading();

		//Unloading previous used texture (if current not equal previous, just for case...)

		if ( (sPreviousCase != null) && !sCurrentCase.equals(sPreviousCase) ) {

			//Unloading previous texture from assets

			if (GraphicLoader.assetManager.isLoaded("gfx/space_"+sPreviousCase+".jpg")) {
				// Runs only after the new texture is loaded and only when the key changed, so the
				// texture in use is never released.
				GraphicLoader.assetManager.unload("gfx/space_"+sPreviousCase+".jpg");
			}
		}

		//Get image from assets

		tSpace = GraphicLoader.assetManager.get("gfx/space_" + sCurrentCase + ".jpg");

		//Setting it as sprite

		sSpace = new Sprite(tSpace);

		//Setting texture regions as mirrored input

		sSpaceRegions = getTextureMirror(tSpace, 512, 450, 450);
		// These calls run last, so sX and sY end up with the sizes for tStarLayer3; the tint loops
		// below then colour these new pieces.
		sStarsRegions1 = getTextureMirror(tStarLayer1, 512, 450, 450);
		sStarsRegions2 = getTextureMirror(tStarLayer2, 512, 450, 450);
		sStarsRegions3 = getTextureMirror(tStarLayer3, 512, 450, 450);

		// Each case gives all three star layers one RGB value with alpha falling by layer (0.95,
		// 0.9, 0.85), and sets R0/G0/B0 on its own. An unknown key takes the "0" layer tint but
		// the star tint (0.5, 0.8, 1).
		switch (sCurrentCase) {
			case "0": {
				//White and bright
				sStarLayer1.setColor(1f, 0.9f, 0.95f, 0.95f);
				sStarLayer2.setColor(1f, 0.9f, 0.95f, 0.9f);
				sStarLayer3.setColor(1f, 0.9f, 0.95f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(1f, 0.9f, 0.95f, 0.95f);
					sStarsRegions2[i].setColor(1f, 0.9f, 0.95f, 0.9f);
					sStarsRegions3[i].setColor(1f, 0.9f, 0.95f, 0.85f);
				}

				R0=1f; G0 = 0.9f; B0 = 0.95f;
			} break;

			case "1": {
				//1 - Pink, rose
				sStarLayer1.setColor(0.9f, 0.7f, 0.9f, 0.95f);
				sStarLayer2.setColor(0.9f, 0.7f, 0.9f, 0.9f);
				sStarLayer3.setColor(0.9f, 0.7f, 0.9f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.9f, 0.7f, 0.9f, 0.95f);
					sStarsRegions2[i].setColor(0.9f, 0.7f, 0.9f, 0.9f);
					sStarsRegions3[i].setColor(0.9f, 0.7f, 0.9f, 0.85f);
				}

				R0 = 0.8f; G0 = 0.5f; B0 = 0.3f;
			} break;

			case "2": {
				//2 - Blue, orange
				sStarLayer1.setColor(0.4f, 0.7f, 1f, 0.95f);
				sStarLayer2.setColor(0.4f, 0.7f, 1f, 0.9f);
				sStarLayer3.setColor(0.4f, 0.7f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.4f, 0.7f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.4f, 0.7f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.4f, 0.7f, 1f, 0.85f);
				}

				R0=0.2f; G0 = 0.7f; B0 = 1f;
			} break;

			case "3": {
				//3 - Light blue
				sStarLayer1.setColor(0.8f, 1f, 1f, 0.95f);
				sStarLayer2.setColor(0.8f, 1f, 1f, 0.9f);
				sStarLayer3.setColor(0.8f, 1f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.8f, 1f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.8f, 1f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.8f, 1f, 1f, 0.85f);
				}

				R0=0.7f; G0 = 0.9f; B0 = 1f;
			} break;

			case "4": {
				//4 - Orange, yellow
				sStarLayer1.setColor(1f, 0.6f, 0.1f, 0.95f);
				sStarLayer2.setColor(1f, 0.6f, 0.1f, 0.9f);
				sStarLayer3.setColor(1f, 0.6f, 0.1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(1f, 0.6f, 0.1f, 0.95f);
					sStarsRegions2[i].setColor(1f, 0.6f, 0.1f, 0.9f);
					sStarsRegions3[i].setColor(1f, 0.6f, 0.1f, 0.85f);
				}

				R0=1f; G0 = 0.65f; B0 = 0.1f;
			} break;

			case "5": {
				//5 - Lilac
				sStarLayer1.setColor(0.95f, 0.7f, 1f, 0.95f);
				sStarLayer2.setColor(0.95f, 0.7f, 1f, 0.9f);
				sStarLayer3.setColor(0.95f, 0.7f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.95f, 0.7f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.95f, 0.7f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.95f, 0.7f, 1f, 0.85f);
				}

				R0=0.95f; G0 = 0.6f; B0 = 0.9f;
			} break;

			case "6": {
				//6 - Yellow
				sStarLayer1.setColor(1f, 0.95f, 0.55f, 0.95f);
				sStarLayer2.setColor(1f, 0.95f, 0.55f, 0.9f);
				sStarLayer3.setColor(1f, 0.95f, 0.55f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(1f, 0.95f, 0.55f, 0.95f);
					sStarsRegions2[i].setColor(1f, 0.95f, 0.55f, 0.9f);
					sStarsRegions3[i].setColor(1f, 0.95f, 0.55f, 0.85f);
				}

				R0=1f; G0 = 0.95f; B0 = 0.55f;
			} break;

			case "7": {
				//7 - Blue-white
				sStarLayer1.setColor(0.7f, 0.9f, 1f, 0.95f);
				sStarLayer2.setColor(0.7f, 0.9f, 1f, 0.9f);
				sStarLayer3.setColor(0.7f, 0.9f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.7f, 0.9f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.7f, 0.9f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.7f, 0.9f, 1f, 0.85f);
				}

				R0=0.5f; G0 = 0.8f; B0 = 0.85f;
			} break;

			case "8": {
				//8 - Red-white
				sStarLayer1.setColor(1f, 0.95f, 0.85f, 0.95f);
				sStarLayer2.setColor(1f, 0.95f, 0.85f, 0.9f);
				sStarLayer3.setColor(1f, 0.95f, 0.85f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(1f, 0.95f, 0.85f, 0.95f);
					sStarsRegions2[i].setColor(1f, 0.95f, 0.85f, 0.9f);
					sStarsRegions3[i].setColor(1f, 0.95f, 0.85f, 0.85f);
				}

				R0=0.95f; G0 = 0.85f; B0 = 0.75f;
			} break;

			case "9": {
				//9 - Light cyan
				sStarLayer1.setColor(0.7f, 1f, 1f, 0.95f);
				sStarLayer2.setColor(0.7f, 1f, 1f, 0.9f);
				sStarLayer3.setColor(0.7f, 1f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.7f, 1f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.7f, 1f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.7f, 1f, 1f, 0.85f);
				}

				R0=0.7f; G0 = 1f; B0 = 1f;
			} break;

			case "10": {
				//10 - Blue
				sStarLayer1.setColor(0.4f, 0.7f, 1f, 0.95f);
				sStarLayer2.setColor(0.4f, 0.7f, 1f, 0.9f);
				sStarLayer3.setColor(0.4f, 0.7f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.4f, 0.7f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.4f, 0.7f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.4f, 0.7f, 1f, 0.85f);
				}

				R0=0.5f; G0 = 0.8f; B0 = 1f;
			} break;

			case "11": {
				//11 - White-blue
				sStarLayer1.setColor(0.75f, 0.85f, 1f, 0.95f);
				sStarLayer2.setColor(0.75f, 0.85f, 1f, 0.9f);
				sStarLayer3.setColor(0.75f, 0.85f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.75f, 0.85f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.75f, 0.85f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.75f, 0.85f, 1f, 0.85f);
				}

				R0=0.5f; G0 = 0.8f; B0 = 1f;
			} break;

			case "12": {
				//12 - Blue - violet
				sStarLayer1.setColor(0.65f, 0.65f, 1f, 0.95f);
				sStarLayer2.setColor(0.65f, 0.65f, 1f, 0.9f);
				sStarLayer3.setColor(0.65f, 0.65f, 1f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(0.65f, 0.65f, 1f, 0.95f);
					sStarsRegions2[i].setColor(0.65f, 0.65f, 1f, 0.9f);
					sStarsRegions3[i].setColor(0.65f, 0.65f, 1f, 0.85f);
				}

				R0=0.7f; G0 = 0.6f; B0 = 1f;
			} break;

			default: {
				sStarLayer1.setColor(1f, 0.9f, 0.95f, 0.95f);
				sStarLayer2.setColor(1f, 0.9f, 0.95f, 0.9f);
				sStarLayer3.setColor(1f, 0.9f, 0.95f, 0.85f);

				for (int i = 0; i < 8; i++) {
					sStarsRegions1[i].setColor(1f, 0.9f, 0.95f, 0.95f);
					sStarsRegions2[i].setColor(1f, 0.9f, 0.95f, 0.9f);
					sStarsRegions3[i].setColor(1f, 0.9f, 0.95f, 0.85f);
				}

				R0=0.5f; G0 = 0.8f; B0 = 1f;
			}

		}

		// Recorded only after a full load, so the next call can unload this texture.
		sPreviousCase = sCurrentCase;
	}

	/**
	 * Places and sizes one sprite, shifted by the current tilt. Example in portrait (factor 2):
	 * xPosition 100, fGravity[0] 3 and xShift 7 give x = 2*100 + 3*7*2 = 242. Height is not scaled
	 * by the factor.
	 */
	public void setSprite(Sprite sprite, float xSize, float ySize, float xPosition, float yPosition, float xShift, float yShift) {

		// The clamp writes back into the shared fGravity, so every later reader in the same frame
		// sees the limited value.
		if (fGravity[0] > 10f) {
			fGravity[0] = 10f;
		} else if (fGravity[0] < -10f) {
			fGravity[0] = -10f;
		}

		if (fGravity[1] > 10f) {
			fGravity[1] = 10f;
		} else if (fGravity[1] < -10f) {
			fGravity[1] = -10f;
		}

		//X-shift for landscape mode (speed*xShift*iOrientationFactor)

		sprite.setPosition(iOrientationFactor * xPosition + fGravity[0]*xShift*iOrientationFactor, fGravity[1] * yShift + yPosition);

		//X-half-size for landscape mode (512*iOrientationfactor =  1024 since ratio = 1:2)

		sprite.setSize(iOrientationFactor * xSize, ySize);
	}

	/**
	 * Exponential smoothing with weight 0.9 on the old value. A steady reading of 5 from rest
	 * gives 0.5, then 0.95, then about 1.36, approaching 5. It uses the axes stored by the most
	 * recent getActualDeviceOrientation call.
	 */
	public void getGravity() {
		fGravity[0] = fGravity[0]*fAlpha + fXAxis*(1f-fAlpha);
		fGravity[1] = fGravity[1]*fAlpha + fYAxis*(1f-fAlpha);
	}

	/**
	 * Reads the accelerometer and remaps its axes so that fXAxis and fYAxis follow the screen in
	 * each rotation, then re-centres the camera on the viewport. A rotation other than the four
	 * listed keeps the raw axes and the previous factor.
	 */
	public void getActualDeviceOrientation() {
		fXAxis = Gdx.input.getAccelerometerX();
		fYAxis = Gdx.input.getAccelerometerY();

		switch (Gdx.input.getRotation()) {

			case 0: {
				bPortrait = true;
				Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1);

				iOrientationFactor = 2; //xSize*2 делает из [-1;1] картинку с пропорциями 1:2

			} break;

			// Screen x takes the negated device y, and screen y takes device x.
			case 90: {
				bPortrait = false;

				fXAxis = -Gdx.input.getAccelerometerY();
				fYAxis = Gdx.input.getAccelerometerX();

				Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1);
				iOrientationFactor = 1; //xSize*1
			} break;

			// Upside-down portrait negates both axes.
			case 180: {
				bPortrait = true;
				fXAxis = -Gdx.input.getAccelerometerX();
				fYAxis = -Gdx.input.getAccelerometerY();

				Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1);

				iOrientationFactor = 2; //xSize*2 делает из [-1;1] картинку с пропорциями 1:2

			} break;

			case 270: {
				bPortrait = false;

				// The mirror of the 90 case: screen x takes device y, and screen y takes negated
				// device x.
				fXAxis = Gdx.input.getAccelerometerY();
				fYAxis = -Gdx.input.getAccelerometerX();

				Renderer.camera.position.set(Renderer.camera.viewportWidth/2, Renderer.camera.viewportHeight/2, 1);
				iOrientationFactor = 1; //xSize*1
			} break;
		}

	}

	/**
	 * Cuts strips and corners from the texture edges, each widthSide pixels wide or heightBase
	 * pixels high. Pieces 0 and 1 are the left and right strips, 2 and 3 the top and bottom strips
	 * in texture space, and 4 to 7 the corners. widthSide and heightBase must fit inside the
	 * texture.
	 */
	public Sprite[] getTextureMirror(Texture texture, float viewSize, int widthSide, int heightBase) {

		//Два масштабных коэффициента: ширины и высоты реального изображения относительно viewSize

		float xScale = texture.getWidth()/viewSize;
		// Texture pixels per view unit on each axis, used below to turn piece sizes into view
		// units.
		float yScale = texture.getHeight()/viewSize;

		Sprite[] spritesArray = new Sprite[8];

		int w = texture.getWidth();
		int h = texture.getHeight();
		int x = widthSide;
		int y = heightBase;

		// TextureRegion arguments are x, y, width and height, with y counted from the top of the
		// image.
		spritesArray[0] = new Sprite( new TextureRegion(texture, 0, 0, x, h) );
		spritesArray[1] = new Sprite( new TextureRegion(texture, w-x, 0, x, h) );
		spritesArray[2] = new Sprite( new TextureRegion(texture, 0, 0, w, y) );
		spritesArray[3] = new Sprite( new TextureRegion(texture, 0, h-y, w, y) );

		spritesArray[4] = new Sprite( new TextureRegion(texture, 0, 0, x, y) );
		spritesArray[5] = new Sprite( new TextureRegion(texture, w-x, 0, x, y) );
		spritesArray[6] = new Sprite( new TextureRegion(texture, 0, h-y, x, y) );
		spritesArray[7] = new Sprite( new TextureRegion(texture, w-x, h-y, x, y) );

		// Side strips flip horizontally, top and bottom strips flip vertically, and corners flip
		// both ways. Each piece therefore shows a reflection of the edge it touches once placed
		// outside that edge.
		spritesArray[0].flip(true, false);
		spritesArray[1].flip(true, false);
		spritesArray[2].flip(false, true);
		spritesArray[3].flip(false, true);

		spritesArray[4].flip(true, true);
		spritesArray[5].flip(true, true);
		spritesArray[6].flip(true, true);
		spritesArray[7].flip(true, true);

		// Example: a 1024-pixel-wide texture with viewSize 512 gives xScale 2, so a 450-pixel
		// strip becomes 225 view units wide.
		for (int i = 0; i < 8; i++) {

			sX[i] = spritesArray[i].getWidth()/xScale;
			sY[i] = spritesArray[i].getHeight()/yScale;
		}

		return spritesArray;
	}

	/**
	 * Lays the eight pieces around a viewSize square: left and bottom pieces sit at minus their
	 * own size, right and top pieces start at viewSize. setSprite then applies the orientation
	 * factor and tilt shift to each one.
	 */
	public void setSpriteMirror(Sprite[] sprites, Texture texture, float viewSize, float xShift, float yShift) {
		setSprite(sprites[0], sX[0], sY[0], 0-sX[0], 0,      xShift, yShift);
		setSprite(sprites[1], sX[1], sY[1], viewSize, 0,     xShift, yShift);
		setSprite(sprites[2], sX[2], sY[2], 0, viewSize,     xShift, yShift);
		setSprite(sprites[3], sX[3], sY[3], 0, 0-sY[3],      xShift, yShift);

		setSprite(sprites[4], sX[4], sY[4], 0-sX[4], viewSize,    xShift, yShift);
		setSprite(sprites[5], sX[5], sY[5], viewSize, viewSize,     xShift, yShift);
		setSprite(sprites[6], sX[6], sY[6], 0-sX[6], 0-sY[6], xShift, yShift);
		setSprite(sprites[7], sX[7], sY[7], viewSize, 0-sY[7],    xShift, yShift);
	}

	/**
	 * Splits the texture into a grid and plays the cells row by row, each lasting 1/FramePerSecond
	 * seconds. Example: 512x256 split 4 by 2 gives eight 128x128 frames. Integer division drops
	 * any leftover pixels at the right or bottom edge.
	 */
	public Animation<TextureRegion> createAnimation(Texture texture, int frameCountX, int frameCountY, float FramePerSecond) {
		TextureRegion[][] tmpFrames = TextureRegion.split( texture, texture.getWidth()/frameCountX, texture.getHeight()/frameCountY );

		TextureRegion[] animationFrames = new TextureRegion[frameCountX * frameCountY];

		int index = 0;
		for (int i = 0; i < frameCountY; i++) {
			for (int j = 0; j < frameCountX; j++) {
				animationFrames[index++] = tmpFrames[i][j];
			}
		}

		return new Animation<TextureRegion>(1f/FramePerSecond, animationFrames);
	}

	/**
	 * Uses the same grid split as createAnimation, but builds a fixed 38-frame blink cycle. It
	 * needs at least eight frames.
	 */
	public Animation<TextureRegion> createStarsAnimation(Texture texture, int frameCountX, int frameCountY, float FramePerSecond) {
		TextureRegion[][] tmpFrames = TextureRegion.split( texture, texture.getWidth()/frameCountX, texture.getHeight()/frameCountY );

		TextureRegion[] animationFrames = new TextureRegion[frameCountX * frameCountY];

		int index = 0;
		for (int i = 0; i < frameCountY; i++) {
			for (int j = 0; j < frameCountX; j++) {
				animationFrames[index++] = tmpFrames[i][j];
			}
		}

		// Frame 0 is held for 25 steps, then frames 1 to 7 play and 6 back to 1. At 6 fps one
		// cycle lasts about 6.3 seconds, and at 14 fps about 2.7 seconds.
		return new Animation<TextureRegion>(1f/FramePerSecond, animationFrames[0], animationFrames[0], animationFrames[0],
				animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0],
				animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0],
				animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0],
				animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0], animationFrames[0],
				animationFrames[0], animationFrames[0],
				animationFrames[1], animationFrames[2], animationFrames[3], animationFrames[4], animationFrames[5],
				animationFrames[6], animationFrames[7], animationFrames[6], animationFrames[5], animationFrames[4],
				animationFrames[3], animationFrames[2], animationFrames[1]
		);
	}

	/**
	 * Fills only the first iAnimationStarsCount entries, so it must run after checkSettings has
	 * set the count. Each star gets its own random rate, so stars do not blink in step.
	 */
	public void createAnimations() {
		for (int i = 0; i < iAnimationStarsCount; i++) {

			//Setting random star positions and sizes on screen

			fAnimStarsX[i] = (float) Math.random()*0.7f+0.15f;
			fAnimStarsY[i] = (float) Math.random()*0.7f+0.15f;
			fAnimStarsSize[i] = (float) Math.random()*0.5f + 0.5f;

			// Frame rate is drawn from [6, 14) per star.
			animStars[i] = createStarsAnimation(tStarBright, 4, 2, (float) (6.0 + 8.0 * Math.random()));
		}
	}

	/**
	 * Rebuilds each star sprite from its current looping key frame every call. It splits the stars
	 * into three even groups, since the count is a multiple of 6; for example, 30 stars split into
	 * 0-9, 10-19 and 20-29. Larger groups move less with tilt, giving a depth effect.
	 */
	public void setAnimations() {

		for (int i = 0; i < iAnimationStarsCount/3; i++) {

			//Setting all stars to frame
			sAnimStars[i] = new Sprite(animStars[i].getKeyFrame(Renderer.elapsedTime, true));
			sAnimStars[i].setColor(R0, G0, B0, 1f);

			// Example: size 0.8 and x 0.5 give an 8-unit star at view x 256, which setSprite
			// doubles to 512 in portrait before adding tilt times 17.
			setSprite(sAnimStars[i], fAnimStarsSize[i]*10, fAnimStarsSize[i]*10, 512f*fAnimStarsX[i], 512f*fAnimStarsY[i], 8.5f, 8.5f);
		}

		for (int i = iAnimationStarsCount/3; i < iAnimationStarsCount*2/3; i++) {

			//Setting all stars to frame
			sAnimStars[i] = new Sprite(animStars[i].getKeyFrame(Renderer.elapsedTime, true));
			sAnimStars[i].setColor(R0, G0, B0, 1f);

			// The middle group scales size by 15 and shifts by 7.
			setSprite(sAnimStars[i], fAnimStarsSize[i]*15, fAnimStarsSize[i]*15, 512f*fAnimStarsX[i], 512f*fAnimStarsY[i], 7f, 7f);
		}

		for (int i = iAnimationStarsCount*2/3; i < iAnimationStarsCount; i++) {

			//Setting all stars to frame
			sAnimStars[i] = new Sprite(animStars[i].getKeyFrame(Renderer.elapsedTime, true));
			sAnimStars[i].setColor(R0, G0, B0, 1f);

			// The largest stars shift least with tilt.
			setSprite(sAnimStars[i], fAnimStarsSize[i]*20, fAnimStarsSize[i]*20, 512f*fAnimStarsX[i], 512f*fAnimStarsY[i], 5.5f, 5.5f);
		}
	}

	/**
	 * Resets position and look direction each call, so the two rotations below start from a fixed
	 * pose and do not build up across frames.
	 */
	public void setRotateCamera(float xRotateFactor, float yRotateFactor) {

		// Centres on the 512-unit-high scene, whose width is 512 times the orientation factor, and
		// looks one unit down the negative z axis.
		Renderer.camera.position.set(iOrientationFactor * 256, 256, 173);
		Renderer.camera.lookAt(iOrientationFactor * 256, 256, 172);
		// Camera.rotate takes degrees, so the tilt times each factor is the rotation angle; the y
		// tilt is negated before rotating about X.
		Renderer.camera.rotate(Vector3.Y, fGravity[0]*xRotateFactor);
		Renderer.camera.rotate(Vector3.X, -(fGravity[1] * yRotateFactor));
	}
}
