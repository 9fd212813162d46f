/*
 * Switches a torch on or off through the old Camera API, using the camera stored statically on
 * SlidingLayout. A null camera means the light is off, so a tap opens the camera, sets torch flash
 * mode, starts the preview and shows the lit icon; otherwise the tap releases the camera and shows
 * the off icon.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.hardware.Camera;
import android.view.View;

import com.brarario.keypadlockscreen.R;

class FlashlightClickListener implements View.OnClickListener
{
    final SlidingLayout layout;

    FlashlightClickListener(SlidingLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        if (SlidingLayout.camera == null)
        {
            try
            {
                // Any exception from here down, such as a camera already in use, goes to the catch
                // below.
                SlidingLayout.camera = Camera.open();
                Camera.Parameters camParams = SlidingLayout.camera.getParameters();
                camParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                SlidingLayout.camera.setParameters(camParams);
                SlidingLayout.camera.startPreview();
                this.layout.flashlightIcon.setImageResource(R.drawable.flashlight);
            }
            catch (Exception e)
            {
                // On failure the camera is released and the icon is left as it was.
                e.printStackTrace();
                this.layout.releaseCamera();
            }
        }
        else
        {
            this.layout.releaseCamera();
            this.layout.flashlightIcon.setImageResource(R.drawable.flashlight_off);
        }
    }
}
