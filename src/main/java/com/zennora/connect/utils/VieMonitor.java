/*
 * Reports whether any running service's process name contains the string returned by getOffender,
 * logging the first match. Exceptions from the service query are printed, and the method then
 * returns false.
 */
package com.zennora.connect.utils;

import android.app.ActivityManager;

import com.belvodor.log.DebugLog;

import java.util.List;

public class VieMonitor {

    private final static String offender="";

    /**
     * 检查正在运行的服务中是否有目标进程
     */
    public static boolean isStupidRunning(ActivityManager manager){
        String offender = getOffender();
        try{
            //获得运行的服务
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
            // 列表为空
            if(serviceList == null)
                return false;
            for(ActivityManager.RunningServiceInfo si : serviceList) {
                if(si == null || si.process == null)
                    continue;
                // 进程匹配
                if (si.process.contains(offender)){
                    DebugLog.log("" + si.process);
                    return true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static String getOffender(){
        return stringTransform("",0);
    }

    /**
     * XORs each character with its own index, so the first character stays as it is and the fourth
     * is XORed with 3.
     */
    private static String stringTransform(String process,int i){
        char[] z = process.toCharArray();
        for(int j = 0; j < z.length; j++){
            z[j] = (char) (z[j] ^ j);  // 按位置异或
        }
        return String.valueOf(z); // 再转换为String
    }
}
