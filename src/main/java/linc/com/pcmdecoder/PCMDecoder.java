/*
 * Loads the native Mp3Codec library once with the class and declares its static init, encode and
 * destroy entry points.
 */
package linc.com.pcmdecoder;

public class PCMDecoder {

	static {
		System.loadLibrary("Mp3Codec");
	}

	public static native int init(String pcmPath, int channel, int bitRate, int sampleRate, String mp3Path);

	public native static void encode();

	public native static void destroy();
}
