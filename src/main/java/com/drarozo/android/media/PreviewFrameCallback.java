/*
 * Throttles preview frames to one per 100 ms. Each kept frame is converted from NV21 to RGB_565,
 * cropped, turned with the owner's matrix and copied into a byte buffer. The bytes go to
 * LiaoNetCmd.encode with the owner's user, room, mode and video size, and the bitmaps are then
 * recycled.
 */
package com.drarozo.android.media;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.drarozo.android.LiaoNetCmd;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
	final CameraPreview owner;

	protected PreviewFrameCallback(CameraPreview owner) {
		this.owner = owner;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// Updated on every frame, while lastSendTime moves only when a frame is sent, so skipped
		// frames never push back the next send.
		CameraPreview.frameTimestamp = System.currentTimeMillis();
		long currentTime = CameraPreview.frameTimestamp;
		long lastSend = owner.lastSendTime;

		// 视频帧发送间隔不小于100ms
		if (currentTime - lastSend >= 100L) {
			Camera.Parameters params = camera.getParameters();
			Camera.Size previewSize = params.getPreviewSize();
			// Sized to the NV21 length, which is larger than width*height; only the first
			// width*height entries are filled and read.
			int[] pixels = new int[data.length];
			CameraPreview.convertYuvToRgb(pixels, data, previewSize.width,
					previewSize.height);

			Bitmap frame = Bitmap.createBitmap(pixels, previewSize.width,
					previewSize.height, Bitmap.Config.RGB_565);
			owner.frameBitmap = frame;
			double width = previewSize.width * 1.0D;
			double height = previewSize.height * 1.0D;
			// A 640x480 preview crops a region 480*480/640 = 360 wide and 480 tall, which the -90
			// degree matrix turns into 480 by 360.
			double targetWidth = height / width;
			double newWidth = targetWidth * height;
			int intHeight = (int) height;
			int intWidth = (int) newWidth;
			Bitmap rotated = Bitmap.createBitmap(owner.frameBitmap, 0, 0,
					intWidth, intHeight, owner.rotationMatrix, true);
			owner.rotatedBitmap = rotated;
			// Two bytes per pixel, as RGB_565 uses, so a 480x360 frame needs 345600 bytes.
			int bufferSize = owner.rotatedBitmap.getWidth()
					* owner.rotatedBitmap.getHeight() * 2;
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			owner.pixelBuffer = buffer;
			
			owner.rotatedBitmap.copyPixelsToBuffer(owner.pixelBuffer);
			owner.lastSendTime = CameraPreview.frameTimestamp;

			String cmdHead = "<CMD><ID>470</ID><ITEM>"
					+ owner.userId + "</ITEM><ITEM>" + owner.mode
					+ "</ITEM><ITEM>0</ITEM><ITEM>" + owner.roomKey
					+ "</ITEM><ITEM></ITEM><ITEM>0</ITEM>";
			String cmdStr = cmdHead + "<ITEM>192</ITEM><ITEM>10</ITEM><ITEM>"
					+ intHeight + "</ITEM><ITEM>" + intWidth + "</ITEM>";
			cmdStr = cmdStr 
							+ "<ITEM>"+owner.videoWidth+"</ITEM><ITEM>"+owner.videoHeight+"</ITEM><ITEM>"+intHeight
							+ "</ITEM><ITEM>" + intWidth + "</ITEM>";
			cmdStr = cmdStr + "</CMD>";

			LiaoNetCmd.encode(owner.userId, owner.roomKey, owner.mode, 0, 0, 10, 192, intHeight, intWidth, owner.videoWidth, owner.videoHeight, owner.pixelBuffer.array());
			if ((owner.frameBitmap != null)
					&& (!(owner.frameBitmap.isRecycled()))) {
				// Recycling frees each frame's pixel memory right away instead of waiting for
				// collection.
				owner.frameBitmap.recycle();
				owner.frameBitmap = null;
			}
			if ((owner.rotatedBitmap != null)
					&& (!(owner.rotatedBitmap.isRecycled()))) {
				owner.rotatedBitmap.recycle();
				owner.rotatedBitmap = null;
			}
			if (owner.outputStream != null) {
				try {
					owner.outputStream.close();
					owner.outputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.gc();
		}
	}
}
