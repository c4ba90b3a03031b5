/*
 * Thread that decodes a whole GIF, from a stream or a byte array, into a linked list of GifFrame
 * bitmaps. run wraps raw bytes in a stream and calls decode, which reads the header and global
 * color table and then hands off to readFrames. readFrames walks the extension and image blocks,
 * LZW-decodes each image and composites it onto earlier output according to the disposal method.
 * It appends each result as a GifFrame and reports it through GifCallback. Playback pulls frames
 * with nextFrame, which loops according to playMode. Status 0 means decoding, 1 a format error, 2
 * no input and -1 finished.
 */
package com.drarozo.android.overwrite.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class GifDecoder extends Thread {

	/**
	 * Buffer for one data sub-block; a length byte is at most 255, so 256 bytes hold any
	 * sub-block.
	 */
	private byte[] block = new byte[256];
	private int blockSize;
	/**
	 * LZW dictionary: prefix holds each entry's preceding code and suffix its last byte. 4096
	 * entries cover the 12-bit code limit.
	 */
	private short[] prefix;
	private byte[] suffix;
	/**
	 * Holds the bytes of one code in reverse order while the code is unwound; they are then popped
	 * into pixels.
	 */
	private byte[] pixelStack;
	/**
	 * Color indexes of the current image, reused across frames and reallocated only when a frame
	 * needs more room.
	 */
	private byte[] pixels;
	private int repeatCount;
	private int status;
	private InputStream input;
	/**
	 * Set by the first nextFrame call, which returns firstFrame without advancing.
	 */
	private boolean started;
	private byte[] rawData;
	private int loopCount;
	private PlayMode playMode;
	private GifCallback callback;
	public int width;
	public int height;
	private boolean hasGlobalColorTable;
	private int globalColorSize;
	private int bgIndex;
	private int bgColor;
	/**
	 * Background color carried over from the previous frame; disposal 2 uses it to clear that
	 * frame's area.
	 */
	private int backgroundColor;
	private int pixelAspect;
	private int[] globalColorTable;
	private int[] localColorTable;
	private int[] activeColorTable;
	/**
	 * Graphic control values for the next image; they are reset after each frame is built.
	 */
	private int delay;
	private int disposal;
	private boolean hasTransparency;
	private int transparentIndex;
	private int frameX;
	private int frameY;
	private int frameWidth;
	private int frameHeight;
	private boolean hasLocalColorTable;
	private int localColorSize;
	private boolean interlaced;
	/**
	 * Disposal method and bounds of the previous image, applied to the canvas before drawing the
	 * next image.
	 */
	private int lastDisposal;
	private int prevFrameX;
	private int prevFrameY;
	private int prevFrameWidth;
	private int prevFrameHeight;
	private Bitmap previousBitmap;
	private Bitmap currentBitmap;
	private GifFrame firstFrame;
	private GifFrame currentFrame;
	private int frameCount;

	public GifDecoder(InputStream input, GifCallback callback) {
		this.input = input;
		this.callback = callback;
	}

	public GifDecoder(byte[] rawData, GifCallback callback) {
		this.rawData = rawData;
		this.callback = callback;
	}

	/**
	 * Reads ncolors RGB triples into an opaque ARGB table of 256 entries, leaving unused slots at
	 * 0. A short read sets status 1 and returns null. For bytes 0x12 0x34 0x56, the entry becomes
	 * 0xFF123456.
	 */
	private int[] readColorTable(int ncolors) {
		int[] colorTable = null;
		int nbytes = 3 * ncolors;
		int n = 0;
		byte[] c = new byte[nbytes];

		try {
			n = input.read(c);

		} catch (Exception e) {

			e.printStackTrace();
		}

		if (n < nbytes) {

			this.status = 1;

		} else {

			colorTable = new int[256];
			int i = 0;
			int j = 0;

			while (i < ncolors) {

				int r = c[(j++)] & 0xFF;
				int g = c[(j++)] & 0xFF;
				int b = c[(j++)] & 0xFF;
				colorTable[i] = (0xFF000000 | r << 16 | g << 8 | b);
				i++;
			}
		}

		return colorTable;
	}

	/**
	 * Resets the counters and checks that the six-byte signature starts with GIF. It then reads
	 * the canvas size, flags, background index and aspect, plus the global table if flagged,
	 * before decoding frames and closing the input. On success the callback gets true with frame
	 * -1 and status becomes -1. A header error returns status 1 without any callback, and a
	 * missing input reports false with status 2.
	 */
	private int decode() {

		this.status = 0;
		this.frameCount = 0;
		this.firstFrame = null;
		this.globalColorTable = null;
		this.localColorTable = null;
		if (this.input != null) {
			String id = "";

			for (int i = 0; i < 6; i++) {

				id = id + (char) readByte();
			}

			if (!id.startsWith("GIF")) {

				this.status = 1;

			} else {
				this.width = readShort();
				this.height = readShort();
				// The product is computed in long so that a width times height beyond int range is
				// caught rather than wrapping.
				if ((this.width <= 0) || (this.height <= 0)
						|| ((long) this.width * this.height > Integer.MAX_VALUE)) {
					this.status = 1;
				}
				int packed = readByte();
				this.hasGlobalColorTable = ((packed & 0x80) != 0);

				// A size field n gives 2^(n+1) entries: field 7 gives 256 and field 0 gives 2.
				this.globalColorSize = (2 << (packed & 0x7));
				this.bgIndex = readByte();
				this.pixelAspect = readByte();
				if ((this.hasGlobalColorTable) && (!hasError())) {
					this.globalColorTable = readColorTable(this.globalColorSize);
					if ((this.globalColorTable != null) && (this.bgIndex >= 0)
							&& (this.bgIndex < this.globalColorTable.length)) {
						this.bgColor = this.globalColorTable[this.bgIndex];
					}
				}
			}
			if (!hasError()) {
				readFrames();
				if (this.frameCount < 0) {
					this.status = 1;
					this.callback.onFrameDecoded(false, -1);
				} else {
					this.status = -1;
					this.callback.onFrameDecoded(true, -1);
				}

			}

			try {
				this.input.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.status = 2;
			this.callback.onFrameDecoded(false, -1);
		}

		return this.status;
	}

	private boolean hasError() {
		return this.status != 0;
	}

	/**
	 * Returns the next byte as 0 to 255, or -1 at end of stream. If the read throws, it returns 0
	 * and sets status 1.
	 */
	private int readByte() {

		int n = 0;

		try {
			n = this.input.read();
		} catch (Exception e) {

			this.status = 1;
		}
		return n;
	}

	/**
	 * Reads a length byte, then that many bytes into block, looping because read may return fewer
	 * than asked. A length of 0 ends a sub-block chain and reads nothing, while a short block sets
	 * status 1.
	 */
	private int readBlock() {

		this.blockSize = readByte();
		int n = 0;
		if (this.blockSize > 0) {
			try {
				while (n < this.blockSize) {
					int count = this.input.read(this.block, n, this.blockSize - n);
					if (count == -1)
						break;
					n += count;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			if (n < this.blockSize) {

				this.status = 1;
			}
		}
		return n;
	}

	/**
	 * Dispatches on introducer bytes until the trailer 59 or an error. Byte 44 starts an image
	 * descriptor and 33 an extension; 0 is skipped, and any other value sets status 1.
	 */
	private void readFrames() {
		boolean done = false;
		while ((!done) && (!hasError())) {
			switch (readByte()) {
			case 0:

				break;
			case 44: {

				this.frameX = readShort();
				this.frameY = readShort();
				this.frameWidth = readShort();
				this.frameHeight = readShort();

				int packed = readByte();
				this.hasLocalColorTable = ((packed & 0x80) != 0);
				this.interlaced = ((packed & 0x40) != 0);

				this.localColorSize = (2 << (packed & 0x7));
				if (this.hasLocalColorTable) {
					this.localColorTable = readColorTable(this.localColorSize);
					this.activeColorTable = this.localColorTable;
				} else {
					this.activeColorTable = this.globalColorTable;
					// With no local table, a background index equal to the transparent index makes
					// the background color 0.
					if (this.bgIndex == this.transparentIndex) {
						this.bgColor = 0;
					}
				}

				// The transparent entry is zeroed so its pixels are skipped when drawing, and its
				// old value is saved for restoring afterwards.
				int save = 0;
				if (this.activeColorTable == null) {
					this.status = 1;
				} else if (this.hasTransparency) {
					if ((this.transparentIndex >= 0) && (this.transparentIndex < this.activeColorTable.length)) {
						save = this.activeColorTable[this.transparentIndex];
						this.activeColorTable[this.transparentIndex] = 0;
					} else {
						this.status = 1;
					}
				}

				if ((this.frameX < 0) || (this.frameY < 0) || (this.frameWidth < 0) || (this.frameHeight < 0)
						|| ((long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE)) {
					this.status = 1;
				}

				if (!hasError()) {
					int npix = this.frameWidth * this.frameHeight;

					if ((this.pixels == null) || (this.pixels.length < npix)) {
						this.pixels = new byte[npix];
					}
					if (this.prefix == null) {
						this.prefix = new short[4096];
					}
					if (this.suffix == null) {
						this.suffix = new byte[4096];
					}
					if (this.pixelStack == null) {
						this.pixelStack = new byte[4097];
					}

					// LZW minimum code size. Values above 11 are rejected so that clear, end and
					// the first free code fit the 4096-entry table; the break here leaves the
					// switch for this block.
					int dataSize = readByte();
					if ((dataSize < 0) || (dataSize > 11)) {
						this.status = 1;
						break;
					}
					// For dataSize 8, clear is 256, end is 257 and the first free code is 258.
					// Codes start 9 bits wide with mask 511.
					int clear = 1 << dataSize;
					int endOfInformation = clear + 1;
					int available = clear + 2;
					int oldCode = -1;
					int codeSize = dataSize + 1;
					int code_mask = (1 << codeSize) - 1;
					int code = 0;

					for (code = 0; code < clear; code++) {
						this.prefix[code] = 0;
						this.suffix[code] = ((byte) code);
					}

					int bi = 0;
					int pi = 0;
					int xyz = 0;
					int first = 0;
					int top = 0;
					int bits = 0;

					int bytes = 0;
					int datum = 0;

					// When the stack is empty, each pass either pulls another byte into the bit
					// buffer or extracts one code; otherwise it pops one pixel. Running out of
					// data, an end code, a code past the next free slot, or a full table stops
					// decoding early. The remaining pixels are then zero-filled.
					label617: while (bi < npix) {
						if (top == 0) {
							if (bits < codeSize) {
								if (bytes == 0) {
									bytes = readBlock();

									if (bytes <= 0) {
										break label617;
									}
									xyz = 0;
								}

								// Each byte is added above the bits already held, so codes come
								// out least-significant bit first.
								datum += (this.block[xyz] & 0xFF) << bits;
								bits += 8;
								xyz++;
								bytes--;
							} else {
								code = datum & code_mask;
								datum >>= codeSize;
								bits -= codeSize;
								if ((code > available) || (code == endOfInformation))
									break label617;
								if (code == clear) {
									codeSize = dataSize + 1;
									code_mask = (1 << codeSize) - 1;
									available = clear + 2;
									oldCode = -1;
								} else if (oldCode == -1) {
									this.pixelStack[(top++)] = this.suffix[code];
									oldCode = code;
									first = code;
								} else {
									int in_code = code;
									// A code equal to the next free slot is not yet in the table,
									// so its string is the previous string plus that string's
									// first byte.
									if (in_code == available) {
										this.pixelStack[(top++)] = ((byte) first);

										code = oldCode;
									}

									// Follows prefix links back to a root code, pushing each
									// suffix so the stack pops the bytes in forward order.
									while (code > clear) {
										this.pixelStack[(top++)] = this.suffix[code];
										code = this.prefix[code];
									}

									first = this.suffix[code] & 0xFF;
									if (available >= 4096)
										break label617;
									this.pixelStack[(top++)] = ((byte) first);
									this.prefix[available] = ((short) oldCode);
									this.suffix[available] = ((byte) first);
									available++;
									// When the next free code reaches a power of two, the code
									// width grows by one bit, up to 12. For example, at 512 with
									// mask 511, the mask becomes 1023.
									if (((available & code_mask) == 0) && (available < 4096)) {
										codeSize++;
										code_mask += available;
									}

									oldCode = in_code;
								}
							}
						} else {
							top--;
							this.pixels[(pi++)] = this.pixelStack[top];
							bi++;
						}
					}

					for (int i = pi; i < npix; i++) {
						this.pixels[i] = 0;
					}

					// Consumes the remaining sub-blocks up to the block terminator.
					skipBlock();
					if (!hasError()) {
						this.frameCount += 1;
						this.currentBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);

						int[] dest = new int[this.width * this.height];

						// With last disposal 0, dest starts as all zeros. Otherwise it starts from
						// the previous bitmap, or from the frame before it for disposal 3.
						// Disposal 2 then clears the previous image area to the background color,
						// or to 0 when this frame has transparency.
						if (this.lastDisposal > 0) {
							if (this.lastDisposal == 3) {
								// This selects the frame two before the current one; with
								// frameCount 4 it fetches index 1, and with frameCount 2 or less
								// there is none.
								int n = this.frameCount - 2;
								if (n > 0) {
									n--;
									this.previousBitmap = getFrame(n);
								} else {
									this.previousBitmap = null;
								}
							}
							if (this.previousBitmap != null) {
								this.previousBitmap.getPixels(dest, 0, this.width, 0, 0, this.width, this.height);

								if (this.lastDisposal == 2) {
									int c = 0;
									if (!this.hasTransparency) {
										c = this.backgroundColor;
									}
									// Rows and spans are clipped to the canvas, so the clearing
									// never spills past the canvas edge or into the next row.
									for (int i = 0; i < this.prevFrameHeight; i++) {
										int row = this.prevFrameY + i;
										if (row >= this.height) {
											break;
										}
										int n1 = row * this.width + this.prevFrameX;

										int n2 = n1 + this.prevFrameWidth;

										if (n2 > (row + 1) * this.width) {
											n2 = (row + 1) * this.width;
										}

										for (int k = n1; k < n2; k++) {
											dest[k] = c;
										}
									}
								}
							}

						}

						// Interlaced rows arrive in four passes: every 8th row from 0, every 8th
						// from 4, every 4th from 2, then every 2nd from 1. For height 8, the order
						// is 0, 4, 2, 6, 1, 3, 5, 7.
						int pass = 1;
						int inc = 8;
						int iline = 0;

						for (int i = 0; i < this.frameHeight; i++) {
							int line = i;

							if (this.interlaced) {
								if (iline >= this.frameHeight) {
									pass++;

									switch (pass) {
									case 2:
										iline = 4;
										break;
									case 3:
										iline = 2;

										inc = 4;
										break;
									case 4:
										iline = 1;

										inc = 2;
									}

								}

								line = iline;
								iline += inc;
							}
							line += this.frameY;
							if (line < this.height) {
								int k = line * this.width;

								int dx = k + this.frameX;

								int dlim = dx + this.frameWidth;

								// Clips the span to the canvas row, so a frame extending past the
								// right edge does not wrap into the next row.
								if (k + this.width < dlim) {
									dlim = k + this.width;
								}

								int sx = i * this.frameWidth;

								while (dx < dlim) {
									int index = this.pixels[(sx++)] & 0xFF;

									int c = this.activeColorTable[index];
									// Zero entries, including the transparent one, leave the pixel
									// already composited underneath.
									if (c != 0) {
										dest[dx] = c;
									}

									dx++;
								}
							}

						}

						// ARGB_4444 stores each pixel in 16 bits, halving memory compared with
						// ARGB_8888 at the cost of color depth.
						this.currentBitmap = Bitmap.createBitmap(dest, this.width, this.height,
								Bitmap.Config.ARGB_4444);

						// Each append walks the whole list from the head, so its cost grows with
						// the number of frames already decoded.
						if (this.firstFrame != null) {
							GifFrame f = this.firstFrame;
							while (f.next != null) {
								f = f.next;
							}
							f.next = new GifFrame(this.currentBitmap, this.delay);
						} else {
							this.firstFrame = new GifFrame(this.currentBitmap, this.delay);
							this.currentFrame = this.firstFrame;
						}
						if (this.hasTransparency) {
							this.activeColorTable[this.transparentIndex] = save;
						}

						// This frame's disposal and bounds become the state applied before the
						// next image. The control values are reset so that an image without its
						// own extension uses defaults.
						this.lastDisposal = this.disposal;
						this.prevFrameX = this.frameX;
						this.prevFrameY = this.frameY;
						this.prevFrameWidth = this.frameWidth;
						this.prevFrameHeight = this.frameHeight;
						this.previousBitmap = this.currentBitmap;
						this.backgroundColor = this.bgColor;
						this.disposal = 0;

						this.hasTransparency = false;
						this.delay = 0;
						this.localColorTable = null;
						this.callback.onFrameDecoded(true, this.frameCount);
					}
				}
				break;
			}
			case 59:
				done = true;
				break;
			case 33:
				switch (readByte()) {
				// Graphic control extension. It skips the size byte, takes disposal from bits 2 to
				// 4 (treating 0 as 1) and reads the transparency flag. It converts the delay from
				// hundredths of a second to ms (5 becomes 50 ms), then reads the transparent index
				// and the terminator.
				case 249:
					readByte();
					int packed = readByte();
					this.disposal = ((packed & 0x1C) >> 2);
					if (this.disposal == 0) {
						this.disposal = 1;
					}
					this.hasTransparency = ((packed & 0x1) != 0);
					this.delay = (readShort() * 10);

					this.transparentIndex = readByte();
					readByte();
					break;
				// Application extension: the 11-byte identifier NETSCAPE2.0 carries the loop
				// count, and any other identifier is skipped.
				case 255:
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app = app + (char) this.block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readLoopCount();
					} else {
						skipBlock();
					}
					break;
				default:
					skipBlock();
					break;
				}

				break;

			default:
				this.status = 1;
			}
		}
	}

	/**
	 * Reads sub-blocks until the terminator. A sub-block with id 1 stores its little-endian count,
	 * so bytes 3 and 0 give repeatCount 3.
	 */
	private void readLoopCount() {
		do {
			readBlock();
			if (this.block[0] == 1) {
				int b1 = this.block[1] & 0xFF;
				int b2 = this.block[2] & 0xFF;
				this.repeatCount = (b2 << 8 | b1);
			}
		} while ((this.blockSize > 0) && (!hasError()));
	}

	/**
	 * Little-endian 16-bit read: bytes 0x40 and 0x01 give 320.
	 */
	private int readShort() {
		return readByte() | readByte() << 8;
	}

	private void skipBlock() {
		do {
			readBlock();
		} while ((this.blockSize > 0) && (!hasError()));
	}

	/**
	 * Walks the list n steps from the head and returns null when n is past the end.
	 */
	public final Bitmap getFrame(int n) {
		Bitmap im = null;
		GifFrame currentFrame = this.firstFrame;
		int i = 0;

		while (true) {
			if (currentFrame == null)
				currentFrame = null;
			else if (i == n)
				;
			else {
				currentFrame = currentFrame.next;
				i++;
				continue;
			}
			if (currentFrame != null) {
				im = currentFrame.bitmap;
			}

			return im;

		}

	}

	/**
	 * Unlinks frames from the head, dropping each bitmap reference, then closes and drops the
	 * input and raw bytes. frameCount and currentFrame are left as they were.
	 */
	public final void clear() {
		for (GifFrame next = this.firstFrame; next != null; next = this.firstFrame) {
			next.bitmap = null;
			this.firstFrame = this.firstFrame.next;
		}

		if (this.input != null) {
			try {
				this.input.close();
			} catch (Exception ignored) {
			}
			this.input = null;
		}

		this.rawData = null;
	}

	public final int getFrameCount() {
		return this.frameCount;
	}

	public final GifFrame getCurrentFrame() {
		return this.currentFrame;
	}

	/**
	 * The first call returns firstFrame. While status is 0, it advances only if a next frame
	 * exists and otherwise repeats the current one. Once status is non-zero and the list end is
	 * reached, ONCE stays on the last frame and reports completion on each call. FIVE and TEN
	 * restart from the first frame and report after loopCount exceeds 6 or 11. Any other mode
	 * restarts indefinitely.
	 */
	public final GifFrame nextFrame() {

		if (!this.started) {
			this.started = true;
			return this.firstFrame;
		}

		if (this.status == 0) {
			if (this.currentFrame.next != null) {
				this.currentFrame = this.currentFrame.next;

			}

		} else if (this.currentFrame.next != null) {

			this.currentFrame = this.currentFrame.next;

		} else if (this.playMode == PlayMode.ONCE) {

			this.loopCount = 0;
			this.callback.onLoopComplete();
		} else if (this.playMode == PlayMode.FIVE) {

			this.currentFrame = this.firstFrame;
			this.loopCount += 1;
			if (this.loopCount > 6) {
				this.loopCount = 0;
				this.callback.onLoopComplete();
			}
		} else if (this.playMode == PlayMode.TEN) {
			this.currentFrame = this.firstFrame;
			this.loopCount += 1;
			if (this.loopCount > 11) {
				this.loopCount = 0;
				this.callback.onLoopComplete();
			}
		} else {
			this.currentFrame = this.firstFrame;
		}

		return this.currentFrame;
	}

	/**
	 * Raw bytes are wrapped in a stream and released before decoding, so decode reads from a
	 * single input path.
	 */
	public final void run() {

		if (this.input != null) {
			decode();
		} else if (this.rawData != null) {
			this.input = new ByteArrayInputStream(this.rawData);
			this.rawData = null;
			decode();
		}
	}
}
