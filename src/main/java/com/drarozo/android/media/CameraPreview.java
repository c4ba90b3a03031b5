/*
 * Streams camera preview frames to a room. startPreview checks the room and checkbox gates, sends
 * slot commands for modes 1 and 2, installs a PreviewFrameCallback and starts the camera; the stop
 * and release methods undo this. Frames arrive as NV21 bytes, are converted to pixels by
 * convertYuvToRgb, and are turned by the matrix from setRotation. Nothing starts or stops until
 * setCamera supplies a camera.
 */
package com.drarozo.android.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.overwrite.control.VideoViewPager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.SlotTable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class CameraPreview {
	private int rotation;

	int mode;

	private int displayWidth;

	private int displayHeight;

	/**
	 * Created only after camera.startPreview succeeds; both stop methods stop it and clear it.
	 */
	private AutoFocusManager encoder;

	long lastSendTime;

	/**
	 * Sent with every frame; it stays 0 when no layout config exists at construction.
	 */
	int videoWidth;

	int videoHeight;

	Matrix rotationMatrix;

	Bitmap frameBitmap;

	Bitmap rotatedBitmap;

	ByteBuffer pixelBuffer;

	ByteArrayOutputStream outputStream;

	String userId;

	String roomKey;

	private RoomInfo roomInfo;

	private CheckBox enableCheckBox;

	private CheckBox cameraCheckBox;

	protected Camera camera;

	static long frameTimestamp;

	public CameraPreview(String userId, RoomInfo roomInfo,
			CheckBox enableCheckBox, CheckBox cameraCheckBox) {
		this.displayWidth = 0;
		this.displayHeight = 0;
		this.lastSendTime = 0L;
		this.roomInfo = null;
		this.userId = userId;
		String str = roomInfo.getRoomId();
		this.roomKey = str;
		this.roomInfo = roomInfo;
		this.enableCheckBox = enableCheckBox;
		this.cameraCheckBox = cameraCheckBox;
		ServerConfig.getInstance();
		LayoutConfig layoutConfig = ServerConfig.getNoticeInfo();
		if (layoutConfig == null)
			return;
		int width = layoutConfig.getThirdWidth();
		this.videoWidth = width;
		int height = layoutConfig.getThirdHeight();
		this.videoHeight = height;
	}

	// YUV420SP(NV21) 转 ARGB
	public static void convertYuvToRgb(int[] rgb,
			byte[] yuv, int width, int height) {
		// NV21 holds width*height luma bytes, then one V,U byte pair per 2x2 pixel block. Row r
		// therefore reads chroma from frameSize + (r/2)*width, and each pair of columns shares one
		// pair.
		int frameSize = width * height;
		int index = 0;
		for (int row = 0; row < height; ++row) {
			int uvIndex = frameSize + (row >> 1) * width;
			int u = 0;
			int v = 0;
			for (int col = 0; col < width; ++col) {
				int y = (255 & yuv[index]) + -16;
				if (y < 0)
					y = 0;
				if ((col & 0x1) == 0) {
					v = (255 & yuv[uvIndex]) + -128;
					u = (255 & yuv[uvIndex + 1]) + -128;
					uvIndex += 2;
				}
				// BT.601 coefficients scaled by 1024 (1192 is about 1.164*1024), so each channel
				// carries 10 fractional bits and is clamped to the 18-bit range 0..262143.
				int base = y * 1192;
				int r = base + 1634 * v;
				int g = base - 833 * v - 400 * u;
				int b = base + 2066 * u;
				if (r < 0)
					r = 0;
				else {
					if (r > 262143)
						r = 262143;
				}
				if (g < 0)
					g = 0;
				else {
					if (g > 262143)
						g = 262143;
				}
				if (b < 0)
					b = 0;
				else if (b > 262143)
					b = 262143;

				// Bits 10..17 of each channel become its 8-bit value. For example, luma 235 with
				// neutral chroma gives 219*1192 = 261048, whose top bits are 254, so the pixel is
				// 0xFFFEFEFE with opaque alpha.
				int green = (g >> 2 & 0xFF00);
				int red = (r << 6 & 0xFF0000);
				int blue = (b >> 10 & 0xFF);
				rgb[index] = -16777216 | red | green | blue;
				++index;
			}
		}
	}

	/**
	 * Resets the shared selectedType to 0 and stops autofocus before the preview; the camera stays
	 * open for a later startPreview.
	 */
	public final synchronized void stopPreview() {
		if (this.camera != null) {
			UIBuildActivity.selectedType = 0;
			if (this.encoder != null) {
				AutoFocusManager focusManager = this.encoder;
				focusManager.stopFocus();
				this.encoder = null;
			}
			Camera current = this.camera;
			current.stopPreview();
		}
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
		if (this.rotationMatrix == null) {
			this.rotationMatrix = new Matrix();
		}
		// Every call starts from -90 degrees. Scaling by (-1,-1) adds a half turn, giving +90 for
		// rotation -1 or 0. Rotation 1 mirrors horizontally, and any other value keeps a plain
		// -90.
		this.rotationMatrix.setRotate(-90F);
		if ((this.rotation == -1) || (this.rotation == 0)) {
			this.rotationMatrix.postScale(-1.0F, -1.0F);
		} else if (this.rotation == 1) {
			this.rotationMatrix.postScale(-1.0F, 1.0F);
		}
	}

	public final void setDisplaySize(int width, int height) {
		this.displayWidth = width;
		this.displayHeight = height;
	}

	public final synchronized void startPreview(int mode,
			VideoViewPager pager) {
		this.mode = mode;
		// Proceeds only if a camera is set, the enable box is checked, the room is not
		// system-locked and video is allowed; otherwise only mode is stored.
		if ((this.camera != null) && (this.enableCheckBox.isChecked())
				&& (this.roomInfo.getSystemLocked() != 1)
				&& (this.roomInfo.getAllowVideo() != 0)) {
			switch (mode) {
			default:
				break;
			// Modes 1 and 2 do the same thing: they set selectedType to 1 and send two size-240
			// slot tables, slots {0,1} then {0,2}. Other modes send none.
			case 1: {
				UIBuildActivity.selectedType = 1;
				SlotTable slotTable = new SlotTable();
				slotTable.setSize(240);
				slotTable.setSlots(new Object[] { Integer.valueOf(0),
						Integer.valueOf(1) });
				CommandSender.sendCommand(slotTable);
				slotTable.setSize(240);
				slotTable.setSlots(new Object[] { Integer.valueOf(0),
						Integer.valueOf(2) });
				CommandSender.sendCommand(slotTable);
				break;
			}
			case 2: {
				UIBuildActivity.selectedType = 1;
				SlotTable slotTable = new SlotTable();
				slotTable.setSize(240);
				slotTable.setSlots(new Object[] { Integer.valueOf(0),
						Integer.valueOf(1) });
				CommandSender.sendCommand(slotTable);
				slotTable.setSize(240);
				slotTable.setSlots(new Object[] { Integer.valueOf(0),
						Integer.valueOf(2) });
				CommandSender.sendCommand(slotTable);
				break;
			}
			}
			cameraCheckBox.setChecked(false);
			// The callback is attached before the preview starts, and the catch block detaches it
			// again.
			camera.setPreviewCallback(new PreviewFrameCallback(this));
			// The catch block restores VISIBLE if preview fails.
			pager.setVisibility(View.GONE);
			try {
				camera.startPreview();
				AutoFocusManager focusManager = new AutoFocusManager(
						camera);
				encoder = focusManager;
			} catch (Exception e) {
				camera.setPreviewCallback(null);
				pager.setVisibility(View.VISIBLE);
				UIBuildActivity.tipHelper.hide();
				FloatingToast.setText("您的手机系统拒绝了摄像头拍照和录像的权限!");
				UIBuildActivity.tipHelper.show();
				e.printStackTrace();
			}
		}
	}

	public final void setCamera(Camera camera) {
		this.camera = camera;
	}

	/**
	 * The same teardown as stopPreview, followed by showing the pager that startPreview hid.
	 */
	public final synchronized void stopPreviewAndShow(
			VideoViewPager pager) {
		if (this.camera != null) {
			UIBuildActivity.selectedType = 0;
			if (this.encoder != null) {
				AutoFocusManager focusManager = this.encoder;
				focusManager.stopFocus();
				this.encoder = null;
			}
			Camera current = this.camera;
			current.stopPreview();
			pager.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stops the preview, then releases the camera and clears the field, so later start and stop
	 * calls do nothing until setCamera runs again.
	 */
	public final void release() {
		stopPreview();
		camera.release();
		this.camera = null;
	}
}
