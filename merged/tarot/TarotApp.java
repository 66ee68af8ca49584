// Library code that the decompiler merged into TarotApp: ExoPlayer (AC-4 header parsing), kotlinx.coroutines and Google Mobile Ads members.
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, tarot/TarotApp.java lines 38-49
	public static final int[] frameSizeTable = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
	public static final gr0 bitmapPool = new gr0(13);
	public static final wa0 cardPool = new wa0(7);
	public static final wa0 spreadPool = new wa0(22);
	public static final int[] pageIndices = new int[]{1, 2, 3, 4, 5, 6, 7};
	public static final byte[] version015 = {48, 49, 53, 0};
	public static final byte[] version010 = {48, 49, 48, 0};
	public static final byte[] version009 = {48, 48, 57, 0};
	public static final byte[] version005 = {48, 48, 53, 0};
	public static final byte[] version001 = {48, 48, 49, 0};
	public static final byte[] metadataVersion001 = {48, 48, 49, 0};
	public static final byte[] metadataVersion002 = {48, 48, 50, 0};

// ---- first commit, tarot/TarotApp.java lines 145-152

	/**
	 * n is a bit mask. Bit 1 forces bl to false and bit 2 sets invokeImmediately; for example, n =
	 * 3 does both.
	 */
	public static Disposable invokeOnCompletion(Task task, boolean bl, CompletionHandler handler, int n) {
		if ((n & 1) != 0) {
			bl = false;

// ---- first commit, tarot/TarotApp.java lines 154-265
		boolean invokeImmediately = (n & 2) != 0;
		return ((TaskSupport)task).invokeOnCompletion(bl, invokeImmediately, handler);
	}

	/**
	 * Accumulates items without allocating for a single one. null becomes the item itself, and an
	 * ArrayList is appended to in place. Anything else is wrapped together with the item in a new
	 * list.
	 */
	public static Object appendItem(Object object, Object item) {
		Object object2;
		if (object == null) {
			object2 = item;
		} else if (object instanceof ArrayList) {
			object2 = object;
			((ArrayList)object2).add(item);
		} else {
			ArrayList arrayList = new ArrayList(4);
			arrayList.add(object);
			arrayList.add(item);
			object2 = arrayList;
		}
		return object2;
	}

	public static Ac4FrameInfo parseFrameHeader(n0_2 reader) {
		int syncWord = reader.d(16);
		int frameSize = reader.d(16);
		int headerSize;

		// A size of 65535 is replaced by the value of a further reader.d(24), and the header count
		// becomes 7 instead of 4. For example, a size of 1000 gives a totalSize of 1004.
		if (frameSize == 65535) {
			frameSize = reader.d(24);
			headerSize = 7;
		} else {
			headerSize = 4;
		}

		int totalSize = frameSize + headerSize;

		// this sync word is followed by two extra bytes
		if (syncWord == 44097) {
			totalSize += 2;
		}

		if (reader.d(2) == 3) {
			do {
				reader.d(2);
			} while (reader.k());
		}

		int sequenceCounter = reader.d(10);
		if (reader.k() && reader.d(3) > 0) {
			reader.j(2);
		}

		int sampleRate = reader.k() ? 48000 : 44100;

		// frameSizeTable is read only at 44100 with index 13, or at 48000 with index 0..13. Any
		// other combination yields 0 samples.
		int frameRateIndex = reader.d(4);
		int sampleCount;
		if (sampleRate == 44100 && frameRateIndex == 13) {
			sampleCount = frameSizeTable[13];
		} else if (sampleRate == 48000 && frameRateIndex < 14) {
			sampleCount = frameSizeTable[frameRateIndex];
			// At 48000, some indices add one sample by sequenceCounter % 5. For example, index 8
			// with counter 7 gives 800 + 1 = 801.
			switch (sequenceCounter % 5) {
				case 1:
				case 3:
					if (frameRateIndex == 3 || frameRateIndex == 8) {
						sampleCount++;
					}
					break;
				case 2:
					if (frameRateIndex == 8 || frameRateIndex == 11) {
						sampleCount++;
					}
					break;
				case 4:
					if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
						sampleCount++;
					}
					break;
				default:
					break;
			}
		} else {
			sampleCount = 0;
		}

		return new Ac4FrameInfo(sampleRate, totalSize, sampleCount);
	}

	/**
	 * Fills jper.a[0..6]. Bytes 2 and 3 are 0xFF, the 65535 value parseFrameHeader treats as a
	 * 24-bit size. The last three bytes hold n big-endian, with bits above 24 dropped; for
	 * example, 1000 gives 0x00 0x03 0xE8.
	 */
	public static void writeHeader(int n, jp0 jper) {
		jper.b(7);
		jper.a[0] = -84;
		jper.a[1] = 64;
		jper.a[2] = -1;
		jper.a[3] = -1;
		jper.a[4] = (byte)(n >> 16 & 0xFF);
		jper.a[5] = (byte)(n >> 8 & 0xFF);
		jper.a[6] = (byte)(n >> 0 & 0xFF);
	}
}
