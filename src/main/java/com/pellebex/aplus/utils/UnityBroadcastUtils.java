/*
 * Sends string messages from Android to the Unity object NativeHandler and hands control back to
 * the Ar activity. loadingEnd reads the entry type and scene name stored in the "Unity"
 * preferences, sends the scene path, then loads AR or the named scene. BackToNative and loadingEnd
 * use the static Ar._act.
 */
package com.pellebex.aplus.utils;

import android.os.Environment;

import com.pellebex.aplus.activity.Ar;
import com.blankj.utilcode.util.SPUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityBroadcastUtils {

    public enum ENTER_TYPE
    {
        AR,
        SCENE,
        NULL
    }


    public static final String BACKTOLASTPAGE = "BackToLastPage";


    public static void LoadAR(){
        String _gameObjectName = "NativeHandler";
        String _functionName = "NativeMessage";
        String _msg= "LoadAR";
        UnityPlayer.UnitySendMessage(_gameObjectName, _functionName, _msg);
    }

    public static void LoadScene(String _sceneName){
        String _gameObjectName = "NativeHandler";
        String _functionName = "LoadScene";
        String _msg= _sceneName;
        UnityPlayer.UnitySendMessage(_gameObjectName, _functionName, _msg);
    }

    public static void BackToNative(){
        Ar._act.Quit();
    }

    public static void loadingEnd()
    {
        String _enterType = SPUtils.getInstance("Unity").getString("EnterType");
        String _sceneName = SPUtils.getInstance("Unity").getString("SceneName");

        String _gameObjectName = "NativeHandler";
        String _functionName = "SetScenePath";
        // The path is the external storage root plus the myfile folder, with a trailing separator,
        // and it is sent before any load message.
        String _msg= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "myfile" + File.separator;
        UnityPlayer.UnitySendMessage(_gameObjectName, _functionName, _msg);

        // Only the values "AR" and "Scene" trigger a load; any other entry type skips loading.
        if(_enterType.equals("AR"))
        {
            LoadAR();
        }
        else if(_enterType.equals("Scene"))
        {
            LoadScene(_sceneName);
        }

        // Posted through runOnUiThread so the activity's loading view is changed on its UI thread.
        Ar._act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ar._act.closeLoading1();
            }
        });
    }
}
