/*
 * Single-method contract for obtaining an android.hardware.Camera; DefaultOpenCameraInterface
 * implements it with Camera.open().
 */
package com.welvotec.qrsdk.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {

    Camera open();
}
