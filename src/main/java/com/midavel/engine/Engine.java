package com.midavel.engine;

import com.midavel.ag.graphics.Audio;
import com.midavel.ag.graphics.GL;
import com.midavel.ag.graphics.GL10;
import com.midavel.ag.graphics.GL10Ext;
import com.midavel.ag.graphics.GL20;

/**
 * Holds static references to the engine implementations.
 */
public final class Engine {

	/** the platform interface **/
	public static Platform platform;

	/** the graphics interface **/
	public static GraphicsInfo graphics;

	/** the file resolver interface **/
	public static FileResolver fileResolver;

	/** the input interface **/
	public static InputDispatcher input;

	/** the file system interface **/
	public static Files files;

	/** the OpenGL ES 2.0 interface **/
	public static GL20 gl20;

	/** the OpenGL ES 1.0 interface **/
	public static GL10 gl10;

	/** the OpenGL ES 1.0 extension interface **/
	public static GL10Ext glExt;

	/** the OpenGL interface **/
	public static GL gl;

	/** the audio interface **/
	public static Audio audio;


}
