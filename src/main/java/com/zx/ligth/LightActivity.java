/*
 * Works through static fields. A caller puts a View in surface before start, and onCreate moves it
 * into a 176x144 frame. The static hooks onSurfaceReady and onReceivedCameraData set two flags.
 * Once both are set, checkIngredients posts a message whose handler sends the task to the back and
 * finishes the activity.
 */
package com.zx.ligth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/*
* Short-lived pass-through activity that hosts the camera preview surface and
* moves itself to the back once the surface and the camera data are ready.
* */
public class LightActivity extends Activity{
    private static LightActivity instance = null;
    public static View surface;
    private FrameLayout frame;
    private View sf;
    private boolean receivedCameraData = false;
    private Handler stopper = new Handler(){
        @Override
        public void handleMessage(Message msg){
            killActivity();
        }
    };
    
    private boolean surfaceCreated = false;

    private void checkIngredients(){
        if(surfaceCreated && receivedCameraData){
            // Posts the exit 70 ms later; stopper ignores the message contents, so any message to
            // it ends the activity.
            stopper.sendEmptyMessageDelayed(0, 70);
        }
    }

    private void killActivity(){
        moveTaskToBack(true);
        finish();
    }

    public static void onReceivedCameraData(){
        if(instance != null){
            instance.receivedCameraData = true;
            instance.checkIngredients();
            // Clearing instance makes later onSurfaceReady calls do nothing, so the surface flag
            // has to be set by then.
            instance = null;
        }
    }
    
    public static void onSurfaceReady(){
    	if(instance != null){
            instance.surfaceReady();
        }
    }
    
    private void surfaceReady(){
    	if(!surfaceCreated){
            surfaceCreated = true;
            checkIngredients();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        instance = this;

        super.onCreate(savedInstanceState);

        // With no surface, onReceivedCameraData marks the data flag while the surface flag is
        // still false, so nothing is scheduled. surfaceReady then completes the pair and schedules
        // the exit 70 ms later.
        if(surface == null){
            onReceivedCameraData();
            surfaceReady();
        }
        else{
            sf = surface;
            surface = null;
            InternalContainer container = new InternalContainer(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            container.setLayoutParams(params);
            Activity activity = this;
            activity.setContentView(container);
            frame = new FrameLayout(this);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(176, 144);
            frame.setLayoutParams(frameParams);
            container.addView(frame);
            frame.addView(sf);
        }
        
    }
}
